/*
 * Handles a pair element. enter reads its value ID and ref ID into holders that look the objects
 * up only when asked, so either object may be defined later in the document. It then works out
 * whether the pair is set, added or removed, and passes it to the reader's element state for the
 * current object. exit returns to that element state, and any sub-element is an error.
 */
package oracle.olapi.metadata;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The state of a pair element, &lt;Tag Value="id" Ref="id"/&gt;: adds the pair
 * of objects to the pair property of the current object.
 */
final class MetadataXMLReaderPairState extends MetadataXMLReaderState
{
    MetadataXMLReaderPairState()
    {
    }

    void enter(String localName, Attributes attrs, MetadataXMLReader reader)
        throws org.xml.sax.SAXException
    {
        setElementName(localName);
        // Both holders share the reader's provider, where they later look up their objects.
        BaseMetadataProvider provider = reader.getMetadataProvider();
        MetadataObjectHolder value =
            new MetadataObjectHolder(reader.getAttributeValue(attrs, BaseMetadataXMLTags.PAIR_VALUE),
                                     provider);
        MetadataObjectHolder ref =
            new MetadataObjectHolder(reader.getAttributeValue(attrs, BaseMetadataXMLTags.PAIR_REF),
                                     provider);
        XMLReaderPropertyAction action =
            reader.getPropertyAction(getPropertyTag(), attrs, true, false);
        reader.getElementState().addPair(getPropertyTag(), value, ref, action, reader);
    }

    MetadataXMLReaderState exit(MetadataXMLReader reader)
    {
        // Resetting the tag and the name keeps stale values out of a later pair element handled by
        // this state.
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
