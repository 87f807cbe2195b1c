package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @hidden <b>Internal Use Only</b>
 *
 * The property store of a metadata object in one state (persistent, or as
 * changed in a transaction): property values keyed by XMLTag. A single value
 * is a String, Integer, Boolean or other value object, or a
 * MetadataObjectHolder for an object; a list property is a List of those.
 * A transaction state remembers the persistent state it was copied from, so
 * that the children removed in the transaction can be found.
 */
public final class BaseMetadataObjectState
{
    BaseMetadataObjectState()
    {
        m_Values = new LinkedHashMap();
        m_BaseState = null;
    }

    private BaseMetadataObjectState(BaseMetadataObjectState baseState)
    {
        m_Values = new LinkedHashMap();
        Iterator it = baseState.m_Values.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry e = (Map.Entry)it.next();
            Object value = e.getValue();
            if (value instanceof List)
            {
                value = new ArrayList((List)value);
            }
            m_Values.put(e.getKey(), value);
        }
        m_BaseState = baseState;
    }

    /**
     * Returns a copy of this state that can be changed without changing this one.
     */
    BaseMetadataObjectState copyForWrite()
    {
        return new BaseMetadataObjectState(this);
    }

    /**
     * Returns a state with the same values that has no base state.
     */
    BaseMetadataObjectState asPersistent()
    {
        BaseMetadataObjectState state = new BaseMetadataObjectState(this);
        return new BaseMetadataObjectState(state.m_Values);
    }

    private BaseMetadataObjectState(LinkedHashMap values)
    {
        m_Values = values;
        m_BaseState = null;
    }

    Object get(XMLTag tag)
    {
        return m_Values.get(tag);
    }

    void put(XMLTag tag, Object value)
    {
        if (null == value)
        {
            m_Values.remove(tag);
        }
        else
        {
            m_Values.put(tag, value);
        }
    }

    List getList(XMLTag tag, boolean create)
    {
        List list = (List)m_Values.get(tag);
        if (null == list && create)
        {
            list = new ArrayList();
            m_Values.put(tag, list);
        }
        return list;
    }

    Set getTags()
    {
        return m_Values.keySet();
    }

    BaseMetadataObjectState getBaseState()
    {
        return m_BaseState;
    }

    boolean isDeleted()
    {
        return m_Deleted;
    }

    void setDeleted(boolean deleted)
    {
        m_Deleted = deleted;
    }

    /**
     * Adds to the set the objects that were owned by the object (through a
     * property whose XMLTag is contained) in the persistent state and are not
     * any more in this state.
     */
    public void getDeletedChildren(Set deletedChildren)
    {
        if (null == m_BaseState)
        {
            return;
        }
        Iterator it = m_BaseState.m_Values.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry e = (Map.Entry)it.next();
            XMLTag tag = (XMLTag)e.getKey();
            if (!tag.isContained())
            {
                continue;
            }
            List before = asList(e.getValue());
            List after = asList(m_Values.get(tag));
            for (int i = 0; i < before.size(); ++i)
            {
                Object holder = before.get(i);
                if (holder instanceof MetadataObjectHolder && !after.contains(holder))
                {
                    MetadataObject object = ((MetadataObjectHolder)holder).getMetadataObject();
                    if (null != object)
                    {
                        deletedChildren.add(object);
                    }
                }
            }
        }
    }

    /**
     * Tells whether this state is to be sent to the server: a state that is
     * deleted is not sent, as its removal is sent by its owner.
     */
    public boolean isServerSendable(BaseMetadataObjectState parentState)
    {
        if (isDeleted())
        {
            return false;
        }
        return (null == parentState) || !parentState.isDeleted();
    }

    private static List asList(Object value)
    {
        if (value instanceof List)
        {
            return (List)value;
        }
        List list = new ArrayList();
        if (null != value)
        {
            list.add(value);
        }
        return list;
    }

    private final LinkedHashMap m_Values;
    private final BaseMetadataObjectState m_BaseState;
    private boolean m_Deleted = false;
}
