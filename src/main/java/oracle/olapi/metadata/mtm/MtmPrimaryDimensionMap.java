/*
 * Maps a primary dimension; on top of MtmDimensionMap it adds only dispatch to
 * visitMtmPrimaryDimensionMap and its XML tag.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * The map of a primary dimension.
 */
public class MtmPrimaryDimensionMap extends MtmDimensionMap
{
  MtmPrimaryDimensionMap(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmPrimaryDimensionMap(this, context);
  }

  /**
   * The reader's factory builds this class for a PrimaryDimensionMap element.
   */
  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.PRIMARY_DIMENSION_MAP_TAG;
  }
}
