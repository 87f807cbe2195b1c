/*
 * Base of all comparisons. It holds only the left-hand expression and an operator that the
 * constructor normalizes to one of six spellings. Validation swaps in the context's validated form
 * of that operand. The definition counts as complete once the left operand's is.
 */
package oracle.olapi.syntax;

/**
 * A condition that compares an expression with one or more others by an
 * operator.
 */
public abstract class ComparisonCondition extends Condition
{
  public static final String EQUAL = "=";
  public static final String NOT_EQUAL = "!=";
  public static final String LESS = "<";
  public static final String LESS_OR_EQUAL = "<=";
  public static final String GREATER = ">";
  public static final String GREATER_OR_EQUAL = ">=";

  static final String[] ALL_OPERATORS = { EQUAL, NOT_EQUAL, LESS, LESS_OR_EQUAL,
                                          GREATER, GREATER_OR_EQUAL };

  /**
   * Not final because validate replaces it with whatever ctx.validateExp returns.
   */
  private TypedExpression m_LhsArgument;
  private final String m_Operator;

  /**
   * Package-private, so only subclasses in this package can build a comparison.
   */
  ComparisonCondition(TypedExpression lhsArgument, String operator)
  {
    validateValue(lhsArgument);
    m_LhsArgument = lhsArgument;
    // <> is another spelling of !=
    m_Operator = validateEnum("<>".equals(operator) ? NOT_EQUAL : operator, ALL_OPERATORS);
  }

  public TypedExpression getLhsArgument()
  {
    return m_LhsArgument;
  }

  public String getOperator()
  {
    return m_Operator;
  }

  int getPrecedence()
  {
    return PRECEDENCE_COMPARISON;
  }

  public SyntaxObject validate(ValidationContext ctx)
  {
    // The reassignment is required: validate keeps the returned expression, which need not be the
    // one passed in.
    m_LhsArgument = ctx.validateExp(m_LhsArgument);
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    return getLhsArgument().isDefinitionComplete();
  }
}
