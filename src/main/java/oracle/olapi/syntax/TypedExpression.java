package oracle.olapi.syntax;

/**
 * An expression that returns a value of a data type.  It offers the
 * arithmetic that the calculation templates combine expressions with.
 */
public abstract class TypedExpression extends Expression
{
  private DataType m_DataType;

  TypedExpression()
  {
  }

  /**
   * The data type of the value, known once the expression is validated (or
   * at once for literals and columns).
   */
  public DataType getDataType()
  {
    return m_DataType;
  }

  void setDataType(DataType dataType)
  {
    m_DataType = dataType;
  }

  public TypedExpression minus(TypedExpression other)
  {
    return new BinaryOperatorExpression(this, BinaryOperatorExpression.MINUS, other);
  }

  public TypedExpression times(TypedExpression other)
  {
    return new BinaryOperatorExpression(this, BinaryOperatorExpression.TIMES, other);
  }

  public TypedExpression times(int factor)
  {
    return times(new NumberExpression(factor));
  }

  public TypedExpression div(TypedExpression other)
  {
    return new BinaryOperatorExpression(this, BinaryOperatorExpression.DIVIDE, other);
  }

  /**
   * @return <code>ABS(this)</code>
   */
  public TypedExpression abs()
  {
    return new OLAPFunctionExpression("ABS", this);
  }
}
