package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A hierarchy of parent-child relations between members, without levels.
 */
public class MdmValueHierarchy extends MdmHierarchy
{
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.SOLVED_VALUE_HIERARCHY_MAP
    };

    MdmValueHierarchy(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.VALUE_HIERARCHY_TAG;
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

    public Object acceptVisitor(MdmObjectVisitor visitor, Object bundle)
    {
        return visitor.visitMdmValueHierarchy(this, bundle);
    }
}
