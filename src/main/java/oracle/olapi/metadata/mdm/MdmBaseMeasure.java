package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A measure whose values are stored (loaded from a mapped source).
 */
public class MdmBaseMeasure extends MdmMeasure
{
    MdmBaseMeasure(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.BASE_MEASURE_TAG;
    }
}
