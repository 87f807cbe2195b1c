/*
 * Holds one description of an object as three string properties: type, language and text. Its ID
 * and reference name are derived from type and language, so a parent has at most one description
 * per pair. generateIDFromXML builds the same ID from XML attributes while reading, so a
 * description read from XML and one built in code agree on their ID.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A description of an object: its type, language and text.
 */
public class MdmDescription extends MdmObject
{
    /**
     * Tags this class adds; they are searched before the superclass tags when a property name is
     * resolved.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.DESC_TYPE,
        MdmXMLTags.LANGUAGE,
        MdmXMLTags.DESCRIPTION_VALUE
    };

    MdmDescription(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.DESCRIPTION_TAG;
    }

    protected XMLTag getPropertyXMLTag(String localName, String version)
    {
        XMLTag tag = findXMLTag(localName, version, LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(localName, version);
        }
        return tag;
    }

    /**
     * The ID of a description within the object it describes.
     */
    static String generateRelativeID(String type, String language)
    {
        // With type LONG_DESCRIPTION and language AMERICAN this gives
        // "Description.LONG_DESCRIPTION.AMERICAN"; a null part is concatenated as the text "null".
        return "Description." + type + "." + language;
    }

    public static String generateIDFromXML(BaseMetadataObject parent, XMLTag tag,
                                           Attributes attrs, MetadataXMLReader reader)
        throws SAXException
    {
        // The attribute values of the element being read replace the object's own properties, and
        // the parent ID is prefixed: parent SALES gives
        // "SALES.Description.LONG_DESCRIPTION.AMERICAN".
        return parent.getID() + "." +
               generateRelativeID(reader.getAttributeValue(attrs, MdmXMLTags.DESC_TYPE),
                                  reader.getAttributeValue(attrs, MdmXMLTags.LANGUAGE));
    }

    public String getReferenceName()
    {
        // Requires a container: a description not yet contained by an object raises
        // NullPointerException here.
        return getContainedByObject().getReferenceName() + "." +
               generateRelativeID(getType(), getLanguage());
    }

    public String getType()
    {
        return getPropertyStringValue(MdmXMLTags.DESC_TYPE);
    }

    /**
     * Package-private because type and language form the description's ID; callers outside the
     * package can change only the text.
     */
    void setType(String type)
    {
        setPropertyValue(MdmXMLTags.DESC_TYPE, type);
    }

    public String getLanguage()
    {
        return getPropertyStringValue(MdmXMLTags.LANGUAGE);
    }

    void setLanguage(String language)
    {
        setPropertyValue(MdmXMLTags.LANGUAGE, language);
    }

    public String getValue()
    {
        return getPropertyStringValue(MdmXMLTags.DESCRIPTION_VALUE);
    }

    public void setValue(String value)
    {
        setPropertyValue(MdmXMLTags.DESCRIPTION_VALUE, value);
    }
}
