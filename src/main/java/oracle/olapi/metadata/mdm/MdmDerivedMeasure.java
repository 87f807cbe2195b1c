/*
 * A measure whose values come from an expression, kept as the syntax property MEASURE_EXPRESSION
 * alongside the properties every measure has.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Expression;

/**
 * A measure whose values are calculated by an expression.
 */
public class MdmDerivedMeasure extends MdmMeasure
{
    /**
     * The one tag this class adds; getPropertyXMLTag checks it before the measure tags of its
     * superclass.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.MEASURE_EXPRESSION
    };

    MdmDerivedMeasure(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.DERIVED_MEASURE_TAG;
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

    /**
     * Returns the expression that calculates the measure.
     */
    public Expression getMeasureExpression()
    {
        // The stored syntax value is cast to Expression; a value of another type raises
        // ClassCastException.
        return (Expression)getPropertySyntaxValue(MdmXMLTags.MEASURE_EXPRESSION);
    }

    public void setMeasureExpression(Expression expression)
    {
        setPropertySyntaxValue(MdmXMLTags.MEASURE_EXPRESSION, expression);
    }
}
