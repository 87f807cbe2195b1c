package oracle.olap.awm.ui;

/**
 * Puts an object in a list or combo box under a display text of its own.
 */
public class Wrapper {
  private final Object m_object;
  private final String m_text;

  public Wrapper(final Object object, final String text) {
    m_object = object;
    m_text = text;
  }

  public Object getObject() {
    return m_object;
  }

  public String toString() {
    return m_text;
  }
}
