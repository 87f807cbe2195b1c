/*
 * Attaches a workspace in a mode the user picks: the panel offers three radio buttons, read only,
 * read write and read write exclusive, with read write chosen at first. OK passes the chosen mode,
 * the workspace's connection and the workspace name to AwAttachmentManager.attach, which runs the
 * attach and records the mode. If the attach throws, the error is logged and shown and okPressed
 * returns false. isCancelled stays true unless an attach succeeds.
 */
package oracle.olap.awm.connection;

import java.awt.Frame;
import java.awt.GridLayout;
import java.sql.SQLException;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Asks how to attach a workspace (read only, read write, read write exclusive)
 * and attaches it that way when OK is pressed.
 */
public class AwAttachmentDialog extends ThreadedDialog {
  private static final String HELP_ID = "olapawm_cs_dlg_attach";

  private final AwAttachmentPanel m_panel;
  private final WorkspaceDO m_workspaceDO;
  private final String m_name;
  private boolean m_cancelled = true;

  /**
   * The dialog's content: one choice per attachment mode.
   */
  public static class AwAttachmentPanel extends ThreadedDialogPanel {
    /**
     * Each button's position matches an AwAttachmentManager mode constant: 0 read only, 1 read
     * write, 2 read write exclusive.
     */
    private final JRadioButton[] m_buttons = new JRadioButton[3];

    AwAttachmentPanel(final ThreadedDialog dialog, final String name) {
      super(dialog, HELP_ID);
      setLayout(new GridLayout(0, 1, 0, 4));
      add(new JLabel(ResourceUtils.getString("AW_ATTACHMENT_DIALOG.LABEL", name)));
      final String[] keys = { "AW_ATTACHMENT_DIALOG.MODE.RO", "AW_ATTACHMENT_DIALOG.MODE.RW",
                              "AW_ATTACHMENT_DIALOG.MODE.RWX" };
      final ButtonGroup group = new ButtonGroup();
      for (int i = 0; i < keys.length; i++) {
        m_buttons[i] = MiscUtils.NewJRadioButton(ResourceUtils.getString(keys[i]));
        group.add(m_buttons[i]);
        add(m_buttons[i]);
      }
      // Read write is preselected, so the panel opens with a choice already made.
      m_buttons[AwAttachmentManager.s_attachmentModeRW].setSelected(true);
    }

    /**
     * @return the chosen AwAttachmentManager mode
     */
    public int getMode() {
      // Because positions match the constants, the selected button's index is the mode itself; the
      // second button gives s_attachmentModeRW, which is 1.
      for (int i = 0; i < m_buttons.length; i++)
        if (m_buttons[i].isSelected())
          return i;
      return AwAttachmentManager.s_attachmentModeNotKnown;
    }
  }

  public AwAttachmentDialog(final Frame owner, final String name, final WorkspaceDO workspaceDO) {
    super(owner, ResourceUtils.getString("AW_ATTACHMENT_DIALOG.TITLE"), BUTTON_OK | BUTTON_CANCEL | BUTTON_HELP);
    m_workspaceDO = workspaceDO;
    m_name = name;
    m_panel = new AwAttachmentPanel(this, name);
    setContent(m_panel);
  }

  public AwAttachmentPanel getPanel() {
    return m_panel;
  }

  /**
   * Attaches the workspace in the chosen mode.
   */
  protected boolean okPressed() {
    try {
      // The name is passed as given to the dialog and goes straight into the attach command.
      AwAttachmentManager.getInstance().attach(m_workspaceDO.getConnection(), m_workspaceDO, m_name, m_panel.getMode());
    }
    catch (SQLException e) {
      Logger.logError("AwAttachmentDialog.okPressed", e);
      MiscUtils.showError(ResourceUtils.getString("MODELER.BASENODE.LAUNCH.WORKSHEET.AW.CANNOT.ATTACH", m_name), e, this);
      return false;
    }
    // Reached only after attach returns without throwing, so a cancelled or failed dialog leaves
    // this true.
    m_cancelled = false;
    return true;
  }

  public boolean isCancelled() {
    return m_cancelled;
  }
}
