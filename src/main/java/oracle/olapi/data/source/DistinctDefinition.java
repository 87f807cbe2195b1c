/*
 * Defines a derived definition whose inputs, outputs and extract model all come straight from its
 * base definition. Only its own ID and the visitor method it dispatches to differ from the base.
 */
package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

public final class DistinctDefinition extends DerivedDefinition
{
  DistinctDefinition(SourceDefinition base,
	   	             Transaction transaction)
  {
    // The ID comes from the base's data provider, the same provider that DerivedDefinition's
    // constructor gives to this definition.
    super(base.getDataProvider()._getSourceIDProvider().createDistinctID(), 
    	  base, 
    	  transaction);
  }

  public final Object acceptVisitor(DataDescriptorDefinitionVisitor visitor,Object state)
  {
    // The default visitor routes this call to visitImmutableDefinition and then to
    // visitSourceDefinition, unless a subclass overrides it.
    return visitor.visitDistinctDefinition(this,state);
  }

  final void accumulateInputs(
	  Set inputs, 
	  Transaction transaction,
	  boolean forValuesObject, 
	  boolean forCalculatedObject)
  {
    this.getBase().accumulateInputs(inputs, transaction, 
      forValuesObject, forCalculatedObject);
  }

  final void accumulateOutputs(List inputs, Transaction transaction)
  {
    this.getBase().accumulateOutputs(inputs, transaction);
  }

  public Model findOrCreateExtractModel(Source expression,
	  Transaction transaction)
  {
	return this.getBase().findOrCreateExtractModel(expression, transaction);
  }    
    
}
