/*
 * Keeps a dimension level's attributes as two lists: those visible at the level and, within them,
 * those forming its unique key. removeAttribute clears an attribute from both lists, so a key
 * attribute does not outlive its visibility. The level also owns at most one MemberListMap, made
 * on demand, and hands out view column descriptors built fresh on each call from its ET
 * column-name properties.
 */
package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mapping.MemberListMap;

/**
 * A level of a primary dimension, which hierarchies use as their levels.
 */
public class MdmDimensionLevel extends MdmDimension
{
    /**
     * Tags this class adds; getPropertyXMLTag checks them before falling back to the dimension
     * tags.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.VISIBLE_ATTRIBUTE,
        MdmXMLTags.UNIQUE_KEY_ATTRIBUTE,
        MdmXMLTags.MEMBER_LIST_MAP,
        MdmXMLTags.ET_KEY_COLUMN_NAME,
        MdmXMLTags.ET_LOCAL_VALUE_COLUMN_NAME
    };

    MdmDimensionLevel(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.DIMENSION_LEVEL_TAG;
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

    /**
     * Returns the attributes visible at the level.
     */
    public List getAttributes()
    {
        return getPropertyListValues(MdmXMLTags.VISIBLE_ATTRIBUTE);
    }

    public void addAttribute(MdmBaseAttribute attribute)
    {
        addToListProperty(MdmXMLTags.VISIBLE_ATTRIBUTE, attribute);
    }

    public void removeAttribute(MdmBaseAttribute attribute)
    {
        removeFromListProperty(MdmXMLTags.VISIBLE_ATTRIBUTE, attribute);
        // Removing from the unique-key list as well keeps that list a subset of the visible
        // attributes; removing an attribute that is not a key is still attempted.
        removeUniqueKeyAttribute(attribute);
    }

    public List getUniqueKeyAttributes()
    {
        return getPropertyListValues(MdmXMLTags.UNIQUE_KEY_ATTRIBUTE);
    }

    public void addUniqueKeyAttribute(MdmBaseAttribute attribute)
    {
        // Adding a key attribute does not make it visible; addAttribute must be called separately
        // for that.
        addToListProperty(MdmXMLTags.UNIQUE_KEY_ATTRIBUTE, attribute);
    }

    public void removeUniqueKeyAttribute(MdmBaseAttribute attribute)
    {
        removeFromListProperty(MdmXMLTags.UNIQUE_KEY_ATTRIBUTE, attribute);
    }

    /**
     * Returns the column of the dimension's view that shows the keys of the
     * level's members.
     */
    public MdmViewColumn getETViewLevelKeyColumn()
    {
        // A new descriptor is made on every call, reading the column name from ET_KEY_COLUMN_NAME
        // and typed as VARCHAR2(100).
        return new MdmViewColumn(this, MdmXMLTags.ET_KEY_COLUMN_NAME, new oracle.olapi.syntax.SQLDataType("VARCHAR2(100)"));
    }

    public MdmViewColumn getETViewLocalValueColumn()
    {
        // Unlike the key column, this descriptor is built with no SQL data type.
        return new MdmViewColumn(this, MdmXMLTags.ET_LOCAL_VALUE_COLUMN_NAME, null);
    }

    public MemberListMap getMemberListMap()
    {
        return (MemberListMap)getPropertyObjectValue(MdmXMLTags.MEMBER_LIST_MAP);
    }

    public MemberListMap findOrCreateMemberListMap()
    {
        MemberListMap map = getMemberListMap();
        // The map is created only once; later calls return the same map because getMemberListMap
        // then finds it.
        if (null == map)
        {
            map = new MemberListMap(getBaseMetadataProvider());
            // Attached under a fixed name and with false, as single-valued maps are elsewhere,
            // rather than the true that list properties pass.
            addNewContainedObject(MdmXMLTags.MEMBER_LIST_MAP, map, "MemberListMap", false);
        }
        return map;
    }

    public void setMemberListMap(MemberListMap map)
    {
        setPropertyObjectValue(MdmXMLTags.MEMBER_LIST_MAP, map);
    }
}
