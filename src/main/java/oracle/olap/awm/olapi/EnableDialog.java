/*
 * Collects the user's choices and, on OK, generates and dispatches the enabling scripts for the
 * workspace. okPressed first checks the checkboxes and the file name, then derives a run id.
 * generateScripts then queries the workspace's dimension and cube logical names and calls a
 * DBMS_AWM procedure for each one under that id. Finally the run id, file name and choices go to a
 * DispatchADTThread. If generation fails, the error is shown and nothing is dispatched.
 */
package oracle.olap.awm.olapi;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Enables a 10g standard-form analytic workspace for the OLAP API and BI
 * Beans: DBMS_AWM generates, under a run id, the scripts that create the
 * relational views and catalog metadata of each dimension and cube of the
 * workspace; {@link DispatchADTThread} then runs them (with a progress bar)
 * and/or saves them to a file.
 */
public class EnableDialog extends ThreadedDialog {
  private final WorkspaceDO m_workspaceDO;
  /**
   * Run now starts selected (see the constructor).
   */
  private final JCheckBox m_runNow = new JCheckBox();
  private final JCheckBox m_saveScript = new JCheckBox();
  /**
   * The file name is checked and used only when saving is selected.
   */
  private final JTextField m_file = new JTextField(30);

  public EnableDialog(final JFrame owner, final WorkspaceDO wdo) {
    super(owner, ResourceUtils.getString("ENABLE_DIALOG.TITLE", wdo.getName()),
          BUTTON_OK | BUTTON_CANCEL | BUTTON_HELP);
    m_workspaceDO = wdo;
    final ThreadedDialogPanel panel = new ThreadedDialogPanel(this, "enable_olapi");
    panel.setLayout(new GridBagLayout());
    // setText takes the mnemonic marker out of the resource label and sets it as the box's
    // mnemonic.
    setText(m_runNow, "WIZARD.SCRIPT.RUN_NOW");
    setText(m_saveScript, "WIZARD.SCRIPT.SAVE");
    m_runNow.setSelected(true);
    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1;
    gbc.insets = new Insets(4, 4, 4, 4);
    panel.add(m_runNow, gbc);
    panel.add(m_saveScript, gbc);
    // With gridx fixed at 0 and gridy left at its default, the three controls stack in one column
    // in the order they are added.
    panel.add(m_file, gbc);
    setContent(panel);
  }

  private static void setText(final JCheckBox box, final String key) {
    final String label = ResourceUtils.getString(key);
    box.setText(StringUtils.stripMnemonic(label));
    box.setMnemonic(StringUtils.getMnemonicKeyCode(label));
  }

  public WorkspaceDO getWorkspaceDO() {
    return m_workspaceDO;
  }

  protected boolean okPressed() {
    // Neither option selected means there is nothing to do, so this returns false before anything
    // is generated.
    if (!m_runNow.isSelected() && !m_saveScript.isSelected()) {
      MiscUtils.showError(ResourceUtils.getString("WIZARD.SCRIPT.ERROR.NOTHING_TO_DO"));
      return false;
    }
    // The name is trimmed, so a name of only spaces counts as missing.
    if (m_saveScript.isSelected() && m_file.getText().trim().length() == 0) {
      MiscUtils.showError(ResourceUtils.getString("WIZARD.SCRIPT.ERROR.NO_FILE"));
      return false;
    }
    // The remainder is below 1,000,000,000 and fits in an int. For example, 1700000123456 ms gives
    // run id 123456.
    final int runID = (int)(System.currentTimeMillis() % 1000000000L);
    try {
      // Scripts are generated before the dispatcher is made; a SQLException returns false and
      // nothing is dispatched.
      generateScripts(runID);
    }
    catch (SQLException e) {
      Logger.logError("EnableDialog.okPressed", e);
      MiscUtils.showError(ResourceUtils.getString("ENABLE_OLAPI_BIBEANS.ERROR.FAILED"), e);
      return false;
    }
    // The dispatcher gets the same runID that the scripts were just generated under.
    final DispatchADTThread dispatcher =
      new DispatchADTThread(m_workspaceDO.getQualifiedName(), m_file.getText().trim(), m_runNow.isSelected(),
                            m_saveScript.isSelected(), runID, this);
    dispatcher.doEnabling();
    return true;
  }

  // has DBMS_AWM write the enabling statements of each dimension and cube under the run id
  private void generateScripts(final int runID) throws SQLException {
    final Connection conn = m_workspaceDO.getConnection();
    // The uppercased owner and workspace name are bound both in the name queries and in every
    // procedure call.
    final String owner = m_workspaceDO.getOwner().toUpperCase();
    final String aw = m_workspaceDO.getName().toUpperCase();
    final List<String> calls = new ArrayList<String>();
    for (String dim : names(conn, "SELECT AW_LOGICAL_NAME FROM ALL_OLAP2_AW_DIMENSIONS WHERE AW_OWNER = ? AND AW_NAME = ?",
                            owner, aw))
      calls.add("DBMS_AWM.CREATE_AWDIMENSION_ACCESS_FULL(" + runID + ", ?, ?, '" + dim.replace("'", "''") + "')");
    for (String cube : names(conn, "SELECT AW_LOGICAL_NAME FROM ALL_OLAP2_AW_CUBES WHERE AW_OWNER = ? AND AW_NAME = ?",
                             owner, aw))
      calls.add("DBMS_AWM.CREATE_AWCUBE_ACCESS_FULL(" + runID + ", ?, ?, '" + cube.replace("'", "''") + "')");
    // All names are read before any call runs, and dimension calls run before cube calls. The
    // first SQLException stops the remaining calls and reaches okPressed.
    for (String c : calls) {
      final PreparedStatement call = conn.prepareCall("BEGIN " + c + "; END;");
      try {
        call.setString(1, owner);
        call.setString(2, aw);
        call.execute();
      }
      finally {
        // The call is closed in finally, even when execute throws.
        call.close();
      }
    }
  }

  /**
   * Returns the first column of each row, in the order the query returns them; no rows gives an
   * empty list.
   */
  private static List<String> names(final Connection conn, final String sql, final String owner, final String aw)
    throws SQLException {
    final List<String> names = new ArrayList<String>();
    final PreparedStatement stmt = conn.prepareStatement(sql);
    try {
      stmt.setString(1, owner);
      stmt.setString(2, aw);
      final ResultSet rs = stmt.executeQuery();
      while (rs.next())
        names.add(rs.getString(1));
      rs.close();
    }
    finally {
      stmt.close();
    }
    return names;
  }
}
