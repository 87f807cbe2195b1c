/*
 * Models a top-level dimension as named child lists and single references, all kept as properties.
 * Dimension levels, hierarchies, attributes and instance sets are lists; the owner, default
 * hierarchy, value description attributes, organization and member list map are single values. The
 * findOrCreate methods look up a child by name and otherwise create and attach one. Creating a
 * hierarchy fills an empty default, and removing the default hands that role to the first
 * remaining hierarchy. Removing an attribute also strips it from every dimension level and
 * hierarchy.
 */
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWPrimaryDimensionOrganization;
import oracle.olapi.metadata.deployment.PrimaryDimensionOrganization;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.syntax.Buildable;

/**
 * A top-level dimension of a schema: its dimension levels, hierarchies,
 * attributes, organization (how it is stored) and member list map.
 */
public abstract class MdmPrimaryDimension extends MdmDimension implements Buildable
{
    /**
     * Tags this class resolves before deferring to the superclass lookup; because this table is
     * searched first, a local name listed here wins over the same name further up.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.OWNER,
        MdmXMLTags.DIMENSION_LEVELS,
        MdmXMLTags.SUB_DIM_REF,
        MdmXMLTags.ATTRIBUTES,
        MdmXMLTags.DEFAULT_COMPONENT,
        MdmXMLTags.DIMENSION_ORGANIZATION,
        MdmXMLTags.MEMBER_LIST_MAP,
        MdmXMLTags.VALUE_DESC,
        MdmXMLTags.SHORT_VALUE_DESC,
        MdmXMLTags.VALUE_SEPARATION_STRING,
        MdmXMLTags.ET_VIEW_NAME,
        MdmXMLTags.ET_KEY_COLUMN_NAME,
        MdmXMLTags.ET_LEVEL_COLUMN_NAME,
        MdmXMLTags.ET_LOCAL_VALUE_COLUMN_NAME,
        MdmXMLTags.ET_DIM_ORDER_COLUMN_NAME,
        MdmXMLTags.INSTANCE_SETS
    };

    protected MdmPrimaryDimension(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    /**
     * Passes a null owner to the superclass, so this constructor leaves the owner property unset.
     */
    protected MdmPrimaryDimension(String name, String id, short persistenceType,
                                  BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider, id, name, persistenceType, null);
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

    public MdmDatabaseSchema getOwner()
    {
        return (MdmDatabaseSchema)getPropertyObjectValue(MdmXMLTags.OWNER);
    }

    /**
     * Returns itself, so callers that ask any dimension for its primary dimension need no special
     * case for this kind.
     */
    public MdmPrimaryDimension getPrimaryDimension()
    {
        return this;
    }

    // ------------------------------------------------------------------
    // Dimension levels
    // ------------------------------------------------------------------

    public List getDimensionLevels()
    {
        return getPropertyListValues(MdmXMLTags.DIMENSION_LEVELS);
    }

    public MdmDimensionLevel findOrCreateDimensionLevel(String name)
    {
        MdmDimensionLevel level =
            (MdmDimensionLevel)findByName(MdmXMLTags.DIMENSION_LEVELS, name);
        // An existing level with that name is returned as is; only a missing name leads to a new
        // level being added under it.
        if (null == level)
        {
            level = new MdmDimensionLevel(getMetadataProvider());
            addNewContainedObject(MdmXMLTags.DIMENSION_LEVELS, level, name, true);
        }
        return level;
    }

    // ------------------------------------------------------------------
    // Hierarchies
    // ------------------------------------------------------------------

    public List getHierarchies()
    {
        return getPropertyListValues(MdmXMLTags.SUB_DIM_REF);
    }

    public MdmLevelHierarchy findOrCreateLevelHierarchy(String name)
    {
        MdmHierarchy hierarchy = (MdmHierarchy)findByName(MdmXMLTags.SUB_DIM_REF, name);
        // An existing level hierarchy with that name is reused; a value hierarchy under the same
        // name makes checkNameFree throw instead of being replaced.
        if (hierarchy instanceof MdmLevelHierarchy)
        {
            return (MdmLevelHierarchy)hierarchy;
        }
        checkNameFree(hierarchy);
        MdmLevelHierarchy result = new MdmLevelHierarchy(getMetadataProvider());
        addNewContainedObject(MdmXMLTags.SUB_DIM_REF, result, name, true);
        // The first hierarchy created while the dimension has no default becomes the default.
        if (null == getDefaultHierarchy())
        {
            setDefaultHierarchy(result);
        }
        return result;
    }

    /**
     * Throws DuplicateMetadataIDException carrying the ID of an object of another kind that
     * already holds the name; null means the name is free.
     */
    private static void checkNameFree(MdmObject existing)
    {
        if (null != existing)
        {
            throw new oracle.olapi.metadata.DuplicateMetadataIDException(existing.getID());
        }
    }

