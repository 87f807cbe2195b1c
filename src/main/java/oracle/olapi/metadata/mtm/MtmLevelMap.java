/*
 * Represents the mapping of a level. It adds only its XML tag and a visitor dispatch to the
 * dimension-map behaviour it inherits.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * The map of a level.
 */
public class MtmLevelMap extends MtmDimensionMap
{
  MtmLevelMap(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmLevelMap(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.LEVEL_MAP_TAG;
  }
}
