package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmQuery;
import oracle.olapi.metadata.mdm.MdmQueryColumn;

/**
 * The query of a metadata object (a cube, a dimension, a table): its columns
 * are the object's measures or attributes, written <code>ID.COLUMN</code>.
 * Metadata objects hand this out from their <code>getQuery()</code>.
 */
public final class MetadataQuery extends Query
{
  private final MdmObject m_Object;

  public MetadataQuery(MdmObject object)
  {
    validateValue(object);
    m_Object = object;
    initialize();
  }

  public MdmObject getMetadataObject()
  {
    return m_Object;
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
   * The data type of a column: a cube's measure's SQL data type, or the type
   * of the object's query column; numeric when neither tells.
   */
  DataType getColumnDataType(String name)
  {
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

  public boolean equals(Object other)
  {
    return other instanceof MetadataQuery
      && ((MetadataQuery)other).m_Object == m_Object;
  }

  public int hashCode()
  {
    return System.identityHashCode(m_Object);
  }
}
