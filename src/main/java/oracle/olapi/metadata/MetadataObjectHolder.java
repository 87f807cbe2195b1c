package oracle.olapi.metadata;

/**
 * @hidden <b>Internal Use Only</b>
 *
 * Holds a reference to a metadata object by its ID. The object is looked up
 * in the metadata provider (and fetched from the server if need be) when it
 * is first asked for, so references may name objects that are read later.
 */
public final class MetadataObjectHolder
{
    private final String m_ObjectID;
    private final BaseMetadataProvider m_Provider;
    private MetadataObject m_Object;

    public MetadataObjectHolder(String objectID, BaseMetadataProvider provider)
    {
        m_ObjectID = objectID;
        m_Provider = provider;
    }

    public MetadataObjectHolder(BaseMetadataObject metadataObject)
    {
        m_ObjectID = metadataObject.getID();
        m_Provider = metadataObject.getBaseMetadataProvider();
        m_Object = metadataObject;
    }

    public String getObjectID()
    {
        return m_ObjectID;
    }

    /**
     * Returns the object, or null if no object has the ID.
     */
    public MetadataObject getMetadataObject()
    {
        if (null == m_Object && null != m_Provider)
        {
            m_Object = m_Provider.getRegisteredObject(m_ObjectID);
            if (null == m_Object)
            {
                m_Object = m_Provider.fetchMetadataObject(m_ObjectID);
            }
        }
        return m_Object;
    }

    /**
     * Returns the object if it is already known, without fetching it.
     */
    MetadataObject getLoadedMetadataObject()
    {
        if (null == m_Object && null != m_Provider)
        {
            m_Object = m_Provider.getRegisteredObject(m_ObjectID);
        }
        return m_Object;
    }

    void setMetadataObject(MetadataObject metadataObject)
    {
        m_Object = metadataObject;
    }

    public boolean equals(Object other)
    {
        return (other instanceof MetadataObjectHolder) &&
               m_ObjectID.equals(((MetadataObjectHolder)other).m_ObjectID);
    }

    public int hashCode()
    {
        return m_ObjectID.hashCode();
    }

    public String toString()
    {
        return m_ObjectID;
    }
}
