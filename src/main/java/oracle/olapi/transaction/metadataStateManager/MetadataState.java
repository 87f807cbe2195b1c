package oracle.olapi.transaction.metadataStateManager;

/**
 * The state of a transactional object in one metadata context. A
 * transaction that changes the object works on a clone of the state of its
 * outer context.
 */
public interface MetadataState extends Cloneable
{
    Object clone();
}
