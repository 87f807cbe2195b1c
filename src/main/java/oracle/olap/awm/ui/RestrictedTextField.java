package oracle.olap.awm.ui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes only certain characters (by its filter mode) and at
 * most a certain number of them.
 */
public class RestrictedTextField extends JTextField {
  /** Any character. */
  public static final int FILTER_NONE = 0;
  /** The characters of an object name: letters, digits, _ $ #. */
  public static final int FILTER_NAME = 1;
  /** Digits only. */
  public static final int FILTER_DIGITS = 2;

  private int m_filterMode = FILTER_NONE;
  private int m_maximumLength = -1;

  public RestrictedTextField() {
    super();
    setDocument(new RestrictedDocument());
  }

  public RestrictedTextField(final int columns) {
    this();
    setColumns(columns);
  }

  public void setFilterMode(final int filterMode) {
    m_filterMode = filterMode;
  }

  /**
   * @param maximumLength the most characters the field takes; negative for no limit
   */
  public void setMaximumLength(final int maximumLength) {
    m_maximumLength = maximumLength;
  }

  private boolean accepts(final char c) {
    switch (m_filterMode) {
      case FILTER_NAME:
        return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#';
      case FILTER_DIGITS:
        return Character.isDigit(c);
      default:
        return true;
    }
  }

  private class RestrictedDocument extends PlainDocument {
    public void insertString(final int offset, final String text, final AttributeSet a) throws BadLocationException {
      if (text == null)
        return;
      final StringBuffer kept = new StringBuffer();
      for (int i = 0; i < text.length(); i++)
        if (accepts(text.charAt(i)))
          kept.append(text.charAt(i));
      if (m_maximumLength >= 0 && getLength() + kept.length() > m_maximumLength)
        kept.setLength(Math.max(0, m_maximumLength - getLength()));
      if (kept.length() > 0)
        super.insertString(offset, kept.toString(), a);
    }
  }
}
