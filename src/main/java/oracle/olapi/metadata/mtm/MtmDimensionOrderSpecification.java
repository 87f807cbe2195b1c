package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * The order in which the dimensions of a cube are solved.
 */
public class MtmDimensionOrderSpecification extends MtmObject
{
  MtmDimensionOrderSpecification(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmDimensionOrderSpecification(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.DIMENSION_ORDER_SPEC_TAG;
  }
}
