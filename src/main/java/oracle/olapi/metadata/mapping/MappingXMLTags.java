package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.MetadataXMLReaderFactory;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmDimensionality;

/**
 * @hidden <b>Internal Use Only</b>
 *
 * The XMLTag instances of the maps, which tell where the data of cubes and
 * dimensions is loaded from.
 */
public final class MappingXMLTags
{
    private MappingXMLTags()
    {
    }

    /**
     * Creates maps through their constructor that takes the metadata provider.
     */
    public static final MetadataXMLReaderFactory FACTORY = new MetadataXMLReaderFactory()
    {
        protected BaseMetadataObject createMetadataObject(XMLTag xmlTag,
                                                          BaseMetadataObject parentObject,
                                                          String id,
                                                          MetadataXMLReader reader)
        {
            return instantiate(xmlTag.getObjectClass(), reader.getMetadataProvider());
        }
    };

    /**
     * Does nothing; calling it makes sure this class is loaded and its tags are created.
     */
    public static void init()
    {
        return;
    }

    public static final XMLTag CUBE_MAP_TAG = new XMLTag(null, "CubeMap", 8, CubeMap.class, FACTORY);

    public static final XMLTag MEMBER_LIST_MAP_TAG =
        new XMLTag(null, "MemberListMap", 8, MemberListMap.class, FACTORY);

    public static final XMLTag HIERARCHY_LEVEL_MAP_TAG =
        new XMLTag(null, "HierarchyLevelMap", 8, HierarchyLevelMap.class, FACTORY);

    public static final XMLTag SOLVED_LEVEL_HIERARCHY_MAP_TAG =
        new XMLTag(null, "SolvedLevelHierarchyMap", 8, SolvedLevelHierarchyMap.class, FACTORY);

    public static final XMLTag SOLVED_VALUE_HIERARCHY_MAP_TAG =
        new XMLTag(null, "SolvedValueHierarchyMap", 8, SolvedValueHierarchyMap.class, FACTORY);

    public static final XMLTag ATTRIBUTE_MAP_TAG =
        new XMLTag(null, "AttributeMap", 8, AttributeMap.class, FACTORY);

    public static final XMLTag MEASURE_MAP_TAG =
        new XMLTag(null, "MeasureMap", 8, MeasureMap.class, FACTORY);

    public static final XMLTag CUBE_DIMENSIONALITY_MAP_TAG =
        new XMLTag(null, "CubeDimensionalityMap", 8, CubeDimensionalityMap.class, FACTORY);

    /**
     * The attribute maps of a dimension map.
     */
    public static final XMLTag ATTRIBUTE_MAPS =
        new XMLTag(null, "AttributeMap", 5, 1, 0, AttributeMap.class, FACTORY);

    /**
     * The measure maps of a cube map.
     */
    public static final XMLTag MEASURE_MAPS =
        new XMLTag(null, "MeasureMap", 5, 1, 0, MeasureMap.class, FACTORY);

    /**
     * The dimensionality maps of a cube map.
     */
    public static final XMLTag CUBE_DIMENSIONALITY_MAPS =
        new XMLTag(null, "CubeDimensionalityMap", 5, 1, 0, CubeDimensionalityMap.class, FACTORY);

    /**
     * The attribute an attribute map loads.
     */
    public static final XMLTag ATTRIBUTE =
        new XMLTag(null, "Attribute", 4, 0, 0, MdmBaseAttribute.class, FACTORY);

    /**
     * The measure a measure map loads.
     */
    public static final XMLTag MEASURE =
        new XMLTag(null, "Measure", 4, 0, 0, MdmBaseMeasure.class, FACTORY);

    /**
     * The dimensionality a cube dimensionality map maps.
     */
    public static final XMLTag DIMENSIONALITY =
        new XMLTag(null, "Dimensionality", 4, 0, 0, MdmDimensionality.class, FACTORY);

    /**
     * The dimension (or level or hierarchy) whose keys the map's expression gives.
     */
    public static final XMLTag MAPPED_DIMENSION =
        new XMLTag(null, "MappedDimension", 4, 0, 0, MdmDimension.class, FACTORY);

    /**
     * The expression (syntax text) that gives the values.
     */
    public static final XMLTag EXPRESSION = new XMLTag(null, "Expression", 2, 0, 2);

    /**
     * The query (SQL text) the map reads its rows from.
     */
    public static final XMLTag QUERY = new XMLTag(null, "Query", 2, 0, 3);

    /**
     * The expression (syntax text) that gives the member keys.
     */
    public static final XMLTag KEY_EXPRESSION = new XMLTag(null, "KeyExpression", 2, 0, 2);

    public static final XMLTag PARENT_KEY_EXPRESSION =
        new XMLTag(null, "ParentKeyExpression", 2, 0, 2);

    /**
     * The condition (syntax text) that joins the map's query to the ones of
     * the levels above.
     */
    public static final XMLTag JOIN_CONDITION = new XMLTag(null, "JoinCondition", 2, 0, 2);
}
