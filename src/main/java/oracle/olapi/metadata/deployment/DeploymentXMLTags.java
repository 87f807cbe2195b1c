/*
 * Holds the XMLTag constants that the deployment classes use to name their XML elements and
 * properties, plus a factory that builds deployment objects while XML is read. Element tags pair a
 * name with a class and FACTORY and are returned by each class's getXMLTag; property tags are
 * listed in each class's LOCAL_TAGS and passed to the base class property accessors. All tags are
 * static fields, so they exist once the class is initialized, which init forces.
 */
package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.MetadataXMLReaderFactory;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;

/**
 * @hidden <b>Internal Use Only</b>
 *
 * The XMLTag instances of the deployment objects: analytic workspaces and
 * the organizations that store cubes and dimensions in them.
 */
public final class DeploymentXMLTags
{
    /**
     * Private, so the class holds only constants and is never instantiated.
     */
    private DeploymentXMLTags()
    {
    }

    /**
     * Creates deployment objects through their constructor that takes the
     * metadata provider.
     */
    public static final MetadataXMLReaderFactory FACTORY = new MetadataXMLReaderFactory()
    {
        protected BaseMetadataObject createMetadataObject(XMLTag xmlTag,
                                                          BaseMetadataObject parentObject,
                                                          String id,
                                                          MetadataXMLReader reader)
        {
            // The parent object and ID are not used; the object built depends only on the tag's
            // class.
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

    /**
     * Static fields initialize in textual order, so FACTORY, declared above, is already set when
     * these tags are built; moving it below them would pass null.
     */
    public static final XMLTag AW_TAG = new XMLTag("AW", "AW", 8, AW.class, FACTORY);

    /**
     * Element tags of the two organization types, returned by their getXMLTag.
     */
    public static final XMLTag AW_CUBE_ORGANIZATION_TAG =
        new XMLTag(null, "AWCubeOrganization", 8, AWCubeOrganization.class, FACTORY);

    public static final XMLTag AW_PRIMARY_DIMENSION_ORGANIZATION_TAG =
        new XMLTag(null, "AWPrimaryDimensionOrganization", 8,
                   AWPrimaryDimensionOrganization.class, FACTORY);

    /**
     * Shares the element name MVCreationOptions with the MV_CREATION_OPTIONS property tag; this
     * one is the object's own element tag, the other the property under which an organization
     * holds it.
     */
    public static final XMLTag MV_CREATION_OPTIONS_TAG =
        new XMLTag(null, "MVCreationOptions", 8, MVCreationOptions.class, FACTORY);

    /**
     * Likewise shares its element name with ATTRIBUTE_ORGANIZATIONS, the list property under which
     * a dimension organization holds these objects.
     */
    public static final XMLTag AW_ATTRIBUTE_ORGANIZATION_TAG =
        new XMLTag(null, "AWAttributeOrganization", 8, AWAttributeOrganization.class, FACTORY);

    /**
     * The materialized view options of an organization.
     */
    public static final XMLTag MV_CREATION_OPTIONS =
        new XMLTag(null, "MVCreationOptions", 5, 0, 0, MVCreationOptions.class, FACTORY);

    /**
     * The organizations of the attributes of a dimension.
     */
    public static final XMLTag ATTRIBUTE_ORGANIZATIONS =
        new XMLTag(null, "AWAttributeOrganization", 5, 1, 0, AWAttributeOrganization.class, FACTORY);

    /**
     * The attribute of an attribute organization.
     */
    public static final XMLTag ATTRIBUTE =
        new XMLTag(null, "Attribute", 4, 0, 0, MdmBaseAttribute.class, FACTORY);

    /**
     * Read and written as a boolean by AWAttributeOrganization.
     */
    public static final XMLTag CREATE_ATTRIBUTE_INDEX =
        new XMLTag(null, "CreateAttributeIndex", 2, 3, 6);

    /**
     * The build specifications of a cube organization, and its default one
     * (syntax text).
     */
    public static final XMLTag BUILD_SPECIFICATIONS =
        new XMLTag(null, "BuildSpecification", 1, 1, 2);

    /**
     * Read through getPropertySyntaxValue; when unset, getDefaultBuildSpecification builds its
     * SYS_DEFAULT fallback instead.
     */
    public static final XMLTag DEFAULT_BUILD_SPECIFICATION =
        new XMLTag(null, "DefaultBuildSpecification", 2, 0, 2);

    /**
     * The condition (syntax text) of the cells that are precomputed.
     */
    public static final XMLTag PRECOMPUTE_CONDITION = new XMLTag(null, "PrecomputeCondition", 2, 0, 2);

    /**
     * REFRESH_TYPE through ENABLE_REWRITE_MV are the properties of MVCreationOptions;
     * REFRESH_START_WITH and REFRESH_NEXT read as an empty string when unset.
     */
    public static final XMLTag REFRESH_TYPE = new XMLTag(null, "RefreshType", 2, 3, 4);

    public static final XMLTag REFRESH_ON_OPTION = new XMLTag(null, "RefreshOnOption", 2, 3, 4);

    public static final XMLTag REFRESH_START_WITH = new XMLTag(null, "RefreshStartWith", 2, 3, 4);

    public static final XMLTag REFRESH_NEXT = new XMLTag(null, "RefreshNext", 2, 3, 4);

    public static final XMLTag USING_CONSTRAINTS = new XMLTag(null, "UsingConstraints", 2, 3, 4);

    /**
     * Only set by MVCreationOptions; there is no getter for it there.
     */
    public static final XMLTag ENABLE_REWRITE_MV = new XMLTag(null, "EnableRewriteMV", 2, 3, 6);

    /**
     * The AW of an organization.
     */
    public static final XMLTag AW = new XMLTag("AW", "AW", 4, 0, 0, AW.class, FACTORY);

    /**
     * Listed among AW's tags together with OWNER.
     */
    public static final XMLTag TABLESPACE = new XMLTag("TablespaceName", "TablespaceName", 2, 3, 4, true);

    /**
     * Only set by AWCubeOrganization; there is no getter for it there.
     */
    public static final XMLTag IS_COMPRESSED = new XMLTag(null, "IsCompressed", 2, 3, 6);

    /**
     * Shared by both AW organizations, whose getters return NONE when it is unset.
     */
    public static final XMLTag MV_OPTION = new XMLTag(null, "MVOption", 2, 3, 4);

    public static final XMLTag SPARSE_TYPE = new XMLTag(null, "SparseType", 2, 3, 4);

    public static final XMLTag CUBE_STORAGE_TYPE = new XMLTag(null, "CubeStorageType", 2, 3, 4);

    public static final XMLTag MEASURE_STORAGE = new XMLTag(null, "MeasureStorage", 2, 3, 4);

    public static final XMLTag NULL_STORAGE = new XMLTag(null, "NullStorage", 2, 3, 4);

    /**
     * Both precompute percents are stored as ints and read back as -1 when unset.
     */
    public static final XMLTag PRECOMPUTE_PERCENT = new XMLTag(null, "PrecomputePercent", 2, 3, 5);

    public static final XMLTag PRECOMPUTE_PERCENT_TOP =
        new XMLTag(null, "PrecomputePercentTop", 2, 3, 5);

    /**
     * Holds a hierarchy level object reference, read back by AWCubeOrganization.getPartitionLevel.
     */
    public static final XMLTag PARTITION_LEVEL =
        new XMLTag(null, "PartitionLevel", 4, 0, 0, MdmHierarchyLevel.class, FACTORY);

    /**
     * List property used by CubeOrganization, with entries added and removed by the dimensionality
     * object itself.
     */
    public static final XMLTag SPARSE_DIMENSION =
        new XMLTag(null, "SparseDimension", 4, 1, 0, MdmDimensionality.class, FACTORY);

    /**
     * Boolean and string settings of AWPrimaryDimensionOrganization.
     */
    public static final XMLTag ADD_UNIQUE_KEY_PREFIX = new XMLTag(null, "AddUniqueKeyPrefix", 2, 3, 6);

    public static final XMLTag HIERARCHY_CONSISTENCY_RULE =
        new XMLTag(null, "HierarchyConsistencyRule", 2, 3, 4);
}
