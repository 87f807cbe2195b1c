package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * A source whose one value is the current value of a {@link Parameter}.
 */
public final class ParameterizedSourceDefinition extends ImmutableDefinition
{
  private final Parameter m_Parameter;

  ParameterizedSourceDefinition(Parameter parameter, Transaction transaction)
  {
    super(parameter.getDataProvider()._getSourceIDProvider().createParameterizedSourceID(),
          parameter.getDataProvider(), transaction);
    m_Parameter = parameter;
  }

  public Parameter getParameter()
  {
    return m_Parameter;
  }

  protected SourceDefinition getType()
  {
    return m_Parameter.getDataType()._getSourceDefinition();
  }

  public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object context)
  {
    return visitor.visitParameterizedSourceDefinition(this, context);
  }

  void accumulateInputs(Set results, Transaction t, boolean descend, boolean extract)
  {
    // a parameter's value depends on nothing
  }

  void accumulateOutputs(List results, Transaction t)
  {
    // one value, no outputs
  }
}
