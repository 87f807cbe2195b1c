package oracle.express.idl.ExpressMdmModule;

/**
 * Identifies the Mdm provider.
 */
  public interface MDM_MODEL_ID {
    /**
     * This string is the provider id itself, so its exact spelling and case matter.
     */
    public static final java.lang.String value = "Mdm";
}  // end of MDM_MODEL_ID
