package oracle.express.olapi.transaction;

import oracle.olapi.transaction.BaseTransaction;

/** Abstract transaction base class for Express transactions.
 */
abstract class ExpressTransaction extends BaseTransaction
{
  /**
   * Package-private, so only classes in this package can extend it.
   */
  ExpressTransaction()
  {
    super(null,null,null,false);
  }
}
