package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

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
     * Returns the SQL text of the query the members are read from.
     */
    public String getQueryText()
    {
        return getPropertyStringValue(MappingXMLTags.QUERY);
    }

    public void setQueryText(String query)
    {
        setPropertyValue(MappingXMLTags.QUERY, query);
    }

    /**
     * Returns the syntax text of the expression of the member keys.
     */
    public String getKeyExpressionText()
    {
        return getPropertyStringValue(MappingXMLTags.KEY_EXPRESSION);
    }

    public void setKeyExpressionText(String expression)
    {
        setPropertyValue(MappingXMLTags.KEY_EXPRESSION, expression);
    }
}
