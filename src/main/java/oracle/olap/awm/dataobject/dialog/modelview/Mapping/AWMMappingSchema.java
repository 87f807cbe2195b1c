package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.dbUI.db.Column;
import oracle.bali.dbUI.db.Schema;
import oracle.bali.dbUI.db.Table;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;

/**
 * Reads a source table or view of the database for the mapping canvas: its
 * columns and their types, in column order.
 */
public class AWMMappingSchema
{
  private static final String COLUMNS_QUERY =
    "SELECT COLUMN_NAME, DATA_TYPE FROM ALL_TAB_COLS WHERE OWNER = ? AND TABLE_NAME = ? ORDER BY COLUMN_ID";

  private AWMMappingSchema()
  {
  }

  /**
   * @return the table with its columns; a table that is not found has none
   */
  public static Table GetTable(Connection connection, String schemaName, String tableName)
  {
    List columns = new ArrayList();
    SQLParam cursor = null;
    try
    {
      cursor = SQLWrapper.execute(connection, COLUMNS_QUERY,
                                  new SQLParam[] { new SQLParam(schemaName.toUpperCase()),
                                                   new SQLParam(tableName.toUpperCase()) });
      ResultSet rs = cursor.getResultSet();
      while (rs.next())
        columns.add(new Column(rs.getString(1), rs.getString(2)));
    }
    catch (SQLException e)
    {
      Logger.logError("AWMMappingSchema.GetTable", e);
    }
    finally
    {
      if (cursor != null)
        cursor.closeResultSet();
    }
    return new Table(new Schema(schemaName.toUpperCase()), tableName.toUpperCase(),
                     (Column[])columns.toArray(new Column[columns.size()]));
  }
}
