/*
 * Models an aggregation step that stores two settings in the inherited property store: an integer
 * aggregation type and a hierarchical flag. It also resolves their tag names for property lookups.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * An aggregation step that takes the first or the last value of the children.
 */
public class MtmFirstLastAggregationStep extends MtmAggregationStep
{
  MtmFirstLastAggregationStep(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmFirstLastAggregationStep(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.FIRST_LAST_AGGR_STEP_TAG;
  }

  public void setAggregationType(int aggregationType)
  {
    setPropertyIntValue(MtmXMLTags.AGGREGATION_TYPE, aggregationType);
  }

  public void setIsHierarchical(boolean isHierarchical)
  {
    setPropertyBooleanValue(MtmXMLTags.IS_HIERARCHICAL, isHierarchical);
  }

  protected XMLTag getPropertyXMLTag(String localName, String version)
  {
    // Checks the two local tags by name and version before deferring to the superclass, so these
    // two properties resolve at this level.
    if (MtmXMLTags.AGGREGATION_TYPE.matches(localName, version))
    {
      return MtmXMLTags.AGGREGATION_TYPE;
    }
    else if (MtmXMLTags.IS_HIERARCHICAL.matches(localName, version))
    {
      return MtmXMLTags.IS_HIERARCHICAL;
    }
    return super.getPropertyXMLTag(localName, version);
  }
}