    public MdmHierarchy getDefaultHierarchy()
    {
        return (MdmHierarchy)getPropertyObjectValue(MdmXMLTags.DEFAULT_COMPONENT);
    }

    public void setDefaultHierarchy(MdmHierarchy hierarchy)
    {
        setPropertyObjectValue(MdmXMLTags.DEFAULT_COMPONENT, hierarchy);
    }

    // ------------------------------------------------------------------
    // Attributes
    // ------------------------------------------------------------------

    public List getAttributes()
    {
        return getPropertyListValues(MdmXMLTags.ATTRIBUTES);
    }

    public MdmBaseAttribute findOrCreateBaseAttribute(String name)
    {
        MdmAttribute attribute = (MdmAttribute)findByName(MdmXMLTags.ATTRIBUTES, name);
        // Uses the same reuse rule as hierarchies: a base attribute under the name is returned,
        // while an attribute of another kind there is reported as a duplicate.
        if (attribute instanceof MdmBaseAttribute)
        {
            return (MdmBaseAttribute)attribute;
        }
        checkNameFree(attribute);
        MdmBaseAttribute result = new MdmBaseAttribute(getMetadataProvider());
        addNewContainedObject(MdmXMLTags.ATTRIBUTES, result, name, true);
        return result;
    }

    /**
     * Unlike findOrCreateBaseAttribute, this adds an attribute made elsewhere and checks no name
     * here.
     */
    public void addAttribute(MdmAttribute attribute)
    {
        addToListProperty(MdmXMLTags.ATTRIBUTES, attribute);
    }

    /**
     * Removes the attribute from the dimension's list, then from every dimension level and
     * hierarchy, so none of them keeps a reference that the dimension has dropped.
     */
    public void removeAttribute(MdmBaseAttribute attribute)
    {
        removeFromListProperty(MdmXMLTags.ATTRIBUTES, attribute);
        List levels = getDimensionLevels();
        for (int i = 0; i < levels.size(); ++i)
        {
            ((MdmDimensionLevel)levels.get(i)).removeAttribute(attribute);
        }
        List hierarchies = getHierarchies();
        for (int i = 0; i < hierarchies.size(); ++i)
        {
            ((MdmHierarchy)hierarchies.get(i)).removeAttribute(attribute);
        }
    }

