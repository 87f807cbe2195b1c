package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A custom member of a time dimension.
 */
public class MdmTimeMember extends MdmCustomMember
{
    MdmTimeMember(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.TIME_MEMBER_TAG;
    }
}
