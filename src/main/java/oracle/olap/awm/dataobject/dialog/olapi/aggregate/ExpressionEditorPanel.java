/*
 * A panel filled by one scrolled text area of 6 rows by 40 columns that wraps long lines, for
 * writing an expression in.
 */
package oracle.olap.awm.dataobject.dialog.olapi.aggregate;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A text area to write an expression in.
 */
public class ExpressionEditorPanel extends JPanel
{
  private JTextArea m_textArea = new JTextArea(6, 40);

  public ExpressionEditorPanel()
  {
    super(new BorderLayout());
    m_textArea.setLineWrap(true);
    add(new JScrollPane(m_textArea), BorderLayout.CENTER);
  }
}
