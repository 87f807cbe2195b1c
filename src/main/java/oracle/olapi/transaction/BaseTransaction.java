package oracle.olapi.transaction;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.session.UserSession;
import oracle.olapi.transaction.metadataStateManager.BaseMetadataStateHolder;
import oracle.olapi.transaction.metadataStateManager.MetadataStateOwner;

/**
 * A transaction of a BaseTransactionProvider. Two kinds of participants
 * join it when they first change something in it: the owners of changed
 * state (the metadata providers), and the state holders of transactional
 * objects (see MetadataStateManager). Committing a root transaction has
 * each owner send its changes to the server and make them persistent;
 * committing a subtransaction hands the owners to the parent transaction;
 * each state holder's state becomes the state of the outer context.
 * Rolling back has each participant drop its changes.
 */
public class BaseTransaction extends Transaction
{
    public BaseTransaction(BaseTransactionProvider transactionProvider, BaseTransaction parent,
                           UserSession userSession, boolean isolation)
    {
        m_TransactionProvider = transactionProvider;
        m_Parent = parent;
        m_UserSession = userSession;
        m_Isolation = isolation;
    }

    public int getContextNumber()
    {
        return (null == m_Parent) ? 1 : m_Parent.getContextNumber() + 1;
    }

    public MetadataContext getOuterContext()
    {
        return (null == m_Parent) ? PersistentMetadataContext.INSTANCE : (MetadataContext)m_Parent;
    }

    public boolean isIsolationContext()
    {
        return m_Isolation;
    }

    public Transaction getParentTransaction()
    {
        return m_Parent;
    }

    public BaseTransactionProvider getTransactionProvider()
    {
        return m_TransactionProvider;
    }

    public UserSession getUserSession()
    {
        return m_UserSession;
    }

    public void setUserSession(UserSession userSession)
    {
        m_UserSession = userSession;
    }

    public boolean isActive()
    {
        return m_Active;
    }

    /**
     * Adds an owner of state changed in this transaction.
     */
    public synchronized void addParticipant(MetadataStateOwner participant)
    {
        if (!m_Participants.contains(participant))
        {
            m_Participants.add(participant);
        }
    }

    public synchronized List getParticipants()
    {
        return new ArrayList(m_Participants);
    }

    /**
     * Adds the holder of a transactional object's state in this transaction.
     */
    public synchronized void addStateHolder(BaseMetadataStateHolder holder)
    {
        if (!m_StateHolders.contains(holder))
        {
            m_StateHolders.add(holder);
        }
    }

    public synchronized void removeStateHolder(BaseMetadataStateHolder holder)
    {
        m_StateHolders.remove(holder);
    }

    private synchronized List getStateHolders()
    {
        return new ArrayList(m_StateHolders);
    }

    public void prepare() throws NotCommittableException
    {
        if (!m_Active)
        {
            throw new NotCommittableException("TransactionInactive");
        }
        List holders = getStateHolders();
        for (int i = 0; i < holders.size(); ++i)
        {
            ((BaseMetadataStateHolder)holders.get(i)).prepare();
        }
        m_Prepared = true;
    }

    public boolean isPrepared()
    {
        return m_Prepared;
    }

    public void commit()
    {
        if (!m_Active)
        {
            throw new TransactionInactiveException();
        }
        List participants = getParticipants();
        if (null != m_Parent)
        {
            for (int i = 0; i < participants.size(); ++i)
            {
                m_Parent.addParticipant((MetadataStateOwner)participants.get(i));
            }
        }
        else
        {
            for (int i = 0; i < participants.size(); ++i)
            {
                ((MetadataStateOwner)participants.get(i)).update(this);
            }
        }
        List holders = getStateHolders();
        for (int i = 0; i < holders.size(); ++i)
        {
            ((BaseMetadataStateHolder)holders.get(i)).commit();
        }
        synchronized (this)
        {
            m_Participants.clear();
            m_StateHolders.clear();
        }
        m_Prepared = false;
    }

    public void rollback()
    {
        if (!m_Active)
        {
            throw new TransactionInactiveException();
        }
        List participants = getParticipants();
        for (int i = 0; i < participants.size(); ++i)
        {
            ((MetadataStateOwner)participants.get(i)).rollbackPersistentState();
        }
        List holders = getStateHolders();
        for (int i = 0; i < holders.size(); ++i)
        {
            ((BaseMetadataStateHolder)holders.get(i)).rollback();
        }
        synchronized (this)
        {
            m_Participants.clear();
            m_StateHolders.clear();
        }
        m_Prepared = false;
    }

    /**
     * Ends a subtransaction once it is committed or rolled back.
     */
    void end()
    {
        m_Active = false;
    }

    private final BaseTransactionProvider m_TransactionProvider;
    private final BaseTransaction m_Parent;
    private UserSession m_UserSession;
    private final boolean m_Isolation;
    private final List m_Participants = new ArrayList();
    private final List m_StateHolders = new ArrayList();
    private boolean m_Active = true;
    private boolean m_Prepared = false;
}
