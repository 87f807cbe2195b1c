package oracle.olapi.data.source;

import java.util.Collections;
import java.util.Set;

/**
 * A parameter of a fundamental function: the input that an argument of the
 * function is joined to.
 */
final class ParameterDefinition extends FundamentalDefinition
{
  ParameterDefinition(FundamentalMetadataProvider metadataProvider, String id,
                 SourceDefinition type, DataProvider dataProvider)
  {
    super(metadataProvider, id, type, dataProvider);
  }

  protected Set getRegularInputDefinitions()
  {
    return Collections.EMPTY_SET;
  }

  protected Set getInputDefinitions()
  {
    return Collections.EMPTY_SET;
  }

  protected Set getExtractionInputDefinitions()
  {
    return Collections.EMPTY_SET;
  }
}
