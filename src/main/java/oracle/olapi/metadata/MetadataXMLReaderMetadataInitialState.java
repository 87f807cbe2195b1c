package oracle.olapi.metadata;

import org.xml.sax.Attributes;

/**
 * The state inside the document element: each sub-element defines a
 * top-level object. At the end of the document the properties that were
 * put off (syntax and queries, which may name objects read later) are set.
 */
final class MetadataXMLReaderMetadataInitialState extends MetadataXMLReaderState
{
    MetadataXMLReaderMetadataInitialState()
    {
    }

    void enter(String localName, Attributes attrs, MetadataXMLReader reader)
    {
    }

    MetadataXMLReaderState exit(MetadataXMLReader reader)
    {
        reader.resolveDeferredProperties();
        return reader.getInitialState();
    }

    MetadataXMLReaderState transition(String localName, Attributes attrs,
                                      MetadataXMLReader reader)
    {
        // The reader's top-level element state handles each top-level object.
        MetadataXMLReaderElementState elementState = reader.getElementState();
        elementState.setElementName(localName);
        return elementState;
    }

    String getFullXmlTagName(MetadataXMLReader reader)
    {
        String name = getElementName(reader);
        return (null == name) ? "" : "<" + name + ">";
    }
}
