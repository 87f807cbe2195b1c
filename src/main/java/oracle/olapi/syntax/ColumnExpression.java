/*
 * Names one column of a query and fixes its data type once, at construction. A MetadataQuery
 * reports the column's own type, and any other query gets NUMBER. Printing emits the query as it
 * prints itself, then a dot, then the column identifier.
 */
package oracle.olapi.syntax;

/**
 * A column of a query, printed <code>QUERY.COLUMN</code>
 * (<code>GLOBAL.UNITS_CUBE.SALES</code> for a cube's measure).
 */
public final class ColumnExpression extends TypedExpression
{
  private final Query m_Query;
  private final String m_ColumnName;

  public ColumnExpression(Query query, String columnName)
  {
    validateValue(query);
    validateValue(columnName);
    m_Query = query;
    m_ColumnName = columnName;
    // Only MetadataQuery is asked for a per-column type, so a character column of any other query
    // is still typed NUMBER.
    if (query instanceof MetadataQuery)
      setDataType(((MetadataQuery)query).getColumnDataType(columnName));
    else
      setDataType(DataType.NUMBER);
    initialize();
  }

  public Query getQuery()
  {
    return m_Query;
  }

  public String getColumnName()
  {
    return m_ColumnName;
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    // The prefix is whatever the query prints for itself, e.g. GLOBAL.UNITS_CUBE for a cube's
    // measure.
    ctx.print(getQuery());
    ctx.append(".");
    ctx.appendIdentifier(getColumnName());
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitColumnExpression(this, data);
  }
}
