/*
 * Keeps the first root transaction this provider creates until initializeFirstSession hands it to
 * a user session as that session's root. After the hand-off the slot is cleared, so the next root
 * created is remembered again.
 */
package oracle.express.olapi.transaction;

import oracle.olapi.session.UserSession;
import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.BaseTransactionProvider;

public final class ExpressTransactionProvider extends BaseTransactionProvider
{
  private BaseTransaction m_FirstRootTransaction = null;
  
  public void initializeFirstSession(UserSession us)
  {
    // Nothing was created yet, or it was already handed off.
    if (null == m_FirstRootTransaction)
      return;
    m_FirstRootTransaction.setUserSession(us);
    us.setRootBaseTransaction(m_FirstRootTransaction);
    m_FirstRootTransaction = null;
  }
  
  public BaseTransaction createRootTransaction(UserSession us)
  {
    BaseTransaction rv = super.createRootTransaction(us);
    if (null == m_FirstRootTransaction)
      m_FirstRootTransaction = rv;
    return rv;
  }

  /** Constructs a new Express transaction provider instance.
   */
  public ExpressTransactionProvider()
  {
    this(false);
  }
  
  /** Constructs a new Express transaction provider.
   */
  public ExpressTransactionProvider(boolean worldMode)
  {
    // The no-argument constructor arrives here with worldMode false.
    super(null,worldMode);
  }
}
