/*
 * Records that a cube is dimensioned by one dimension, held as the DIMENSION_REF property.
 * MdmCube.addDimension creates it, names it after the dimension and then sets the reference, which
 * only code in this package can change.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;

/**
 * The use of a dimension by a cube.
 */
public class MdmDimensionality extends MdmObject
{
    /**
     * The one tag this class adds; it is checked before the superclass tags.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.DIMENSION_REF
    };

    MdmDimensionality(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.DIMENSIONALITY_TAG;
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

    public MdmDimension getDimension()
    {
        // Null until setDimension has run, which is why MdmCube.getDimensions skips such entries.
        return (MdmDimension)getPropertyObjectValue(MdmXMLTags.DIMENSION_REF);
    }

    void setDimension(MdmDimension dimension)
    {
        setPropertyObjectValue(MdmXMLTags.DIMENSION_REF, dimension);
    }

    public MdmCube getCube()
    {
        BaseMetadataObject container = getContainedByObject();
        // A dimensionality not contained by a cube yields null instead of failing.
        return (container instanceof MdmCube) ? (MdmCube)container : null;
    }
}
