/*
 * Declares as static constants the XMLTag for each MTM object kind and each MTM property. The MTM
 * classes return these from getXMLTag and match them in getPropertyXMLTag when XML is read. Four
 * private helpers build the tag kinds: object tags name a class, attributes hold one typed value,
 * references point to an object and elements contain one. Object, reference and element tags carry
 * FACTORY, which builds the tag's class with the reader's metadata provider. The fields initialize
 * in text order when the class loads, and init exists to trigger that loading.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.MetadataXMLReaderFactory;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmSource;

/**
 * @hidden <b>Internal Use Only</b>
 *
 * The XMLTag instances of the MTM objects. The MTM objects are the 10g
 * mapping of MDM objects to their storage, so their tags have names in the
 * 10g XML format only.
 */
public final class MtmXMLTags
{
    /**
     * Not instantiable; every member is static.
     */
    private MtmXMLTags()
    {
    }

    /**
     * Does nothing; calling it makes sure this class is loaded and its tags are created.
     */
    public static void init()
    {
        // The body is empty: the call's only effect is the class initialization it triggers, which
        // runs every static field initializer below in order.
        return;
    }

    /**
     * Creates MTM objects through their constructor that takes the metadata provider.
     */
    public static final MetadataXMLReaderFactory FACTORY = new MetadataXMLReaderFactory()
    {
        // Ignores parentObject and id and builds the tag's class through its constructor that
        // takes the provider, which each MTM class shown here has.
        protected BaseMetadataObject createMetadataObject(XMLTag xmlTag,
                                                          BaseMetadataObject parentObject,
                                                          String id,
                                                          MetadataXMLReader reader)
        {
            return instantiate(xmlTag.getObjectClass(), reader.getMetadataProvider());
        }
    };

    /**
     * FACTORY is declared above, so it is already set when the first tag below calls this; moving
     * FACTORY below the tags would hand them a null factory.
     */
    private static XMLTag objectTag(String name, Class objectClass)
    {
        return new XMLTag(name, null, XMLTag.XML_TYPE_OBJECT, objectClass, FACTORY);
    }

    /**
     * Attributes are always single-valued and carry no class or factory, only the data type.
     */
    private static XMLTag attribute(String name, int dataType)
    {
        return new XMLTag(name, null, XMLTag.XML_TYPE_ATTRIBUTE, XMLTag.STRUCTURE_SINGLE, dataType);
    }

    /**
     * A reference points to an object without the containment flag that element adds; structure
     * picks SINGLE or LIST.
     */
    private static XMLTag reference(String name, int structure, Class objectClass)
    {
        return new XMLTag(name, null, XMLTag.XML_TYPE_REFERENCE, structure, XMLTag.DATA_TYPE_OBJECT,
                          objectClass, FACTORY);
    }

    /**
     * Marked CONTAINMENT_CONTAINED, so the object is written inside its owner, unlike a reference.
     */
    private static XMLTag element(String name, int structure, Class objectClass)
    {
        return new XMLTag(name, null, XMLTag.XML_TYPE_ELEMENT, structure, XMLTag.DATA_TYPE_OBJECT,
                          XMLTag.CONTAINMENT_CONTAINED, objectClass, FACTORY);
    }

    /**
     * Shorthands declared before the property tags that use them, since static fields initialize
     * in text order.
     */
    private static final int SINGLE = XMLTag.STRUCTURE_SINGLE;
    private static final int LIST = XMLTag.STRUCTURE_LIST;

    // ------------------------------------------------------------------
    // Object kinds
    // ------------------------------------------------------------------

