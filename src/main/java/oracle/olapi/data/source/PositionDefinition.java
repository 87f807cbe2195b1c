/*
 * Defines the positions of a base's values. The type is the integer data type whatever the base's
 * type is, while inputs and outputs are the base's, so the positions vary over the same inputs as
 * the values they number.
 */
package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * The definition of {@link Source#position()}: the positions (from 1) of the
 * base's values, with the base's inputs and outputs.
 */
public final class PositionDefinition extends ImmutableDefinition
{
  private final SourceDefinition m_Base;

  PositionDefinition(SourceDefinition base, Transaction transaction)
  {
    super(base.getDataProvider()._getSourceIDProvider().createPositionID(),
          base.getDataProvider(), transaction);
    m_Base = base;
  }

  public SourceDefinition getBase()
  {
    return m_Base;
  }

  protected SourceDefinition getType()
  {
    // Base values x, y, z give positions 1, 2, 3, always integers.
    return getDataProvider().getFundamentalMetadataProvider().getIntegerDataType()._getSourceDefinition();
  }

  public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object context)
  {
    return visitor.visitPositionDefinition(this, context);
  }

  void accumulateInputs(Set results, Transaction t, boolean descend, boolean extract)
  {
    m_Base.accumulateInputs(results, t, descend, extract);
  }

  void accumulateOutputs(List results, Transaction t)
  {
    m_Base.accumulateOutputs(results, t);
  }
}
