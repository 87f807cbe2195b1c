/*
 * The constructor picks the database and fills the form. okPressed checks the input, then
 * runImport runs the DML on the database's connection. m_importOccurred records only a completed
 * import. The workspace name field is fixed when a workspace is given; otherwise it names the
 * workspace to create.
 */
package oracle.olap.awm.eif.eifimport;

import java.awt.GridBagLayout;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.eif.EifUtils;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Imports an EIF file of a database directory into an analytic workspace with
 * the OLAP DML IMPORT command run through DBMS_AW: into the given workspace
 * (attached read write first) or into a new one of the user's schema (AW
 * CREATE), then UPDATE and COMMIT; a workspace attached for the import is
 * detached again.
 */
public class ImportDialog extends ThreadedDialog {
  private final JTextField m_workspaceName = new JTextField(30);
  private final JComboBox m_directory = new JComboBox();
  private final JTextField m_fileName = new JTextField(30);
  private final WorkspaceDO m_workspaceDO;
  private final DatabaseDO m_databaseDO;
  private boolean m_importOccurred = false;

  public ImportDialog(final JFrame owner, final WorkspaceDO wdo) {
    super(owner, ResourceUtils.getString("EIF.IMPORT.TITLE"), BUTTON_OK | BUTTON_CANCEL | BUTTON_HELP);
    m_workspaceDO = wdo;
    // With no workspace given, the database is the first one logged on to; it can be null, and
    // okPressed then reports that there is no workspace.
    m_databaseDO = wdo != null ? wdo.getDatabaseDO() : EifUtils.connectedDatabase();
    final ThreadedDialogPanel panel = new ThreadedDialogPanel(this, "eif_import");
    panel.setLayout(new GridBagLayout());
    int row = 0;
    if (wdo != null) {
      m_workspaceName.setText(wdo.getQualifiedName());
      m_workspaceName.setEditable(false);
    }
    EifUtils.addRow(panel, row++, "EIF.WORKSPACE.LABEL", m_workspaceName);
    // A null connection leaves the combo empty but still editable, so a directory can be typed.
    EifUtils.fillDirectories(m_databaseDO == null ? null : m_databaseDO.getConnection(), m_directory);
    EifUtils.addRow(panel, row++, "EIF.DIRECTORY.LABEL", m_directory);
    EifUtils.addRow(panel, row++, "EIF.FILE.LABEL", m_fileName);
    setContent(panel);
  }

  /**
   * The OLAP DML command that reads the file.
   */
  public String getImportCommand() {
    // Example: directory "dir1" and file "a.eif" give "import all from eif file 'DIR1/a.eif' data
    // dfns", because eifFile upper-cases the directory.
    return "import all from eif file '" + EifUtils.eifFile(m_directory, m_fileName) + "' data dfns";
  }

  protected boolean okPressed() {
    final String name = m_workspaceName.getText().trim();
    // The connection and name are checked before the file, so an empty form reports the missing
    // workspace first.
    if (m_databaseDO == null || m_databaseDO.getConnection() == null || name.length() == 0) {
      MiscUtils.showError(ResourceUtils.getString("EIF.ERROR.NO_WORKSPACE"));
      return false;
    }
    if (m_fileName.getText().trim().length() == 0) {
      MiscUtils.showError(ResourceUtils.getString("EIF.ERROR.NO_FILE"));
      return false;
    }
    try {
      runImport(name);
      // Set only when runImport returned without an exception, after the commit.
      m_importOccurred = true;
      MiscUtils.showMessage(ResourceUtils.getString("EIF.IMPORT.DONE", EifUtils.eifFile(m_directory, m_fileName),
                                                    name), getTitle());
      return true;
    }
    catch (SQLException e) {
      Logger.logError("ImportDialog.okPressed", e);
      MiscUtils.showError(ResourceUtils.getString("EIF.IMPORT.ERROR", name), e);
      return false;
    }
  }

  private void runImport(final String name) throws SQLException {
    final Connection conn = m_databaseDO.getConnection();
    // Starts true so that a workspace made here by AW CREATE is also detached when the import
    // ends.
    boolean attachedHere = true;
    if (m_workspaceDO == null) {
      AwUtils.executeDML(conn, "aw create " + name);
    }
    else {
      // Asks how the workspace is already attached in this session; a read-only attachment cannot
      // take the import.
      final int mode = AwAttachmentManager.getInstance().getAttachmentMode(m_workspaceDO, name);
      if (mode == AwAttachmentManager.s_attachmentModeRO)
        throw new SQLException(ResourceUtils.getString("EIF.IMPORT.ERROR.READ_ONLY", name));
      // A workspace the session had already attached stays attached afterwards; only one attached
      // here is detached. An existing rwx attachment is kept as rwx, any other as rw.
      attachedHere = mode == AwAttachmentManager.s_attachmentModeNotKnown;
      AwUtils.executeDML(conn, "aw attach " + name
                         + (mode == AwAttachmentManager.s_attachmentModeRWX ? " rwx" : " rw") + " first");
    }
    try {
      AwUtils.executeDML(conn, getImportCommand());
      AwUtils.executeDML(conn, "update");
      AwUtils.executeDML(conn, "commit");
      m_databaseDO.closeOLAPI();   // the navigator reads the imported 11g metadata in a new session
    }
    finally {
      // The detach runs even when the import fails; an exception from the detach itself replaces
      // the one from the import.
      if (attachedHere)
        AwUtils.executeDML(conn, "aw detach " + name);
    }
  }

  /**
   * Whether the file was imported.
   */
  public boolean importOccurred() {
    // False until okPressed has completed an import, and false after a cancel.
    return m_importOccurred;
  }
}
