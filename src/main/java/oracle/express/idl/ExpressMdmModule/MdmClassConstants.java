/*
 * Holds eight string constants naming Mdm class kinds, from Attribute to Alias; the interface has
 * no methods.
 */
package oracle.express.idl.ExpressMdmModule;

  public interface MdmClassConstants {
    public static final java.lang.String MDM_ATTRIBUTE = "Attribute";
    public static final java.lang.String MDM_DIMENSION = "Dimension";
    public static final java.lang.String MDM_HIERARCHY = "Hierarchy";
    public static final java.lang.String MDM_LEVEL = "Level";
    public static final java.lang.String MDM_MEASURE = "Measure";
    public static final java.lang.String MDM_MEASURE_DIMENSION = "MeasureDimension";
    /**
     * Unlike the other values, this one is all upper case.
     */
    public static final java.lang.String MDM_SCHEMA = "SCHEMA";
    public static final java.lang.String MDM_ALIAS = "Alias";
}  // end of MdmClassConstants
