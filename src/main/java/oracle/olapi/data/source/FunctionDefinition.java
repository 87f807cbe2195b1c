/*
 * Holds a function's parameters in two read-only sets: regular parameters and extraction
 * parameters. The inherited input walk picks all parameters or only the regular ones, then adds
 * the extraction ones when asked.
 */
package oracle.olapi.data.source;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A fundamental function: its values are the results for the values of its
 * parameters, which are its inputs.
 */
final class FunctionDefinition extends FundamentalDefinition
{
  private final Set m_Parameters;
  private final Set m_ExtractionParameters;

  FunctionDefinition(FundamentalMetadataProvider metadataProvider, String id,
                     SourceDefinition type, Set parameters, Set extractionParameters,
                     DataProvider dataProvider)
  {
    super(metadataProvider, id, type, dataProvider);
    m_Parameters = Collections.unmodifiableSet(parameters);
    m_ExtractionParameters = Collections.unmodifiableSet(extractionParameters);
  }

  protected Set getRegularInputDefinitions()
  {
    return m_Parameters;
  }

  protected Set getInputDefinitions()
  {
    // A fresh union is built on each call, so a parameter present in both sets appears once, and
    // the caller can change the result without touching either set.
    Set all = new HashSet(m_Parameters);
    all.addAll(m_ExtractionParameters);
    return all;
  }

  protected Set getExtractionInputDefinitions()
  {
    return m_ExtractionParameters;
  }
}
