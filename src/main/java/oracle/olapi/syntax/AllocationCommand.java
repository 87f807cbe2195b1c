package oracle.olapi.syntax;

/**
 * The build command that allocates the values of a measure down its dimensions' hierarchies: a cube script step that the server
 * carries out as the OLAP DML statement ALLOCATE the command holds, e.g.
 * <code>ALLOCATE SALES_BUDGET USING SALES_ALLOCMAP</code>. It prints as
 * <code>EXECUTE OLAP DML '<i>statement</i>'</code>.
 */
public final class AllocationCommand extends SimpleCommand
{
  private final String m_DML;

  /**
   * @param dml the OLAP DML ALLOCATE statement
   * @exception NullPointerException if dml is null
   */
  public AllocationCommand(String dml)
  {
    validateValue(dml);
    m_DML = dml;
  }

  public String getDML()
  {
    return m_DML;
  }

  void toSyntax(SyntaxPrintingContext context)
  {
    context.append("EXECUTE OLAP DML ");
    context.appendQuotedString(getDML());
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitAllocationCommand(this, data);
  }
}