    public static final XMLTag COLUMN_EXPRESSION_TAG =
        objectTag("ColumnExpression", MtmRDBMSColumnExpression.class);
    /**
     * AW columns have their own element name, while a plain ColumnExpression reads as an RDBMS
     * column.
     */
    public static final XMLTag AW_COLUMN_EXPRESSION_TAG =
        objectTag("AWColumnExpression", MtmAWColumnExpression.class);
    public static final XMLTag COMPOUND_EXPRESSION_TAG =
        objectTag("CompoundExpression", MtmCompoundExpression.class);
    public static final XMLTag CUSTOM_EXPRESSION_TAG =
        objectTag("CustomExpression", MtmCustomExpression.class);
    public static final XMLTag LITERAL_EXPRESSION_TAG =
        objectTag("LiteralExpression", MtmLiteralExpression.class);
    public static final XMLTag AW_VIEW_TAG = objectTag("AWView", MtmAWView.class);
    /**
     * The tag names a concrete class, so every TableOrView read from XML becomes the relational
     * kind.
     */
    public static final XMLTag TABLE_OR_VIEW_TAG =
        objectTag("TableOrView", MtmRdbmsTableOrView.class);
    public static final XMLTag COMPOUND_TABLE_TAG = objectTag("CompoundTable", MtmCompoundTable.class);
    public static final XMLTag SELECT_STATEMENT_TAG =
        objectTag("SelectStatement", MtmSelectStatement.class);
    public static final XMLTag AGGR_SPEC_TAG =
        objectTag("AggregationSpecification", MtmAggregationSpecification.class);
    public static final XMLTag DIMENSION_ORDER_SPEC_TAG =
        objectTag("DimensionOrderSpecification", MtmDimensionOrderSpecification.class);
    public static final XMLTag NO_AGGR_STEP_TAG =
        objectTag("NoAggregationStep", MtmNoAggregationStep.class);
    public static final XMLTag SIMPLE_AGGR_STEP_TAG =
        objectTag("SimpleAggregationStep", MtmSimpleAggregationStep.class);
    public static final XMLTag WEIGHTED_AVERAGE_AGGR_STEP_TAG =
        objectTag("WeightedAverageAggregationStep", MtmWeightedAverageAggregationStep.class);
    public static final XMLTag FIRST_LAST_AGGR_STEP_TAG =
        objectTag("FirstLastAggregationStep", MtmFirstLastAggregationStep.class);
    public static final XMLTag PARTITIONED_CUBE_TAG =
        objectTag("PartitionedCube", MtmPartitionedCube.class);
    public static final XMLTag SOLVED_CUBE_TAG = objectTag("SolvedCube", MtmSolvedCube.class);
    /**
     * SolvedCube and UnsolvedCube are the two base-cube element names declared here.
     */
    public static final XMLTag UNSOLVED_CUBE_TAG = objectTag("UnsolvedCube", MtmUnsolvedCube.class);
    public static final XMLTag UNSOLVED_CUBE_DIMENSIONALITY_TAG =
        objectTag("UnsolvedCubeDimensionality", MtmUnsolvedCubeDimensionality.class);
    public static final XMLTag SOLVED_ET_CUBE_DIMENSIONALITY_TAG =
        objectTag("SolvedETCubeDimensionality", MtmSolvedETCubeDimensionality.class);
    public static final XMLTag SOLVED_GROUPING_SET_CUBE_DIMENSIONALITY_TAG =
        objectTag("SolvedGroupingSetCubeDimensionality", MtmSolvedGroupingSetCubeDimensionality.class);
    public static final XMLTag SOLVED_ROLLUP_CUBE_DIMENSIONALITY_TAG =
        objectTag("SolvedRollupCubeDimensionality", MtmSolvedRollupCubeDimensionality.class);
    public static final XMLTag MEASURE_MAP_TAG = objectTag("MeasureMap", MtmMeasureMap.class);
    public static final XMLTag STORED_ATTRIBUTE_MAP_TAG =
        objectTag("StoredAttributeMap", MtmStoredAttributeMap.class);
    public static final XMLTag DERIVED_ATTRIBUTE_MAP_TAG =
        objectTag("DerivedAttributeMap", MtmDerivedAttributeMap.class);
    public static final XMLTag PRIMARY_DIMENSION_MAP_TAG =
        objectTag("PrimaryDimensionMap", MtmPrimaryDimensionMap.class);
    public static final XMLTag LEVEL_MAP_TAG = objectTag("LevelMap", MtmLevelMap.class);
    public static final XMLTag SOLVED_LEVEL_HIERARCHY_MAP_TAG =
        objectTag("SolvedLevelHierarchyMap", MtmSolvedLevelHierarchyMap.class);
    public static final XMLTag UNSOLVED_LEVEL_HIERARCHY_MAP_TAG =
        objectTag("UnsolvedLevelHierarchyMap", MtmUnsolvedLevelHierarchyMap.class);
    public static final XMLTag VALUE_LEVEL_HIERARCHY_MAP_TAG =
        objectTag("ValueLevelHierarchyMap", MtmValueLevelHierarchyMap.class);

