/*
 * Builds a four-row form (user name, password, connect string, OLAP type) and logs on when OK is
 * pressed. Both text fields are trimmed and must not be empty, and an error message sends focus
 * back to the field at fault. The fields become a ConnectionDetails, which
 * ConnectionManager.connect opens; an SQLException is logged and shown, and focus goes to the
 * password. After a successful log on, getConnectionDetails returns the details, and it returns
 * null until then.
 */
package oracle.olap.awm.connection;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.SQLException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

/**
 * Asks for the user name, password and connect string of a database and logs on
 * to it through the {@link ConnectionManager} when OK is pressed; the dialog stays
 * open, with the reason shown, while the log on fails.
 */
public class ConnectionDialog extends ThreadedDialog {
  private static final String HELP_ID = "olapawm_cs_dlg_connection";

  private final JTextField m_usernameField = new JTextField(20);
  private final JPasswordField m_passwordField = new JPasswordField(20);
  private final JTextField m_serviceField = new JTextField(20);
  /**
   * Index 0 is the 11g type and index 1 the 10g type; okPressed treats index 0 as 11g mode.
   */
  private final JComboBox m_typeCombo = new JComboBox(new String[] {
    ResourceUtils.getString("CONNECTION_DIALOG.TYPE.OLAP11g"), ResourceUtils.getString("CONNECTION_DIALOG.TYPE.OLAP10g") });
  private ConnectionDetails m_connectionDetails = null;

  /**
   * @param userName the user name to offer, or null
   * @param serviceName the connect string of the database, or null to let the user type one
   */
  public ConnectionDialog(final Frame owner, final String userName, final String serviceName) {
    super(owner, ResourceUtils.getString("CONNECTION_DIALOG.TITLE"), BUTTON_OK | BUTTON_CANCEL | BUTTON_HELP);
    final ThreadedDialogPanel panel = new ThreadedDialogPanel(this, HELP_ID);
    panel.setLayout(new GridBagLayout());
    addRow(panel, 0, "CONNECTION_DIALOG.LABEL.USERNAME", m_usernameField);
    addRow(panel, 1, "CONNECTION_DIALOG.LABEL.PASSWORD", m_passwordField);
    addRow(panel, 2, "PROPERTY_VIEWER.DATABASE.CONNECTION.LABEL", m_serviceField);
    addRow(panel, 3, "CONNECTION_DIALOG.LABEL.TYPE2", m_typeCombo);
    setContent(panel);

    if (userName != null)
      m_usernameField.setText(userName);
    // A connect string given by the caller is fixed: the field shows it but cannot be edited.
    if (serviceName != null) {
      m_serviceField.setText(serviceName);
      m_serviceField.setEditable(false);
    }
    // The type is preset from a database already in the navigator's list with this connect string.
    // Only a known database that is not in 11g mode moves the combo to index 1, so an unknown
    // database, or no connect string at all, keeps 11g.
    final oracle.olap.awm.dataobject.DatabaseDO ddo =
      (serviceName != null) ? ConnectionManager.getInstance().findDatabase(serviceName) : null;
    if (ddo != null && !ddo.isMode11g())
      m_typeCombo.setSelectedIndex(1);
  }

  /**
   * Lays out one form row: the label sits in column 0, anchored west with 8 pixels of right inset,
   * and the field sits in column 1, taking all extra width. setLabelFor ties the label to its
   * field.
   */
  private static void addRow(final ThreadedDialogPanel panel, final int row, final String labelKey,
                             final java.awt.Component field) {
    final JLabel label = MiscUtils.NewJLabel(ResourceUtils.getString(labelKey));
    label.setLabelFor(field);
    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridy = row;
    gbc.gridx = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(4, 0, 4, 8);
    panel.add(label, gbc);
    gbc.gridx = 1;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(4, 0, 4, 0);
    panel.add(field, gbc);
  }

  /**
   * Checks the fields and logs on.
   */
  protected boolean okPressed() {
    // Trimming means a value of only spaces counts as empty and is refused below.
    final String user = m_usernameField.getText().trim();
    final String service = m_serviceField.getText().trim();
    if (user.length() == 0) {
      MiscUtils.showErrorMessage(ResourceUtils.getString("CONNECTION_DIALOG.ERROR.NO_USERNAME"),
                                 ResourceUtils.getString("CONNECTION_DIALOG.TITLE"), this);
      m_usernameField.requestFocus();
      return false;
    }
    if (service.length() == 0) {
      MiscUtils.showErrorMessage(ResourceUtils.getString("CONNECTION_DIALOG.ERROR.NO_SERVICE"),
                                 ResourceUtils.getString("CONNECTION_DIALOG.TITLE"), this);
      m_serviceField.requestFocus();
      return false;
    }
    // The password is turned into a String from the field's char array. Index 0 of the type combo
    // sets 11g mode.
    final ConnectionDetails details = new ConnectionDetails(user, new String(m_passwordField.getPassword()), service,
                                                            m_typeCombo.getSelectedIndex() == 0);
    try {
      // connect throws SQLException both for a failed log on and when the Oracle JDBC driver class
      // cannot be loaded.
      ConnectionManager.getInstance().connect(details);
    }
    catch (SQLException e) {
      Logger.logError("ConnectionDialog.okPressed", e);
      MiscUtils.showErrorMessage(MiscUtils.getGlobalisedErrorMessageFromException(e),
                                 ResourceUtils.getString("CONNECTION_DIALOG.ERROR.TITLE"), this);
      // Focus goes to the password, the field most likely wrong after a failed log on.
      m_passwordField.requestFocus();
      return false;
    }
    // Stored only once connect has succeeded, so a cancelled or failed dialog leaves this null.
    m_connectionDetails = details;
    return true;
  }

  /**
   * @return the details the user logged on with, or null if the dialog was cancelled
   */
  public ConnectionDetails getConnectionDetails() {
    return m_connectionDetails;
  }
}
