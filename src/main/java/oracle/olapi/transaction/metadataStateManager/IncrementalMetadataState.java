package oracle.olapi.transaction.metadataStateManager;

/**
 * A state that grows by increments (e.g. the definitions sent to the
 * server so far), kept per context like a MetadataState.
 */
public interface IncrementalMetadataState extends MetadataState
{
}
