package oracle.olapi.metadata.mdm;

/**
 * A calculation model: assignments of values to dimension members.
 */
public abstract class MdmModel extends MdmObject
{
    protected MdmModel(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }
}
