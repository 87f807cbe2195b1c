package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * The map of an attribute whose values are computed, not stored.
 */
public class MtmDerivedAttributeMap extends MtmAttributeMap
{
  MtmDerivedAttributeMap(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmDerivedAttributeMap(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.DERIVED_ATTRIBUTE_MAP_TAG;
  }
}
