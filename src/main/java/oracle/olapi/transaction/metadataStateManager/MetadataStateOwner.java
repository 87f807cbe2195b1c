package oracle.olapi.transaction.metadataStateManager;

import oracle.olapi.transaction.Transaction;

/**
 * The interface by which the MetadataStateManager may call the owner for updating 
 * persistent state and rollback persistent state. 
 * <p>
 *
 */
public interface MetadataStateOwner
{
  /**
   * update the owner with the changes
   *
   * @param transaction the transaction
   */
  void update(Transaction transaction);
  
  /**
   * rollbacks the owner to the persistent state.
   */
  void rollbackPersistentState();
}
