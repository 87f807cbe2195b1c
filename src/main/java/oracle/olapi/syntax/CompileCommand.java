/*
 * A singleton build command that prints the single keyword COMPILE and dispatches to the visitor's
 * compile-command method.
 */
package oracle.olapi.syntax;

/**
 * The build command <code>COMPILE</code>: it compiles the dimensions' hierarchies.
 */
public final class CompileCommand extends SimpleCommand
{
  /**
   * The private constructor makes this the only instance.
   */
  public static final CompileCommand INSTANCE = new CompileCommand();

  private CompileCommand()
  {
    initialize();
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    ctx.append("COMPILE");
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitCompileCommand(this, data);
  }
}
