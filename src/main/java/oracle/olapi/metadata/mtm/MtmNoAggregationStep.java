/*
 * Ties this aggregation step kind to its own visitor callback and XML element, so visiting and
 * reading or writing XML treat it separately from other steps.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * An aggregation step that does not aggregate its dimensions.
 */
public class MtmNoAggregationStep extends MtmAggregationStep
{
  MtmNoAggregationStep(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    // Double dispatch: the visitor receives this object as a no-aggregation step, and its return
    // value is passed back unchanged.
    return visitor.visitMtmNoAggregationStep(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.NO_AGGR_STEP_TAG;
  }
}
