package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A model that calculates values for the members of a dimension.
 */
public class MdmDimensionCalculationModel extends MdmModel
{
    MdmDimensionCalculationModel(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.DIMENSION_CALC_MODEL_TAG;
    }
}
