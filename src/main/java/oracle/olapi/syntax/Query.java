package oracle.olapi.syntax;

/**
 * A query: a named set of columns that expressions refer to as
 * <code>query.column</code>, such as the measures of a cube.
 */
public abstract class Query extends SyntaxObject
{
  Query()
  {
  }

  /**
   * The name of the query: for a metadata object its owner-qualified ID.
   */
  public abstract String getName();

  /**
   * Returns the expression for a column of this query.
   */
  public abstract ColumnExpression getColumnExpression(String name);
}
