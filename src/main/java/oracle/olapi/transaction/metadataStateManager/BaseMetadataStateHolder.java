package oracle.olapi.transaction.metadataStateManager;

import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.MetadataContext;
import oracle.olapi.transaction.NotCommittableException;
import oracle.olapi.transaction.PersistentMetadataContext;
import oracle.olapi.transaction.Transaction;

/**
 * Holds the state of one transactional object in one metadata context. The
 * holders of a MetadataStateManager form a list ordered from the innermost
 * context to the persistent one; each holder's parent is the holder of the
 * nearest outer context. A holder of a transaction joins the transaction,
 * which commits it (its state becomes the state of the outer context) or
 * rolls it back (its state is dropped).
 */
public abstract class BaseMetadataStateHolder
{
    protected BaseMetadataStateHolder(MetadataStateManager manager, MetadataContext context,
                                      BaseMetadataStateHolder next)
    {
        m_Manager = manager;
        m_Context = context;
        m_Next = next;
        BaseMetadataStateHolder first = manager.getFirstHolder();
        if (null == first || first == next)
        {
            manager.setFirstHolder(this);
        }
        else
        {
            BaseMetadataStateHolder previous = first;
            while (null != previous.m_Next && previous.m_Next != next)
            {
                previous = previous.m_Next;
            }
            previous.m_Next = this;
        }
        if (context instanceof BaseTransaction)
        {
            ((BaseTransaction)context).addStateHolder(this);
        }
    }

    public MetadataContext getMetadataContext()
    {
        return m_Context;
    }

    MetadataStateManager getManager()
    {
        return m_Manager;
    }

    BaseMetadataStateHolder getNext()
    {
        return m_Next;
    }

    BaseMetadataStateHolder getParent()
    {
        return m_Parent;
    }

    void setParent(BaseMetadataStateHolder parent)
    {
        if (m_Parent == parent)
        {
            return;
        }
        if (null != m_Parent)
        {
            m_Parent.m_ChildCount--;
        }
        m_Parent = parent;
        if (null != parent)
        {
            parent.m_ChildCount++;
        }
    }

    int getChildCount()
    {
        return m_ChildCount;
    }

    abstract boolean hasState();

    /**
     * Returns the state the holder keeps (not the one it inherits), or null.
     */
    abstract Object getOwnState();

    /**
     * Replaces the state the holder keeps.
     */
    abstract void setOwnState(Object state);

    /**
     * Returns the state of the nearest holder up the parent chain that has
     * one, starting with this holder.
     */
    Object getInheritedState()
    {
        for (BaseMetadataStateHolder holder = this; null != holder; holder = holder.getParent())
        {
            if (holder.hasState())
            {
                return holder.getOwnState();
            }
        }
        return null;
    }

    /**
     * Drops the changes of this context.
     */
    void revert()
    {
        setOwnState(null);
    }

    /**
     * Takes the current state of the outer context again, in place of the
     * copy this context made of it.
     */
    void refresh()
    {
        Object outer = (null == getParent()) ? null : getParent().getInheritedState();
        setOwnState((null == outer) ? null : ((MetadataState)outer).clone());
    }

    /**
     * Takes the holder out of the manager's list.
     */
    void removeFromManager()
    {
        BaseMetadataStateHolder first = m_Manager.getFirstHolder();
        if (first == this)
        {
            m_Manager.setFirstHolder(m_Next);
        }
        else
        {
            BaseMetadataStateHolder previous = first;
            while (null != previous && previous.m_Next != this)
            {
                previous = previous.m_Next;
            }
            if (null != previous)
            {
                previous.m_Next = m_Next;
            }
        }
        setParent(null);
        unregisterAsParticipant();
    }

    void unregisterAsParticipant()
    {
        if (m_Context instanceof BaseTransaction)
        {
            ((BaseTransaction)m_Context).removeStateHolder(this);
        }
    }

    /**
     * Called by the transaction before it commits: checks the lock and lets
     * the owner send the changes.
     */
    public void prepare() throws NotCommittableException
    {
        Transaction transaction = (Transaction)m_Context;
        m_Manager.prepare(transaction, transaction.getParentTransaction());
    }

    /**
     * Called by the transaction when it commits: the state of this context
     * becomes the state of the outer context.
     */
    public void commit()
    {
        MetadataContext outer = m_Context.getOuterContext();
        if (hasState())
        {
            BaseMetadataStateHolder parent = getParent();
            if (null == parent || parent.getMetadataContext() != outer)
            {
                parent = createOuterHolder(outer);
                setParent(parent);
            }
            parent.setOwnState(getOwnState());
        }
        m_Manager.commit(this, (outer instanceof Transaction) ? (Transaction)outer : null);
    }

    /**
     * Called by the transaction when it rolls back: the state of this
     * context is dropped.
     */
    public void rollback()
    {
        m_Manager.rollback(this);
        m_Manager.rollback(m_Context);
    }

    /**
     * Makes the holder of the outer context, right after this holder.
     */
    abstract BaseMetadataStateHolder createOuterHolder(MetadataContext outer);

    boolean isPersistentHolder()
    {
        return m_Context == PersistentMetadataContext.INSTANCE;
    }

    private final MetadataStateManager m_Manager;
    private final MetadataContext m_Context;
    private BaseMetadataStateHolder m_Next;
    private BaseMetadataStateHolder m_Parent = null;
    private int m_ChildCount = 0;
}
