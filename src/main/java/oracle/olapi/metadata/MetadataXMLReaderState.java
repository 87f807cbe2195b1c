package oracle.olapi.metadata;

import org.xml.sax.Attributes;

/**
 * A state of the MetadataXMLReader. On each start tag the current state's
 * transition() picks the state for the new element and that state's enter()
 * reads the element's attributes; on each end tag exit() returns the state
 * that handles what follows.
 */
abstract class MetadataXMLReaderState
{
    MetadataXMLReaderState()
    {
    }

    abstract void enter(String localName, Attributes attrs, MetadataXMLReader reader)
        throws org.xml.sax.SAXException;

    abstract MetadataXMLReaderState exit(MetadataXMLReader reader)
        throws org.xml.sax.SAXException;

    abstract MetadataXMLReaderState transition(String localName, Attributes attrs,
                                               MetadataXMLReader reader)
        throws org.xml.sax.SAXException;

    /**
     * Returns the element name of this state: the name set for it, else the
     * name of its property tag in the reader's XML version.
     */
    String getElementName(MetadataXMLReader reader)
    {
        if (null == m_ElementName && null != m_PropertyTag)
        {
            return m_PropertyTag.getVersionedValue(reader.getXMLFormat().getVersion());
        }
        return m_ElementName;
    }

    void setElementName(String elementName)
    {
        m_ElementName = elementName;
    }

    XMLTag getPropertyTag()
    {
        return m_PropertyTag;
    }

    void setPropertyTag(XMLTag propertyTag)
    {
        m_PropertyTag = propertyTag;
    }

    /**
     * Returns the path of element names that leads to this state, for messages.
     */
    String getFullXmlTagName(MetadataXMLReader reader)
    {
        return reader.getElementState().getFullXmlTagName(reader) +
               "<" + getElementName(reader) + ">";
    }

    private String m_ElementName = null;
    private XMLTag m_PropertyTag = null;
}
