package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmQuery;
import oracle.olapi.metadata.mdm.MdmQueryColumn;

/**
 * The query of a metadata object (a cube, a dimension, a table): its columns
 * are the object's measures, attributes (and <code>LEVEL_NAME</code>) or
 * table columns, written <code>ID.COLUMN</code>.
 * Metadata objects hand this out from their <code>getQuery()</code>.
 */
public final class MetadataQuery extends Query
{
  /**
   * The column of a dimension or hierarchy that holds the name of each
   * member's level.
   */
  public static final String LEVEL_NAME = "LEVEL_NAME";

  private final MdmObject m_Object;

  public MetadataQuery(MdmObject object)
  {
    validateValue(object);
    m_Object = object;
    initialize();
  }

  public String getName()
  {
    return m_Object.getID();
  }

  public ColumnExpression getColumnExpression(String name)
  {
    return new ColumnExpression(this, name);
  }

  /**
   * The data type of a column: a cube's measure's or a dimension's
   * attribute's SQL data type, or the type of the object's query column;
   * character for a level name, numeric when nothing tells.
   */
  DataType getColumnDataType(String name)
  {
    if (m_Object instanceof MdmDimension)
    {
      if (LEVEL_NAME.equals(name))
        return DataType.VARCHAR2;
      for (Object attribute : ((MdmDimension)m_Object).getAttributes())
      {
        if (attribute instanceof MdmBaseAttribute && name.equals(((MdmBaseAttribute)attribute).getName()))
        {
          SQLDataType type = ((MdmBaseAttribute)attribute).getSQLDataType();
          if (null != type && null != type.getDataType())
            return type.getDataType();
        }
      }
    }
    if (m_Object instanceof MdmCube)
    {
      for (Object measure : ((MdmCube)m_Object).getMeasures())
      {
        SQLDataType type = ((MdmMeasure)measure).getSQLDataType();
        if (name.equals(((MdmMeasure)measure).getName()) && null != type && null != type.getDataType())
          return type.getDataType();
      }
    }
    else if (m_Object instanceof MdmQuery)
    {
      MdmQueryColumn column = ((MdmQuery)m_Object).getQueryColumn(name);
      if (null != column && null != column.getSQLDataType())
      {
        DataType type = column.getSQLDataType().getDataType();
        if (null != type)
          return type;
      }
    }
    return DataType.NUMBER;
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    ctx.appendIdentifier(getName());
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitMetadataQuery(this, data);
  }
}