    // ------------------------------------------------------------------
    // Properties
    // ------------------------------------------------------------------

    /** The MDM object that a map or expression maps. */
    public static final XMLTag MDM_SOURCE = reference("MdmSource", SINGLE, MdmSource.class);

    /** The data type of the values of an expression (an MtmDataType name). */
    public static final XMLTag DATA_TYPE = attribute("DataType", XMLTag.DATA_TYPE_STRING);

    public static final XMLTag COLUMN_NAME = attribute("ColumnName", XMLTag.DATA_TYPE_STRING);
    /**
     * A single reference, read by MtmSolvedLevelHierarchyMap.getTable, so the table is pointed to
     * rather than written inside the map.
     */
    public static final XMLTag TABLE = reference("Table", SINGLE, MtmTabularSource.class);
    public static final XMLTag AW_OBJECT_NAME = attribute("AWObjectName", XMLTag.DATA_TYPE_STRING);
    public static final XMLTag AW_STANDARDFORM_NAME =
        attribute("AWStandardformName", XMLTag.DATA_TYPE_STRING);
    public static final XMLTag CONCAT_STRING =
        attribute("ConcatenationString", XMLTag.DATA_TYPE_STRING);
    public static final XMLTag USER_EXP = attribute("UserExpression", XMLTag.DATA_TYPE_STRING);

    /** The columns of a table or view, the sub-expressions of a compound expression. */
    public static final XMLTag COLUMN_REF = element("Column", LIST, MtmValueExpression.class);

    public static final XMLTag ROW_TO_CELL_EXPR =
        reference("RowToCellExpression", SINGLE, MtmColumnExpression.class);
    public static final XMLTag AW_NAME_TAG = attribute("AWName", XMLTag.DATA_TYPE_STRING);
    public static final XMLTag AW_IS_DYNAMIC_VIEW_TAG =
        attribute("IsDynamicView", XMLTag.DATA_TYPE_BOOLEAN);

    /**
     * Left- and right-hand expression and table, each a single reference, so the compound object
     * contains none of them.
     */
    public static final XMLTag LHS_EXPRESSION = reference("LHSExpression", SINGLE, MtmExpression.class);
    public static final XMLTag LHS_TABLE = reference("LHSTable", SINGLE, MtmTabularSource.class);
    public static final XMLTag RHS_EXPRESSION = reference("RHSExpression", SINGLE, MtmExpression.class);
    public static final XMLTag RHS_TABLE = reference("RHSTable", SINGLE, MtmTabularSource.class);

