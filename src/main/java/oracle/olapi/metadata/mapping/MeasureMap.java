/*
 * Pairs one measure of a cube map with the expression that gives its values.
 * CubeMap.findOrCreateMeasureMap creates these maps and sets the measure right after adding them.
 * The expression is read through MappingSyntax.read, so text from XML is parsed on each get,
 * keeping names that no longer resolve.
 */
package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.syntax.Expression;

/**
 * The map of a measure: the expression that gives its values.
 */
public class MeasureMap extends BaseMetadataObject
{
    /**
     * The tags this map adds, searched before the inherited ones.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        MappingXMLTags.MEASURE,
        MappingXMLTags.EXPRESSION
    };

    public MeasureMap(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MappingXMLTags.MEASURE_MAP_TAG;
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

    public MdmBaseMeasure getMeasure()
    {
        return (MdmBaseMeasure)getPropertyObjectValue(MappingXMLTags.MEASURE);
    }

    public void setMeasure(MdmBaseMeasure measure)
    {
        setPropertyObjectValue(MappingXMLTags.MEASURE, measure);
    }

    public Expression getExpression()
    {
        // Stored text is parsed here; a syntax object set earlier comes back as it is.
        return (Expression)MappingSyntax.read(this, getPropertyValue(MappingXMLTags.EXPRESSION));
    }

    public void setExpression(Expression expression)
    {
        setPropertySyntaxValue(MappingXMLTags.EXPRESSION, expression);
    }
}
