/*
 * Ties one dimensionality of a cube to the dimension whose keys it loads, the expression of those
 * keys and the condition that joins the cube's query to the dimension's. All four are stored as
 * properties of the map. The dimensionality can be set only from this package, which
 * CubeMap.findOrCreateCubeDimensionalityMap does right after adding the map. The expression and
 * the condition are read through MappingSyntax.read, so text from XML is parsed on each get.
 */
package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.Expression;

/**
 * The map of a cube's dimensionality: the expression that gives the keys of
 * the mapped dimension (or level), and the condition that joins the cube's
 * query to the dimension's.
 */
public class CubeDimensionalityMap extends BaseMetadataObject
{
    /**
     * Tags of the four properties this class adds; getPropertyXMLTag looks here before asking the
     * superclass.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        MappingXMLTags.DIMENSIONALITY,
        MappingXMLTags.MAPPED_DIMENSION,
        MappingXMLTags.EXPRESSION,
        MappingXMLTags.JOIN_CONDITION
    };

    public CubeDimensionalityMap(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MappingXMLTags.CUBE_DIMENSIONALITY_MAP_TAG;
    }

    protected XMLTag getPropertyXMLTag(String localName, String version)
    {
        // A name found in neither list gives null.
        XMLTag tag = findXMLTag(localName, version, LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(localName, version);
        }
        return tag;
    }

    public MdmDimensionality getDimensionality()
    {
        return (MdmDimensionality)getPropertyObjectValue(MappingXMLTags.DIMENSIONALITY);
    }

    /**
     * Package-private so that CubeMap fixes the dimensionality when it creates the map; CubeMap
     * later finds the map again by comparing this value with ==.
     */
    void setDimensionality(MdmDimensionality dimensionality)
    {
        setPropertyObjectValue(MappingXMLTags.DIMENSIONALITY, dimensionality);
    }

    public MdmDimension getMappedDimension()
    {
        return (MdmDimension)getPropertyObjectValue(MappingXMLTags.MAPPED_DIMENSION);
    }

    public void setMappedDimension(MdmDimension dimension)
    {
        setPropertyObjectValue(MappingXMLTags.MAPPED_DIMENSION, dimension);
    }

    public Expression getExpression()
    {
        return (Expression)MappingSyntax.read(this, getPropertyValue(MappingXMLTags.EXPRESSION));
    }

    public void setExpression(Expression expression)
    {
        setPropertySyntaxValue(MappingXMLTags.EXPRESSION, expression);
    }

    public Condition getJoinCondition()
    {
        // The parsed or stored syntax is cast to Condition, so a value of another syntax kind
        // throws ClassCastException.
        return (Condition)MappingSyntax.read(this, getPropertyValue(MappingXMLTags.JOIN_CONDITION));
    }

    public void setJoinCondition(Condition condition)
    {
        setPropertySyntaxValue(MappingXMLTags.JOIN_CONDITION, condition);
    }
}
