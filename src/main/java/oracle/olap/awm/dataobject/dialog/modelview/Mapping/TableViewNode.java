package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.dbUI.db.Table;
import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.Port;

/**
 * A source table on the mapping canvas: one port per column.
 */
public class TableViewNode implements Node
{
  private final Table m_table;
  private final List m_ports = new ArrayList();

  public TableViewNode(Table table)
  {
    m_table = table;
  }

  public Table getTable()
  {
    return m_table;
  }

  /**
   * @return SCHEMA.TABLE
   */
  public String getQualifiedTableName()
  {
    return m_table.getSchema().getName() + "." + m_table.getName();
  }

  public void addPort(TableViewPort port)
  {
    m_ports.add(port);
  }

  /**
   * @return the port of the column of that name (in any case), or null
   */
  public TableViewPort findPort(String columnName)
  {
    for (int i = 0; columnName != null && i < m_ports.size(); i++)
    {
      TableViewPort port = (TableViewPort)m_ports.get(i);
      if (port.getName().equalsIgnoreCase(columnName))
        return port;
    }
    return null;
  }

  public int getPortCount()
  {
    return m_ports.size();
  }

  public Port getPort(int index)
  {
    return (Port)m_ports.get(index);
  }

  public String toString()
  {
    return getQualifiedTableName();
  }
}
