package oracle.olap.awm.ui.dialog;

import javax.swing.JPanel;

import oracle.olap.awm.app.AwmHelp;

/**
 * The content of a {@link ThreadedDialog}, with the help topic its Help button shows.
 */
public class ThreadedDialogPanel extends JPanel {
  private final ThreadedDialog m_dialog;

  public ThreadedDialogPanel(final ThreadedDialog dialog, final String helpID) {
    m_dialog = dialog;
    if (helpID != null)
      AwmHelp.getInstance().setHelpID(this, helpID);
  }

  public ThreadedDialog getDialog() {
    return m_dialog;
  }
}
