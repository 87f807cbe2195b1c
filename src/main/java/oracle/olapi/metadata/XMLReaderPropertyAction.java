package oracle.olapi.metadata;

import org.xml.sax.Attributes;

/**
 * @hidden <b>Internal Use Only</b>
 *
 * What the XML reader does with a property value: set or add it, or remove
 * it (Action="REMOVE"), and whether the value is persistent (read from the
 * server) or a change in the current transaction.
 */
public final class XMLReaderPropertyAction
{
    public XMLReaderPropertyAction()
    {
    }

    public void setToDefault()
    {
        m_Remove = false;
    }

    public void setPersistenceType(short persistenceType)
    {
        m_PersistenceType = persistenceType;
    }

    public short getPersistenceType()
    {
        return m_PersistenceType;
    }

    public boolean isRemove()
    {
        return m_Remove;
    }

    /**
     * Reads the action attributes of an element; returns true if any was found.
     */
    public boolean populate(XMLTag xmlTag, Attributes attrs, MetadataXMLReader reader)
        throws org.xml.sax.SAXException
    {
        String action = reader.getAttributeValue(attrs, BaseMetadataXMLTags.ACTION, false);
        if (null == action)
        {
            return false;
        }
        m_Remove = "REMOVE".equalsIgnoreCase(action);
        return true;
    }

    /**
     * Tells whether the attribute name is one of the action attributes.
     */
    public boolean hasPropertyXMLTag(String localName, String version)
    {
        return BaseMetadataXMLTags.ACTION.matches(localName, version);
    }

    private boolean m_Remove = false;
    private short m_PersistenceType = 0;
}
