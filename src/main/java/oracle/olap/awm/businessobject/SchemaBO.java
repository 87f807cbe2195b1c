package oracle.olap.awm.businessobject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.olap.awm.util.Logger;

/**
 * Reads facts about the database and its schemas from the data dictionary.
 */
public class SchemaBO {
  private static final String COMPATIBLE_SQL = "SELECT VALUE FROM V$PARAMETER WHERE NAME = 'compatible'";
  private static final String NLS_LANGUAGE_SQL =
    "SELECT VALUE FROM NLS_SESSION_PARAMETERS WHERE PARAMETER = 'NLS_LANGUAGE'";
  private static final String TABLES_SQL =
    "SELECT TABLE_NAME FROM ALL_TABLES WHERE OWNER = ? AND TABLE_NAME LIKE ? ORDER BY TABLE_NAME";
  private static final String VIEWS_SQL =
    "SELECT VIEW_NAME FROM ALL_VIEWS WHERE OWNER = ? AND VIEW_NAME LIKE ? ORDER BY VIEW_NAME";

  private SchemaBO() {
  }

  /**
   * @return the database's compatible setting, e.g. "11.1.0.0.0"
   */
  public static String getDatabaseCompatibleMode(final Connection conn) throws SQLException {
    return queryValue(conn, COMPATIBLE_SQL, null);
  }

  /**
   * @return the language of the session, e.g. "AMERICAN"
   */
  public static String getNLSLanguage(final Connection conn) throws SQLException {
    return queryValue(conn, NLS_LANGUAGE_SQL, null);
  }

  /**
   * @return whether the database is compatible with 10.2 or later; false if that cannot be read
   */
  public static boolean isDbCompat10_2OrGreater(final Connection conn) {
    try {
      return compareVersions(getDatabaseCompatibleMode(conn), "10.2") >= 0;
    }
    catch (SQLException e) {
      Logger.logError("SchemaBO.isDbCompat10_2OrGreater", e);
      return false;
    }
  }

  /**
   * @return the names of the schema's tables that start with the prefix ("" for all)
   */
  public static Vector getTablesForSchema(final Connection conn, final String owner, final String prefix)
    throws SQLException {
    return queryNames(conn, TABLES_SQL, owner, prefix);
  }

  /**
   * @return the names of the schema's views that start with the prefix ("" for all)
   */
  public static Vector getViewsForSchema(final Connection conn, final String owner, final String prefix)
    throws SQLException {
    return queryNames(conn, VIEWS_SQL, owner, prefix);
  }

  /**
   * Compares dotted version numbers part by part: "10.10" is after "10.2".
   * @return negative, zero or positive as a is before, the same as or after b
   */
  static int compareVersions(final String a, final String b) {
    final StringTokenizer ta = new StringTokenizer(a, ".");
    final StringTokenizer tb = new StringTokenizer(b, ".");
    while (ta.hasMoreTokens() || tb.hasMoreTokens()) {
      final int pa = ta.hasMoreTokens() ? parse(ta.nextToken()) : 0;
      final int pb = tb.hasMoreTokens() ? parse(tb.nextToken()) : 0;
      if (pa != pb)
        return pa - pb;
    }
    return 0;
  }

  private static int parse(final String part) {
    int n = 0;
    for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++)
      n = n * 10 + (part.charAt(i) - '0');
    return n;
  }

  private static String queryValue(final Connection conn, final String sql, final String arg) throws SQLException {
    final PreparedStatement stmt = conn.prepareStatement(sql);
    try {
      if (arg != null)
        stmt.setString(1, arg);
      final ResultSet rs = stmt.executeQuery();
      final String value = rs.next() ? rs.getString(1) : "";
      rs.close();
      return value;
    }
    finally {
      stmt.close();
    }
  }

  private static Vector queryNames(final Connection conn, final String sql, final String owner, final String prefix)
    throws SQLException {
    final Vector names = new Vector();
    final PreparedStatement stmt = conn.prepareStatement(sql);
    try {
      stmt.setString(1, owner.toUpperCase());
      stmt.setString(2, ((prefix == null) ? "" : prefix.toUpperCase()) + "%");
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
