package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * A mapping that relates MDM attributes to SOT
 * objects.
 */
public abstract class MtmAttributeMap extends MtmSourceMap
{
  MtmAttributeMap(BaseMetadataProvider mp)
  {
    // The constructor is package-private, so concrete attribute maps can only be defined in this
    // package.
    super(mp);
  }
  
 
}
