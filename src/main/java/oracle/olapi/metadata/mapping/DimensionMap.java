package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import java.util.List;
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
        MappingXMLTags.KEY_EXPRESSION,
        MappingXMLTags.ATTRIBUTE_MAPS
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

    public List getAttributeMaps()
    {
        return getPropertyListValues(MappingXMLTags.ATTRIBUTE_MAPS);
    }

    /**
     * Returns the map of the attribute, made if the map has none for it yet.
     */
    public AttributeMap findOrCreateAttributeMap(MdmBaseAttribute attribute)
    {
        List maps = getAttributeMaps();
        for (int i = 0; i < maps.size(); ++i)
        {
            AttributeMap map = (AttributeMap)maps.get(i);
            if (map.getAttribute() == attribute)
            {
                return map;
            }
        }
        AttributeMap map = new AttributeMap(getBaseMetadataProvider());
        addNewContainedObject(MappingXMLTags.ATTRIBUTE_MAPS, map, attribute.getName(), true);
        map.setAttribute(attribute);
        return map;
    }

    public void removeAttributeMap(AttributeMap map)
    {
        removeFromListProperty(MappingXMLTags.ATTRIBUTE_MAPS, map);
    }

    /**
     * Returns the expression of the member keys.
     */
    public Expression getKeyExpression()
    {
        return (Expression)MappingSyntax.read(this, getPropertyValue(MappingXMLTags.KEY_EXPRESSION));
    }

    public void setKeyExpression(Expression expression)
    {
        setPropertySyntaxValue(MappingXMLTags.KEY_EXPRESSION, expression);
    }
}
