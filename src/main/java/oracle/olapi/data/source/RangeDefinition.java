/*
 * Defines an integer range between two definitions, taking its ID and data provider from the
 * bottom one. The type is the integer data type; inputs come from both ends, outputs only from the
 * bottom.
 */
package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * The integers from the value of the bottom definition to the value of the
 * top one.
 */
public final class RangeDefinition extends ImmutableDefinition
{
  private final SourceDefinition m_Bottom;
  private final SourceDefinition m_Top;

  RangeDefinition(SourceDefinition bottom, SourceDefinition top, Transaction transaction)
  {
    super(bottom.getDataProvider()._getSourceIDProvider().createRangeID(),
          bottom.getDataProvider(), transaction);
    m_Bottom = bottom;
    m_Top = top;
  }

  public SourceDefinition getBottom()
  {
    return m_Bottom;
  }

  public SourceDefinition getTop()
  {
    return m_Top;
  }

  protected SourceDefinition getType()
  {
    // A bottom of 2 and a top of 5 give 2, 3, 4 and 5, all of integer type.
    return getDataProvider().getFundamentalMetadataProvider().getIntegerDataType()._getSourceDefinition();
  }

  public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object context)
  {
    return visitor.visitRangeDefinition(this, context);
  }

  void accumulateInputs(Set results, Transaction t, boolean descend, boolean extract)
  {
    // Both ends add their inputs, so the range varies wherever either end does.
    m_Bottom.accumulateInputs(results, t, descend, extract);
    m_Top.accumulateInputs(results, t, descend, extract);
  }

  void accumulateOutputs(List results, Transaction t)
  {
    m_Bottom.accumulateOutputs(results, t);
  }
}
