package oracle.olap.awm.util.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.olap.awm.util.Logger;

/**
 * Runs one SQL statement with its bind values.
 */
public class SQLWrapper {
  private SQLWrapper() {
  }

  public static SQLParam execute(final Connection conn, final String sql) throws SQLException {
    return execute(conn, sql, new SQLParam[0]);
  }

  public static SQLParam execute(final Connection conn, final String sql, final SQLParam param) throws SQLException {
    return execute(conn, sql, new SQLParam[] { param });
  }

  /**
   * Runs the statement; the params bind the "?" marks in order. A query
   * without bind values is logged (debug) as a SQL block of the session,
   * which AWMUtil's run_session runs again.
   * @return the result: the rows of a query, else the update count
   */
  public static SQLParam execute(final Connection conn, final String sql, final SQLParam[] params) throws SQLException {
    final PreparedStatement stmt = conn.prepareStatement(sql);
    try {
      for (int i = 0; i < params.length; i++)
        stmt.setObject(i + 1, params[i].getValue());
      if (stmt.execute()) {
        if (params.length == 0)
          Logger.logDebug("SQLWrapper.execute", "\n--- SQL Start\n" + sql + "\n--- SQL End\n");
        return new SQLParam(stmt, stmt.getResultSet(), -1);
      }
      final int count = stmt.getUpdateCount();
      stmt.close();
      return new SQLParam(null, null, count);
    }
    catch (SQLException e) {
      stmt.close();
      throw e;
    }
  }
}
