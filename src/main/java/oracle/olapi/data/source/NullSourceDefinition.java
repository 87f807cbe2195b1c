/*
 * Defines an empty source that keeps its base's structure: the ID comes from the base's data
 * provider, and the inputs and outputs are the base's, so it depends on the same sources the base
 * does.
 */
package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * A source of the base's type and structure that has no values.
 */
public final class NullSourceDefinition extends DerivedDefinition
{
  NullSourceDefinition(SourceDefinition base, Transaction transaction)
  {
    super(base.getDataProvider()._getSourceIDProvider().createNullID(), base, transaction);
  }

  public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object context)
  {
    return visitor.visitNullDefinition(this, context);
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
