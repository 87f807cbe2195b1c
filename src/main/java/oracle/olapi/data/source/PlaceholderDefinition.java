package oracle.olapi.data.source;

import java.util.Collections;
import java.util.Set;

/**
 * A placeholder: a source of a data type that stands for any source of that
 * type in a template expression.
 */
final class PlaceholderDefinition extends FundamentalDefinition
{
  PlaceholderDefinition(FundamentalMetadataProvider metadataProvider, String id,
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
