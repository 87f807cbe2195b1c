package oracle.olapi.syntax;

/**
 * The build command that forecasts the values of a measure over time: a cube script step that the server
 * carries out as the OLAP DML statement FORECAST the command holds, e.g.
 * <code>FORECAST LENGTH 4 TIME TIME INTO SALES_FCST SALES</code>. It prints as
 * <code>EXECUTE OLAP DML '<i>statement</i>'</code>.
 */
public final class ForecastCommand extends SimpleCommand
{
  private final String m_DML;

  /**
   * @param dml the OLAP DML FORECAST statement
   * @exception NullPointerException if dml is null
   */
  public ForecastCommand(String dml)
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
    return visitor.visitForecastCommand(this, data);
  }
}
