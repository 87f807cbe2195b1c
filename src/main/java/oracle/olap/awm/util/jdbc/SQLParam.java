package oracle.olap.awm.util.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OracleResultSet;

/**
 * A bind value for {@link SQLWrapper#execute}, and what execute returns: the
 * statement's result set (for a query) or its update count. The caller closes
 * the result set with {@link #closeResultSet()}.
 */
public class SQLParam {
  private Object m_value = null;
  private Statement m_statement = null;
  private ResultSet m_resultSet = null;
  private int m_updateCount = -1;

  public SQLParam(final String value) {
    m_value = value;
  }

  public SQLParam(final int value) {
    m_value = new Integer(value);
  }

  SQLParam(final Statement statement, final ResultSet resultSet, final int updateCount) {
    m_statement = statement;
    m_resultSet = resultSet;
    m_updateCount = updateCount;
  }

  Object getValue() {
    return m_value;
  }

  /**
   * @return the query's rows
   * @throws SQLException if the statement was no query
   */
  public OracleResultSet getResultSet() throws SQLException {
    if (m_resultSet == null)
      throw new SQLException("The statement returned no rows");
    return (OracleResultSet)m_resultSet;
  }

  public int getUpdateCount() {
    return m_updateCount;
  }

  /**
   * Closes the result set and the statement that made it.
   */
  public void closeResultSet() {
    try {
      if (m_resultSet != null)
        m_resultSet.close();
      if (m_statement != null)
        m_statement.close();
    }
    catch (SQLException e) {
      oracle.olap.awm.util.Logger.logError("SQLParam.closeResultSet", e);
    }
    m_resultSet = null;
    m_statement = null;
  }
}
