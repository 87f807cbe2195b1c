package oracle.olapi.syntax;

/**
 * The build command <code>SOLVE</code>: it aggregates the cube's measures over its hierarchies.
 */
public final class SolveCommand extends SimpleCommand
{
  public static final SolveCommand SOLVE = new SolveCommand();

  private SolveCommand()
  {
    initialize();
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    ctx.append("SOLVE");
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitSolveCommand(this, data);
  }
}
