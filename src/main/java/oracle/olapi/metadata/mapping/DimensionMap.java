package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.Query;

/**
 * The map that loads the members of a dimension (or of one of its levels or
 * hierarchies) from a query: the query and the expression of the keys.
 */
public abstract class DimensionMap extends BaseMetadataObject
{
    private static final XMLTag[] LOCAL_TAGS = {
        MappingXMLTags.QUERY,
        MappingXMLTags.KEY_EXPRESSION
    };

    protected DimensionMap(BaseMetadataProvider metadataProvider)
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

    /**
     * Returns the query the members are read from.
     */
    public Query getQuery()
    {
        return (Query)getPropertySyntaxValue(MappingXMLTags.QUERY);
    }

    public void setQuery(Query query)
    {
        setPropertySyntaxValue(MappingXMLTags.QUERY, query);
    }

    /**
     * Returns the expression of the member keys.
     */
    public Expression getKeyExpression()
    {
        return (Expression)getPropertySyntaxValue(MappingXMLTags.KEY_EXPRESSION);
    }

    public void setKeyExpression(Expression expression)
    {
        setPropertySyntaxValue(MappingXMLTags.KEY_EXPRESSION, expression);
    }
}
