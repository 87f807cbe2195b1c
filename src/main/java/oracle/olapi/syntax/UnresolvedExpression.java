package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmQuery;
import oracle.olapi.metadata.mdm.MdmTable;

/**
 * A dotted name read by the parser whose meaning depends on where it stands:
 * a column (a cube's measure <code>UNITS_CUBE.SALES</code>, a table's column,
 * a dimension's attribute or level name), a dimension, hierarchy or level
 * (<code>TIME.CALENDAR</code>), a table or cube as a query, or a bare
 * identifier.  Validation replaces it
 * with the object it names.
 */
public final class UnresolvedExpression extends TypedExpression
{
  private final String[] m_NameParts;

  UnresolvedExpression(String[] nameParts)
  {
    // The array is copied, so later changes to the caller's array do not change this name.
    m_NameParts = nameParts.clone();
    setDataType(DataType.UNRESOLVED);
    initialize();
  }

  String getName()
  {
    return SyntaxParser.joinID(m_NameParts);
  }

  /**
   * Resolves the name to a column of a cube or other query: all parts but
   * the last name the query, the last names the column.
   * @param mustResolve whether a name that is no column is an error
   * @return the column, or null
   */
  public ColumnExpression resolveToColumn(ValidationContext ctx, boolean mustResolve)
  {
    // A column needs at least two parts: for UNITS_CUBE.SALES the query is UNITS_CUBE and the
    // column is SALES. A one-part name is never a column.
    if (m_NameParts.length > 1)
    {
      String[] queryParts = new String[m_NameParts.length - 1];
      System.arraycopy(m_NameParts, 0, queryParts, 0, queryParts.length);
      String column = m_NameParts[m_NameParts.length - 1];
      Object query = ctx.lookup(queryParts);
      // An MdmQuery serves the column from its own query, and it is tried before the cube, table
      // and dimension cases.
      if (query instanceof MdmQuery && null != ((MdmQuery)query).getQueryColumn(column))
        return ((MdmQuery)query).getQuery().getColumnExpression(column);
      // The column must be one of the cube's measures, the table's columns or the dimension's
      // attributes, or the level name of a dimension. Otherwise the name falls through as no
      // column.
      if ((query instanceof MdmCube && hasColumn(((MdmCube)query).getMeasures(), column))
          || (query instanceof MdmTable && hasColumn(((MdmTable)query).getColumns(), column))
          || (query instanceof MdmDimension && (MetadataQuery.LEVEL_NAME.equals(column)
                                                || hasColumn(((MdmDimension)query).getAttributes(), column))))
        return new MetadataQuery((MdmObject)query).getColumnExpression(column);
    }
    if (mustResolve)
      throw new SyntaxException("InvalidIdentifier", getName());
    return null;
  }

  private static boolean hasColumn(List columns, String name)
  {
    for (Object column : columns)
    {
      // Every element must be an MdmObject. Names are compared case-sensitively.
      if (name.equals(((MdmObject)column).getName()))
        return true;
    }
    return false;
  }

  /**
   * Resolves the name to the query of a table, cube or other object with
   * columns.
   * @return the query, or null
   */
  Query resolveToQuery(ValidationContext ctx)
  {
    Object obj = ctx.lookup(m_NameParts);
    if (obj instanceof MdmQuery)
      return ((MdmQuery)obj).getQuery();
    // Cubes and tables are not MdmQuery objects, so each call wraps them in a new MetadataQuery.
    if (obj instanceof MdmCube || obj instanceof MdmTable)
      return new MetadataQuery((MdmObject)obj);
    return null;
  }

  /**
   * Resolves the name to a dimension, hierarchy or level.
   * @return the dimension argument, or null
   */
  public FunctionArgument resolveToDimension(ValidationContext ctx)
  {
    Object obj = ctx.lookup(m_NameParts);
    if (obj instanceof MdmDimension)
      return new DimensionArgument((MdmDimension)obj);
    return null;
  }

  /**
   * Resolves a one-part name to an identifier.
   * @return the identifier argument, or null
   */
  public FunctionArgument resolveToIdentifier()
  {
    if (m_NameParts.length == 1)
      return new IdentifierArgument(m_NameParts[0]);
    return null;
  }

  public SyntaxObject validate(ValidationContext ctx)
  {
    // A name that is no column stays unresolved here, and checkIfDefinitionIsComplete keeps
    // reporting it as incomplete.
    ColumnExpression column = resolveToColumn(ctx, false);
    if (null == column)
      return this;
    return column.validate(ctx);
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    return false;
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    ctx.appendIdentifier(getName());
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitUnresolvedExpression(this, data);
  }
}
