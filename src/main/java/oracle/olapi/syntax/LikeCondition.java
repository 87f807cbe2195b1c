package oracle.olapi.syntax;

/**
 * A class that represents a LIKE condition in an expression.
 */
public final class LikeCondition extends Condition
{

  /** @label rhs */
  private TypedExpression m_RhsExpression;

  /** @label escape */
  private TypedExpression m_EscapeExpression;

  /** @label lhs */
  private TypedExpression m_LhsExpression;

  /**
   * The LIKE operator.
   */
  public static final String LIKE = "LIKE";

  /**
   * The LIKEC operator.
   */
  public static final String LIKEC = "LIKEC";

  /**
   * The LIKE2 operator.
   */
  public static final String LIKE2 = "LIKE2";

  /**
   * The LIKE4 operator.
   */
  public static final String LIKE4 = "LIKE4";

  /**
   * All valid operator string values.
   */
  static final String[] ALL_OPERATORS = new String[] { LIKE, LIKEC,
                                                       LIKE2, LIKE4 };

  /** 
   * Whether this object represents a NOT LIKE condition.
   */
  private boolean m_Negated = false;

  /**
   * The operator.
   */
  private String m_Operator;

  /**
   * Returns the rhs expression.
   * @return the rhs expression
   */
  public TypedExpression getRhsExpression()
  {
    return m_RhsExpression;
  }

  /**
   * Returns the lhs expression.
   * @return the lhs expression
   */
  public TypedExpression getLhsExpression()
  {
    return m_LhsExpression;
  }

  /**
   * Returns the escape expression.
   * @return the escape expression, or null
   */
  public TypedExpression getEscapeExpression()
  {
    return m_EscapeExpression;
  }

  /**
   * Returns the operator.
   * @return the operator
   */
  public String getOperator()
  {
    return m_Operator;
  }

  /**
   * Indicates whether this object represents a NOT LIKE condition.
   * @return true if this object represents a NOT LIKE condition, otherwise false
   */
  public boolean isNegated()
  {
    return m_Negated;
  }

  /**
   * Visits this object.
   * @param visitor the visitor
   * @param obj an arbitrary object
   * @return arbitrary object
   */
  public Object visit(SyntaxObjectVisitor visitor,
                      Object obj)
  {
      return visitor.visitLikeCondition(this, obj);
  }

  /**
   * Creates a condition.
   * @param lhsExpression the left hand side expression
   * @param operator the operator
   * @param rhsExpression the right hand side expression
   * @param escapeExpression the escape expression, or null.
   * @param negated indicates whether this object represents a NOT LIKE condition.
   */
  public LikeCondition(TypedExpression lhsExpression, String operator,
                       TypedExpression rhsExpression, TypedExpression escapeExpression,
                       boolean negated)
  {
    // Stores whatever validateEnum returns, so the operator must be one of ALL_OPERATORS: LIKE,
    // LIKEC, LIKE2 or LIKE4.
    m_Operator = validateEnum(operator, ALL_OPERATORS);
    validateValue(lhsExpression);
    // Only the two sides are checked. The escape expression may be null, which means there is no
    // ESCAPE clause.
    validateValue(rhsExpression);
    m_Negated = negated;
    m_LhsExpression = lhsExpression;
    m_RhsExpression = rhsExpression;
    m_EscapeExpression = escapeExpression;
    // Called after all fields are assigned, so they are in place when it runs.
    initialize();
  }

  /**
   * Creates a condition.
   * @param lhsExpression the left hand side expression
   * @param operator the operator
   * @param rhsExpression the right hand side expression
   */
  public LikeCondition(TypedExpression lhsExpression, String operator,
                       TypedExpression rhsExpression)
  {
    // Builds a condition with no ESCAPE clause that is not negated.
    this(lhsExpression, operator, rhsExpression, null, false);
  }

  /** {@inheritDoc} */
  protected boolean checkIfDefinitionIsComplete()
  {
    // A missing escape expression does not stop the definition from being complete; an escape
    // expression that is present must itself be complete.
    return getLhsExpression().isDefinitionComplete() &&
           getRhsExpression().isDefinitionComplete() &&
           (null == getEscapeExpression() || getEscapeExpression().isDefinitionComplete());
  }

  /** {@inheritDoc} */
  public SyntaxObject validate(ValidationContext validationContext)
  {
    // The push and pop bracket the child validations so they run with this condition on the
    // context.
    validationContext.push(this);

    // validate may return a different object, so its result replaces the stored expression.
    m_LhsExpression = (TypedExpression)validationContext.validate(m_LhsExpression);
    m_RhsExpression = (TypedExpression)validationContext.validate(m_RhsExpression);
    // Skipped when null, so a condition without an ESCAPE clause stays without one.
    if(null != m_EscapeExpression)
    {
      m_EscapeExpression = (TypedExpression)validationContext.validate(m_EscapeExpression);
    }

    validationContext.pop();

    return this;
  }

  /** {@inheritDoc} */
  void toSyntax(SyntaxPrintingContext printingContext)
  {
    // Example: with lhs a, operator LIKE2, rhs b, escape e and negation set, this prints "a NOT
    // LIKE2 b ESCAPE e". With no negation and no escape it prints "a LIKE2 b".
    printingContext.print(getLhsExpression());
    if(isNegated())
      printingContext.append(" NOT");
    // The spaces on both sides keep the operator apart from its operands.
    printingContext.append(" " + getOperator() + " ");
    printingContext.print(getRhsExpression());
    if(null != getEscapeExpression())
    {
      printingContext.append(" ESCAPE ");
      printingContext.print(getEscapeExpression());
    }
  }
}
