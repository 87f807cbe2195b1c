package oracle.olap.awm.copydfn;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Copies the definition of an OLAP DML object of a workspace: the server's
 * DESCRIBE of it is shown, and OK puts the (possibly edited) text on the
 * clipboard, ready to be run elsewhere, e.g. in the OLAP Worksheet.
 */
public class CopyDFNDialog {
  private final JFrame m_owner;
  private final WorkspaceDO m_workspaceDO;
  private final String m_name;
  private ThreadedDialog m_dialog = null;

  public CopyDFNDialog(final JFrame owner, final WorkspaceDO wdo, final String name) {
    m_owner = owner;
    m_workspaceDO = wdo;
    m_name = name.trim();
  }

  /**
   * Describes the object and shows its definition; OK copies it. An OLAP
   * error is shown instead.
   */
  public void runDialog() {
    final String text;
    try {
      text = AwUtils.executeDMLGetOutput(m_workspaceDO.getConnection(), "describe " + m_name);
    }
    catch (SQLException e) {
      MiscUtils.showError(MiscUtils.getGlobalisedErrorMessageFromException(e), e, m_owner);
      return;
    }
    m_dialog = new ThreadedDialog(m_owner, ResourceUtils.getString("COPY_DFN_DIALOG.TITLE", m_name),
                                  ThreadedDialog.BUTTON_OK | ThreadedDialog.BUTTON_CANCEL);
    final ThreadedDialogPanel panel = new ThreadedDialogPanel(m_dialog, null);
    panel.setLayout(new BorderLayout());
    final JTextArea area = new JTextArea(text);
    area.setFont(new Font("Monospaced", Font.PLAIN, area.getFont().getSize()));
    final JScrollPane scroll = new JScrollPane(area);
    scroll.setPreferredSize(new Dimension(500, 300));
    panel.add(scroll, BorderLayout.CENTER);
    m_dialog.setContent(panel);
    if (m_dialog.runDialog()) {
      final StringSelection selection = new StringSelection(area.getText());
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
  }

  public void dispose() {
    if (m_dialog != null)
      m_dialog.dispose();
  }
}
