/*
 * The stored kind of attribute. It adds a SQL data type, flags for multilingual values, visibility
 * for all and lineage, and a list of classification names, all kept as properties under the tags
 * of LOCAL_TAGS. The view column is built on each call from MdmAttribute's column-name tag and the
 * current data type. The constructor is package-private, so instances are created within this
 * package.
 */
package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.SQLDataType;

/**
 * An attribute whose values are stored (loaded from a mapped source).
 */
public class MdmBaseAttribute extends MdmAttribute
{
    /**
     * The tags this class adds; lookup tries them before MdmAttribute's group-name and column-name
     * tags.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.SQL_DATA_TYPE,
        MdmXMLTags.IS_MULTI_LINGUAL,
        MdmXMLTags.IS_VISIBLE_FOR_ALL,
        MdmXMLTags.POPULATE_LINEAGE,
        MdmXMLTags.CLASSIFICATIONS
    };

    MdmBaseAttribute(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.BASE_ATTRIBUTE_TAG;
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

    public SQLDataType getSQLDataType()
    {
        return getPropertySQLDataType(MdmXMLTags.SQL_DATA_TYPE);
    }

    public void setSQLDataType(SQLDataType dataType)
    {
        setPropertyValue(MdmXMLTags.SQL_DATA_TYPE, dataType);
    }

    /**
     * Returns the column of the dimension's view that shows the attribute.
     */
    public MdmViewColumn getETAttributeColumn()
    {
        // A new MdmViewColumn on each call, built from this attribute, the column-name tag and the
        // data type at the time of the call.
        return new MdmViewColumn(this, MdmXMLTags.ET_ATTRIBUTE_COLUMN_NAME, getSQLDataType());
    }

    public boolean isMultiLingual()
    {
        return getPropertyBooleanValue(MdmXMLTags.IS_MULTI_LINGUAL);
    }

    public void setMultiLingual(boolean value)
    {
        setPropertyBooleanValue(MdmXMLTags.IS_MULTI_LINGUAL, value);
    }

    /**
     * Writes the property that MdmAttribute.isVisibleForAll reads.
     */
    public void setIsVisibleForAll(boolean value)
    {
        setPropertyBooleanValue(MdmXMLTags.IS_VISIBLE_FOR_ALL, value);
    }

    public void setPopulateLineage(boolean value)
    {
        setPropertyBooleanValue(MdmXMLTags.POPULATE_LINEAGE, value);
    }

    /**
     * Returns the classifications (names) of the attribute.
     */
    public List getObjectClassifications()
    {
        return getPropertyListValues(MdmXMLTags.CLASSIFICATIONS);
    }

    /**
     * Classification names are plain strings, stored in the same list that
     * getObjectClassifications returns.
     */
    public void addObjectClassification(String classification)
    {
        addToListProperty(MdmXMLTags.CLASSIFICATIONS, classification);
    }

    public void removeObjectClassification(String classification)
    {
        // Removal is by the name string.
        removeFromListProperty(MdmXMLTags.CLASSIFICATIONS, classification);
    }
}
