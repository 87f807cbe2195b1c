package oracle.olap.awm.util;

import java.util.Hashtable;

/**
 * A Hashtable keyed by data objects. The navigator makes new data objects for the
 * same database object each time it refreshes, so a key is matched by its class
 * and its text (a workspace's qualified name), not by its identity; keys() gives
 * the objects last put.
 */
public class HashtableObject extends Hashtable {
  public HashtableObject() {
  }

  public synchronized Object put(final Object key, final Object value) {
    final Identity id = new Identity(key);
    final Object old = super.remove(id);
    super.put(id, value);
    return old;
  }

  public synchronized Object get(final Object key) {
    return super.get(new Identity(key));
  }

  public synchronized Object remove(final Object key) {
    return super.remove(new Identity(key));
  }

  public synchronized boolean containsKey(final Object key) {
    return super.containsKey(new Identity(key));
  }

  public synchronized java.util.Enumeration keys() {
    final java.util.Enumeration wrapped = super.keys();
    return new java.util.Enumeration() {
        public boolean hasMoreElements() {
          return wrapped.hasMoreElements();
        }
        public Object nextElement() {
          return ((Identity)wrapped.nextElement()).m_key;
        }
      };
  }

  private static final class Identity {
    private final Object m_key;

    Identity(final Object key) {
      m_key = (key instanceof Identity) ? ((Identity)key).m_key : key;
    }

    public int hashCode() {
      return String.valueOf(m_key).hashCode();
    }

    public boolean equals(final Object o) {
      if (!(o instanceof Identity))
        return false;
      final Object other = ((Identity)o).m_key;
      if (other == m_key)
        return true;
      return (other != null) && (m_key != null) && other.getClass() == m_key.getClass() &&
        String.valueOf(other).equals(String.valueOf(m_key));
    }
  }
}
