/*
 * Defines the level object that MdmLevelHierarchy creates for a dimension level. It is written
 * under the hierarchy-level XML tag and visited through visitMdmLevel.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * The hierarchy level objects that level hierarchies hold.
 */
public class MdmLevel extends MdmHierarchyLevel
{
    MdmLevel(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.HIERARCHY_LEVEL_TAG;
    }

    public Object acceptVisitor(MdmObjectVisitor visitor, Object bundle)
    {
        return visitor.visitMdmLevel(this, bundle);
    }
}
