package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import javax.swing.Icon;

import oracle.bali.ewt.dTree.DTreeSimpleParent;

/**
 * A column of a source table in the schema viewer; dragging it onto a mapping
 * maps the column.
 */
public class TableColumnItem extends DTreeSimpleParent
{
  private final String m_schemaName;
  private final String m_tableName;
  private final String m_columnName;
  private final Icon m_icon;

  public TableColumnItem(String schemaName, String tableName, String columnName, Icon icon)
  {
    m_schemaName = schemaName;
    m_tableName = tableName;
    m_columnName = columnName;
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

  /**
   * @return SCHEMA.TABLE.COLUMN
   */
  public String getQualifiedColumnName()
  {
    return m_schemaName + "." + m_tableName + "." + m_columnName;
  }

  public String getLabel()
  {
    return m_columnName;
  }

  public Icon getIcon()
  {
    return m_icon;
  }
}
