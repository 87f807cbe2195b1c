package oracle.olapi.metadata;

import oracle.olapi.syntax.SyntaxObject;

/**
 * Lets the caller of an XML export leave out XML attributes and owner names.
 */
public abstract class XMLWriterCallback
{
    public XMLWriterCallback()
    {
    }

    /**
     * Returns true if the attribute is not to be written.
     */
    public boolean suppressXMLAttribute(BaseMetadataObject metadataObject,
                                        String attributeName, String value)
    {
        return false;
    }

    /**
     * Returns true if the owner name is to be left out of the syntax
     * written for the attribute.
     */
    public boolean suppressOwnerName(BaseMetadataObject metadataObject,
                                     String attributeName, SyntaxObject syntaxObject,
                                     boolean defaultValue)
    {
        return defaultValue;
    }
}
