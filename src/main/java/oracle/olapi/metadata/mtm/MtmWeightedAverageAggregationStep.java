/*
 * Holds a weight expression, as a contained Weight element, and an IsHierarchical boolean
 * attribute. getPropertyXMLTag resolves both names when XML is read and passes others up to
 * MtmAggregationStep. The Weight tag is the same one that MtmSimpleAggregationStep uses.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * An aggregation step that takes the average of the values, weighted.
 */
public class MtmWeightedAverageAggregationStep extends MtmAggregationStep
{
  MtmWeightedAverageAggregationStep(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmWeightedAverageAggregationStep(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.WEIGHTED_AVERAGE_AGGR_STEP_TAG;
  }

  public void setWeight(MtmValueExpression weight)
  {
    setPropertyObjectValue(MtmXMLTags.WEIGHT, weight);
  }

  /**
   * IsHierarchical is written as a boolean XML attribute, not as an element.
   */
  public void setIsHierarchical(boolean isHierarchical)
  {
    setPropertyBooleanValue(MtmXMLTags.IS_HIERARCHICAL, isHierarchical);
  }

  protected XMLTag getPropertyXMLTag(String localName, String version)
  {
    if (MtmXMLTags.WEIGHT.matches(localName, version))
    {
      return MtmXMLTags.WEIGHT;
    }
    else if (MtmXMLTags.IS_HIERARCHICAL.matches(localName, version))
    {
      return MtmXMLTags.IS_HIERARCHICAL;
    }
    return super.getPropertyXMLTag(localName, version);
  }
}
