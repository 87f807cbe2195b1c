/*
 * Represents the use of a dimension level within a level hierarchy, linked through
 * DIMENSION_LEVEL_REF. Attribute methods delegate to that dimension level, so changes made through
 * one hierarchy level show in every hierarchy level that uses the same dimension level. The class
 * also owns at most one HierarchyLevelMap, made on demand, and reports its enclosing level
 * hierarchy from its container.
 */
package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mapping.HierarchyLevelMap;

/**
 * A level of a level hierarchy: the use of a dimension level in the hierarchy.
 */
public abstract class MdmHierarchyLevel extends MdmDimension
{
    /**
     * Tags this class adds; getPropertyXMLTag checks them before the dimension tags.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.DIMENSION_LEVEL_REF,
        MdmXMLTags.HIERARCHY_LEVEL_MAP
    };

    protected MdmHierarchyLevel(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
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

    public MdmDimensionLevel getDimensionLevel()
    {
        return (MdmDimensionLevel)getPropertyObjectValue(MdmXMLTags.DIMENSION_LEVEL_REF);
    }

    void setDimensionLevel(MdmDimensionLevel dimensionLevel)
    {
        setPropertyObjectValue(MdmXMLTags.DIMENSION_LEVEL_REF, dimensionLevel);
    }

    public MdmLevelHierarchy getLevelHierarchy()
    {
        BaseMetadataObject container = getContainedByObject();
        // Null when the container is not a level hierarchy, including when there is no container.
        return (container instanceof MdmLevelHierarchy) ? (MdmLevelHierarchy)container : null;
    }

    /**
     * Returns the attributes visible at the level's dimension level.
     */
    public List getAttributes()
    {
        MdmDimensionLevel level = getDimensionLevel();
        // With no dimension level set, a new empty list is returned, so changes to it are not
        // stored anywhere.
        return (null == level) ? new java.util.ArrayList() : level.getAttributes();
    }

    public HierarchyLevelMap getHierarchyLevelMap()
    {
        return (HierarchyLevelMap)getPropertyObjectValue(MdmXMLTags.HIERARCHY_LEVEL_MAP);
    }

    public void setHierarchyLevelMap(HierarchyLevelMap map)
    {
        setPropertyObjectValue(MdmXMLTags.HIERARCHY_LEVEL_MAP, map);
    }

    public HierarchyLevelMap findOrCreateHierarchyLevelMap()
    {
        HierarchyLevelMap map = getHierarchyLevelMap();
        // The map is created only on the first call and returned as is afterwards.
        if (null == map)
        {
            map = new HierarchyLevelMap(getBaseMetadataProvider());
            addNewContainedObject(MdmXMLTags.HIERARCHY_LEVEL_MAP, map, "HierarchyLevelMap", false);
        }
        return map;
    }

    /** Makes the attribute visible at the level's dimension level. */
    public void addAttribute(MdmBaseAttribute attribute)
    {
        // With no dimension level set, getDimensionLevel() returns null and this call raises
        // NullPointerException.
        getDimensionLevel().addAttribute(attribute);
    }

    public void removeAttribute(MdmBaseAttribute attribute)
    {
        // Delegates to MdmDimensionLevel.removeAttribute, which also drops the attribute from that
        // level's unique-key list.
        getDimensionLevel().removeAttribute(attribute);
    }
}
