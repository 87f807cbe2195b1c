/*
 * Holds a text value typed as VARCHAR2 at construction, and prints it single-quoted with embedded
 * quotes doubled: O'Brien prints as 'O''Brien'.
 */
package oracle.olapi.syntax;

/**
 * A string literal, printed in single quotes.
 */
public final class StringExpression extends LiteralExpression
{
  private final String m_Value;

  public StringExpression(String value)
  {
    validateValue(value);
    m_Value = value;
    setDataType(DataType.VARCHAR2);
  }

  public String getValue()
  {
    return m_Value;
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    ctx.appendQuotedString(getValue());
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitStringExpression(this, data);
  }
}
