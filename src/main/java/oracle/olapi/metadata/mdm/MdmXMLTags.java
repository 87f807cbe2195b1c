package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataXMLTags;
import oracle.olapi.metadata.MetadataXMLReaderFactory;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.CubeOrganization;
import oracle.olapi.metadata.deployment.DeploymentXMLTags;
import oracle.olapi.metadata.deployment.PrimaryDimensionOrganization;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mapping.HierarchyLevelMap;
import oracle.olapi.metadata.mapping.MappingXMLTags;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.metadata.mapping.SolvedLevelHierarchyMap;
import oracle.olapi.metadata.mapping.SolvedValueHierarchyMap;
import oracle.olapi.metadata.mtm.MtmSourceMap;

/**
 * @hidden <b>Internal Use Only</b>
 * 
 *         This class defines XMLTag instances that are used when reading and writing XML metadata
 *         for MDM metadata objects. The XMLTag instance that represents the metadata object itself
 *         has the same name as the metadata object. The constants defined for the other XMLTag
 *         instances do not have names that are related to the object they represent.
 * 
 * @see XMLTag
 */
public final class MdmXMLTags
  extends Object
{
  /**
   * @hidden <b>Internal Use Only</b>
   * 
   *         MdmMetadataXMLFactory is the reader factory passed to the XMLTag instances defined in
   *         this class that describe MDM metadata objects.
   */
  public static final MetadataXMLReaderFactory FACTORY = new MdmMetadataXMLFactory();
  
  /**
   * Does nothing; calling it makes sure this class is loaded and its tags are created.
   */
  public static void init()
  {
    // Calling this static method makes the JVM initialize the class, which runs every static
    // initializer below once, top to bottom. FACTORY is declared first so that it is already set
    // when the tags that take it are built. Referring to it by simple name from an earlier
    // initializer would not compile. Referring to it as MdmXMLTags.FACTORY from an earlier
    // initializer would pass null. Tags that use MappingXMLTags.FACTORY or
    // DeploymentXMLTags.FACTORY also cause those classes to be initialized during the same pass.
    // Later calls, from any thread, find the class already initialized and do nothing.
    return;
  }

  /**
   * This tag denotes that the object is an MdmAttributeModel.
   */
  public static final XMLTag ATTRIBUTE_MODEL_TAG = new XMLTag("MdmAttributeModel",
                                                              "AttributeModel",
                                                              8,
                                                              MdmAttributeModel.class,
                                                              FACTORY);
  
  /**
   * This is a tag for the BaseMeasure within the XML format for the MeasureRef.
   */
  public static final XMLTag BASE_MEASURE_TAG = new XMLTag("MdmMeasure",
                                                           "BaseMeasure",
                                                           8,
                                                           MdmBaseMeasure.class,
                                                           FACTORY);
  
  /**
   * This is a tag for the BaseAttribute within the XML format for the AttributeRef.
   */
  public static final XMLTag BASE_ATTRIBUTE_TAG = new XMLTag("MdmAttribute",
                                                           "BaseAttribute",
                                                           8,
                                                           MdmBaseAttribute.class,
                                                           FACTORY);

  /**
   * This XMLTag is used for reading and writing MdmColumn instances.
   */
  public static final XMLTag COLUMN_TAG = new XMLTag(null, "Column", 8,
                                                     MdmColumn.class, FACTORY);

  /**
   * This tag denotes that the definition is a cube object.
   */
  public static final XMLTag CUBE_TAG = new XMLTag(null, "Cube",
                                                   8, MdmCube.class,
                                                   FACTORY);

  /**
   * This tag denotes that the definition is a DatabaseSchema object.
   */
  public static final XMLTag DATABASESCHEMA_TAG = new XMLTag(null, "DatabaseSchema",
                                                         8,
                                                         MdmDatabaseSchema.class,
                                                         FACTORY);
  
  /**
   * This tag denotes that the subobject is a DerivedMeasure object.
   */
  public static final XMLTag DERIVED_MEASURE_TAG = new XMLTag(null, "DerivedMeasure",
                                                              8,
                                                              MdmDerivedMeasure.class,
                                                              FACTORY);

  /**
   * This is a tag for the DerivedAttribute within the XML format for the AttributeRef.
   */
  public static final XMLTag DERIVED_ATTRIBUTE_TAG = new XMLTag("MdmAttribute",
                                                           "DerivedAttribute",
                                                           8,
                                                           MdmDerivedAttribute.class,
                                                           FACTORY);

  /**
   * This tag denotes that the subobject is a Description object.
   */
   public static final XMLTag DESCRIPTION_TAG = new XMLTag(null, "Description", 
                                                           8, 
                                                           MdmDescription.class, 
                                                           FACTORY);  

  /**
   * This tag is used to label the object that holds descriptive type information as a list.
   */
   public static final XMLTag DESCRIPTIVETYPE_TAG = new XMLTag(null, "DescriptiveType", 
                                                               8, 
                                                               MdmDescriptionType.class,
                                                               FACTORY);  

  /**
   * This tag is used to label the object that holds dimensionality information as a list.
   */
  public static final XMLTag DIMENSIONALITY_TAG = new XMLTag(null, "Dimensionality", 
                                                             8, 
                                                             MdmDimensionality.class, 
                                                             FACTORY);

  /**
   * This is a tag for the DimensionCalculationModel within the XML format for the 
   * CalculationModelRef.
   */
  public static final XMLTag DIMENSION_CALC_MODEL_TAG = new XMLTag("MdmDimensionCalculationModel",
                                                                   "DimensionCalculationModel",
                                                                   8,
                                                                   MdmDimensionCalculationModel.class,
                                                                   FACTORY);
  
  /**
   * This tag is used to label the object that represents a level in a dimension calculation model
   */
  public static final XMLTag DIMENSION_LEVEL_TAG = new XMLTag(null, "DimensionLevel",
                                                              8,
                                                              MdmDimensionLevel.class,
                                                              FACTORY);
  
  /**
   * This tag is used to label the object that is the level in a hierarchy.
   */
  public static final XMLTag HIERARCHY_LEVEL_TAG = new XMLTag("MdmLevel", "HierarchyLevel", 
                                                              8, 
                                                              MdmLevel.class, 
                                                              FACTORY);  

  /**
   * This tag is used to denote that the object is a LevelHierarchy.
   */
  public static final XMLTag LEVEL_HIERARCHY_TAG = new XMLTag("MdmLevelHierarchy",
                                                              "LevelHierarchy",
                                                              8,
                                                              MdmLevelHierarchy.class,
                                                              FACTORY);
  
  /**
   * This tag is used to denote a list dimension, which is read as a StandardDimension.
   */
  public static final XMLTag LIST_DIMENSION_TAG = new XMLTag("MdmListDimension", null, 
                                                             8,
                                                             MdmStandardDimension.class,
                                                             FACTORY);

  /**
   * This tag is used to denote that the object is a MeasureDimension.
   */
  public static final XMLTag MEASURE_DIMENSION_TAG = new XMLTag("MdmMeasureDimension",
                                                                "MeasureDimension",
                                                                8,
                                                                MdmMeasureDimension.class,
                                                                FACTORY);
  
  /**
   * This tag is used for reading and writing MdmMeasureModel instances.
   */
  public static final XMLTag MEASURE_MODEL_TAG = new XMLTag("MdmMeasureModel", "MeasureModel",
                                                            8,
                                                            MdmMeasureModel.class, FACTORY);
  
  /**
   * This tag is used to label the object that represents a member assignment.
   */
  public static final XMLTag ASSIGNMENT_TAG = new XMLTag(null, "Assignment",
                                                         8, 
                                                         MdmAssignment.class,
                                                         FACTORY);  

  /**
   * This is a tag for the MultiValuedDerivedAttribute within the XML format for the AttributeRef.
   */
  public static final XMLTag MV_DERIVED_ATTRIBUTE_TAG = new XMLTag(null, "MultiValuedDerivedAttribute",
                                                           8,
                                                           MdmMultiValuedDerivedAttribute.class,
                                                           FACTORY);

  /**
   * This tag denotes that the definition is a NamedBuildProcess object.
   */
  public static final XMLTag NAMED_BUILD_PROCESS_TAG = new XMLTag(null, "NamedBuildProcess",
                                                         8,
                                                         MdmNamedBuildProcess.class,
                                                         FACTORY);
  
  /**
   * This tag denotes that the definition is a OrganizationalSchema object.
   */
  public static final XMLTag ORGANIZATIONALSCHEMA_TAG = new XMLTag(null, "OrganizationalSchema",
                                                                   8,
                                                                   MdmOrganizationalSchema.class,
                                                                   FACTORY);
  
  /**
   * This tag denotes that the definition is a RootSchema object.
   */
  public static final XMLTag ROOTSCHEMA_TAG = new XMLTag(null, "RootSchema",
                                                         8, MdmRootSchema.class,
                                                         FACTORY);

  /**
   * This tag denotes that the definition is a MdmSchema or other Schema subtype.
   */
  public static final XMLTag SCHEMA_TAG = new XMLTag("MdmSchema", null, 
                                                     8, MdmSchema.class,
                                                     FACTORY);

  /**
   * This tag denotes that the definition is a standard dimension
   */
  public static final XMLTag STANDARD_DIMENSION_TAG = new XMLTag("MdmStandardDimension",
                                                                 "StandardDimension",
                                                                 8,
                                                                 MdmStandardDimension.class,
                                                                 FACTORY);

  /**
   * This tag denotes that the object or member is a standard, or custom member.
   */
  public static final XMLTag STANDARD_MEMBER_TAG = new XMLTag("MdmStandardMember", null, 
                                                              8, 
                                                              MdmStandardMember.class,
                                                              FACTORY);

  /**
   * This XMLTag is used for reading and writing MdmTable instances.
   */
  public static final XMLTag TABLE_TAG = new XMLTag(null, "Table",
                                                    8, MdmTable.class, FACTORY);

  /**
   * This tag denotes that the definition is a TimeDimension object.
   */
  public static final XMLTag TIME_DIMENSION_TAG = new XMLTag("MdmTimeDimension",
                                                             "TimeDimension",
                                                                8,
                                                                MdmTimeDimension.class,
                                                                FACTORY);  

  /**
   * This tag denotes that the object or member is a time member.
   */
  public static final XMLTag TIME_MEMBER_TAG = new XMLTag("MdmTimeMember", null, 
                                                          8, 
                                                          MdmTimeMember.class,
                                                          FACTORY);  
  
  /**
   * This tag is used to label the object that is a value hierarchy.
   */
  public static final XMLTag VALUE_HIERARCHY_TAG = new XMLTag("MdmValueHierarchy",
                                                              "ValueHierarchy", 
                                                              8, 
                                                              MdmValueHierarchy.class,
                                                              FACTORY);  

  /**
   * This tag is used to label the object that is a custom member.
   */   
  public static final XMLTag CUSTOM_MEMBER_TAG = new XMLTag(null, "CustomMember",
                                                            8, 
                                                            MdmCustomMember.class,
                                                            FACTORY);  

  /**
   * See the UDM XML schema for how these various _NAME tags are used.
   */
  public static final XMLTag DIMENSION_NAME = new XMLTag(null,
                                                         "DimensionName",
                                                         3);
  /**
   * Like DIMENSION_NAME above, this tag and the other _NAME tags use the three-argument
   * constructor and pass no metadata class and no reader factory, so none of them is bound to
   * FACTORY.
   */
  public static final XMLTag HIERARCHY_NAME = new XMLTag(null,
                                                         "HierarchyName",
                                                         3);
  public static final XMLTag ATTRIBUTE_NAME = new XMLTag(null,
                                                         "AttributeName",
                                                         3);
  /**
   * The element name is "CubeName", not the "Cube" used by CUBE_TAG, CUBE_REF and
   * CUBE_REF_CONTAINED, so a cube's name and a cube reference stay distinct elements.
   */
  public static final XMLTag CUBE_NAME =  new XMLTag(null,
                                                     "CubeName",
                                                     3); 
  public static final XMLTag MEASURE_NAME =  new XMLTag(null,
                                                        "MeasureName",
                                                        3);
  /**
   * The element name is "TableName", not the "Table" used by TABLE_TAG, so naming a table and
   * reading an MdmTable go through separate tags.
   */
  public static final XMLTag TABLE_NAME = new XMLTag(null,
                                                     "TableName",
                                                     3);
  /**
   * NAME and OWNER hold the same XMLTag instances as BaseMetadataXMLTags, not copies, so a tag
   * taken from either class is the same object. Reading either field also makes
   * BaseMetadataXMLTags initialize first.
   */
  public static final XMLTag NAME = BaseMetadataXMLTags.NAME;
  public static final XMLTag OWNER = BaseMetadataXMLTags.OWNER;

  /**
   * This tag is used to label the description property.
   */
  public static final XMLTag DESC =
    new XMLTag("Description",
               null,
               7,
               3,
               4,
               0);

  /**
   * This tag is used to label the short_description property.
   */
  public static final XMLTag SHORT_DESC =
    new XMLTag("ShortDesc",
               null,
               7,
               3,
               4,
               0);
  
  /**
   * This tag is used to label the extended table view name.
   */
  public static final XMLTag ET_VIEW_NAME =
    new XMLTag(null,
               "ETViewName",
               2,
               3,
               4,
               true);
  
  /**
   * This tag is used to label the descriptive type prefix.
   */
  public static final XMLTag DESCRIPTIVE_TYPE =
    new XMLTag(null,
               "DescriptiveType",
               2,
               3,
               4);

  /**
   * This tag is used to label the plural_description property.
   */
  public static final XMLTag PLURAL_DESCRIPTION =
    new XMLTag("PluralDesc",
               null,
               2,
               3,
               4);

  /**
   * This tag is used to label the short_plural_description property.
   */
  public static final XMLTag SHORT_PLURAL_DESCRIPTION =
    new XMLTag("ShortPluralDesc",
               null,
               2,
               3,
               4);

  /**
   * This tag is used to label the level type property.
   */
  public static final XMLTag LEVEL_TYPE =
    new XMLTag("LevelType",
               "LevelType",
               2,
               3,
               4);

  /**
   * This tag is used to label the value separation string property.
   */
  public static final XMLTag VALUE_SEPARATION_STRING =
    new XMLTag("ValueSeparationString",
               null,
               2,
               3,
               4);

  /**
   * This tag is used to denote the default member of a balanced or list hierarchy.
   */  
  public static final XMLTag DEFAULT_MEMBER = new XMLTag("DefaultMember", null, 
                                                    2,
                                                    3, 
                                                    4);
  
  /**
   * This tag is used to denote the parent of a value hierarchy.
   */
  public static final XMLTag PARENT = new XMLTag("Parent", "Parent", 
                                                 2,
                                                 3,
                                                 4);
  
  /**
   * This tag is used for the format attribute.
   */
  public static final XMLTag MEASURE_FORMAT = new XMLTag("MeasureFormat", "MeasureFormat", 
                                                         2,
                                                         3,
                                                         4);
  
  /**
   * This tag is used for the units attribute.
   */
  public static final XMLTag MEASURE_UNITS = new XMLTag("MeasureUnits", "MeasureUnits", 
                                                         2,
                                                         3,
                                                         4);
  
  /**
   * This tag is used to label the extended table measure column name property.
   */
  public static final XMLTag ET_MEASURE_COLUMN_NAME =
   new XMLTag(null,
              "ETMeasureColumnName",
              2,
              3, 4, true);

  /**
   * This tag is used to label the extended table count column name property.
   */
  public static final XMLTag ET_COUNT_COLUMN_NAME =
    new XMLTag(null,
               "ETCountColumnName",
               2,
               3, 4, true);

  /**
   * This tag is used to label the extended table parent column name property.
   */
  public static final XMLTag ET_PARENT_COLUMN_NAME =
    new XMLTag(null,
               "ETParentColumnName",
               2,
               3, 4, true);

  /**
   * This tag is used to label the extended table key column name property.
   */
  public static final XMLTag ET_KEY_COLUMN_NAME =
    new XMLTag(null,
               "ETKeyColumnName",
               2,
               3, 4, true);

  /**
   * This tag is used to label the extended table level column name property.
   */
  public static final XMLTag ET_LEVEL_COLUMN_NAME =
    new XMLTag(null,
               "ETLevelColumnName",
               2,
               3, 4, true);

  /**
   * This tag is used to label the extended table local value column name property.
   */
  public static final XMLTag ET_LOCAL_VALUE_COLUMN_NAME =
    new XMLTag(null,
               "ETLocalValueColumnName",
               2, 
               3, 4, true);
  
  /**
   * This tag is used to label the extended table dimension order column name property.
   */
  public static final XMLTag ET_DIM_ORDER_COLUMN_NAME =
    new XMLTag(null,
               "ETDimensionOrderColumnName",
               2, 
               3, 4, true);

  /**
   * This tag is used to label the extended table hierarchy order column name property.
   */
  public static final XMLTag ET_HIER_ORDER_COLUMN_NAME =
    new XMLTag(null,
               "ETHierarchyOrderColumnName",
               2, 
               3, 4, true);

  /**
   * This tag is used to label the extended table attribute column name property.
   */
  public static final XMLTag ET_ATTRIBUTE_COLUMN_NAME =
    new XMLTag(null,
               "ETAttributeColumnName",
               2, 
               3, 4, true);

  /**
   * This tag is used to label the extended table level ID column name property.
   */
  public static final XMLTag ET_LEVEL_ID_COLUMN_NAME =
    new XMLTag(null,
               "ETLevelIDColumnName",
               2, 
               3, 4, true);

  /**
   * This tag is used to label the extended table depth column name property.
   */
  public static final XMLTag ET_DEPTH_COLUMN_NAME =
    new XMLTag(null,
               "ETDepthColumnName",
               2, 
               3, 4, true);

  /**
   * This tag is used to label the description property value.
   */
  public static final XMLTag DESCRIPTION_VALUE =
    new XMLTag(null,
               "Value",
               2,
               3,
               4);

  /**
   * This tag is used to label the language property for descriptive types.
   */
  public static final XMLTag LANGUAGE =
    new XMLTag(null,
               "Language",
               3,
               3,
               4);
  
  /**
   * This tag is used to label the type of a descriptive type.
   */
  public static final XMLTag DESC_TYPE =
    new XMLTag(null,
               "Type",
               3,
               3,
               4);
  
  /**
   * This tag is used to specify the attribute group, if any, that the hierarchy
   * uses.
   */
  public static final XMLTag ATTRIBUTE_GROUP_NAME =
    new XMLTag(null,
               "AttributeGroupName",
               3,
               3,
               4);
  
  /**
   * This tag is used to specify/reference the OLAP queryable numeric attribute that holds the
   * levels data cardinality at the level (i.e., number of corresponding members at that level).
   */
  public static final XMLTag DIMENSION_CARDINALITY =
    new XMLTag("Cardinality",
               "Cardinality",
               2,
               3,
               5);
  
  /**
   * This tag is used to reference/specify the OLAP queryable numeric attribute that is used to order
   * hierarchies when selection is based on precedence.
   */
  public static final XMLTag PRECEDENCE =
    new XMLTag("Precedence",
               "Precedence",
               2,
               3,
               5);
  
  /**
   * This tag is used to specify/reference an OLAP queryable time span attribute that controls the
   * end date of a given balanced hierarchy level.
   */
  public static final XMLTag END_DATE =
    new XMLTag("EndDate",
               "EndDate",
               2,
               3,
               5);
  
  /**
   * This tag is used to specify/reference an OLAP queryable time span attribute that controls the
   * number of periods included in a time period at this level.
   */
  public static final XMLTag TIMESPAN =
    new XMLTag("Timespan",
               "TimeSpan",
               2,
               3,
               5);
  
  /**
   * This tag is a boolean for determining whether the dimension is a 9.2 list dimension.
   */
  public static final XMLTag IS_92_LIST_DIMENSION =
    new XMLTag("Is92ListDimension",
               null,
               7,
               3,
               6,
               0);

  /**
   * This tag is a boolean for determining whether the dimension is SkipLevel
   */
  public static final XMLTag IS_SKIP_LEVEL =
    new XMLTag(null,
               "IsSkipLevel",
               2,
               3,
               6);

  /**
   * This tag is a boolean for determining whether the calculation model
   * uses Boolean values.
   */
  public static final XMLTag IS_BOOLEAN_VALUED =
    new XMLTag(null,
               "IsBooleanValued",
               2,
               3,
               6);

  /**
   * This is a boolean that will be true only if the calculation model 
   * does or may have multi-lingual descriptions.
   */
  public static final XMLTag IS_MULTI_LINGUAL =
    new XMLTag(null,
               "IsMultiLingual",
               2,
               3,
               6);
  
  /**
   * This is a boolean that will be true only if the "lineagize" value of a 
   * dimension calculation model is to be persisted.
   */
  public static final XMLTag POPULATE_LINEAGE =
    new XMLTag(null, "PopulateLineage",
               2,
               3,
               6);
  
  /**
   * This is a boolean that will be true only if the model is ragged.
   */
  public static final XMLTag IS_RAGGED =
    new XMLTag(null, "IsRagged",
               2,
               3,
               6);
  
  /**
   * This tag is a boolean for determining whether an attribute is visible
   * for all roles
   */
  public static final XMLTag IS_VISIBLE_FOR_ALL =
    new XMLTag(null,
               "IsVisibleForAll",
               2,
               3,
               6);

  /**
   * This tag is used to label the classifications that objects possess.
   */
  public static final XMLTag CLASSIFICATIONS =
    new XMLTag(null,
               "Classification",
               1,
               1,
               4);

  /**
   * This tag is used for referencing other objects within a collection.  This tag is used to
   * denote the container dimension for a mapping structure.
   */
  public static final XMLTag CONTAINER_PRIMARY_DIM =
    new XMLTag("PrimaryDim",
               "ContainerPrimaryDimension",
               7,
               0,
               0,
               3);
  
  /**
   * This tag is used for referencing other objects within a collection.  This tag is used to
   * denote the container measure for a mapping structure.
   */
  public static final XMLTag CONTAINER_MEASURE =
    new XMLTag("MeasRef",
               "ContainerMeasure",
               7,
               0,
               0,
               3);

  /**
   * This tag is used for referencing other objects within a collection.  This tag is used to
   * denote the container attribute for a mapping structure.
   */
  public static final XMLTag CONTAINER_ATTRIBUTE =
    new XMLTag("AttRef",
               "ContainerAttribute",
               7,
               0,
               0,
               3);

  /**
   * This tag is used for referencing other objects within a collection.  This tag is used to
   * denote the container dimension for a mapping structure.
   */
  public static final XMLTag CONTAINER_DIMENSION =
    new XMLTag("DimRef",
               "ContainerDimension",
               7,
               0,
               0,
               3);

  /**
   * This tag is used to denote the container hierarchy for a mapping structure.
   */
  public static final XMLTag HIERARCHY_ID =
    new XMLTag("ID",
               "ContainerHierarchy",
               7,
               0,
               0,
               3);

  /**
   * This tag references the model of an attribute.
   */
  public static final XMLTag ATTRIBUTE_MODEL =
    new XMLTag("Model",
               "Model",
               5,
               0,
               0,
               MdmAttributeModel.class,
               FACTORY);

  /**
   * This tag is the array referencing the MemberListMap objects that have been assigned to a
   * particular StandardDimension.
   */
  public static final XMLTag MEMBER_LIST_MAP =
    new XMLTag(null,
               "MemberListMap",
               5,
               0,
               0,
               MemberListMap.class,
               MappingXMLTags.FACTORY);

  /**
   * This is the tag for a SolvedLevelHierarchyMap object.
   */
  public static final XMLTag SOLVED_LEVEL_HIERARCHY_MAP = 
    new XMLTag(null, "SolvedLevelHierarchyMap",
               5,
               0,
               0,
               SolvedLevelHierarchyMap.class,
               MappingXMLTags.FACTORY);
  
  /**
   * This is the tag for a SolvedValueHierarchyMap object.
   */
  public static final XMLTag SOLVED_VALUE_HIERARCHY_MAP = 
    new XMLTag(null, "SolvedValueHierarchyMap",
               5,
               0,
               0,
               SolvedValueHierarchyMap.class,
               MappingXMLTags.FACTORY);

  /**
   * This is the tag for a HierarchyLevelMap object.
   */
  public static final XMLTag HIERARCHY_LEVEL_MAP = 
    new XMLTag(null, "HierarchyLevelMap",
               5,
               0,
               0,
               HierarchyLevelMap.class,
               MappingXMLTags.FACTORY);

  /**
   * This tag references the model of a measure.
   */
  public static final XMLTag MEASURE_MODEL =
    new XMLTag("Model",
               "Model",
               5,
               0,
               0,
               MdmMeasureModel.class,
               FACTORY);

  /**
   * This is the tag for an organization object.
   */
  public static final XMLTag CUBE_ORGANIZATION = 
    new XMLTag(null, "Organization",
               6,
               0,
               0,
               CubeOrganization.class,
               DeploymentXMLTags.FACTORY);
  
  /**
   * This is the tag for an organization object.
   */
  public static final XMLTag DIMENSION_ORGANIZATION = 
    new XMLTag(null, "Organization",
               6,
               0,
               0,
               PrimaryDimensionOrganization.class,
               DeploymentXMLTags.FACTORY);

  /**
   * This tag signifies an array of standard member objects.
   */
  public static final XMLTag STANDARD_MEMBER_REF =
    new XMLTag("CustomMemberRef",
               null,
               5,
               1,
               0,
               MdmStandardMember.class, FACTORY);
  
  /**
   * This tag signifies an array of time member objects.
   */
  public static final XMLTag TIME_MEMBER_REF =
    new XMLTag("CustomMemberRef",
               null,
               5,
               1,
               0,
               MdmTimeMember.class, FACTORY);
  
  /**
   * This tag is used to label a custom member.
   */
  public static final XMLTag CUSTOM_MEMBER =
    new XMLTag(null, "CustomMember",
               5,
               1,
               0,
               MdmCustomMember.class,
               FACTORY);

  /**
   * This tag is used to label a Assignment.
   */
  public static final XMLTag ASSIGNMENT_REF =
    new XMLTag(null, "Assignment",
               5,
               1,
               0,
               MdmAssignment.class,
               FACTORY);

  /**
   * This tag represents a collection of dimension calculation model objects as a list.
   */
  public static final XMLTag DIMENSION_CALC_MODELS =
    new XMLTag(null,
               "Model",
               5,
               1,
               0,
               MdmDimensionCalculationModel.class,
               FACTORY);
        
  /**
   * This tag represents an array of DimensionLevel objects that are used as the labels for a
   * dimension calculation model.
   */
  public static final XMLTag DIMENSION_LEVELS =
    new XMLTag(null,
               "DimensionLevel",
               5,
               1,
               0,
               MdmDimensionLevel.class,
               FACTORY);

  /**
   * This tag is used to label the objects that describe the dimensionality of a measure. This tag,
   * along with a SUB_DIMENSIONALITY tag is used where as DIMENSIONALITY_TAG is used to persist
   * the dimensionality in an element.
   */
  public static final XMLTag DIMENSIONALITY =
    new XMLTag("DimRef", "Dimensionality", 
               5,
               1,
               0,
               MdmDimensionality.class, FACTORY);

  /**
   * This tag is used to label the objects that describe the dimensionality of a containing
   * object. This tag is used by objects that reference an element to list the dimensionality
   * of the object that owns the element. This, along with a DIMENSIONALITY tag is used where as
   * DIMENSIONALITY_TAG is used to persist the dimensionality in an element.
   */
  public static final XMLTag SUB_DIMENSIONALITY =
    new XMLTag(null, "SubDimensionality", 5, 1, 0,
               MdmDimensionality.class, FACTORY);

  /**
   * This tag is used to label the array of columns used in a table.
   */
  public static final XMLTag COLUMNS =
    new XMLTag(null, "Column",
               5,
               1,
               0,
               MdmColumn.class,
               FACTORY);

  /**
   * This is the tag for CubeMap objects.
   */
  public static final XMLTag CUBE_MAPS = 
    new XMLTag(null, "CubeMap",
               5,
               1,
               0,
               CubeMap.class,
               MappingXMLTags.FACTORY);

  /**
   * This tag signifies an array of hierarchy level objects used as references.
   */
  public static final XMLTag HIERARCHY_LEVELS =
    new XMLTag("LevelRef",
               "HierarchyLevel",
               5,
               1,
               0,
               MdmLevel.class, FACTORY);

  /**
   * The descriptions for an object.
   */
  public static final XMLTag DESCRIPTIONS = 
    new XMLTag(null, "Description", 
               5,
               1,
               0,
               MdmDescription.class,
               FACTORY);

  /**
   * This tag signifies an array of attribute objects used as references.
   */
  public static final XMLTag ATTRIBUTES =
    new XMLTag("AttRef",
               "Attribute",
               6,
               1,
               0,
               MdmAttribute.class, FACTORY);

  /**
   * This tag signifies an array of sub-dimension hierarchies.
   */
  public static final XMLTag SUB_DIM_REF =
    new XMLTag("SubDimRef",
               "Hierarchy",
               6,
               1,
               0,
               MdmHierarchy.class,
               FACTORY);

  /**
   * This tag signifies an array of measures.
   */
  public static final XMLTag MEASURES =
    new XMLTag(null,
               "Measure",
               6,
               1,
               0,
               MdmMeasure.class, FACTORY);

  /**
   * The precompute region for an object.
   */
  public static final XMLTag PRECOMPUTE_REGION = 
    new XMLTag(null, "PrecomputeRegion", 2, 0, 2);
  
  /**
   * This is the expression for an element.
   */
  public static final XMLTag ATTRIBUTE_EXPRESSION =
    new XMLTag(null, "AttributeExpression", 2, 0, 2);

  /**
   * This is the expression for any query.
   */
  public static final XMLTag ATTRIBUTE_QUERY =
    new XMLTag(null, "AttributeQuery", 2, 0, 3);

  /**
   * This is the expression for an element.
   */
  public static final XMLTag MEMBER_EXPRESSION =
    new XMLTag(null, "Expression", 2, 0, 2);

  /**
   * This is the CustomOrder for a StandardDimension in custom level order.
   */
  public static final XMLTag CUSTOM_ORDER =
      new XMLTag(null, "CustomOrder", 2, 0, 2);

 /**
  * This is the expression for a MeasureExpression.
  */
  public static final XMLTag MEASURE_EXPRESSION =
    new XMLTag(null, "MeasureExpression", 2, 0, 2);

  /**
   * This tag labels the consistent solve of a cube.
   */
  public static final XMLTag CONSISTENT_SOLVE =
    new XMLTag(null, "ConsistentSolve", 2, 0, 2);

  /**
   * This is the expression for a build process.
   */
  public static final XMLTag BUILD_PROCESS =
    new XMLTag(null, "BuildProcess", 2, 0, 2);

  /**
   * This is the expression for an SQL data type
   */
  public static final XMLTag SQL_DATA_TYPE =
      new XMLTag(null, "SQLDataType", 2, 0, 7);

  /**
   * This tag labels a model.
   */
  public static final XMLTag MODEL =
    new XMLTag("Model", null, 4, 0, 0, MdmModel.class, FACTORY);
  
  /**
   * This tag is the array referencing the MtmSourceMap objects that have been assigned to a
   * particular model.
   */
  public static final XMLTag METADATA_MAP =
    new XMLTag("MetaDataMap", 
               null, 
               4, 
               0, 
               0, 
               MtmSourceMap.class, FACTORY);

  /**
   * This tag signifies a dimension's primitive reference.
   */
  public static final XMLTag DIMENSION_REF =
    new XMLTag(null, "Dimension", 4, 0, 0,
      MdmDimension.class, FACTORY);

  /**
   * This tag signifies a measure dimension's primitive reference.
   */
  public static final XMLTag MEASURE_DIM_REF =
    new XMLTag("MeasDimRef", 
               "MeasureDimension", 
               4, 
               0, 
               0,
               MdmMeasureDimension.class, FACTORY);

  /**
   * This tag signifies a measure dimension's primitive reference.
   */
  public static final XMLTag MEASURE_DIM_REF_CONTAINED =
    new XMLTag("MeasDimRef", 
               "MeasureDimension", 
               4, 
               0, 
               0,
               1,
               MdmMeasureDimension.class,
               FACTORY);

  /**
   * This is the descriptive type default
   */
  public static final XMLTag DESCRIPTIVETYPE_DEFAULT = 
    new XMLTag(null, "DescriptiveTypeDefault",
               4,
               0,
               0);

  /**
   * This tag signifies a primary dimension's primitive reference.
   */
  public static final XMLTag TARGET_DIMENSION =
    new XMLTag(null, "TargetDimension", 4, 0, 0,
      MdmPrimaryDimension.class, FACTORY);

  /**
   * This is the description type
   */
  public static final XMLTag DESCRIPTION_TYPE = 
    new XMLTag(null, "DescriptionType",
               4,
               0,
               0,
               MdmDescriptionType.class,
               FACTORY);

  /**
   * This tag signifies the default hierarchy.
   */
  public static final XMLTag DEFAULT_COMPONENT =
    new XMLTag("DefaultComp",
               "DefaultHierarchy",
               4,
               0,
               0,
               MdmHierarchy.class, FACTORY);

  /**
   * This tag signifies the default model.
   */
  public static final XMLTag DEFAULT_CALC_MODEL =
    new XMLTag(null, "DefaultModel", 4, 0, 0, 
                MdmModel.class, FACTORY);
  
  /**
   * This tag is used to reference the attribute that stores the value for a short
   * value description.
   */
  public static final XMLTag SHORT_VALUE_DESC =
    new XMLTag("ValueDesc",
               "ShortValueDescriptionAttribute",
               4,
               0,
               0,
               MdmAttribute.class, FACTORY);
  
  /**
   * This tag is used to reference the attribute that stores the value for a value 
   * description.
   */
  public static final XMLTag VALUE_DESC =
    new XMLTag("LongValueDesc",
               "ValueDescriptionAttribute",
               4,
               0,
               0,
               MdmAttribute.class, FACTORY);

  /**
   * This tag references a DimensionLevel object.
   */
  public static final XMLTag DIMENSION_LEVEL_REF =
    new XMLTag(null, "DimensionLevel", 
               3, 
               0, 
               0, 
               MdmDimensionLevel.class, FACTORY);
  
  /**
   * This tag references the default member level.
   */
  public static final XMLTag DEFAULT_MEMBER_LEVEL = 
    new XMLTag("DefaultMemberLevel", null, 
               4,
               0,
               0, 
               MdmHierarchyLevel.class, FACTORY);
  
  /**
   * This tag references a HierarchyLevel object.
   */
  public static final XMLTag LEVEL_REF = 
    new XMLTag("LevelRef", "HierarchyLevel", 
               4,
               0,
               0, 
               MdmHierarchyLevel.class, FACTORY);

  /**
   * This tag references a parent HierarchyLevel object.
   */
  public static final XMLTag PARENT_LEVEL_REF = 
    new XMLTag("ParentLevelRef", "ParentHierarchyLevel", 
               4,
               0,
               0, 
               MdmHierarchyLevel.class, FACTORY);

  /**
   * This tag references a ValueHierarchy object.
   */
  public static final XMLTag VALUE_HIER_REF =
    new XMLTag("ValueHierRef", "ValueHierarchy", 
               4,
               0,
               0, 
               MdmValueHierarchy.class, FACTORY);

  /**
   * This tag is used to denote the end date attribute.
   */
  public static final XMLTag END_DATE_ATTRIBUTE =
    new XMLTag("EndDate",
               "EndDateAttribute",
               4, 
               0, 
               0, 
               MdmAttribute.class, FACTORY);
  
  /**
   * This tag is used to denote the time span attribute.
   */
  public static final XMLTag TIMESPAN_ATTRIBUTE =
    new XMLTag("Timespan",
               "TimeSpanAttribute",
               4, 
               0, 
               0, 
               MdmAttribute.class, FACTORY);
  
  /**
   * This tag is used to denote a signage attribute.
   */
  public static final XMLTag SIGNAGE_ATTRIBUTE =
    new XMLTag(null, 
               "SignageAttribute",
               4, 
               0, 
               0, 
               MdmAttribute.class, FACTORY);
  
  /**
   * This tag is used to denote a DefaultAggregationAttribute for a calculation model.
   */
  public static final XMLTag DEFAULT_AGGREGATION_ATTRIBUTE =
    new XMLTag(null, 
               "DefaultAggregationAttribute",
               4, 
               0, 
               0, 
               MdmAttribute.class, FACTORY);
  
  /**
   * This tag is used to denote a MeasureFormatAttribute for a calculation model.
   */
  public static final XMLTag MEASURE_FORMAT_ATTRIBUTE =
    new XMLTag(null, 
               "MeasureFormatAttribute",
               4, 
               0, 
               0, 
               MdmAttribute.class, FACTORY);
  
  /**
   * This tag is used to denote a DataTypeAttribute for a calculation model.
   */
  public static final XMLTag DATA_TYPE_ATTRIBUTE =
    new XMLTag(null, 
               "DataTypeAttribute",
               4, 
               0, 
               0, 
               MdmAttribute.class, FACTORY);
  
  /**
   * This tag is used to specify the dimensionality property of an object.
   */
  public static final XMLTag DIMENSIONALITY_REF =
    new XMLTag(null, "Dimensionality",
               4,
               0,
               0, 
               MdmDimensionality.class, FACTORY);

  /**
   * This tag is used to specify the time dimension property of an object.
   */
  public static final XMLTag TIME_DIMENSION_REF =
    new XMLTag(null, "TimeDimension",
               4,
               0,
               0, 
               MdmTimeDimension.class, FACTORY);
  
  /**
   * This tag is used to specify the seasonal target property.
   */
  public static final XMLTag SEASONAL_TARGET = new XMLTag(null, "SeasonalTarget",
                                                          4,
                                                          0,
                                                          0, 
                                                          MdmBaseMeasure.class, 
                                                          FACTORY);

  /**
   * This tag is used to specify the semi-seasonal target property.
   */
  public static final XMLTag SEMISEASONAL_TARGET = new XMLTag(null, "SemiSeasonalTarget",
                                                              4, 
                                                              0,
                                                              0,
                                                              MdmBaseMeasure.class, 
                                                              FACTORY);

  /**
   * This tag references a custom member.
   */
  public static final XMLTag CUSTOM_MEMBER_REF = new XMLTag(null, "CustomMember",
                                                            4,
                                                            0,
                                                            0,
                                                            MdmCustomMember.class,
                                                            FACTORY);
  
  /**
   * This tag is used to denote the data type of a property.
   */
  public static final XMLTag DATA_TYPE =
    new XMLTag("MdmType",
               null,
               2,
               0,
               0, null, null);

  /**
   * This tag labels the list of Measure objects that are referenced by other objects, such as
   * cube maps.
   */
  public static final XMLTag MEASURE_REF =
    new XMLTag("MeasRef",
               "Measure",
               4,
               1,
               0,
               MdmMeasure.class, FACTORY);

  /**
   * This tag labels the list of primary dimension objects that are referenced by other objects.
   */
  public static final XMLTag PRIMARY_DIMENSION_REF =
    new XMLTag("DimRef",
               "Dimension",
               4,
               1,
               0,
               MdmPrimaryDimension.class, FACTORY);

  /**
   * This tag labels an actual primary dimension object that is contained in the
   * XML document that references it. Contained objects do not have their IDs written out in an
   * element so they can be referenced locally.  The local XML document reference count will
   * always be 1.
   */
  public static final XMLTag PRIMARY_DIMENSION_REF_CONTAINED =
    new XMLTag("DimRef",
               "Dimension",
               4,
               1,
               0,
               1,
               MdmPrimaryDimension.class,
               FACTORY);

  /**
   * This tag labels the list of Schema objects that are referenced by other objects.
   */
  public static final XMLTag SCHEMA_REF =
    new XMLTag("SchemaRef", null, 4, 1, 0, 
                MdmSchema.class, FACTORY);

  /**
   * This tag labels the actual Schema object that is contained in the XML document that
   * references it. Contained objects do not have their IDs written out in an element so they can be
   * referenced locally.  The local XML document reference count will always be 1.
   */
  public static final XMLTag SCHEMA_REF_CONTAINED =
    new XMLTag("SchemaRef", null, 4, 1, 0, 1, 
                MdmSchema.class, FACTORY);
  
  /**
   * This tag labels a Cube that is referenced from within a list. This is used
   * to refer to which cube a cubemap refers to.
   */
  public static final XMLTag CUBE_REF =
    new XMLTag(null, "Cube", 4, 1, 0, 
                MdmCube.class, FACTORY);

  /**
   * This tag labels a Cube that is referenced from within a list. This is used
   * to refer to which cube a cubemap refers to. The Cube object is contained in the 
   * XML document in which it is referenced. Contained objects do not have their IDs 
   * written out in an element so they can be referenced locally.
   * The local XML document reference count will always be 1.
   */
  public static final XMLTag CUBE_REF_CONTAINED =
    new XMLTag(null, "Cube", 4, 1, 0, 1, 
                MdmCube.class, FACTORY);
  
  /**
   * This tag labels the list of Attribute objects that are referenced by other 
   * objects, as is the case for defining specific visible attributes, level attributes, 
   * etc. for a hierarchy.
   */
  public static final XMLTag VISIBLE_ATTRIBUTE =
    new XMLTag("AttRef",
               "VisibleAttribute",
               4,
               1,
               0,
               MdmAttribute.class,
               FACTORY);

  /**
   * This tag labels (a reference to) a writeable attribute on an MdmStandardDimension
   * which is defined as having unique values and can be used by applications to uniquely identify members
   */
  public static final XMLTag UNIQUE_KEY_ATTRIBUTE =
    new XMLTag(null,
               "UniqueKeyAttribute",
               4,
               1,
               0,
               MdmAttribute.class,
               FACTORY);
  
  /**
   * This tag labels the list of OrganizationalSchema objects that are referenced by other objects.
   */
  public static final XMLTag ORGANIZATIONAL_SCHEMA_REF =
    new XMLTag(null, "SubSchema", 4, 1, 0, 
               MdmOrganizationalSchema.class, FACTORY);

  /**
   * This tag labels the actual OrganizationalSchema object that is contained in the XML document
   * that references it. Contained objects do not have their IDs written out in an element so they
   * can be referenced locally.  The local XML document reference count will always be 1.
   */
  public static final XMLTag ORGANIZATIONAL_SCHEMA_REF_CONTAINED =
    new XMLTag(null, "SubSchema", 4, 1, 0, 1, 
               MdmOrganizationalSchema.class, FACTORY);
  
  /**
   * This tag labels the list of DatabaseSchema objects that are referenced by other objects.
   */
  public static final XMLTag DATABASE_SCHEMAS =
    new XMLTag(null, "SubSchema", 4, 1, 0, 
               MdmDatabaseSchema.class, FACTORY);

  /**
   * This tag labels the list of AW objects that are referenced by other objects, such as
   * MdmSchema.
   */
  public static final XMLTag AW_REF =
    new XMLTag("AWRef", 
               "AW", 
               4, 
               1, 
               0, 
               AW.class, 
               FACTORY);

  /**
   * This tag labels the actual AW object that is contained in the XML document that
   * references it.
   */
  public static final XMLTag AW_REF_CONTAINED =
    new XMLTag("AWRef", 
               "AW", 
               4, 
               1, 
               0, 
               1, 
               AW.class, 
               FACTORY);

  /**
   * This tag labels the list of NamedBuildProcess objects that are referenced by other objects.
   */
  public static final XMLTag NAMED_BUILD_PROCESS_REF =
    new XMLTag(null, "NamedBuildProcess", 4, 1, 0, 
                MdmNamedBuildProcess.class, FACTORY);
  
  /**
   * This tag labels a single standard dimension that has been explicitly assigned to a
   * measure dimension.
   */
  public static final XMLTag EXPLICIT_DIMENSION =
    new XMLTag(null, "ExplicitDimension",
               4,
               1,
               0,
               MdmPrimaryDimension.class, FACTORY);

  /**
   * This tag labels the actual NamedBuildProcess object that is contained in the XML document that
   * references it. Contained objects do not have their IDs written out in an element so they can be
   * referenced locally.  The local XML document reference count will always be 1.
   */
  public static final XMLTag NAMED_BUILD_PROCESS_REF_CONTAINED =
    new XMLTag(null, "NamedBuildProcess", 4, 1, 0, 1, 
                MdmNamedBuildProcess.class, FACTORY);

  /**
   * This is the tag associated with a type definition object.
   */
  public static final XMLTag TYPE = 
    new XMLTag("MdmType", 
               "MdmType", 
               7, 
               0, 
               0, 
               2);

  /**
   * This is the tag associated with a source definition reference object.
   */
  public static final XMLTag SOURCE_DEF_REF = new XMLTag("SourceDefRef", 
                                                         "SourceDefRef", 
                                                         7, 
                                                         0, 
                                                         0, 
                                                         -1);

  /**
   * This is the tag associated with a measure dimension object.
   */
  public static final XMLTag MEASURE_DIMENSION =
    new XMLTag(null, "MeasureDimension", 7, 0, 0, 1, 
                MdmMeasureDimension.class, FACTORY);

  /**
   * This is the tag associated with a container dimensionality object.
   */
  public static final XMLTag CONTAINER_DIMENSIONALITY = new XMLTag(null, null, 
                                                                   7, 
                                                                   0,
                                                                   0,
                                                                   1,
                                                                   MdmDimensionality.class, FACTORY);
  
  /**
   * This is the tag associated with a boolean calculation model.
   */
  public static final XMLTag BOOLEAN_CALC_MODEL = new XMLTag("BooleanCalcModel", 
                                                             null, 
                                                             7,
                                                             0,
                                                             0,
                                                             1,
                                                             MdmDimensionCalculationModel.class,
                                                             FACTORY);

  /**
   * This is the tag associated with a string calculation model.
   */
  public static final XMLTag STRING_CALC_MODEL = new XMLTag("StringCalcModel", 
                                                            null, 
                                                            7,
                                                            0,
                                                            0,
                                                            1,
                                                            MdmDimensionCalculationModel.class,
                                                            FACTORY);

  /**
   * This is the tag associated with a date calculation model.
   */
  public static final XMLTag DATE_CALC_MODEL = new XMLTag("DateCalcModel", 
                                                          null, 
                                                          7,
                                                          0,
                                                          0,
                                                          1,
                                                          MdmDimensionCalculationModel.class,
                                                          FACTORY);

  /**
   * This is the tag associated with a number calculation model.
   */
  public static final XMLTag NUMBER_CALC_MODEL = new XMLTag("NumberCalcModel", 
                                                            null, 
                                                            7,
                                                            0,
                                                            0,
                                                            1,
                                                            MdmDimensionCalculationModel.class,
                                                            FACTORY);

  /**
   * This is the tag associated with a value calculation model.
   */
  public static final XMLTag VALUE_CALC_MODEL = new XMLTag("ValueCalcModel", 
                                                           null, 
                                                           7,
                                                           0,
                                                           0,
                                                           1,
                                                           MdmDimensionCalculationModel.class,
                                                           FACTORY);

  /**
   * This is the tag associated with an multi-valued derived attribute.
   */
  public static final XMLTag ANCESTORS_ATTRIBUTE =
    new XMLTag("AncestorsAttribute",
               "AncestorsAttribute",
               7,
               0,
               0,
               1,
               MdmMultiValuedDerivedAttribute.class,
               FACTORY);

  /**
   * This is the tag associated with a parent attribute.
   */
  public static final XMLTag PARENT_ATTRIBUTE =
    new XMLTag("ParentAttribute",
               "ParentAttribute",
               7,
               0,
               0,
               1,
               MdmDerivedAttribute.class,
               FACTORY);
  
  /**
   * This is the tag associated with a local value attribute.
   */
  public static final XMLTag LOCAL_VALUE =
    new XMLTag("LocalValueAttribute",
               "LocalValueAttribute",
               7,
               0,
               0,
               1,
               MdmDerivedAttribute.class,
               FACTORY);

  /**
   * This is the tag associated with a hierarchy attribute.
   */
  public static final XMLTag HIERARCHY_ATTRIBUTE =
    new XMLTag("HierarchyAttribute",
               "HierarchyAttribute",
               7,
               0,
               0,
               1,
               MdmDerivedAttribute.class,
               FACTORY);
  
  /**
   * This is the tag associated with a custom member attribute.
   */
  public static final XMLTag IS_CUSTOM_MEMBER_ATTRIBUTE =
    new XMLTag("IsCustomMemberAttribute",
               "IsCustomMemberAttribute",
               7,
               0,
               0,
               1,
               MdmDerivedAttribute.class,
               FACTORY);

  /**
   * This is the tag associated with a value lineage attribute.
   */
  public static final XMLTag VALUE_LINEAGE_ATTRIBUTE =
    new XMLTag("ValueLineageAttribute",
               "ValueLineageAttribute",
               7,
               0,
               0,
               1,
               MdmDerivedAttribute.class,
               FACTORY);

  /**
   * This is the tag associated with a level attribute.
   */
  public static final XMLTag LEVEL_ATTRIBUTE =
    new XMLTag("LevelAttribute",
               "LevelAttribute",
               7,
               0,
               0,
               1,
               MdmDerivedAttribute.class,
               FACTORY);

  /**
   * This is the tag associated with a level depth attribute.
   */
  public static final XMLTag LEVEL_DEPTH_ATTRIBUTE =
    new XMLTag("LevelDepthAttribute",
               "LevelDepthAttribute",
               7,
               0,
               0,
               1,
               MdmDerivedAttribute.class,
               FACTORY);

  /**
   * The data security instance set (a named set of the members of a dimension
   * or of the cells of a cube that ACL documents grant access to). Not in
   * Oracle's published XML: the element, &lt;InstanceSet Name=".."
   * MemberCondition=".."&gt; with an &lt;ACLDocument Value="path"/&gt; per ACL
   * document, is this project's own, kept in the dimension's or cube's
   * definition.
   */
  public static final XMLTag INSTANCE_SET_TAG = new XMLTag(null, "InstanceSet",
                                                          8,
                                                          MdmInstanceSet.class,
                                                          FACTORY);

  /**
   * The instance sets of a dimension or cube.
   */
  public static final XMLTag INSTANCE_SETS =
    new XMLTag(null,
               "InstanceSet",
               5,
               1,
               0,
               MdmInstanceSet.class,
               FACTORY);

  /**
   * The condition that selects the members of an instance set.
   */
  public static final XMLTag MEMBER_CONDITION =
    new XMLTag(null,
               "MemberCondition",
               2,
               3,
               4);

  /**
   * The XML DB paths of the ACL documents of an instance set.
   */
  public static final XMLTag ACL_DOCUMENTS =
    new XMLTag(null,
               "ACLDocument",
               1,
               1,
               4);
}
