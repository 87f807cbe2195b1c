package oracle.olapi.transaction.metadataStateManager;

import oracle.olapi.transaction.MetadataContext;

/**
 * Holds an IncrementalMetadataState of an object in one context, with the
 * generation number of the state (which grows with each new state of the
 * object).
 */
public class IncrementalMetadataStateHolder extends BaseMetadataStateHolder
{
    public IncrementalMetadataStateHolder(IncrementalMetadataState state,
                                          MetadataStateManager manager,
                                          MetadataContext context, long generationNumber,
                                          BaseMetadataStateHolder next)
    {
        super(manager, context, next);
        m_State = state;
        m_GenerationNumber = generationNumber;
    }

    boolean hasState()
    {
        return null != m_State;
    }

    Object getOwnState()
    {
        return m_State;
    }

    void setOwnState(Object state)
    {
        m_State = (IncrementalMetadataState)state;
    }

    public void setState(IncrementalMetadataState state)
    {
        m_State = state;
    }

    public long getGenerationNumber()
    {
        return m_GenerationNumber;
    }

    public void setGenerationNumber(long generationNumber)
    {
        m_GenerationNumber = generationNumber;
    }

    /**
     * Returns the state seen in this context: its own, else the one of the
     * nearest outer context. For a write, the context first takes a clone of
     * the state it sees, under a new generation number.
     *
     * @param context not used; the holder's own context is meant
     */
    public IncrementalMetadataState getIncrementalMetadataState(MetadataContext context,
                                                                boolean forWrite)
    {
        if (null == m_State && forWrite)
        {
            IncrementalMetadataState outer = (IncrementalMetadataState)getInheritedState();
            if (null != outer)
            {
                m_State = (IncrementalMetadataState)outer.clone();
                m_GenerationNumber = getManager().getNextGenerationNumber();
            }
        }
        return (IncrementalMetadataState)getInheritedState();
    }

    /**
     * Returns the newest state made in the contexts between this one and the
     * given outer context (that one excluded), or null if there is none.
     */
    public IncrementalMetadataState getIncrementalMetadataStateSince(MetadataContext since)
    {
        for (BaseMetadataStateHolder holder = this;
             null != holder && holder.getMetadataContext() != since;
             holder = holder.getParent())
        {
            if (holder.hasState())
            {
                return (IncrementalMetadataState)holder.getOwnState();
            }
        }
        return null;
    }

    BaseMetadataStateHolder createOuterHolder(MetadataContext outer)
    {
        return new IncrementalMetadataStateHolder(null, getManager(), outer, -1, getNext());
    }

    private IncrementalMetadataState m_State;
    private long m_GenerationNumber;
}
