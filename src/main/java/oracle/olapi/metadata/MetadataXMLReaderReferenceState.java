package oracle.olapi.metadata;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The state of a reference element, &lt;Tag Name="..." [Owner="..."]
 * [Action="REMOVE"]/&gt;: sets, adds or removes the named object in the
 * reference property of the current object. The object need not be read yet.
 */
final class MetadataXMLReaderReferenceState extends MetadataXMLReaderState
{
    MetadataXMLReaderReferenceState()
    {
    }

    void enter(String localName, Attributes attrs, MetadataXMLReader reader)
        throws org.xml.sax.SAXException
    {
        setElementName(localName);
        XMLTag tag = getPropertyTag();
        MetadataXMLReaderElementState owningState = reader.getElementState();
        String objectID =
            MetadataXMLReaderFactory.getReferenceID(tag, owningState.getCurrentMetadataObject(),
                                                    attrs, reader);
        MetadataObjectHolder holder =
            new MetadataObjectHolder(objectID, reader.getMetadataProvider());
        XMLReaderPropertyAction action = reader.getPropertyAction(tag, attrs, true, false);
        owningState.addReference(tag, holder, action, reader);
    }

    MetadataXMLReaderState exit(MetadataXMLReader reader)
    {
        setPropertyTag(null);
        setElementName(null);
        return reader.getElementState();
    }

    MetadataXMLReaderState transition(String localName, Attributes attrs,
                                      MetadataXMLReader reader)
        throws org.xml.sax.SAXException
    {
        throw new SAXException("Unexpected XML sub-element: " +
                               getFullXmlTagName(reader) + "<" + localName + ">");
    }
}
