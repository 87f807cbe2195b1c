package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmQuery;

/**
 * A dotted name read by the parser whose meaning depends on where it stands:
 * a column (<code>UNITS_CUBE.SALES</code>), a dimension, hierarchy or level
 * (<code>TIME.CALENDAR</code>) or a bare identifier.  Validation replaces it
 * with the object it names.
 */
public final class UnresolvedExpression extends TypedExpression
{
  private final String[] m_NameParts;

  UnresolvedExpression(String[] nameParts)
  {
    m_NameParts = (String[])nameParts.clone();
    setDataType(DataType.UNRESOLVED);
    initialize();
  }

  public String[] getNameParts()
  {
    return (String[])m_NameParts.clone();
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
    if (m_NameParts.length > 1)
    {
      String[] queryParts = new String[m_NameParts.length - 1];
      System.arraycopy(m_NameParts, 0, queryParts, 0, queryParts.length);
      String column = m_NameParts[m_NameParts.length - 1];
      Object query = ctx.lookup(queryParts);
      if (query instanceof MdmCube && hasMeasure((MdmCube)query, column))
        return ((MdmCube)query).getQuery().getColumnExpression(column);
      if (query instanceof MdmQuery && !(query instanceof MdmCube)
          && null != ((MdmQuery)query).getQueryColumn(column))
        return ((MdmQuery)query).getQuery().getColumnExpression(column);
    }
    if (mustResolve)
      throw new SyntaxException("InvalidIdentifier", getName());
    return null;
  }

  private static boolean hasMeasure(MdmCube cube, String name)
  {
    for (Object measure : cube.getMeasures())
    {
      if (name.equals(((MdmMeasure)measure).getName()))
        return true;
    }
    return false;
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
