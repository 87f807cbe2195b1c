/*
 * Pairs a base typed expression with a non-empty array of qualifiers and prints them as the base
 * followed by the bracketed, comma-separated qualifiers. The constructor copies the qualifiers,
 * takes the base's data type and records completeness through initialize. validate later swaps in
 * the validated base and qualifier expressions and refreshes the type.
 */
package oracle.olapi.syntax;

import java.util.List;

/**
 * A qualified data reference: an expression with some of its dimensions fixed
 * to one value, printed <code>SALES_CUBE.SALES[TIME = 'CY2005', CHANNEL = 'ALL']</code>.
 */
public final class QDRExpression extends TypedExpression
{
  /**
   * Not final because validate replaces it with the validated base.
   */
  private TypedExpression m_BaseExpression;
  private final Qualifier[] m_Qualifiers;

  public QDRExpression(TypedExpression baseExpression, Qualifier[] qualifiers)
  {
    validateValue(baseExpression);
    validateValues(qualifiers);
    if (qualifiers.length == 0)
      throw new SyntaxException("ValueExpected");
    m_BaseExpression = baseExpression;
    // Copied so that later changes to the caller's array don't reach this object; getQualifiers
    // hands out a copy as well.
    m_Qualifiers = qualifiers.clone();
    setDataType(baseExpression.getDataType());
    initialize();
  }

  public QDRExpression(TypedExpression baseExpression, List<Qualifier> qualifiers)
  {
    this(baseExpression, toArray(qualifiers));
  }

  private static Qualifier[] toArray(List<Qualifier> qualifiers)
  {
    validateValue(qualifiers);
    return qualifiers.toArray(new Qualifier[qualifiers.size()]);
  }

  public TypedExpression getBaseExpression()
  {
    return m_BaseExpression;
  }

  public Qualifier[] getQualifiers()
  {
    return m_Qualifiers.clone();
  }

  public SyntaxObject validate(ValidationContext ctx)
  {
    ctx.push(this);
    m_BaseExpression = ctx.validateExp(m_BaseExpression);
    // Each qualifier keeps its dimension; only its expression is replaced in place by the
    // validated one.
    for (int i = 0; i < m_Qualifiers.length; i++)
      m_Qualifiers[i].setExpression(ctx.validateExp(m_Qualifiers[i].getExpression()));
    ctx.pop();
    // Read again after validation, because the resolved base can carry a different type than the
    // one it had at construction.
    setDataType(m_BaseExpression.getDataType());
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    // Completeness depends only on the base; the qualifiers' expressions are not checked.
    return getBaseExpression().isDefinitionComplete();
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    ctx.printOperand(getBaseExpression(), PRECEDENCE_PRIMARY);
    ctx.append("[");
    for (int i = 0; i < m_Qualifiers.length; i++)
    {
      if (i != 0)
        ctx.append(", ");
      m_Qualifiers[i].toSyntax(ctx);
    }
    ctx.append("]");
  }

  public boolean isCompositeObject()
  {
    return true;
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitQDRExpression(this, data);
  }
}
