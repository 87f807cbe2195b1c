package oracle.olapi.data.source;

import oracle.olapi.transaction.metadataStateManager.MetadataState;

/**
 * A SourceGenerator generates a source that can be referred to by source definitions.
 */
public interface SourceGenerator
{
  /**
   * Generates a source.
   *
   * @param mdState the metadata state
   * @return Source the generated source.
   */
  public Source generateSource(MetadataState mdState);
}
