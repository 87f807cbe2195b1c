package oracle.olapi.transaction.metadataStateManager;

import oracle.olapi.transaction.MetadataContext;

/**
 * Makes the first incremental state of an object in a context.
 */
public interface IncrementalMetadataStateProvider
{
    /**
     * Returns the state the object starts from in the given context.
     */
    IncrementalMetadataState getInitialState(MetadataContext context);
}
