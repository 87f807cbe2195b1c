package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * The definition of {@link Source#extract()}: for a source whose values are
 * sources, the values of those sources.  Its values are of the base's element
 * type; the inputs of the extracted sources become its inputs.
 */
public final class ExtractDefinition extends DerivedDefinition
{
  ExtractDefinition(SourceDefinition base, Transaction transaction)
  {
    super(base.getDataProvider()._getSourceIDProvider().createExtractionID(), base, transaction);
  }

  public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object context)
  {
    return visitor.visitExtractDefinition(this, context);
  }

  protected SourceDefinition getType()
  {
    return getBase().getElementType(getActiveTransaction());
  }

  void accumulateInputs(Set results, Transaction t, boolean descend, boolean extract)
  {
    getBase().accumulateInputs(results, t, descend, extract);
    if (extract)
      getBase().accumulateInputs(results, t, false, true);
  }

  void accumulateOutputs(List results, Transaction t)
  {
    getBase().accumulateOutputs(results, t);
  }
}
