/*
 * Holds an operator and either two operands or one (a negation), works out the result type when
 * validated, and prints the operands with only the parentheses that precedence needs. Both
 * constructors reject a missing operand and call initialize last. validate lets the context
 * resolve each operand and then sets the type. CONCAT gives VARCHAR2, and every other operator
 * gives NUMBER.
 */
package oracle.olapi.syntax;

/**
 * An arithmetic or concatenation operator applied to two expressions
 * (<code>A + B</code>, <code>A * 100</code>, <code>A || B</code>), or a sign
 * applied to one (<code>-A</code>).
 */
public final class BinaryOperatorExpression extends TypedExpression
{
  public static final String PLUS = "+";
  public static final String MINUS = "-";
  public static final String TIMES = "*";
  public static final String DIVIDE = "/";
  public static final String CONCAT = "||";

  /**
   * The constructor checks the operator against this list through validateEnum.
   */
  static final String[] ALL_OPERATORS = { PLUS, MINUS, TIMES, DIVIDE, CONCAT };

  private final String m_Operator;
  private final TypedExpression[] m_Arguments;

  public BinaryOperatorExpression(TypedExpression lhs, String operator, TypedExpression rhs)
  {
    validateValue(lhs);
    validateValue(rhs);
    m_Operator = validateEnum(operator, ALL_OPERATORS);
    m_Arguments = new TypedExpression[] { lhs, rhs };
    initialize();
  }

  /**
   * The negation <code>-argument</code>.
   */
  public BinaryOperatorExpression(TypedExpression argument)
  {
    validateValue(argument);
    // The one-operand form is always MINUS, so getPrecedence and toSyntax treat an array of length
    // 1 as a negation.
    m_Operator = MINUS;
    m_Arguments = new TypedExpression[] { argument };
    initialize();
  }

  public String getOperator()
  {
    return m_Operator;
  }

  /**
   * The operands: two, or one for a negation.
   */
  public TypedExpression[] getArguments()
  {
    // Changes a caller makes to the returned copy do not reach this expression's operands.
    return m_Arguments.clone();
  }

  int getPrecedence()
  {
    if (m_Arguments.length == 1)
      return PRECEDENCE_UNARY;
    // For example, A * B is multiplicative, while A || B falls through to additive along with +
    // and -.
    if (TIMES.equals(m_Operator) || DIVIDE.equals(m_Operator))
      return PRECEDENCE_MULTIPLICATIVE;
    return PRECEDENCE_ADDITIVE;
  }

  public SyntaxObject validate(ValidationContext ctx)
  {
    ctx.push(this);
    // validateExp may return a different expression, and it is written back into the operand
    // array.
    for (int i = 0; i < m_Arguments.length; i++)
      m_Arguments[i] = ctx.validateExp(m_Arguments[i]);
    ctx.pop();
    // CONCAT takes operands of any type, so their types are not checked here.
    if (CONCAT.equals(m_Operator))
    {
      setDataType(DataType.VARCHAR2);
    }
    else
    {
      for (int i = 0; i < m_Arguments.length; i++)
      {
        // NULL_TYPE matches every category, so a NULL operand passes. UNRESOLVED matches none, so
        // an unresolved name throws DatatypeMismatch.
        if (!m_Arguments[i].getDataType().matchesCategory(DataType.NUMERIC_CATEGORY))
          throw new SyntaxException("DatatypeMismatch",
                                    new Object[] { DataType.NUMBER.getName(), m_Arguments[i].getDataType().getName() });
      }
      setDataType(DataType.NUMBER);
    }
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    return areComponentsComplete(m_Arguments);
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    if (m_Arguments.length == 1)
    {
      ctx.append(m_Operator);
      // The sign is printed right before its operand with no blank, as in -A.
      ctx.printOperand(m_Arguments[0], PRECEDENCE_UNARY);
      return;
    }
    // left operand may bind as loosely as this operator; the right one must
    // bind tighter, so that A - (B - C) keeps its parentheses
    ctx.printOperand(m_Arguments[0], getPrecedence());
    ctx.append(" " + m_Operator + " ");
    ctx.printOperand(m_Arguments[1], getPrecedence() + 1);
  }

  public boolean isCompositeObject()
  {
    return true;
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitBinaryOperatorExpression(this, data);
  }
}
