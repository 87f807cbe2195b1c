package oracle.olap.awm.desc;

import java.awt.Frame;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.ValidateDialog;

/**
 * Shows the definition of an OLAP DML object as the server describes it
 * (OLAP DML DESCRIBE).
 */
public class DescDialog {
  private final Frame m_owner;
  private final String m_name;
  private final Connection m_connection;
  private ValidateDialog m_dialog = null;

  public DescDialog(final Frame owner, final String name, final Connection connection) {
    m_owner = owner;
    m_name = name;
    m_connection = connection;
  }

  /**
   * Describes the object and shows the text until the user closes it; an OLAP
   * error is shown instead.
   */
  public void runDialog() {
    final String text;
    try {
      text = AwUtils.executeDMLGetOutput(m_connection, "describe " + m_name);
    }
    catch (SQLException e) {
      MiscUtils.showError(MiscUtils.getGlobalisedErrorMessageFromException(e), e, m_owner);
      return;
    }
    m_dialog = new ValidateDialog(m_owner, ResourceUtils.getString("DESC_DIALOG.TITLE", m_name), text);
    m_dialog.setVisible(true);
  }

  public void dispose() {
    if (m_dialog != null)
      m_dialog.dispose();
  }
}
