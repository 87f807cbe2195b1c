/*
 * Compares a left operand and operator, held by the superclass, with a right operand; validate
 * resolves both, and toSyntax prints lhs op rhs with each side parenthesized when it binds more
 * loosely than addition.
 */
package oracle.olapi.syntax;

/**
 * Compares two expressions: <code>A = B</code>, <code>A &lt;= B</code>.
 */
public final class ValueComparisonCondition extends ComparisonCondition
{
  /**
   * Not final because validate replaces it with the validated result, which may be another object,
   * such as the column an unresolved name names.
   */
  private TypedExpression m_RhsArgument;

  public ValueComparisonCondition(TypedExpression lhsArgument, String operator,
                                  TypedExpression rhsArgument)
  {
    super(lhsArgument, operator);
    validateValue(rhsArgument);
    m_RhsArgument = rhsArgument;
    initialize();
  }

  public TypedExpression getRhsArgument()
  {
    return m_RhsArgument;
  }

  public SyntaxObject validate(ValidationContext ctx)
  {
    ctx.push(this);
    super.validate(ctx);
    // Throws SyntaxException when the name resolves to no column, unless the context keeps
    // unresolved names.
    m_RhsArgument = ctx.validateExp(m_RhsArgument);
    ctx.pop();
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    // The condition is complete only when both sides are.
    return super.checkIfDefinitionIsComplete() && getRhsArgument().isDefinitionComplete();
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    ctx.printOperand(getLhsArgument(), PRECEDENCE_ADDITIVE);
    ctx.append(" " + getOperator() + " ");
    ctx.printOperand(getRhsArgument(), PRECEDENCE_ADDITIVE);
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitValueComparisonCondition(this, data);
  }
}
