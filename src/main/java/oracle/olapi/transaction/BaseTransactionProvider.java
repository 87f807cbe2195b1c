/*
 * Tracks the session's current transaction as a chain of parent links. beginSubtransaction makes a
 * child of the current transaction current, and committing or rolling back a child ends it and
 * makes its parent current again. The root is built lazily from the session and world-mode flag
 * given to the constructor. Reads and writes of the current pointer are synchronized on the
 * provider, while the commit or rollback work itself runs before that lock is taken again to move
 * the pointer.
 */
package oracle.olapi.transaction;

import oracle.olapi.session.UserSession;

/**
 * The transaction provider of a session. The root transaction is created
 * when it is first needed and stays current after each commit or
 * rollback; subtransactions nest in it.
 */
public class BaseTransactionProvider implements TransactionProvider
{
    public BaseTransactionProvider(UserSession userSession, boolean worldMode)
    {
        m_UserSession = userSession;
        m_WorldMode = worldMode;
    }

    public BaseTransaction createRootTransaction(UserSession userSession)
    {
        // The null parent marks this as the root, where getCurrentSystemTransaction and
        // endSubtransaction stop.
        return new BaseTransaction(this, null, userSession, m_WorldMode);
    }

    public synchronized Transaction getCurrentTransaction()
    {
        // After setCurrentTransaction(null), the next call builds a fresh root here.
        if (null == m_CurrentTransaction)
        {
            m_CurrentTransaction = createRootTransaction(m_UserSession);
        }
        return m_CurrentTransaction;
    }

    public synchronized void setCurrentTransaction(Transaction transaction)
    {
        // A Transaction that is not a BaseTransaction fails here with ClassCastException.
        m_CurrentTransaction = (BaseTransaction)transaction;
    }

    /**
     * Returns the root transaction of the current transaction.
     */
    public synchronized BaseTransaction getCurrentSystemTransaction()
    {
        BaseTransaction transaction = (BaseTransaction)getCurrentTransaction();
        // With root R, child S1 and current grandchild S2, this takes two steps and returns R.
        while (null != transaction.getParentTransaction())
        {
            transaction = (BaseTransaction)transaction.getParentTransaction();
        }
        return transaction;
    }

    /**
     * Returns the transaction in which changes are made now.
     */
    public BaseTransaction getIncrementalTransaction()
    {
        return (BaseTransaction)getCurrentTransaction();
    }

    public synchronized Transaction beginSubtransaction()
    {
        BaseTransaction parent = (BaseTransaction)getCurrentTransaction();
        // The child takes its session and isolation flag from the parent, not from this provider's
        // fields.
        m_CurrentTransaction = new BaseTransaction(this, parent, parent.getUserSession(),
                                                   parent.isIsolationContext());
        return m_CurrentTransaction;
    }

    public void prepareCurrentTransaction() throws NotCommittableException
    {
        getCurrentTransaction().prepare();
    }

    public void commitCurrentTransaction()
    {
        BaseTransaction transaction = (BaseTransaction)getCurrentTransaction();
        transaction.commit();
        endSubtransaction(transaction);
    }

    public void rollbackCurrentTransaction()
    {
        BaseTransaction transaction = (BaseTransaction)getCurrentTransaction();
        transaction.rollback();
        endSubtransaction(transaction);
    }

    private synchronized void endSubtransaction(BaseTransaction transaction)
    {
        // A root is left current, so later changes go into the same root object.
        if (null != transaction.getParentTransaction())
        {
            // The child is ended before its parent becomes current again.
            transaction.end();
            m_CurrentTransaction = (BaseTransaction)transaction.getParentTransaction();
        }
    }

    public boolean hideIncrementalTransactions()
    {
        return m_HideIncrementalTransactions;
    }

    public void setHideIncrementalTransactions(boolean hide)
    {
        m_HideIncrementalTransactions = hide;
    }

    private final UserSession m_UserSession;
    private final boolean m_WorldMode;
    private BaseTransaction m_CurrentTransaction = null;
    private boolean m_HideIncrementalTransactions = false;
}
