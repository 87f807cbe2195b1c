package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A derived attribute with several values for a member (e.g. its ancestors).
 */
public class MdmMultiValuedDerivedAttribute extends MdmAttribute
{
    MdmMultiValuedDerivedAttribute(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.MV_DERIVED_ATTRIBUTE_TAG;
    }
}
