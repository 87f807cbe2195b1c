package oracle.olapi.metadata.mdm;

/**
 * MdmSingleValuedAttribute is an abstract class for attributes that have a single value
 * for each member.
 * 
 * <br><p>
 */
public abstract class MdmSingleValuedAttribute extends MdmAttribute 
{
    /**
     * Used internally.
     * @param mmp the MdmMetadataProvider of this object
     */
    MdmSingleValuedAttribute(MdmMetadataProvider mmp)
    {
        // Package-private, so only classes in this package can create or extend this attribute
        // type.
        super(mmp);
    }

    /**
     * Creates an <code>MdmSingleValuedAttribute</code>.
     * <br><p>
     * Never call this from client applications - this constructor is used internally within the objectModel for creation.
     *
     * @param identifier the <code>ID</code> of the object.
     * @param name the name of the object.
     * @param binaryStatus the object's status.
     * @param primaryDimension the <code>MdmPrimaryDimension</code> that is the owner of this object.
     */
    MdmSingleValuedAttribute(String identifier, String name, short binaryStatus,
                        MdmPrimaryDimension primaryDimension)
    {
        // The primary dimension is passed on as the owner of the attribute.
        super(identifier, name, binaryStatus, primaryDimension);
    }

}
