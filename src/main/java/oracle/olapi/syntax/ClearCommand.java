package oracle.olapi.syntax;

/**
 * The build command <code>CLEAR VALUES</code>, <code>CLEAR LEAVES</code> or
 * <code>CLEAR AGGREGATES</code>: it clears all of a cube's values, the
 * values loaded at the leaves, or the aggregated values.
 */
public final class ClearCommand extends SimpleCommand
{
  public static final String VALUES = "VALUES";
  public static final String LEAVES = "LEAVES";
  public static final String AGGREGATES = "AGGREGATES";

  static final String[] ALL_OPTIONS = { VALUES, LEAVES, AGGREGATES };

  private final String m_Option;

  public ClearCommand(String option)
  {
    m_Option = validateEnum(option, ALL_OPTIONS);
    initialize();
  }

  public String getOption()
  {
    return m_Option;
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    ctx.append("CLEAR ");
    ctx.append(getOption());
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitClearCommand(this, data);
  }
}
