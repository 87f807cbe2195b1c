package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mtm.MtmDimensionMap;

/**
 * A hierarchy whose members belong to levels, from the top level down.
 */
public class MdmLevelHierarchy extends MdmHierarchy
{
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.HIERARCHY_LEVELS,
        MdmXMLTags.IS_RAGGED,
        MdmXMLTags.IS_SKIP_LEVEL
    };

    MdmLevelHierarchy(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.LEVEL_HIERARCHY_TAG;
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
        return visitor.visitMdmLevelHierarchy(this, bundle);
    }

    /**
     * Returns the hierarchy levels, from the top level down.
     */
    public List getHierarchyLevels()
    {
        return getPropertyListValues(MdmXMLTags.HIERARCHY_LEVELS);
    }

    /**
     * Returns the map of the hierarchy to its storage (10g metadata), or null.
     */
    public MtmDimensionMap getLevelHierarchyMap()
    {
        return (MtmDimensionMap)getSourceMap();
    }

    public List getLevels()
    {
        return getHierarchyLevels();
    }

    /**
     * Returns the level of the hierarchy for the dimension level, added
     * below the existing levels if the hierarchy has none for it yet.
     */
    public MdmHierarchyLevel findOrCreateHierarchyLevel(MdmDimensionLevel dimensionLevel)
    {
        MdmHierarchyLevel level =
            (MdmHierarchyLevel)findByName(MdmXMLTags.HIERARCHY_LEVELS, dimensionLevel.getName());
        if (null == level)
        {
            level = new MdmLevel(getMetadataProvider());
            addNewContainedObject(MdmXMLTags.HIERARCHY_LEVELS, level, dimensionLevel.getName(), true);
            level.setDimensionLevel(dimensionLevel);
        }
        return level;
    }

    /**
     * Returns the attribute whose value for a member is its level.
     */
    public MdmAttribute getLevelAttribute()
    {
        return getDerivedAttribute("LEVEL_ATTRIBUTE", false);
    }

    /**
     * Returns the attribute whose value for a member is the depth of its level.
     */
    public MdmAttribute getLevelDepthAttribute()
    {
        return getDerivedAttribute("LEVEL_DEPTH_ATTRIBUTE", false);
    }

    public void setIsRagged(boolean value)
    {
        setPropertyBooleanValue(MdmXMLTags.IS_RAGGED, value);
    }

    public void setIsSkipLevel(boolean value)
    {
        setPropertyBooleanValue(MdmXMLTags.IS_SKIP_LEVEL, value);
    }

    public boolean isRagged()
    {
        return getPropertyBooleanValue(MdmXMLTags.IS_RAGGED);
    }

    public boolean isSkipLevel()
    {
        return getPropertyBooleanValue(MdmXMLTags.IS_SKIP_LEVEL);
    }

    public void removeHierarchyLevel(MdmHierarchyLevel level)
    {
        removeFromListProperty(MdmXMLTags.HIERARCHY_LEVELS, level);
    }
}
