package oracle.olapi.syntax;

/**
 * The build command <code>ANALYZE</code>: it gathers the statistics of the built objects.
 */
public final class AnalyzeCommand extends SimpleCommand
{
  public static final AnalyzeCommand INSTANCE = new AnalyzeCommand();

  private AnalyzeCommand()
  {
    initialize();
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    ctx.append("ANALYZE");
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitAnalyzeCommand(this, data);
  }
}
