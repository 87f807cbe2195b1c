package oracle.olap.awm.dataobject.dialog.olapcatalog;

import java.awt.Frame;
import java.sql.Connection;

import oracle.olap.awm.querydialog.QueryDialog;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows the rows of a query (a log or job table) in the query dialog.
 */
public class TableDialog
{
  private TableDialog()
  {
  }

  public static void show(Connection connection, Frame owner, String query)
  {
    QueryDialog.show(connection, owner, ResourceUtils.getString("TABLE_DIALOG.TITLE"), query);
  }
}
