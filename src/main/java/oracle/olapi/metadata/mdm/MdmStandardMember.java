package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A custom member of a standard dimension.
 */
public class MdmStandardMember extends MdmCustomMember
{
    MdmStandardMember(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.STANDARD_MEMBER_TAG;
    }
}
