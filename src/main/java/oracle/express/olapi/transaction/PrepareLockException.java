/*
 * NotCommittableException with the fixed message "PrepareLock", whose subtransaction and
 * lock-transaction getters both return null.
 */
package oracle.express.olapi.transaction;

import oracle.olapi.transaction.NotCommittableException;
import oracle.olapi.transaction.Transaction;

public class PrepareLockException extends NotCommittableException
{
  PrepareLockException()
  {
    super("PrepareLock");
  }

  public Transaction getSubtransaction()
  {
    return null;
  }

  public Transaction getLockTransaction()
  {
    return null;
  }

}
