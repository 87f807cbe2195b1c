package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Condition;

/**
 * The map of the members of a hierarchy level, joined to the level above.
 */
public class HierarchyLevelMap extends DimensionMap
{
    public HierarchyLevelMap(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MappingXMLTags.HIERARCHY_LEVEL_MAP_TAG;
    }

    private static final XMLTag[] LOCAL_TAGS = {
        MappingXMLTags.JOIN_CONDITION
    };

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
     * Returns the condition that joins the level to its parent.
     */
    public Condition getJoinCondition()
    {
        return (Condition)MappingSyntax.read(this, getPropertyValue(MappingXMLTags.JOIN_CONDITION));
    }

    public void setJoinCondition(Condition condition)
    {
        setPropertySyntaxValue(MappingXMLTags.JOIN_CONDITION, condition);
    }
}
