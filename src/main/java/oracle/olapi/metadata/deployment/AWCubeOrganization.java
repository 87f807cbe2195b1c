/*
 * Describes how a cube is stored in an AW: which AW, compression, sparsity and storage types,
 * precompute settings, partition level, materialized view options and build specifications. Scalar
 * settings are plain properties, while the precompute condition and default build specification
 * are stored as syntax objects. Build specifications are kept as a list of syntax text, written
 * with the owner name and parsed back with the same owner name on read. The MV creation options
 * are a contained child created on first request, and sparse dimensions come from
 * CubeOrganization.
 */
package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.syntax.SymmetricCondition;
import oracle.olapi.syntax.BuildSpecification;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import java.util.List;
import java.util.ArrayList;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;

/**
 * The storage of a cube in an analytic workspace.
 */
public class AWCubeOrganization extends CubeOrganization
{
    /**
     * Searched before CubeOrganization's tags, so a name here shadows the same name there.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        DeploymentXMLTags.AW,
        DeploymentXMLTags.IS_COMPRESSED,
        DeploymentXMLTags.MV_OPTION,
        DeploymentXMLTags.SPARSE_TYPE,
        DeploymentXMLTags.CUBE_STORAGE_TYPE,
        DeploymentXMLTags.MEASURE_STORAGE,
        DeploymentXMLTags.NULL_STORAGE,
        DeploymentXMLTags.PRECOMPUTE_PERCENT,
        DeploymentXMLTags.PRECOMPUTE_PERCENT_TOP,
        DeploymentXMLTags.PARTITION_LEVEL,
        DeploymentXMLTags.MV_CREATION_OPTIONS,
        DeploymentXMLTags.BUILD_SPECIFICATIONS,
        DeploymentXMLTags.DEFAULT_BUILD_SPECIFICATION,
        DeploymentXMLTags.PRECOMPUTE_CONDITION
    };

    public AWCubeOrganization(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return DeploymentXMLTags.AW_CUBE_ORGANIZATION_TAG;
    }

    protected XMLTag getPropertyXMLTag(String localName, String version)
    {
        XMLTag tag = findXMLTag(localName, version, LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(localName, version);
        }
        return tag;
    }

    public AW getAW()
    {
        // AW.getCubes relies on this returning the same AW instance that was set, since it matches
        // by identity.
        return (AW)getPropertyObjectValue(DeploymentXMLTags.AW);
    }

    public void setAW(AW aw)
    {
        setPropertyObjectValue(DeploymentXMLTags.AW, aw);
    }

    public void setIsCompressed(boolean value)
    {
        setPropertyBooleanValue(DeploymentXMLTags.IS_COMPRESSED, value);
    }

    /** Returns the materialized view option, NONE when none is set. */
    public String getMVOption()
    {
        String value = getPropertyStringValue(DeploymentXMLTags.MV_OPTION);
        // An unset option reads as NONE; a value explicitly stored is returned unchanged.
        return (null == value) ? "NONE" : value;
    }

    public void setMVOption(String value)
    {
        setPropertyValue(DeploymentXMLTags.MV_OPTION, value);
    }

    public String getSparseType()
    {
        return getPropertyStringValue(DeploymentXMLTags.SPARSE_TYPE);
    }

    public void setSparseType(String value)
    {
        setPropertyValue(DeploymentXMLTags.SPARSE_TYPE, value);
    }

    public String getCubeStorageType()
    {
        return getPropertyStringValue(DeploymentXMLTags.CUBE_STORAGE_TYPE);
    }

    public void setCubeStorageType(String value)
    {
        setPropertyValue(DeploymentXMLTags.CUBE_STORAGE_TYPE, value);
    }

    public void setMeasureStorage(String value)
    {
        setPropertyValue(DeploymentXMLTags.MEASURE_STORAGE, value);
    }

    public void setNullStorage(String value)
    {
        setPropertyValue(DeploymentXMLTags.NULL_STORAGE, value);
    }

    public void setPrecomputePercent(int value)
    {
        setPropertyIntValue(DeploymentXMLTags.PRECOMPUTE_PERCENT, value);
    }

    public void setPrecomputePercentTop(int value)
    {
        setPropertyIntValue(DeploymentXMLTags.PRECOMPUTE_PERCENT_TOP, value);
    }

    public MVCreationOptions getMVCreationOptions()
    {
        return (MVCreationOptions)getPropertyObjectValue(DeploymentXMLTags.MV_CREATION_OPTIONS);
    }

