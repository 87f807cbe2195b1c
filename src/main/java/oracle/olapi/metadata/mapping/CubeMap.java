/*
 * Holds the query a cube is loaded from, plus two lists of contained maps: dimensionality maps and
 * measure maps. Each find-or-create method scans its list by identity of the dimensionality or
 * measure. Only when nothing matches does it add a new map named after that object and then set
 * the object on it, so repeated calls with the same instance return the same map. The remove
 * methods take a map out of its list.
 */
package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import java.util.List;
import oracle.olapi.syntax.Query;

/**
 * The map that loads the values of a cube's measures from a query.
 */
public class CubeMap extends BaseMetadataObject
{
    /**
     * The query and the two list properties; getPropertyXMLTag searches these before the inherited
     * tags.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        MappingXMLTags.QUERY,
        MappingXMLTags.CUBE_DIMENSIONALITY_MAPS,
        MappingXMLTags.MEASURE_MAPS
    };

    public CubeMap(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MappingXMLTags.CUBE_MAP_TAG;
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

    public List getDimensionalityMaps()
    {
        return getPropertyListValues(MappingXMLTags.CUBE_DIMENSIONALITY_MAPS);
    }

    /**
     * Returns the map of the dimensionality, made if the cube map has none
     * for it yet.
     */
    public CubeDimensionalityMap findOrCreateCubeDimensionalityMap(MdmDimensionality dimensionality)
    {
        // Linear scan with == on the dimensionality, so an equal but distinct instance is not
        // matched and gets a second map.
        List maps = getDimensionalityMaps();
        for (int i = 0; i < maps.size(); ++i)
        {
            CubeDimensionalityMap map = (CubeDimensionalityMap)maps.get(i);
            if (map.getDimensionality() == dimensionality)
            {
                return map;
            }
        }
        CubeDimensionalityMap map = new CubeDimensionalityMap(getBaseMetadataProvider());
        // The map joins the list under the dimensionality's name before setDimensionality runs, so
        // the name is taken from the argument and not from the map.
        addNewContainedObject(MappingXMLTags.CUBE_DIMENSIONALITY_MAPS, map,
                              dimensionality.getName(), true);
        map.setDimensionality(dimensionality);
        return map;
    }

    public void removeDimensionalityMap(CubeDimensionalityMap map)
    {
        removeFromListProperty(MappingXMLTags.CUBE_DIMENSIONALITY_MAPS, map);
    }

    public List getMeasureMaps()
    {
        return getPropertyListValues(MappingXMLTags.MEASURE_MAPS);
    }

    /**
     * Returns the map of the measure, made if the cube map has none for it yet.
     */
    public MeasureMap findOrCreateMeasureMap(MdmBaseMeasure measure)
    {
        // The same identity scan as for dimensionalities, here on the measure.
        List maps = getMeasureMaps();
        for (int i = 0; i < maps.size(); ++i)
        {
            MeasureMap map = (MeasureMap)maps.get(i);
            if (map.getMeasure() == measure)
            {
                return map;
            }
        }
        MeasureMap map = new MeasureMap(getBaseMetadataProvider());
        // Example: two calls with the same measure instance. The first misses, adds a map named
        // after the measure and sets the measure on it. The second finds that map by == and
        // returns it.
        addNewContainedObject(MappingXMLTags.MEASURE_MAPS, map, measure.getName(), true);
        map.setMeasure(measure);
        return map;
    }

    public void removeMeasureMap(MeasureMap map)
    {
        removeFromListProperty(MappingXMLTags.MEASURE_MAPS, map);
    }

    /**
     * Returns the query the values are read from.
     */
    public Query getQuery()
    {
        // Unlike the expressions of the contained maps, the query is read with
        // getPropertySyntaxValue rather than MappingSyntax.read.
        return (Query)getPropertySyntaxValue(MappingXMLTags.QUERY);
    }

    public void setQuery(Query query)
    {
        setPropertySyntaxValue(MappingXMLTags.QUERY, query);
    }
}
