/*
 * Picks the state for the document element, which is a metadata document, the server's commit
 * answer or a build answer. Each is matched by its name in the reader's XML version, and any other
 * root element stops the parse with a SAXException.
 */
package oracle.olapi.metadata;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The state before the document element: a metadata document
 * (&lt;Metadata&gt;), a commit answer (&lt;RootCommit&gt;) or a build answer
 * (&lt;BuildResult&gt;).
 */
final class MetadataXMLReaderInitialState extends MetadataXMLReaderState
{
    MetadataXMLReaderInitialState()
    {
    }

    void enter(String localName, Attributes attrs, MetadataXMLReader reader)
    {
    }

    MetadataXMLReaderState exit(MetadataXMLReader reader)
    {
        return this;
    }

    MetadataXMLReaderState transition(String localName, Attributes attrs,
                                      MetadataXMLReader reader)
        throws org.xml.sax.SAXException
    {
        // Tag names differ between the 10g and 11g formats, so each match below uses this version.
        String version = reader.getXMLFormat().getVersion();
        MetadataXMLReaderState next = null;
        if (BaseMetadataXMLTags.METADATA_TAG.matches(localName, version))
        {
            next = reader.getMetadataInitialState();
        }
        else if (BaseMetadataXMLTags.ROOT_COMMIT_TAG.matches(localName, version))
        {
            next = reader.getRootCommitState();
        }
        else if (BaseMetadataXMLTags.BUILD_RESULT_TAG.matches(localName, version))
        {
            next = reader.getBuildResultState();
        }
        else
        {
            throw new SAXException("Unexpected XML element: <" + localName + ">");
        }
        // Records the element name as read, so that getElementName and messages show it as it
        // appeared.
        next.setElementName(localName);
        return next;
    }

    String getFullXmlTagName(MetadataXMLReader reader)
    {
        // Nothing comes before the document element, so message paths start empty here.
        return "";
    }
}
