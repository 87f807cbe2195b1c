package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmDimension;

/**
 * A dimension, hierarchy or level named as a function argument, such as the
 * hierarchy of <code>LAG(...) OVER HIERARCHY (TIME.CALENDAR)</code>.
 */
public final class DimensionArgument extends DataObject implements FunctionArgument
{
  private final MdmDimension m_Dimension;

  public DimensionArgument(MdmDimension dimension)
  {
    validateValue(dimension);
    m_Dimension = dimension;
  }

  public MdmDimension getDimension()
  {
    return m_Dimension;
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    ctx.appendIdentifier(getDimension().getID());
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitDimensionArgument(this, data);
  }
}
