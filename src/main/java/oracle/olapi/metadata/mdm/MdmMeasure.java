/*
 * Gives the measures of a cube their shared behaviour: looking up properties by XML tag, and
 * taking their dimensions from the containing cube. A measure takes its dimensions from whatever
 * object contains it. A measure that is not inside a cube reports no dimensions instead of
 * failing.
 */
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mtm.MtmMeasureMap;
import oracle.olapi.syntax.SQLDataType;

/**
 * A measure of a cube: a value for each combination of the cube's
 * dimension members.
 */
public abstract class MdmMeasure extends MdmDimensionedObject
{
    /**
     * Property tags that this class resolves itself; any local name not found here is passed on to
     * the superclass lookup in getPropertyXMLTag.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.MEASURE_FORMAT,
        MdmXMLTags.MEASURE_UNITS,
        MdmXMLTags.SQL_DATA_TYPE,
        MdmXMLTags.ET_MEASURE_COLUMN_NAME
    };

    protected MdmMeasure(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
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

    public Object acceptVisitor(MdmObjectVisitor visitor, Object bundle)
    {
        return visitor.visitMdmMeasure(this, bundle);
    }

    public MdmCube getCube()
    {
        BaseMetadataObject container = getContainedByObject();
        return (container instanceof MdmCube) ? (MdmCube)container : null;
    }

    public List getDimensions()
    {
        MdmCube cube = getCube();
        // Returns a fresh empty list when there is no cube, so callers can iterate over the result
        // without checking for null.
        return (null == cube) ? new ArrayList() : cube.getDimensions();
    }

    /**
     * Returns the map of the measure to its cubes' storage (10g metadata), or null.
     */
    public MtmMeasureMap getMeasureMap()
    {
        return (MtmMeasureMap)getSourceMap();
    }

    public SQLDataType getSQLDataType()
    {
        return getPropertySQLDataType(MdmXMLTags.SQL_DATA_TYPE);
    }

    public void setSQLDataType(SQLDataType dataType)
    {
        setPropertyValue(MdmXMLTags.SQL_DATA_TYPE, dataType);
    }
}
