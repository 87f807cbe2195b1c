package oracle.olapi.metadata;

import org.xml.sax.Attributes;

/**
 * The state inside the server's commit answer &lt;RootCommit&gt;: its
 * &lt;CommitError Message="..."/&gt; sub-elements are errors, the others are
 * object definitions as in a metadata document.
 */
final class MetadataXMLReaderRootCommitState extends MetadataXMLReaderState
{
    MetadataXMLReaderRootCommitState()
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
        if (BaseMetadataXMLTags.COMMIT_ERROR_TAG.matches(localName,
                                                         reader.getXMLFormat().getVersion()))
        {
            MetadataXMLReaderRootCommitErrorState errorState = reader.getRootCommitErrorState();
            errorState.setElementName(localName);
            return errorState;
        }
        MetadataXMLReaderElementState elementState = reader.getElementState();
        elementState.setElementName(localName);
        return elementState;
    }
}