    /**
     * This is not the tag that MtmPartitionedCube.setCubeNAME writes, which is
     * BaseMetadataXMLTags.NAME.
     */
    public static final XMLTag CUBE_NAME = attribute("CubeName", XMLTag.DATA_TYPE_STRING);
    public static final XMLTag DIM_MAP_REF = reference("DimensionMapRef", LIST, MtmDimensionMap.class);
    /**
     * A reference list: MtmPartitionedCube.addMeasure adds the measure map here, so the cube
     * refers to its maps without containing them.
     */
    public static final XMLTag MEAS_MAP_REF = reference("MeasureMapRef", LIST, MtmMeasureMap.class);
    /**
     * A contained list, so each cube dimensionality is written inside its cube.
     */
    public static final XMLTag DIMENSIONALITY =
        element("Dimensionality", LIST, MtmCubeDimensionality.class);
    /**
     * A single reference, whereas BASE_CUBE below is a contained list that holds the base cubes
     * inside the partitioned cube.
     */
    public static final XMLTag PARTITIONED_CUBE =
        reference("PartitionedCubeRef", SINGLE, MtmPartitionedCube.class);
    /**
     * Written by addBaseCube and read by getBaseCubes; being an element, each base cube is
     * contained in the partitioned cube.
     */
    public static final XMLTag BASE_CUBE = element("BaseCube", LIST, MtmBaseCube.class);
    public static final XMLTag AGGREGATION_FORM =
        attribute("AggregationForm", XMLTag.DATA_TYPE_STRING);
    /**
     * A contained single element, typed by the abstract class so that any solve specification
     * subclass fits.
     */
    public static final XMLTag SOLVE_SPECIFICATION =
        element("SolveSpecification", SINGLE, MtmSolveSpecification.class);

    public static final XMLTag DIM_MAP = reference("DimensionMap", SINGLE, MtmDimensionMap.class);
    public static final XMLTag DIMENSION_IS_DENSE =
        attribute("DimensionIsDense", XMLTag.DATA_TYPE_BOOLEAN);
    /**
     * A list: MtmUnsolvedCubeDimensionality.setDimensionExpression appends to it on each call
     * rather than replacing.
     */
    public static final XMLTag DIMENSION_EXPRESSION =
        element("DimensionExpression", LIST, MtmExpression.class);
    public static final XMLTag LEVEL_EXPRESSION =
        element("LevelExpression", SINGLE, MtmValueExpression.class);
    public static final XMLTag VALUE_EXPRESSION =
        element("ValueExpression", SINGLE, MtmValueExpression.class);
    public static final XMLTag GROUPING_ID_EXPRESSION =
        element("GroupingIDExpression", SINGLE, MtmValueExpression.class);
    /**
     * The field name differs from the element name LevelAttributeExpression, and the reader
     * matches only by the element name.
     */
    public static final XMLTag LEVEL_EXPRESSIONS =
        element("LevelAttributeExpression", LIST, MtmExpression.class);

    /**
     * Despite the Ref in its name, this is a contained element list, not a reference.
     */
    public static final XMLTag AGGR_STEP_REF =
        element("AggregationStep", LIST, MtmAggregationStep.class);
    public static final XMLTag FUNCTION = attribute("Function", XMLTag.DATA_TYPE_STRING);
    /**
     * Shared by the simple and weighted-average steps, so both resolve the same Weight element.
     */
    public static final XMLTag WEIGHT = element("Weight", SINGLE, MtmValueExpression.class);
    /**
     * A boolean attribute, set through MtmWeightedAverageAggregationStep.setIsHierarchical.
     */
    public static final XMLTag IS_HIERARCHICAL = attribute("IsHierarchical", XMLTag.DATA_TYPE_BOOLEAN);
    public static final XMLTag AGGREGATION_TYPE = attribute("AggregationType", XMLTag.DATA_TYPE_NUMBER);

    /** The cube a measure map belongs to. */
    public static final XMLTag CUBE = reference("Cube", SINGLE, MtmCube.class);

    /**
     * The expressions of a measure map (by base cube) or an attribute map (by
     * dimension map): pairs of the cube or dimension map and the expression.
     */
    public static final XMLTag MAPPED_EXPRESSION =
        new XMLTag("MappedExpression", null, XMLTag.XML_TYPE_PAIR, LIST, XMLTag.DATA_TYPE_OBJECT);

    /** The expression of the members of a solved level hierarchy (its embedded total column). */
    public static final XMLTag ET_EXPRESSION = element("ETExpression", SINGLE, MtmValueExpression.class);
}
