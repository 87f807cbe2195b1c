package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A member that is added to a dimension by a calculation instead of being loaded.
 */
public class MdmCustomMember extends MdmObject
{
    MdmCustomMember(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.CUSTOM_MEMBER_TAG;
    }
}
