package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * The map of a level hierarchy whose query gives each member with its ancestors.
 */
public class SolvedLevelHierarchyMap extends DimensionMap
{
    public SolvedLevelHierarchyMap(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MappingXMLTags.SOLVED_LEVEL_HIERARCHY_MAP_TAG;
    }
}
