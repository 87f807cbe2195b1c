/*
 * Tells whether the connected user holds a named role or system privilege in the current session,
 * by checking for a matching row in SESSION_ROLES or SESSION_PRIVS.
 */
package oracle.olap.awm.businessobject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Tells which roles and system privileges the connected user has in the
 * session (SESSION_ROLES, SESSION_PRIVS).
 */
public class UserBO {
  private UserBO() {
  }

  public static boolean isRoleAvailableToCurrentUser(final Connection conn, final String role) throws SQLException {
    return exists(conn, "SELECT 1 FROM SESSION_ROLES WHERE ROLE = ?", role);
  }

  public static boolean isPrivilegeAvailableToCurrentUser(final Connection conn, final String privilege)
    throws SQLException {
    return exists(conn, "SELECT 1 FROM SESSION_PRIVS WHERE PRIVILEGE = ?", privilege);
  }

  private static boolean exists(final Connection conn, final String sql, final String name) throws SQLException {
    final PreparedStatement stmt = conn.prepareStatement(sql);
    try {
      // The name is upper-cased, so "dba" is looked up as "DBA"; a null name throws
      // NullPointerException here.
      stmt.setString(1, name.toUpperCase());
      final ResultSet rs = stmt.executeQuery();
      // The answer is whether at least one row exists, so reading one row is enough.
      final boolean found = rs.next();
      rs.close();
      return found;
    }
    finally {
      stmt.close();
    }
  }
}
