/*
 * Pairs a model with the definition of its default values, and takes its ID, data provider, type,
 * inputs and outputs all from those default values. The model contributes nothing to the inputs or
 * outputs reported here.
 */
package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * The values of a model's solution: the model's assigned values where it
 * assigns one, the default values elsewhere.
 */
public final class ModelSolutionDefinition extends ImmutableDefinition
{
  private final Model m_Model;
  private final SourceDefinition m_DefaultValues;

  ModelSolutionDefinition(Model model, SourceDefinition defaultValues, Transaction transaction)
  {
    // The default values must not be null: their data provider supplies both the ID and the
    // provider.
    super(defaultValues.getDataProvider()._getSourceIDProvider().createModelSolutionID(),
          defaultValues.getDataProvider(), transaction);
    m_Model = model;
    m_DefaultValues = defaultValues;
  }

  public Model getModel()
  {
    return m_Model;
  }

  public SourceDefinition getDefaultValuesDefinition()
  {
    return m_DefaultValues;
  }

  protected SourceDefinition getType()
  {
    return m_DefaultValues;
  }

  public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object context)
  {
    return visitor.visitModelSolutionDefinition(this, context);
  }

  void accumulateInputs(Set results, Transaction t, boolean descend, boolean extract)
  {
    // Assigned sources are not walked here, so only the default values' inputs are reported.
    m_DefaultValues.accumulateInputs(results, t, descend, extract);
  }

  void accumulateOutputs(List results, Transaction t)
  {
    m_DefaultValues.accumulateOutputs(results, t);
  }
}
