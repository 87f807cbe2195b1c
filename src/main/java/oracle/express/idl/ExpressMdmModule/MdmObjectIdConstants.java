/*
 * Seven string constants naming Mdm object ids, available to any type that implements the
 * interface.
 */
package oracle.express.idl.ExpressMdmModule;

  public interface MdmObjectIdConstants {
    public static final java.lang.String ROOT_SCHEMA = "RootSchema";
    public static final java.lang.String DESCRIPTION = "Description";
    public static final java.lang.String SHORT_DESCRIPTION = "ShortDescription";
    public static final java.lang.String LEVEL_DEPTH = "LevelDepth";
    public static final java.lang.String PARENT = "Parent";
    public static final java.lang.String ANCESTORS = "Ancestors";
    /**
     * Same text as MdmClassConstants.MDM_LEVEL, so a bare string cannot tell the two uses apart.
     */
    public static final java.lang.String LEVEL = "Level";
}  // end of MdmObjectIdConstants
