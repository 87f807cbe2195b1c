package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * A step of a cube's consistent solve: aggregate over a dimension with an
 * operator (<code>SUM</code>, <code>AVERAGE</code>, <code>MAX</code>, ...),
 * weighted by a measure for the weighted operators; printed
 * <code>SUM OVER TIME</code> or <code>WSUM WEIGHTBY SALES.UNITS OVER TIME</code>.
 */
public final class AggregationCommand extends SyntaxObject implements ConsistentSolveCommand
{
  private final MdmPrimaryDimension m_Dimension;
  private final String m_Operator;
  private final MdmBaseMeasure m_WeightMeasure;

  /**
   * @param weightMeasure the weight of a weighted operator, or null
   */
  public AggregationCommand(MdmPrimaryDimension dimension, String operator, MdmBaseMeasure weightMeasure)
  {
    validateValue(dimension);
    validateValue(operator);
    m_Dimension = dimension;
    m_Operator = operator.toUpperCase();
    m_WeightMeasure = weightMeasure;
    initialize();
  }

  public MdmPrimaryDimension getDimension()
  {
    return m_Dimension;
  }

  public String getOperator()
  {
    return m_Operator;
  }

  public MdmBaseMeasure getWeightMeasure()
  {
    return m_WeightMeasure;
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    ctx.append(getOperator());
    if (null != getWeightMeasure())
    {
      ctx.append(" WEIGHTBY ");
      ctx.appendIdentifier(getWeightMeasure().getID());
    }
    ctx.append(" OVER ");
    ctx.appendIdentifier(getDimension().getID());
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitAggregationCommand(this, data);
  }
}
