/*
 * Stores an aggregation function name and a weight expression as this step's properties, Function
 * as a string attribute and Weight as a contained element. getPropertyXMLTag lets the XML reader
 * find both by name before it falls back to the superclass's tags.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * An aggregation step by a function (e.g. SUM), each value weighted.
 */
public class MtmSimpleAggregationStep extends MtmAggregationStep
{
  MtmSimpleAggregationStep(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmSimpleAggregationStep(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.SIMPLE_AGGR_STEP_TAG;
  }

  /**
   * Returns the Function string as stored; this class does not interpret it.
   */
  public String getFunction()
  {
    return getPropertyStringValue(MtmXMLTags.FUNCTION);
  }

  public void setFunction(String function)
  {
    setPropertyStringValue(MtmXMLTags.FUNCTION, function);
  }

  public void setWeight(MtmValueExpression weight)
  {
    setPropertyObjectValue(MtmXMLTags.WEIGHT, weight);
  }

  protected XMLTag getPropertyXMLTag(String localName, String version)
  {
    if (MtmXMLTags.FUNCTION.matches(localName, version))
    {
      return MtmXMLTags.FUNCTION;
    }
    else if (MtmXMLTags.WEIGHT.matches(localName, version))
    {
      return MtmXMLTags.WEIGHT;
    }
    return super.getPropertyXMLTag(localName, version);
  }
}
