package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A primary dimension whose members are time periods.
 */
public class MdmTimeDimension extends MdmPrimaryDimension
{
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

    public Object acceptVisitor(MdmObjectVisitor visitor, Object bundle)
    {
        return visitor.visitMdmTimeDimension(this, bundle);
    }
}
