package oracle.express.idl.ExpressMdmModule;

/**
 * Identifies the Mdm property provider.
 */
  public interface MDM_PROPERTY_PROVIDER_ID {
    /**
     * This string is the property provider id itself, so its exact spelling and case matter.
     */
    public static final java.lang.String value = "MdmProperty";
}  // end of MDM_PROPERTY_PROVIDER_ID