    public MVCreationOptions findOrCreateMVCreationOptions()
    {
        // Repeated calls return the same object: a new one is created and attached as a contained
        // child only when none is held yet.
        MVCreationOptions options = getMVCreationOptions();
        if (null == options)
        {
            options = new MVCreationOptions(getBaseMetadataProvider());
            addNewContainedObject(DeploymentXMLTags.MV_CREATION_OPTIONS, options,
                                  "MVCreationOptions", false);
        }
        return options;
    }

    /**
     * Returns the build specifications of the cube, in their order.
     */
    public List getBuildSpecifications()
    {
        // Holds the syntax text written by addBuildSpecification; items that are not strings are
        // passed through unchanged.
        List texts = getPropertyListValues(DeploymentXMLTags.BUILD_SPECIFICATIONS);
        List specifications = new ArrayList();
        for (int i = 0; i < texts.size(); ++i)
        {
            Object item = texts.get(i);
            if (item instanceof String)
            {
                // Parsing requires the provider to be an MdmMetadataProvider, or the cast throws
                // ClassCastException.
                item = SyntaxObject.fromSyntax((String)item,
                                               (MdmMetadataProvider)getBaseMetadataProvider(),
                                               getOwnerName());
            }
            specifications.add(item);
        }
        return specifications;
    }

    public void addBuildSpecification(BuildSpecification specification)
    {
        // Stores the syntax text, not the object, so removeBuildSpecification must produce the
        // same text for the same owner name to remove it.
        addToListProperty(DeploymentXMLTags.BUILD_SPECIFICATIONS,
                          specification.toSyntax(getOwnerName()));
    }

    /**
     * The cube's default build script; without one set, the system default
     * SYS_DEFAULT (LOAD, then SOLVE), which the build uses then too.
     */
    public BuildSpecification getDefaultBuildSpecification()
    {
        BuildSpecification specification =
            (BuildSpecification)getPropertySyntaxValue(DeploymentXMLTags.DEFAULT_BUILD_SPECIFICATION);
        if (specification != null)
            return specification;
        // The fallback is built anew on each call and never stored, so the property stays unset
        // and getPropertySyntaxValue keeps returning null for it.
        List commands = new ArrayList();
        commands.add(oracle.olapi.syntax.LoadCommand.SYNCH);
        commands.add(oracle.olapi.syntax.SolveCommand.SOLVE);
        return new BuildSpecification("SYS_DEFAULT", commands);
    }

    public void setDefaultBuildSpecification(BuildSpecification specification)
    {
        setPropertySyntaxValue(DeploymentXMLTags.DEFAULT_BUILD_SPECIFICATION, specification);
    }

    public SymmetricCondition getPrecomputeCondition()
    {
        return (SymmetricCondition)getPropertySyntaxValue(DeploymentXMLTags.PRECOMPUTE_CONDITION);
    }

    public void setPrecomputeCondition(SymmetricCondition condition)
    {
        setPropertySyntaxValue(DeploymentXMLTags.PRECOMPUTE_CONDITION, condition);
    }

    public MdmHierarchyLevel getPartitionLevel()
    {
        return (MdmHierarchyLevel)getPropertyObjectValue(DeploymentXMLTags.PARTITION_LEVEL);
    }

    public void setPartitionLevel(MdmHierarchyLevel level)
    {
        setPropertyObjectValue(DeploymentXMLTags.PARTITION_LEVEL, level);
    }

    /** Returns the precompute percent, or -1 when none is set. */
    public int getPrecomputePercent()
    {
        // -1 is the value passed to getPropertyIntValue for the unset case; a stored -1 reads the
        // same.
        return getPropertyIntValue(DeploymentXMLTags.PRECOMPUTE_PERCENT, -1);
    }

    /** Returns the precompute percent of the top partition, or -1 when none is set. */
    public int getPrecomputePercentTop()
    {
        return getPropertyIntValue(DeploymentXMLTags.PRECOMPUTE_PERCENT_TOP, -1);
    }

    public void removeBuildSpecification(BuildSpecification specification)
    {
        // Matches the stored entry by its syntax text under the current owner name, so if the
        // owner name changed since the add, the text may differ and nothing matches.
        removeFromListProperty(DeploymentXMLTags.BUILD_SPECIFICATIONS,
                               specification.toSyntax(getOwnerName()));
    }
}
