/*
 * Pairs one attribute of a dimension map with the expression that gives its values. The attribute
 * is kept as an object property and the expression as a syntax property, both under the tags in
 * LOCAL_TAGS. The expression is read through MappingSyntax.read, so a value still held as text
 * from XML is parsed on each get, keeping names that no longer resolve.
 */
package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.syntax.Expression;

/**
 * The map of an attribute: the expression that gives its values.
 */
public class AttributeMap extends BaseMetadataObject
{
    /**
     * The tags this map adds; getPropertyXMLTag searches them before the superclass's tags.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        MappingXMLTags.ATTRIBUTE,
        MappingXMLTags.EXPRESSION
    };

    public AttributeMap(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MappingXMLTags.ATTRIBUTE_MAP_TAG;
    }

    protected XMLTag getPropertyXMLTag(String localName, String version)
    {
        // Own tags first, then the inherited ones; the result is null when neither list knows the
        // name.
        XMLTag tag = findXMLTag(localName, version, LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(localName, version);
        }
        return tag;
    }

    public MdmBaseAttribute getAttribute()
    {
        return (MdmBaseAttribute)getPropertyObjectValue(MappingXMLTags.ATTRIBUTE);
    }

    public void setAttribute(MdmBaseAttribute attribute)
    {
        setPropertyObjectValue(MappingXMLTags.ATTRIBUTE, attribute);
    }

    public Expression getExpression()
    {
        // The stored value is either the text read from XML or an Expression set earlier;
        // MappingSyntax.read parses the first and returns the second as it is.
        return (Expression)MappingSyntax.read(this, getPropertyValue(MappingXMLTags.EXPRESSION));
    }

    public void setExpression(Expression expression)
    {
        setPropertySyntaxValue(MappingXMLTags.EXPRESSION, expression);
    }
}
