package oracle.olap.awm.security;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Sets the object privileges that users and roles have on an analytic
 * workspace (its AW$ table), a cube or a dimension: a grid of grantees and
 * privileges, filled from ALL_TAB_PRIVS. ProcessOKButton() issues a GRANT
 * for each privilege ticked and a REVOKE for each one cleared.
 */
public class ObjectSecurityDialog extends ThreadedDialog {
  /** Object types, as the navigator nodes name them. */
  public static final String TYPE_AW = "aw";
  public static final String TYPE_CUBE = "cube";
  public static final String TYPE_DIMENSION = "dimension";

  private static final String[] AW_PRIVILEGES = { "SELECT", "INSERT", "UPDATE", "DELETE" };
  private static final String[] CUBE_PRIVILEGES = { "SELECT", "INSERT", "UPDATE", "ALTER" };
  private static final String[] DIMENSION_PRIVILEGES = { "SELECT", "INSERT", "UPDATE", "DELETE", "ALTER" };

  private final Connection m_conn;
  private final String m_owner;
  private final String m_objectName;
  private final String[] m_privileges;
  private final List<String> m_grantees = new ArrayList<String>();
  private boolean[][] m_granted;
  private boolean[][] m_chosen;

  /**
   * @param object the cube or dimension, or null for the workspace itself
   * @param type "aw", "cube" or "dimension"
   */
  public ObjectSecurityDialog(final JFrame owner, final String title, final Connection conn,
                              final DataObject object, final WorkspaceDO wdo, final String type) {
    super(owner, title, BUTTON_OK | BUTTON_CANCEL | BUTTON_HELP);
    m_conn = conn;
    m_owner = wdo.getOwner().toUpperCase();
    if (TYPE_CUBE.equals(type)) {
      m_objectName = object.getName().toUpperCase();
      m_privileges = CUBE_PRIVILEGES;
    }
    else if (TYPE_DIMENSION.equals(type)) {
      m_objectName = object.getName().toUpperCase();
      m_privileges = DIMENSION_PRIVILEGES;
    }
    else {
      m_objectName = "AW$" + wdo.getName().toUpperCase();
      m_privileges = AW_PRIVILEGES;
    }
    readGrants();

    final ThreadedDialogPanel panel = new ThreadedDialogPanel(this, "olapi_object_security");
    panel.setLayout(new BorderLayout(0, 6));
    panel.add(new JLabel(ResourceUtils.getString("SECURITY.OBJECT_SECURITY.LABEL", getQualifiedObjectName())),
              BorderLayout.NORTH);
    final JTable table = new JTable(new PrivilegeModel());
    table.getTableHeader().setReorderingAllowed(false);
    final JScrollPane scroll = new JScrollPane(table);
    scroll.setPreferredSize(new Dimension(420, 300));
    panel.add(scroll, BorderLayout.CENTER);
    setContent(panel);
  }

  /**
   * The object the privileges are on, as SQL names it.
   */
  public String getQualifiedObjectName() {
    return "\"" + m_owner + "\".\"" + m_objectName + "\"";
  }

  // the grantees (users, the database's roles and PUBLIC) and what each has now
  private void readGrants() {
    final Set<String> grantees = new TreeSet<String>();
    collect("SELECT USERNAME FROM ALL_USERS", null, grantees);
    // a session that may not read DBA_ROLES is told so and offered its own roles
    if (!collect("SELECT ROLE FROM DBA_ROLES", null, grantees)) {
      MiscUtils.showMessage(ResourceUtils.getString("ADD_USERS_OR_ROLES_NO_DBA_ROLES_MSG"), getTitle(), getOwner());
      collect("SELECT ROLE FROM SESSION_ROLES", null, grantees);
    }
    final Set<String> granted = new HashSet<String>();
    collect("SELECT GRANTEE, PRIVILEGE FROM ALL_TAB_PRIVS WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?",
            new String[] { m_owner, m_objectName }, granted);
    for (String g : granted)
      grantees.add(g.substring(0, g.indexOf('\n')));
    grantees.remove(m_owner);
    m_grantees.add("PUBLIC");
    grantees.remove("PUBLIC");
    m_grantees.addAll(grantees);
    m_granted = new boolean[m_grantees.size()][m_privileges.length];
    m_chosen = new boolean[m_grantees.size()][m_privileges.length];
    for (int r = 0; r < m_grantees.size(); r++) {
      for (int c = 0; c < m_privileges.length; c++) {
        m_granted[r][c] = granted.contains(m_grantees.get(r) + "\n" + m_privileges[c]);
        m_chosen[r][c] = m_granted[r][c];
      }
    }
  }

