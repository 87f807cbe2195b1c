package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Query;

/**
 * The map that loads the values of a cube's measures from a query.
 */
public class CubeMap extends BaseMetadataObject
{
    private static final XMLTag[] LOCAL_TAGS = {
        MappingXMLTags.QUERY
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

    /**
     * Returns the query the values are read from.
     */
    public Query getQuery()
    {
        return (Query)getPropertySyntaxValue(MappingXMLTags.QUERY);
    }

    public void setQuery(Query query)
    {
        setPropertySyntaxValue(MappingXMLTags.QUERY, query);
    }
}
