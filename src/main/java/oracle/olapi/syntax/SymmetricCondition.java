/*
 * Holds two parallel arrays in which dimension i is selected by condition i. The constructor
 * rejects null elements and lists of unequal size. validate replaces only the conditions, in
 * place, and completeness depends only on the conditions.
 */
package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * A selection of dimension members made of one condition per dimension,
 * printed <code>DIM WHERE condition, DIM2 WHERE condition</code>.
 */
public final class SymmetricCondition extends SyntaxObject
{
  private final MdmPrimaryDimension[] m_Dimensions;
  private final Condition[] m_Conditions;

  public SymmetricCondition(List<MdmPrimaryDimension> dimensions, List<Condition> conditions)
  {
    validateValues(dimensions);
    validateValues(conditions);
    // The sizes must match because the printing loop indexes both arrays with the same i.
    if (dimensions.size() != conditions.size())
      throw new SyntaxException("ArraySizeMismatch");
    // Copied into arrays so that later changes to the caller's lists don't reach this object.
    m_Dimensions = dimensions.toArray(new MdmPrimaryDimension[dimensions.size()]);
    m_Conditions = conditions.toArray(new Condition[conditions.size()]);
    initialize();
  }

  public MdmPrimaryDimension[] getDimensions()
  {
    return m_Dimensions.clone();
  }

  public Condition[] getConditions()
  {
    return m_Conditions.clone();
  }

  public SyntaxObject validate(ValidationContext ctx)
  {
    ctx.push(this);
    for (int i = 0; i < m_Conditions.length; i++)
      m_Conditions[i] = ctx.validateCond(m_Conditions[i]);
    ctx.pop();
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    return areComponentsComplete(m_Conditions);
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    // With no pairs, nothing is printed.
    for (int i = 0; i < m_Dimensions.length; i++)
    {
      if (i != 0)
        ctx.append(", ");
      ctx.appendIdentifier(m_Dimensions[i].getID());
      ctx.append(" WHERE ");
      ctx.print(m_Conditions[i]);
    }
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitSymmetricCondition(this, data);
  }
}
