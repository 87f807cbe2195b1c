package oracle.olapi.metadata;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The state of a list item element, &lt;Tag Value="..."/&gt;: adds the value
 * to the list property of the current object.
 */
final class MetadataXMLReaderListItemState extends MetadataXMLReaderState
{
    MetadataXMLReaderListItemState()
    {
    }

    void enter(String localName, Attributes attrs, MetadataXMLReader reader)
        throws org.xml.sax.SAXException
    {
        setElementName(localName);
        XMLTag tag = getPropertyTag();
        if (null == tag)
        {
            // unknown 10g sub-element: nothing to keep
            return;
        }
        String value = reader.getAttributeValue(attrs, BaseMetadataXMLTags.VALUE);
        XMLReaderPropertyAction action = reader.getPropertyAction(tag, attrs, true, false);
        reader.getElementState().addListItem(tag, value, action, reader);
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
