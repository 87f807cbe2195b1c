package oracle.olap.awm.util.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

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
   * Runs the statement; the params bind the "?" marks in order.
   * @return the result: the rows of a query, else the update count
   */
  public static SQLParam execute(final Connection conn, final String sql, final SQLParam[] params) throws SQLException {
    final PreparedStatement stmt = conn.prepareStatement(sql);
    try {
      for (int i = 0; i < params.length; i++)
        stmt.setObject(i + 1, params[i].getValue());
      if (stmt.execute())
        return new SQLParam(stmt, stmt.getResultSet(), -1);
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
