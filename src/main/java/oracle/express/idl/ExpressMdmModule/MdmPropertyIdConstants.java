/*
 * Thirty-two property id strings for Mdm metadata. Each value is the prefix Mdm. followed by the
 * constant's name in camel case with underscores dropped, so TIMESPAN_ATTR becomes
 * Mdm.TimespanAttr and SUB_SCHEMAS becomes Mdm.SubSchemas.
 */
package oracle.express.idl.ExpressMdmModule;

  public interface MdmPropertyIdConstants {
    public static final java.lang.String CLASS = "Mdm.Class";
    public static final java.lang.String TYPE = "Mdm.Type";
    public static final java.lang.String INPUTS = "Mdm.Inputs";
    public static final java.lang.String DEFAULT_SOURCE = "Mdm.DefaultSource";
    public static final java.lang.String NAME = "Mdm.Name";
    public static final java.lang.String ATTRIBUTES = "Mdm.Attributes";
    public static final java.lang.String HIERARCHIES = "Mdm.Hierarchies";
    public static final java.lang.String DEFAULT_HIERARCHY = "Mdm.DefaultHierarchy";
    public static final java.lang.String LEVELS = "Mdm.Levels";
    /**
     * DIMENSION and DIMENSIONS differ only by the trailing S, in name and value alike.
     */
    public static final java.lang.String DIMENSION = "Mdm.Dimension";
    public static final java.lang.String DIMENSIONS = "Mdm.Dimensions";
    public static final java.lang.String MEASURES = "Mdm.Measures";
    public static final java.lang.String SUB_SCHEMAS = "Mdm.SubSchemas";
    public static final java.lang.String MEASURE_DIMENSION = "Mdm.MeasureDimension";
    /**
     * The stems of these three relation ids match the PARENT, ANCESTORS and LEVEL ids in
     * MdmObjectIdConstants, but these values carry the Mdm. prefix.
     */
    public static final java.lang.String PARENT_RELATION = "Mdm.ParentRelation";
    public static final java.lang.String ANCESTORS_RELATION = "Mdm.AncestorsRelation";
    public static final java.lang.String LEVEL_RELATION = "Mdm.LevelRelation";
    public static final java.lang.String SCHEMA = "Mdm.Schema";
    public static final java.lang.String BASE_MEMBER_LIST = "Mdm.BaseMemberList";
    /**
     * DESCRIPTION and SHORT_DESCRIPTION share names with MdmObjectIdConstants, but their values
     * differ by the Mdm. prefix, so the constants are not interchangeable.
     */
    public static final java.lang.String DESCRIPTION = "Mdm.Description";
    public static final java.lang.String PLURAL_DESCRIPTION = "Mdm.PluralDescription";
    public static final java.lang.String SHORT_DESCRIPTION = "Mdm.ShortDescription";
    public static final java.lang.String SHORT_PLURAL_DESCRIPTION = "Mdm.ShortPluralDescription";
    public static final java.lang.String SHORT_VALUE_DESCRIPTION = "Mdm.ShortValueDescription";
    public static final java.lang.String VALUE_DESCRIPTION = "Mdm.ValueDescription";
    public static final java.lang.String LOCAL_VALUE = "Mdm.LocalValue";
    public static final java.lang.String DEFAULT_FORMAT = "Mdm.DefaultFormat";
    public static final java.lang.String VALUE_FORMAT = "Mdm.ValueFormat";
    public static final java.lang.String VALUE_LEVEL_DEPTH = "Mdm.ValueLevelDepth";
    public static final java.lang.String OVERRIDE_PROPERTY_DEFINITION = "Mdm.OverridePropertyDefinition";
    /**
     * Both attribute ids treat their first word as one stem, giving Timespan and Enddate rather
     * than split words.
     */
    public static final java.lang.String TIMESPAN_ATTR = "Mdm.TimespanAttr";
    public static final java.lang.String ENDDATE_ATTR = "Mdm.EnddateAttr";
}  // end of MdmPropertyIdConstants
