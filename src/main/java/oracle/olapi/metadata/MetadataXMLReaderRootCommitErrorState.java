/*
 * Adds the Message attribute of each commit error element to the reader's error texts. When the
 * element ends, control returns to the commit answer state, and a sub-element stops the parse.
 */
package oracle.olapi.metadata;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The state of an error of the server's commit answer: keeps its message.
 */
final class MetadataXMLReaderRootCommitErrorState extends MetadataXMLReaderState
{
    MetadataXMLReaderRootCommitErrorState()
    {
    }

    void enter(String localName, Attributes attrs, MetadataXMLReader reader)
        throws org.xml.sax.SAXException
    {
        reader.addRootCommitErrorText(reader.getAttributeValue(attrs,
                                                               BaseMetadataXMLTags.ERROR_MESSAGE));
    }

    MetadataXMLReaderState exit(MetadataXMLReader reader)
    {
        // Going back to the RootCommit state lets more errors or object definitions follow.
        return reader.getRootCommitState();
    }

    MetadataXMLReaderState transition(String localName, Attributes attrs,
                                      MetadataXMLReader reader)
        throws org.xml.sax.SAXException
    {
        throw new SAXException("Unexpected XML sub-element: <" + getElementName(reader) +
                               "><" + localName + ">");
    }
}
