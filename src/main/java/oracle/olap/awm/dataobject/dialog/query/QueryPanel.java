/*
 * Runs the leaf's query text as SQL on the data object's connection. It rebuilds the table's
 * columns from the result set's labels and adds one row of strings for each result row.
 * isInitialiseFieldsSlowNecessary returns true for every data object. A SQLException is logged and
 * shown to the user, and the columns and rows added before it stay. Once the statement exists, the
 * finally block closes it.
 */
package oracle.olap.awm.dataobject.dialog.query;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.query.LeafDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;

/**
 * The rows of a query leaf's SQL query, read on the leaf's connection.
 */
public class QueryPanel extends PropertyPanel
{
  private JLabel m_queryLabel = new JLabel();
  private DefaultTableModel m_tableModel = new DefaultTableModel()
  {
    public boolean isCellEditable(int row, int column)
    {
      return false;
    }
  };

  public QueryPanel(PropertyViewer viewer)
  {
    super(viewer);
    setLayout(new BorderLayout(0, 8));
    add(m_queryLabel, BorderLayout.NORTH);
    add(new JScrollPane(new JTable(m_tableModel)), BorderLayout.CENTER);
  }

  public boolean isInitialiseFieldsSlowNecessary(DataObject dataObject)
  {
    return true;
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    String query = ((LeafDO)dataObject).getQuery();
    m_queryLabel.setText(query);
    // Clearing both rows and columns means a query whose columns differ from the last leaf's keeps
    // no old headers.
    m_tableModel.setRowCount(0);
    m_tableModel.setColumnCount(0);
    Statement statement = null;
    try
    {
      statement = dataObject.getConnection().createStatement();
      ResultSet rs = statement.executeQuery(query);
      ResultSetMetaData meta = rs.getMetaData();
      // JDBC numbers columns from 1, so the loop runs to getColumnCount inclusive; a three-column
      // result adds the labels at 1, 2 and 3.
      for (int i = 1; i <= meta.getColumnCount(); i++)
        m_tableModel.addColumn(meta.getColumnLabel(i));
      while (rs.next())
      {
        Vector row = new Vector();
        for (int i = 1; i <= meta.getColumnCount(); i++)
          row.add(rs.getString(i));
        m_tableModel.addRow(row);
      }
      rs.close();
    }
    catch (SQLException e)
    {
      Logger.logError("QueryPanel.initialiseFieldsFast", e);
      MiscUtils.showError(e);
    }
    finally
    {
      try
      {
        if (statement != null)
          statement.close();
      }
      catch (SQLException e)
      {
        Logger.logError("QueryPanel.initialiseFieldsFast", e);
      }
    }
  }
}
