package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.Port;

/**
 * A column of a source table on the mapping canvas; links start from it.
 */
public class TableViewPort implements Port
{
  private final boolean m_targetable;
  private final String m_name;
  private final String m_dataType;
  private final boolean m_visible;
  private final TableViewNode m_parent;

  public TableViewPort(boolean targetable, String name, String dataType, boolean visible, TableViewNode parent)
  {
    m_targetable = targetable;
    m_name = name;
    m_dataType = dataType;
    m_visible = visible;
    m_parent = parent;
  }

  public String getName()
  {
    return m_name;
  }

  /**
   * @return SCHEMA.TABLE.COLUMN
   */
  public String getQualifiedColumName()
  {
    return m_parent.getQualifiedTableName() + "." + m_name;
  }

  public boolean isTargetable()
  {
    return m_targetable;
  }

  public Node getParent()
  {
    return m_parent;
  }

  // the row shows the column's name and type
  public String toString()
  {
    return m_visible ? m_name + " (" + m_dataType + ")" : m_name;
  }
}
