package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * The map of a level hierarchy whose aggregate values are computed.
 */
public class MtmUnsolvedLevelHierarchyMap extends MtmDimensionMap
{
  MtmUnsolvedLevelHierarchyMap(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmUnsolvedLevelHierarchyMap(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.UNSOLVED_LEVEL_HIERARCHY_MAP_TAG;
  }
}
