package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * The map of an attribute whose values are stored: for each dimension map,
 * the expression of the attribute's values.
 */
public class MtmStoredAttributeMap extends MtmAttributeMap
{
  MtmStoredAttributeMap(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmStoredAttributeMap(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.STORED_ATTRIBUTE_MAP_TAG;
  }

  /**
   * Gets the expression of the values for the dimension map, or null.
   */
  public MtmValueExpression getMappedExpression(MtmDimensionMap dimensionMap)
  {
    return getMappedExpressionFor(dimensionMap);
  }

  /**
   * Sets the expression of the values for the dimension map.
   */
  public void setMappedExpression(MtmDimensionMap dimensionMap, MtmValueExpression expression)
  {
    setMappedExpressionFor(dimensionMap, expression);
  }
}
