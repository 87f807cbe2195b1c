/*
 * Keeps a list of measure references under MEASURE_REF. addMeasure and removeMeasure change that
 * list, and getMeasures reads it back. Properties not in its own tag table are resolved by the
 * parent dimension class.
 */
package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.XMLTag;

/**
 * The dimension whose members are the measures of a schema.
 */
public class MdmMeasureDimension extends MdmPrimaryDimension
{
    /**
     * The measure list is the only local tag; the tags common to all dimensions come from
     * MdmPrimaryDimension's table through the fallback.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.MEASURE_REF
    };

    MdmMeasureDimension(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.MEASURE_DIMENSION_TAG;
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
        return visitor.visitMdmMeasureDimension(this, bundle);
    }

    public List getMeasures()
    {
        return getPropertyListValues(MdmXMLTags.MEASURE_REF);
    }

    public void addMeasure(MdmMeasure measure)
    {
        addToListProperty(MdmXMLTags.MEASURE_REF, measure);
    }

    public void removeMeasure(MdmMeasure measure)
    {
        removeFromListProperty(MdmXMLTags.MEASURE_REF, measure);
    }
}
