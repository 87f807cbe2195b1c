package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * The map of a dimension, hierarchy or level to the storage of its members.
 */
public abstract class MtmDimensionMap extends MtmSourceMap
{
  MtmDimensionMap(BaseMetadataProvider mp)
  {
    super(mp);
  }
}
