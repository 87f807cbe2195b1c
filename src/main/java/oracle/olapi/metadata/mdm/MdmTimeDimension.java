/*
 * Models a time dimension that adds two attribute properties to a primary dimension: an end-date
 * attribute and a time-span attribute. Each getter and setter pair reads and writes the inherited
 * property store under one tag. getPropertyXMLTag lets those two tags be recognised by name when
 * properties are resolved.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A primary dimension whose members are time periods.
 */
public class MdmTimeDimension extends MdmPrimaryDimension
{
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.END_DATE_ATTRIBUTE,
        MdmXMLTags.TIMESPAN_ATTRIBUTE
    };

    MdmTimeDimension(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    public MdmTimeDimension(String name, String id, short persistenceType,
                    BaseMetadataProvider metadataProvider)
    {
        super(name, id, persistenceType, metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.TIME_DIMENSION_TAG;
    }

    public MdmAttribute getEndDateAttribute()
    {
        return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.END_DATE_ATTRIBUTE);
    }

    public void setEndDateAttribute(MdmBaseAttribute attribute)
    {
        // Stores the attribute under END_DATE_ATTRIBUTE, replacing any earlier value, and
        // getEndDateAttribute reads it back from the same tag.
        setPropertyObjectValue(MdmXMLTags.END_DATE_ATTRIBUTE, attribute);
    }

    public MdmAttribute getTimeSpanAttribute()
    {
        return (MdmAttribute)getPropertyObjectValue(MdmXMLTags.TIMESPAN_ATTRIBUTE);
    }

    public void setTimeSpanAttribute(MdmBaseAttribute attribute)
    {
        setPropertyObjectValue(MdmXMLTags.TIMESPAN_ATTRIBUTE, attribute);
    }

    protected XMLTag getPropertyXMLTag(String localName, String version)
    {
        // The local tags are tried before the superclass's, so END_DATE_ATTRIBUTE and
        // TIMESPAN_ATTRIBUTE resolve here; a null result means neither matched and lookup falls
        // through.
        XMLTag tag = findXMLTag(localName, version, LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(localName, version);
        }
        return tag;
    }

    public Object acceptVisitor(MdmObjectVisitor visitor, Object bundle)
    {
        // Double dispatch to the visitor's time-dimension method, returning its result.
        return visitor.visitMdmTimeDimension(this, bundle);
    }
}