  // adds each row's columns (joined by new lines); a query the database does not serve adds nothing (false)
  private boolean collect(final String sql, final String[] binds, final Set<String> into) {
    try {
      final PreparedStatement stmt = m_conn.prepareStatement(sql);
      try {
        for (int i = 0; binds != null && i < binds.length; i++)
          stmt.setString(i + 1, binds[i]);
        final ResultSet rs = stmt.executeQuery();
        final int columns = rs.getMetaData().getColumnCount();
        while (rs.next()) {
          final StringBuffer row = new StringBuffer(rs.getString(1));
          for (int c = 2; c <= columns; c++)
            row.append('\n').append(rs.getString(c));
          into.add(row.toString());
        }
        rs.close();
      }
      finally {
        stmt.close();
      }
    }
    catch (SQLException e) {
      Logger.logError("ObjectSecurityDialog: " + sql, e);
      return false;
    }
    return true;
  }

  /**
   * The GRANT and REVOKE statements that make the privileges what the user chose.
   */
  public List<String> getStatements() {
    final List<String> statements = new ArrayList<String>();
    for (int r = 0; r < m_grantees.size(); r++) {
      final String grantee = m_grantees.get(r);
      final String to = "PUBLIC".equals(grantee) ? "PUBLIC" : "\"" + grantee + "\"";
      for (int c = 0; c < m_privileges.length; c++) {
        if (m_chosen[r][c] && !m_granted[r][c])
          statements.add("GRANT " + m_privileges[c] + " ON " + getQualifiedObjectName() + " TO " + to);
        else if (!m_chosen[r][c] && m_granted[r][c])
          statements.add("REVOKE " + m_privileges[c] + " ON " + getQualifiedObjectName() + " FROM " + to);
      }
    }
    return statements;
  }

  /**
   * Issues the GRANTs and REVOKEs; the first that fails is shown and ends it.
   */
  public void ProcessOKButton() {
    String current = null;
    try {
      final Statement stmt = m_conn.createStatement();
      try {
        for (String sql : getStatements()) {
          current = sql;
          Logger.logDebug("ObjectSecurityDialog.ProcessOKButton", sql);
          stmt.execute(sql);
        }
      }
      finally {
        stmt.close();
      }
      for (int r = 0; r < m_grantees.size(); r++)
        System.arraycopy(m_chosen[r], 0, m_granted[r], 0, m_privileges.length);
    }
    catch (SQLException e) {
      Logger.logError("ObjectSecurityDialog.ProcessOKButton " + current, e);
      MiscUtils.showError(ResourceUtils.getString("SECURITY.OBJECT_SECURITY.ERROR", current), e);
    }
  }

  private class PrivilegeModel extends AbstractTableModel {
    public int getRowCount() {
      return m_grantees.size();
    }

    public int getColumnCount() {
      return m_privileges.length + 1;
    }

    public String getColumnName(final int column) {
      return column == 0 ? ResourceUtils.getString("SECURITY.OBJECT_SECURITY.GRANTEE") : m_privileges[column - 1];
    }

    public Class getColumnClass(final int column) {
      return column == 0 ? String.class : Boolean.class;
    }

    public boolean isCellEditable(final int row, final int column) {
      return column > 0;
    }

    public Object getValueAt(final int row, final int column) {
      return column == 0 ? (Object)m_grantees.get(row) : Boolean.valueOf(m_chosen[row][column - 1]);
    }

    public void setValueAt(final Object value, final int row, final int column) {
      if (column > 0)
        m_chosen[row][column - 1] = Boolean.TRUE.equals(value);
    }
  }
}
