package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * The map of the members of a primary dimension or of a dimension level.
 */
public class MemberListMap extends DimensionMap
{
    public MemberListMap(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MappingXMLTags.MEMBER_LIST_MAP_TAG;
    }
}
