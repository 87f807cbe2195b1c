package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * An attribute whose values the server derives from the dimension (parent, level, ...).
 */
public class MdmDerivedAttribute extends MdmAttribute
{
    MdmDerivedAttribute(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.DERIVED_ATTRIBUTE_TAG;
    }
}
