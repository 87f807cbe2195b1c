/*
 * Holds a cube's metadata as named properties of the MDM object model: most accessors read or
 * write one property keyed by a tag from MdmXMLTags, and getPropertyXMLTag resolves the cube's own
 * tags before those of its superclass. Dimensionalities, measures, maps, instance sets and the
 * organization are made by find-or-create methods. These look an object up by name in its property
 * and only when it is absent construct it with the cube's provider, attach it through
 * addNewContainedObject and then configure it. Remove methods detach an object from its list
 * property, and getQuery wraps the whole cube in a MetadataQuery.
 */
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.DuplicateMetadataIDException;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.CubeOrganization;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.syntax.Buildable;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.syntax.MetadataQuery;
import oracle.olapi.syntax.Query;

/**
 * A cube of a schema: its dimensionality (the dimensions its measures are
 * dimensioned by), its measures, its organization (how it is stored) and
 * its maps.
 */
public class MdmCube extends MdmObject implements Buildable
{
    /**
     * Property tags that a cube adds to those of its superclass; getPropertyXMLTag searches only
     * these before delegating upward.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.OWNER,
        MdmXMLTags.DIMENSIONALITY,
        MdmXMLTags.MEASURES,
        MdmXMLTags.CUBE_ORGANIZATION,
        MdmXMLTags.CUBE_MAPS,
        MdmXMLTags.CONSISTENT_SOLVE,
        MdmXMLTags.ET_VIEW_NAME,
        MdmXMLTags.INSTANCE_SETS
    };

    MdmCube(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    /**
     * Note the argument order: this constructor takes name before id, but hands id before name to
     * the superclass.
     */
    public MdmCube(String name, String id, short persistenceType,
                   BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider, id, name, persistenceType, null);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.CUBE_TAG;
    }

    /** The cube as a query whose columns are its measures (ID.MEASURE). */
    public Query getQuery()
    {
        return new MetadataQuery(this);
    }

    /**
     * A tag found among LOCAL_TAGS wins, so the superclass lookup runs only for local names the
     * cube does not define itself; a name known to neither yields whatever the superclass returns.
     */
    protected XMLTag getPropertyXMLTag(String localName, String version)
    {
        XMLTag tag = findXMLTag(localName, version, LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(localName, version);
        }
        return tag;
    }

    public MdmDatabaseSchema getOwner()
    {
        // The cast assumes the OWNER property holds an MdmDatabaseSchema; any other stored value
        // raises ClassCastException here.
        return (MdmDatabaseSchema)getPropertyObjectValue(MdmXMLTags.OWNER);
    }

    // ------------------------------------------------------------------
    // Dimensionality
    // ------------------------------------------------------------------

    public List getDimensionality()
    {
        return getPropertyListValues(MdmXMLTags.DIMENSIONALITY);
    }

    /**
     * Returns the primary dimensions of the cube, in the order of its
     * dimensionality.
     */
    public List getDimensions()
    {
        List dimensions = new ArrayList();
        List dimensionality = getDimensionality();
        // Every element of the dimensionality list is cast to MdmDimensionality, so the list must
        // hold only those objects.
        for (int i = 0; i < dimensionality.size(); ++i)
        {
            MdmDimension dimension = ((MdmDimensionality)dimensionality.get(i)).getDimension();
            // A dimensionality whose dimension reference is unset is skipped, so the result can be
            // shorter than getDimensionality(); e.g. three dimensionalities with one unset give
            // two dimensions.
            if (null != dimension)
            {
                dimensions.add(dimension);
            }
        }
        return dimensions;
    }

    /**
     * Dimensions the cube by the dimension; returns its dimensionality
     * (the existing one if the cube already has the dimension).
     */
    public MdmDimensionality addDimension(MdmPrimaryDimension dimension)
    {
        // Dimensionalities are named after their dimension, so the lookup uses the dimension's
        // name; adding the same dimension twice returns the first dimensionality unchanged.
        MdmDimensionality existing =
            (MdmDimensionality)findByName(MdmXMLTags.DIMENSIONALITY, dimension.getName());
        if (null != existing)
        {
            return existing;
        }
        MdmDimensionality dimensionality = new MdmDimensionality(getMetadataProvider());
        // The new dimensionality is attached under the dimension's name before its reference is
        // set, which is what lets the lookup above find it next time.
        addNewContainedObject(MdmXMLTags.DIMENSIONALITY, dimensionality, dimension.getName(), true);
        dimensionality.setDimension(dimension);
        return dimensionality;
    }

    public void addDimensionality(MdmDimensionality dimensionality)
    {
        addToListProperty(MdmXMLTags.DIMENSIONALITY, dimensionality);
    }

    public void removeDimensionality(MdmDimensionality dimensionality)
    {
        removeFromListProperty(MdmXMLTags.DIMENSIONALITY, dimensionality);
    }

    // ------------------------------------------------------------------
    // Measures
    // ------------------------------------------------------------------

    public List getMeasures()
    {
        return getPropertyListValues(MdmXMLTags.MEASURES);
    }

    public MdmBaseMeasure findOrCreateBaseMeasure(String name)
    {
        // Base and derived measures share one name space in MEASURES, so a name is looked up
        // across both kinds.
        MdmMeasure measure = (MdmMeasure)findByName(MdmXMLTags.MEASURES, name);
        if (measure instanceof MdmBaseMeasure)
        {
            return (MdmBaseMeasure)measure;
        }
        // The name is taken by a measure of the other kind, e.g. a derived measure SALES when a
        // base measure SALES is asked for; that measure's ID is reported rather than a new one
        // being made.
        if (null != measure)
        {
            throw new DuplicateMetadataIDException(measure.getID());
        }
        // Only reached when no measure has the name; the new measure is attached under it and
        // returned with no other properties set.
        MdmBaseMeasure result = new MdmBaseMeasure(getMetadataProvider());
        addNewContainedObject(MdmXMLTags.MEASURES, result, name, true);
        return result;
    }

    public MdmDerivedMeasure findOrCreateDerivedMeasure(String name)
    {
        // Mirror of findOrCreateBaseMeasure: an existing base measure with the name makes this
        // throw instead.
        MdmMeasure measure = (MdmMeasure)findByName(MdmXMLTags.MEASURES, name);
        if (measure instanceof MdmDerivedMeasure)
        {
            return (MdmDerivedMeasure)measure;
        }
        if (null != measure)
        {
            throw new DuplicateMetadataIDException(measure.getID());
        }
        MdmDerivedMeasure result = new MdmDerivedMeasure(getMetadataProvider());
        addNewContainedObject(MdmXMLTags.MEASURES, result, name, true);
        return result;
    }

    public void removeMeasure(MdmMeasure measure)
    {
        removeFromListProperty(MdmXMLTags.MEASURES, measure);
    }

    // ------------------------------------------------------------------
    // Organization and maps
    // ------------------------------------------------------------------

    public CubeOrganization getOrganization()
    {
        return (CubeOrganization)getPropertyObjectValue(MdmXMLTags.CUBE_ORGANIZATION);
    }

    /**
     * Returns the organization that stores the cube in the AW, made if the
     * cube has no AW organization yet.
     */
    public AWCubeOrganization findOrCreateAWCubeOrganization(AW aw)
    {
        CubeOrganization organization = getOrganization();
        // An existing AW organization is kept with its compression setting and only re-pointed at
        // the given AW; any other organization, or none, falls through to a new compressed one.
        if (organization instanceof AWCubeOrganization)
        {
            ((AWCubeOrganization)organization).setAW(aw);
            return (AWCubeOrganization)organization;
        }
        return createAWOrganization(aw, true);
    }

    /**
     * Gives the cube a new organization in the AW, in place of any it had.
     *
     * @param isCompressed whether the cube is stored compressed
     */
    public AWCubeOrganization createAWOrganization(AW aw, boolean isCompressed)
    {
        AWCubeOrganization organization = new AWCubeOrganization(getBaseMetadataProvider());
        // The organization is attached under a fixed name and with false where list properties
        // pass true, then given its AW and compression after attachment.
        addNewContainedObject(MdmXMLTags.CUBE_ORGANIZATION, organization,
                              "AWCubeOrganization", false);
        organization.setAW(aw);
        organization.setIsCompressed(isCompressed);
        return organization;
    }

    public List getCubeMaps()
    {
        return getPropertyListValues(MdmXMLTags.CUBE_MAPS);
    }

    /**
     * Adds a new map, named MAP1, MAP2, ... after the maps the cube has.
     */
    public CubeMap createCubeMap()
    {
        // Numbering starts one past the current map count and skips taken names: with maps MAP1
        // and MAP3, number starts at 3, MAP3 is found, so the new map is MAP4.
        int number = getCubeMaps().size() + 1;
        while (null != findByName(MdmXMLTags.CUBE_MAPS, "MAP" + number))
        {
            ++number;
        }
        // The map is built with the base provider, as the organization is, while MDM children use
        // getMetadataProvider().
        CubeMap map = new CubeMap(getBaseMetadataProvider());
        addNewContainedObject(MdmXMLTags.CUBE_MAPS, map, "MAP" + number, true);
        return map;
    }

    public void removeCubeMap(CubeMap map)
    {
        removeFromListProperty(MdmXMLTags.CUBE_MAPS, map);
    }

    /**
     * Returns how the cube's measures are solved (aggregated) when it is built.
     */
    public ConsistentSolveSpecification getConsistentSolveSpecification()
    {
        // The stored syntax value must be a ConsistentSolveSpecification for this cast to succeed;
        // an unset property gives whatever getPropertySyntaxValue returns for it.
        return (ConsistentSolveSpecification)getPropertySyntaxValue(MdmXMLTags.CONSISTENT_SOLVE);
    }

    public void setConsistentSolveSpecification(ConsistentSolveSpecification specification)
    {
        setPropertySyntaxValue(MdmXMLTags.CONSISTENT_SOLVE, specification);
    }

    public String getViewName()
    {
        return getPropertyStringValue(MdmXMLTags.ET_VIEW_NAME);
    }

    // ------------------------------------------------------------------
    // Data security
    // ------------------------------------------------------------------

    /**
     * Returns the data security instance sets (MdmInstanceSet).
     */
    public List getInstanceSets()
    {
        return getPropertyListValues(MdmXMLTags.INSTANCE_SETS);
    }

    public MdmInstanceSet findOrCreateInstanceSet(String name)
    {
        MdmInstanceSet set = (MdmInstanceSet)findByName(MdmXMLTags.INSTANCE_SETS, name);
        // Unlike measures, instance sets have one kind, so a found set is always returned and a
        // new one is made only when the name is free.
        if (null == set)
        {
            set = new MdmInstanceSet(getMetadataProvider());
            addNewContainedObject(MdmXMLTags.INSTANCE_SETS, set, name, true);
        }
        return set;
    }

    public void removeInstanceSet(MdmInstanceSet set)
    {
        removeFromListProperty(MdmXMLTags.INSTANCE_SETS, set);
    }
}
