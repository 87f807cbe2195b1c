package oracle.olap.awm.eif.olapi.eifexport;

import java.awt.GridBagLayout;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.eif.EifUtils;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Exports an analytic workspace to an EIF file in a database directory, with
 * the OLAP DML EXPORT command run through DBMS_AW: the workspace is made the
 * current one (attached first; read only if it was not attached), EXPORT ALL
 * TO EIF FILE 'DIRECTORY/file' writes it (with its OLAP API metadata, API, and
 * unless left out its data), and a workspace attached for the export is
 * detached again. Without a workspace the dialog lets the user choose one.
 */
public class ExportDialog extends ThreadedDialog {
  private final JComboBox m_workspace = new JComboBox();
  private final JComboBox m_directory = new JComboBox();
  private final JTextField m_fileName = new JTextField(30);
  private final JCheckBox m_withData = new JCheckBox();
  private final boolean m_withMetadata;
  private WorkspaceDO m_workspaceDO;
  private boolean m_exportOccurred = false;

  public ExportDialog(final JFrame owner, final WorkspaceDO wdo) {
    this(owner, wdo, true);
  }

  /**
   * @param withMetadata whether the export carries the 11g OLAP API metadata (API)
   */
  protected ExportDialog(final JFrame owner, final WorkspaceDO wdo, final boolean withMetadata) {
    super(owner, ResourceUtils.getString("EIF.EXPORT.TITLE"), BUTTON_OK | BUTTON_CANCEL | BUTTON_HELP);
    m_workspaceDO = wdo;
    m_withMetadata = withMetadata;
    final ThreadedDialogPanel panel = new ThreadedDialogPanel(this, "eif_export");
    panel.setLayout(new GridBagLayout());
    int row = 0;
    // Without a workspace, the database comes from the current connection and may be null.
    final DatabaseDO ddo = wdo != null ? wdo.getDatabaseDO() : EifUtils.connectedDatabase();
    if (wdo == null) {
      EifUtils.fillWorkspaces(ddo, m_workspace);
      EifUtils.addRow(panel, row++, "EIF.WORKSPACE.LABEL", m_workspace);
    }
    else {
      // The default file name is the lower-cased workspace name with ".eif": "SALES" gives
      // "sales.eif". Without a workspace the name starts empty.
      m_fileName.setText(wdo.getName().toLowerCase() + ".eif");
    }
    // Directories come from the workspace's connection, else the database's, else none.
    EifUtils.fillDirectories(wdo != null ? wdo.getConnection() : ddo == null ? null : ddo.getConnection(),
                             m_directory);
    EifUtils.addRow(panel, row++, "EIF.DIRECTORY.LABEL", m_directory);
    EifUtils.addRow(panel, row++, "EIF.FILE.LABEL", m_fileName);
    final String label = ResourceUtils.getString("EIF.EXPORT.WITH_DATA");
    m_withData.setText(StringUtils.stripMnemonic(label));
    m_withData.setMnemonic(StringUtils.getMnemonicKeyCode(label));
    m_withData.setSelected(true);
    panel.add(m_withData, EifUtils.constraints(1, row));
    setContent(panel);
  }

  /**
   * The OLAP DML command that writes the file.
   */
  public String getExportCommand() {
    // The command ends in " api" when metadata is carried and " nodata" when data is unticked.
    return "export all to eif file '" + EifUtils.eifFile(m_directory, m_fileName) + "'"
      + (m_withMetadata ? " api" : "") + (m_withData.isSelected() ? "" : " nodata");
  }

  protected boolean okPressed() {
    // The combo is filled only when no workspace was given, and its selection replaces the
    // workspace.
    if (m_workspace.getSelectedItem() != null)
      m_workspaceDO = (WorkspaceDO)((Wrapper)m_workspace.getSelectedItem()).getObject();
    if (m_workspaceDO == null) {
      MiscUtils.showError(ResourceUtils.getString("EIF.ERROR.NO_WORKSPACE"));
      return false;
    }
    // A blank file name is refused. A name with surrounding spaces is used as typed.
    if (m_fileName.getText().trim().length() == 0) {
      MiscUtils.showError(ResourceUtils.getString("EIF.ERROR.NO_FILE"));
      return false;
    }
    try {
      runExport();
      // The flag is set only after the export succeeds. Returning false on failure keeps the
      // dialog open.
      m_exportOccurred = true;
      MiscUtils.showMessage(ResourceUtils.getString("EIF.EXPORT.DONE", m_workspaceDO.getQualifiedName(),
                                                    EifUtils.eifFile(m_directory, m_fileName)), getTitle());
      return true;
    }
    catch (SQLException e) {
      Logger.logError("ExportDialog.okPressed", e);
      MiscUtils.showError(ResourceUtils.getString("EIF.EXPORT.ERROR", m_workspaceDO.getQualifiedName()), e);
      return false;
    }
  }

  private void runExport() throws SQLException {
    final Connection conn = m_workspaceDO.getConnection();
    final String name = m_workspaceDO.getQualifiedName();
    final int mode = AwAttachmentManager.getInstance().getAttachmentMode(m_workspaceDO, name);
    // A workspace whose mode is not known was not attached before, so it is detached afterwards.
    final boolean attachedHere = mode == AwAttachmentManager.s_attachmentModeNotKnown;
    // Keeps a read/write or rwx attachment. Anything else attaches read only. "first" makes the
    // workspace current for EXPORT.
    final String modeWord = mode == AwAttachmentManager.s_attachmentModeRW ? "rw"
                          : mode == AwAttachmentManager.s_attachmentModeRWX ? "rwx" : "ro";
    AwUtils.executeDML(conn, "aw attach " + name + " " + modeWord + " first");
    try {
      AwUtils.executeDML(conn, getExportCommand());
    }
    finally {
      // Detaches even when the export fails. An error from the detach replaces the export's error.
      if (attachedHere)
        AwUtils.executeDML(conn, "aw detach " + name);
    }
  }

  /**
   * Whether the workspace was exported.
   */
  public boolean exportOccurred() {
    return m_exportOccurred;
  }
}
