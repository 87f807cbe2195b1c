package oracle.olap.awm.util;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered two-way table of key / value pairs (e.g. a language's code and its
 * display name): looks a value up by its key and a key by its value.
 */
public class Lookup {
  private final List m_keys = new ArrayList();
  private final List m_values = new ArrayList();

  public Lookup() {
  }

  /**
   * Adds a pair; a key already present gets the new value.
   */
  public void add(final String key, final String value) {
    // Linear search keeps each key once, in the order it was first added.
    final int index = m_keys.indexOf(key);
    if (index >= 0) {
      m_values.set(index, value);
    }
    else {
      m_keys.add(key);
      m_values.add(value);
    }
  }

  /**
   * @return the value for the key, or null
   */
  public String getValue(final String key) {
    final int index = m_keys.indexOf(key);
    return (index >= 0) ? (String)m_values.get(index) : null;
  }

  /**
   * @return the key for the value, or null
   */
  public String getKey(final String value) {
    // Values may repeat. The key of the first equal value is returned.
    final int index = m_values.indexOf(value);
    return (index >= 0) ? (String)m_keys.get(index) : null;
  }

  public String[] getKeys() {
    return (String[])m_keys.toArray(new String[m_keys.size()]);
  }

  public String[] getValues() {
    return (String[])m_values.toArray(new String[m_values.size()]);
  }
}
