package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A model that calculates the values of attributes.
 */
public class MdmAttributeModel extends MdmModel
{
    MdmAttributeModel(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.ATTRIBUTE_MODEL_TAG;
    }
}
