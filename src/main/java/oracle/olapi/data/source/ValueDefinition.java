package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * The definition of {@link Source#value()}: the values of the base, with the
 * input as an input, so that joining the input selects the matching value.
 */
public final class ValueDefinition extends ImmutableDefinition
{
  private final SourceDefinition m_Base;
  private final SourceDefinition m_Input;

  ValueDefinition(SourceDefinition base, SourceDefinition input, Transaction transaction)
  {
    super(base.getDataProvider()._getSourceIDProvider().createValueID(),
          base.getDataProvider(), transaction);
    m_Base = base;
    m_Input = input;
  }

  public SourceDefinition getBase()
  {
    return m_Base;
  }

  public SourceDefinition getInput()
  {
    return m_Input;
  }

  protected SourceDefinition getType()
  {
    return m_Base;
  }

  public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object context)
  {
    return visitor.visitValueDefinition(this, context);
  }

  void accumulateInputs(Set results, Transaction t, boolean descend, boolean extract)
  {
    results.add(m_Input.findOrCreateSource(t));
    if (descend)
      m_Input.accumulateInputs(results, t, descend, extract);
  }

  void accumulateOutputs(List results, Transaction t)
  {
    m_Base.accumulateOutputs(results, t);
  }
}
