package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.XMLTag;

/**
 * An attribute whose values are stored (loaded from a mapped source).
 */
public class MdmBaseAttribute extends MdmAttribute
{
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

    /**
     * Returns the SQL text of the attribute's data type, e.g. VARCHAR2(60).
     */
    public String getSQLDataTypeText()
    {
        return getPropertyStringValue(MdmXMLTags.SQL_DATA_TYPE);
    }

    public void setSQLDataTypeText(String sqlText)
    {
        setPropertyValue(MdmXMLTags.SQL_DATA_TYPE, sqlText);
    }

    public boolean isMultiLingual()
    {
        return getPropertyBooleanValue(MdmXMLTags.IS_MULTI_LINGUAL);
    }

    public void setMultiLingual(boolean value)
    {
        setPropertyBooleanValue(MdmXMLTags.IS_MULTI_LINGUAL, value);
    }

    public boolean isVisibleForAll()
    {
        return getPropertyBooleanValue(MdmXMLTags.IS_VISIBLE_FOR_ALL);
    }

    public void setIsVisibleForAll(boolean value)
    {
        setPropertyBooleanValue(MdmXMLTags.IS_VISIBLE_FOR_ALL, value);
    }

    public boolean getPopulateLineage()
    {
        return getPropertyBooleanValue(MdmXMLTags.POPULATE_LINEAGE);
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

    public void addObjectClassification(String classification)
    {
        addToListProperty(MdmXMLTags.CLASSIFICATIONS, classification);
    }

    public void removeObjectClassification(String classification)
    {
        removeFromListProperty(MdmXMLTags.CLASSIFICATIONS, classification);
    }
}
