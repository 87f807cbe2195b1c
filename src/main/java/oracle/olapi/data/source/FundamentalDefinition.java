package oracle.olapi.data.source;

import java.util.Iterator;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * The definition of a fundamental metadata object.  It registers the object
 * with its provider; its inputs are the definitions of its parameters.
 */
abstract class FundamentalDefinition extends HiddenDefinition
{
  private final FundamentalMetadataObject m_MetadataObject;

  FundamentalDefinition(FundamentalMetadataProvider metadataProvider, String id,
                        SourceDefinition type, DataProvider dataProvider)
  {
    super(id, type, dataProvider);
    setMetadataProvider(metadataProvider);
    m_MetadataObject = new FundamentalMetadataObject(this);
    metadataProvider._registerMetadataObject(m_MetadataObject);
  }

  final FundamentalMetadataObject _getFundamentalMetadataObject()
  {
    return m_MetadataObject;
  }

  /** The parameters whose values select the definition's values. */
  protected abstract Set getRegularInputDefinitions();

  /** All the parameters. */
  protected abstract Set getInputDefinitions();

  /** The parameters that are extracted from their arguments. */
  protected abstract Set getExtractionInputDefinitions();

  void accumulateInputs(Set results, Transaction t, boolean descend, boolean extract)
  {
    addSources(results, descend ? getInputDefinitions() : getRegularInputDefinitions(), t);
    if (extract)
      addSources(results, getExtractionInputDefinitions(), t);
  }

  private static void addSources(Set results, Set definitions, Transaction t)
  {
    for (Iterator i = definitions.iterator(); i.hasNext(); )
      results.add(((SourceDefinition)i.next()).findOrCreateSource(t));
  }
}
