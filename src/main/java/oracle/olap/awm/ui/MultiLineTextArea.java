package oracle.olap.awm.ui;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A label whose text wraps over as many lines as it needs: a text area that
 * cannot be edited and looks like a label.
 */
public class MultiLineTextArea extends JTextArea {
  public MultiLineTextArea(final String text) {
    super(text);
    setEditable(false);
    setFocusable(false);
    setLineWrap(true);
    setWrapStyleWord(true);
    setOpaque(false);
    setBorder(null);
    setFont(UIManager.getFont("Label.font"));
  }
}
