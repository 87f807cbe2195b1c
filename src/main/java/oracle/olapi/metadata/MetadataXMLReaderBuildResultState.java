/*
 * Handles the build result element. enter reads its required BUILD_ID_VALUE attribute as an
 * integer into the reader's build id, and transition rejects any child element with a SAXException
 * naming the tag path. exit clears the property tag and element name and returns to the reader's
 * initial state. A missing attribute fails in getAttributeValue, while a non-numeric value makes
 * Integer.valueOf throw NumberFormatException.
 */
package oracle.olapi.metadata;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class MetadataXMLReaderBuildResultState   extends MetadataXMLReaderState
{
    public MetadataXMLReaderBuildResultState()
    {
    }
    
    void enter(String localName, Attributes attrs, MetadataXMLReader reader)
            throws org.xml.sax.SAXException
    {
        String buildIDStr = reader.getAttributeValue(attrs, BaseMetadataXMLTags.BUILD_ID_VALUE);
        Integer buildId = Integer.valueOf(buildIDStr);
        reader.setBuildID(buildId.intValue());
    }
       
    MetadataXMLReaderState exit(MetadataXMLReader reader)
        throws org.xml.sax.SAXException
    {
        MetadataXMLReaderInitialState returnState = reader.getInitialState();
        setPropertyTag(null);
        setElementName(null);
        return returnState;
    }

    MetadataXMLReaderState transition(String localName, Attributes attrs, MetadataXMLReader reader)
            throws org.xml.sax.SAXException
    {
        // We don't expect any nested tags under the build result, so any
        // nested tag is an error.
        String fullTagName =  getFullXmlTagName(reader) + "<" + localName + ">";
        throw new SAXException(fullTagName);
    }

    String getFullXmlTagName(MetadataXMLReader reader)
    {
        String rc = "<" + getElementName(reader) + ">";
        return rc;
    }
    
 }
