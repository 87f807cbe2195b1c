package oracle.olapi.metadata;

/**
 * @hidden <b>Internal Use Only</b>
 *
 * The base of the factories that create metadata objects by name, outside
 * the XML reader.
 */
public abstract class BaseMetadataObjectFactory
{
    protected BaseMetadataObjectFactory(BaseMetadataProvider metadataProvider)
    {
        this(metadataProvider, BaseMetadataObject.TRANSIENT);
    }

    /**
     * @param handledStatus the persistence type given to the objects created
     */
    protected BaseMetadataObjectFactory(BaseMetadataProvider metadataProvider, short handledStatus)
    {
        m_MetadataProvider = metadataProvider;
        m_HandledStatus = handledStatus;
    }

    public BaseMetadataProvider getMetadataProvider()
    {
        return m_MetadataProvider;
    }

    /**
     * Names a new object, gives it an ID not used yet in the provider and
     * registers it there.
     */
    protected void registerObject(BaseMetadataObject metadataObject, String name)
    {
        BaseMetadataProvider provider = getMetadataProvider();
        String id = name;
        synchronized (provider)
        {
            int suffix = 1;
            while (null != provider.getRegisteredObject(id))
            {
                id = name + "_" + (suffix++);
            }
            metadataObject.setInternalID(id);
            metadataObject.setPublicID(id);
            metadataObject.setInitialPersistenceType(m_HandledStatus);
            provider.registerMetadataObject(id, metadataObject);
        }
        metadataObject.setName(name);
    }

    private final BaseMetadataProvider m_MetadataProvider;
    private final short m_HandledStatus;
}