    public MdmAttribute getValueDescriptionAttribute()
    {
        return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.VALUE_DESC);
    }

    /**
     * Only a base attribute may be set, although the getter returns the wider MdmAttribute type;
     * the short value description follows the same rule.
     */
    public void setValueDescriptionAttribute(MdmBaseAttribute attribute)
    {
        setPropertyObjectValue(MdmXMLTags.VALUE_DESC, attribute);
    }

    public MdmAttribute getShortValueDescriptionAttribute()
    {
        return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.SHORT_VALUE_DESC);
    }

    public void setShortValueDescriptionAttribute(MdmBaseAttribute attribute)
    {
        setPropertyObjectValue(MdmXMLTags.SHORT_VALUE_DESC, attribute);
    }

    // ------------------------------------------------------------------
    // Organization and maps
    // ------------------------------------------------------------------

    public PrimaryDimensionOrganization getOrganization()
    {
        return (PrimaryDimensionOrganization)getPropertyObjectValue(MdmXMLTags.DIMENSION_ORGANIZATION);
    }

    /**
     * Returns the organization that stores the dimension in the AW, made
     * if the dimension has no AW organization yet.
     */
    public AWPrimaryDimensionOrganization findOrCreateAWPrimaryDimensionOrganization(AW aw)
    {
        PrimaryDimensionOrganization organization = getOrganization();
        // With no organization, or one that is not an AW organization, a new AW organization is
        // added. An existing AW organization is kept and only pointed at the given AW.
        if (!(organization instanceof AWPrimaryDimensionOrganization))
        {
            organization = new AWPrimaryDimensionOrganization(getBaseMetadataProvider());
            addNewContainedObject(MdmXMLTags.DIMENSION_ORGANIZATION, organization,
                                  "AWPrimaryDimensionOrganization", false);
        }
        ((AWPrimaryDimensionOrganization)organization).setAW(aw);
        return (AWPrimaryDimensionOrganization)organization;
    }

    public MemberListMap getMemberListMap()
    {
        return (MemberListMap)getPropertyObjectValue(MdmXMLTags.MEMBER_LIST_MAP);
    }

    public void setMemberListMap(MemberListMap map)
    {
        setPropertyObjectValue(MdmXMLTags.MEMBER_LIST_MAP, map);
    }

    public MemberListMap findOrCreateMemberListMap()
    {
        MemberListMap map = getMemberListMap();
        // The map is made only on the first call; later calls return that same map unless it is
        // replaced through setMemberListMap.
        if (null == map)
        {
            map = new MemberListMap(getBaseMetadataProvider());
            addNewContainedObject(MdmXMLTags.MEMBER_LIST_MAP, map, "MemberListMap", false);
        }
        return map;
    }

    // ------------------------------------------------------------------
    // Simple properties
    // ------------------------------------------------------------------

    public String getValueSeparationString()
    {
        return getPropertyStringValue(MdmXMLTags.VALUE_SEPARATION_STRING);
    }

    public String getETViewName()
    {
        return getPropertyStringValue(MdmXMLTags.ET_VIEW_NAME);
    }

    public void setETViewName(String value)
    {
        setPropertyValue(MdmXMLTags.ET_VIEW_NAME, value);
    }

    /**
     * Returns the column of the dimension's view that shows the member keys.
     */
    public MdmViewColumn getETKeyColumn()
    {
        // Each call builds a new column object over the key column name property, typed
        // VARCHAR2(100). The level column uses VARCHAR2(30) and the local value column gets no
        // type.
        return new MdmViewColumn(this, MdmXMLTags.ET_KEY_COLUMN_NAME, new oracle.olapi.syntax.SQLDataType("VARCHAR2(100)"));
    }

    /**
     * Returns the column of the dimension's view that shows the level names.
     */
    public MdmViewColumn getETLevelNameColumn()
    {
        return new MdmViewColumn(this, MdmXMLTags.ET_LEVEL_COLUMN_NAME, new oracle.olapi.syntax.SQLDataType("VARCHAR2(30)"));
    }

    /**
     * Returns the column of the dimension's view that shows the local values.
     */
    public MdmViewColumn getETLocalValueColumn()
    {
        return new MdmViewColumn(this, MdmXMLTags.ET_LOCAL_VALUE_COLUMN_NAME, null);
    }

    /**
     * Tells whether the dimension is a 9.2 list dimension (one without levels).
     */
    public boolean is92ListDimension()
    {
        return getPropertyBooleanValue(MdmXMLTags.IS_92_LIST_DIMENSION);
    }


    public void removeDimensionLevel(MdmDimensionLevel level)
    {
        removeFromListProperty(MdmXMLTags.DIMENSION_LEVELS, level);
    }

    public MdmValueHierarchy findOrCreateValueHierarchy(String name)
    {
        MdmHierarchy hierarchy = (MdmHierarchy)findByName(MdmXMLTags.SUB_DIM_REF, name);
        if (hierarchy instanceof MdmValueHierarchy)
        {
            return (MdmValueHierarchy)hierarchy;
        }
        // Mirrors findOrCreateLevelHierarchy: a level hierarchy under the name counts as a
        // duplicate, and the first hierarchy made while there is no default becomes the default.
        checkNameFree(hierarchy);
        MdmValueHierarchy result = new MdmValueHierarchy(getMetadataProvider());
        addNewContainedObject(MdmXMLTags.SUB_DIM_REF, result, name, true);
        if (null == getDefaultHierarchy())
        {
            setDefaultHierarchy(result);
        }
        return result;
    }

    /**
     * Removes the hierarchy; another one becomes the default if it was.
     */
    public void removeHierarchy(MdmHierarchy hierarchy)
    {
        removeFromListProperty(MdmXMLTags.SUB_DIM_REF, hierarchy);
        // When the default is removed, the first remaining hierarchy takes over, or null when none
        // is left. For example, removing the default H1 from [H1, H2] leaves H2 as the default.
        if (hierarchy == getDefaultHierarchy())
        {
            List rest = getHierarchies();
            setDefaultHierarchy(rest.isEmpty() ? null : (MdmHierarchy)rest.get(0));
        }
    }

    // ------------------------------------------------------------------
    // Data security
    // ------------------------------------------------------------------

    /**
     * Returns the data security instance sets (MdmInstanceSet).
     */
    public List getInstanceSets()
    {
        return getPropertyListValues(MdmXMLTags.INSTANCE_SETS);
    }

    public MdmInstanceSet findOrCreateInstanceSet(String name)
    {
        MdmInstanceSet set = (MdmInstanceSet)findByName(MdmXMLTags.INSTANCE_SETS, name);
        // Instance sets are matched by name only; an existing set is returned without any check of
        // its contents.
        if (null == set)
        {
            set = new MdmInstanceSet(getMetadataProvider());
            addNewContainedObject(MdmXMLTags.INSTANCE_SETS, set, name, true);
        }
        return set;
    }

    public void removeInstanceSet(MdmInstanceSet set)
    {
        removeFromListProperty(MdmXMLTags.INSTANCE_SETS, set);
    }
}
