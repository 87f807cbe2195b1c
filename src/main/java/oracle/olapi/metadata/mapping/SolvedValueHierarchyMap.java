/*
 * A dimension map for a value hierarchy. On top of the query, key expression and attribute maps it
 * inherits, it adds the expression of each member's parent key. Its tag lookup tries that one
 * property first and then defers to DimensionMap.
 */
package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Expression;

/**
 * The map of a value hierarchy: the keys of the members and of their parents.
 */
public class SolvedValueHierarchyMap extends DimensionMap
{
    public SolvedValueHierarchyMap(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MappingXMLTags.SOLVED_VALUE_HIERARCHY_MAP_TAG;
    }

    /**
     * Only the parent-key tag; the query, key and attribute-map tags come from DimensionMap's
     * list.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        MappingXMLTags.PARENT_KEY_EXPRESSION
    };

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
     * Returns the expression of the parent keys.
     */
    public Expression getParentKeyExpression()
    {
        // Text read from XML is parsed by MappingSyntax.read; a value given to the setter is
        // returned as set.
        return (Expression)MappingSyntax.read(this, getPropertyValue(MappingXMLTags.PARENT_KEY_EXPRESSION));
    }

    public void setParentKeyExpression(Expression expression)
    {
        setPropertySyntaxValue(MappingXMLTags.PARENT_KEY_EXPRESSION, expression);
    }
}
