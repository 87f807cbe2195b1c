package oracle.olapi.syntax;

/**
 * An expression: a value-returning expression or a condition.  Any
 * expression can be a function argument.
 */
public abstract class Expression extends SyntaxObject implements FunctionArgument
{
  Expression()
  {
  }

  /**
   * Prints function arguments as a parenthesized list: a comma separates two
   * expressions, a blank separates a keyword from its neighbours
   * (<code>(SALES OF TIME.CALENDAR TOP)</code>).
   */
  static void printExpressions(FunctionArgument[] args, SyntaxPrintingContext context)
  {
    context.append("(");
    if (null != args)
    {
      for (int i = 0; i < args.length; i++)
      {
        if (i != 0)
        {
          if (args[i] instanceof KeywordArgument || args[i - 1] instanceof KeywordArgument)
            context.append(" ");
          else
            context.append(", ");
        }
        context.print((SyntaxObject)args[i]);
      }
    }
    context.append(")");
  }
}
