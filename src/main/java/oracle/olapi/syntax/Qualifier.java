/*
 * Pairs a primary dimension with the expression that fixes its value, and prints the pair as DIM =
 * expression, with the dimension ID passed through the context's identifier quoting and schema
 * rules.
 */
package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * One dimension value fixed by a {@link QDRExpression}:
 * <code>TIME = 'CY2005'</code>.
 */
public final class Qualifier
{
  private final MdmPrimaryDimension m_Dimension;
  /**
   * Not final, so package code can swap in another expression through setExpression after
   * construction.
   */
  private TypedExpression m_Expression;

  public Qualifier(MdmPrimaryDimension dimension, TypedExpression expression)
  {
    SyntaxObject.validateValue(dimension);
    SyntaxObject.validateValue(expression);
    m_Dimension = dimension;
    m_Expression = expression;
  }

  public MdmPrimaryDimension getDimension()
  {
    return m_Dimension;
  }

  public TypedExpression getExpression()
  {
    return m_Expression;
  }

  void setExpression(TypedExpression expression)
  {
    m_Expression = expression;
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    ctx.appendIdentifier(getDimension().getID());
    ctx.append(" = ");
    // An operand whose precedence is below the additive level is wrapped in parentheses, so the
    // right side reads as one operand.
    ctx.printOperand(getExpression(), SyntaxObject.PRECEDENCE_ADDITIVE);
  }
}
