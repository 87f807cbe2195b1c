package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A model that calculates the values of measures.
 */
public class MdmMeasureModel extends MdmModel
{
    MdmMeasureModel(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        // Returns the measure model tag in place of the one the base model class would use.
        return MdmXMLTags.MEASURE_MODEL_TAG;
    }
}
