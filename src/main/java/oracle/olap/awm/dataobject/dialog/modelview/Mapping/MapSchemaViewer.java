package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;

import oracle.bali.dbUI.db.Table;
import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeDeferredParent;
import oracle.bali.ewt.dTree.DTreeDragSupport;
import oracle.bali.ewt.dTree.DTreeItemFactory;
import oracle.bali.ewt.dTree.DTreeSimpleParent;
import oracle.bali.ewt.dTree.DTreeSimpleRoot;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;

/**
 * The schema viewer of a mapping page: the user's schema with its tables and
 * views, each with its columns (read when the table is expanded). Tables and
 * columns are dragged from it onto the canvas or, in the table view, onto the
 * mapping grid.
 */
public class MapSchemaViewer extends DTree
{
  private final DTreeSimpleParent m_schemaItem;

  /**
   * @param tableView whether the viewer serves the table view (its items are
   *   dragged onto the grid)
   */
  public MapSchemaViewer(Connection connection, MappingPanel mappingPanel, boolean tableView)
  {
    final String schemaName = mappingPanel.getViewer().getDataObject().getDatabaseDO().getUsername().toUpperCase();
    m_schemaItem = new LabelItem(schemaName, MiscUtils.getIcon("schema.gif"));
    DTreeSimpleRoot root = new DTreeSimpleRoot();
    root.addItem(m_schemaItem);
    try
    {
      addTables(connection, schemaName, SchemaBO.getTablesForSchema(connection, schemaName, ""),
                MiscUtils.getIcon("table.gif"));
      addTables(connection, schemaName, SchemaBO.getViewsForSchema(connection, schemaName, ""),
                MiscUtils.getIcon("view.gif"));
    }
    catch (SQLException e)
    {
      Logger.logError("MapSchemaViewer", e);
      MiscUtils.showError(e);
    }
    setRoot(root);
    if (tableView)
      new DTreeDragSupport(this);
  }

  /**
   * Shows or hides the tables of the schema.
   */
  public void expanded(boolean expanded)
  {
    m_schemaItem.setExpanded(expanded);
  }

  private void addTables(final Connection connection, final String schemaName, Vector tables, Icon icon)
  {
    final Icon columnIcon = MiscUtils.getIcon("onepixel.gif");
    for (Iterator it = tables.iterator(); it.hasNext(); )
    {
      final String tableName = (String)it.next();
      m_schemaItem.addItem(new TableItem(schemaName, tableName, icon, new DTreeItemFactory()
      {
        public List createItems(DTreeDeferredParent parent)
        {
          List columns = new ArrayList();
          Table table = AWMMappingSchema.GetTable(connection, schemaName, tableName);
          for (int i = 0; i < table.getColumnCount(); i++)
            columns.add(new TableColumnItem(schemaName, tableName, table.getColumnName(i), columnIcon));
          return columns;
        }
      }));
    }
  }

  /** An item with a fixed label and icon. */
  private static class LabelItem extends DTreeSimpleParent
  {
    private final String m_label;
    private final Icon m_icon;

    LabelItem(String label, Icon icon)
    {
      m_label = label;
      m_icon = icon;
    }

    public String getLabel()
    {
      return m_label;
    }

    public Icon getIcon()
    {
      return m_icon;
    }
  }

  /** A table or view; its columns are read when it is expanded. */
  public static class TableItem extends DTreeDeferredParent
  {
    private final String m_schemaName;
    private final String m_tableName;
    private final Icon m_icon;

    TableItem(String schemaName, String tableName, Icon icon, DTreeItemFactory columns)
    {
      super(columns);
      m_schemaName = schemaName;
      m_tableName = tableName;
      m_icon = icon;
    }

    public String getSchemaName()
    {
      return m_schemaName;
    }

    public String getTableName()
    {
      return m_tableName;
    }

    public String getLabel()
    {
      return m_tableName;
    }

    public Icon getIcon()
    {
      return m_icon;
    }
  }
}
