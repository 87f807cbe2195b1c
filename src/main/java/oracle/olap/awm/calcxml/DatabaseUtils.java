package oracle.olap.awm.calcxml;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * SQL helpers of the calculation templates.
 */
public class DatabaseUtils
{
  private DatabaseUtils()
  {
  }

  /**
   * Runs a query and returns its rows, each a list of the column values as text.
   */
  public static List ExecuteSQL(Connection conn, String sql) throws SQLException
  {
    List rows = new ArrayList();
    Statement stmt = conn.createStatement();
    try
    {
      ResultSet rs = stmt.executeQuery(sql);
      int columns = rs.getMetaData().getColumnCount();
      while (rs.next())
      {
        List row = new ArrayList();
        for (int i = 1; i <= columns; i++)
          row.add(rs.getString(i));
        rows.add(row);
      }
      rs.close();
    }
    finally
    {
      stmt.close();
    }
    return rows;
  }
}
