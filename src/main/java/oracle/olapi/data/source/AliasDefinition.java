package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * The definition of {@link Source#alias()}: the same values as the base, as a
 * source of its own, so that a source can be joined to a copy of itself.
 */
public final class AliasDefinition extends DerivedDefinition
{
  AliasDefinition(SourceDefinition base, Transaction transaction)
  {
    super(base.getDataProvider()._getSourceIDProvider().createAliasID(), base, transaction);
  }

  public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object context)
  {
    return visitor.visitAliasDefinition(this, context);
  }

  void accumulateInputs(Set results, Transaction t, boolean descend, boolean extract)
  {
    getBase().accumulateInputs(results, t, descend, extract);
  }

  void accumulateOutputs(List results, Transaction t)
  {
    getBase().accumulateOutputs(results, t);
  }
}
