package oracle.olapi.metadata.mdm;

/**
 * A part of a primary dimension that is itself a dimension: a hierarchy.
 */
public abstract class MdmSubDimension extends MdmDimension
{
    protected MdmSubDimension(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }
}
