/*
 * Maps a value hierarchy; it adds to MtmDimensionMap only dispatch to
 * visitMtmValueLevelHierarchyMap and its XML tag.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * The map of a value hierarchy.
 */
public class MtmValueLevelHierarchyMap extends MtmDimensionMap
{
  MtmValueLevelHierarchyMap(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmValueLevelHierarchyMap(this, context);
  }

  protected XMLTag getXMLTag()
  {
    // A ValueLevelHierarchyMap element read from XML becomes this class.
    return MtmXMLTags.VALUE_LEVEL_HIERARCHY_MAP_TAG;
  }
}
