package oracle.olapi.session;

import oracle.olapi.transaction.BaseTransaction;

/**
 * A user's session with the OLAP server: it owns the root transaction that
 * the session's work starts from.
 */
public class UserSession
{
  private BaseTransaction m_RootBaseTransaction;

  public UserSession()
  {
  }

  public UserSession(BaseTransaction rootBaseTransaction)
  {
    m_RootBaseTransaction = rootBaseTransaction;
  }

  public BaseTransaction getRootBaseTransaction()
  {
    return m_RootBaseTransaction;
  }

  public void setRootBaseTransaction(BaseTransaction rootBaseTransaction)
  {
    m_RootBaseTransaction = rootBaseTransaction;
  }
}
