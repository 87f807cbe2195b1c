package oracle.olapi.transaction.metadataStateManager;

import oracle.olapi.transaction.MetadataContext;

/**
 * Holds a full MetadataState of an object in one context.
 */
public class MetadataStateHolder extends BaseMetadataStateHolder
{
    public MetadataStateHolder(MetadataState state, MetadataStateManager manager,
                               MetadataContext context, BaseMetadataStateHolder next)
    {
        super(manager, context, next);
        m_State = state;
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
        m_State = (MetadataState)state;
    }

    public void setState(MetadataState state)
    {
        m_State = state;
    }

    /**
     * Returns the state seen in this context: its own, else the one of the
     * nearest outer context. For a write, the context first takes a clone of
     * the state it sees.
     */
    public MetadataState getMetadataState(boolean forWrite)
    {
        if (null == m_State && forWrite)
        {
            MetadataState outer = (MetadataState)getInheritedState();
            if (null != outer)
            {
                m_State = (MetadataState)outer.clone();
            }
        }
        return (MetadataState)getInheritedState();
    }

    BaseMetadataStateHolder createOuterHolder(MetadataContext outer)
    {
        return new MetadataStateHolder(null, getManager(), outer, getNext());
    }

    private MetadataState m_State;
}
