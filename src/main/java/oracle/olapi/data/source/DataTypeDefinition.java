/*
 * Defines a fundamental definition that has no inputs. Each of its three input-set queries returns
 * the shared immutable empty set.
 */
package oracle.olapi.data.source;

import java.util.Collections;
import java.util.Set;

final class DataTypeDefinition extends FundamentalDefinition
{
  DataTypeDefinition(
    FundamentalMetadataProvider metaProvider,
    String id,
    SourceDefinition type,
    DataProvider dataProvider)
  {
    super(metaProvider,id,type,dataProvider);
  }

  protected final Set getRegularInputDefinitions()
  {
    // Collections.EMPTY_SET throws UnsupportedOperationException on add, so callers must copy it
    // before accumulating into it.
    return Collections.EMPTY_SET;
  }

  protected final Set getInputDefinitions()
  {
    return Collections.EMPTY_SET;
  }

  protected final Set getExtractionInputDefinitions()
  {
    return Collections.EMPTY_SET;
  }
}
