package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * The map of a measure: the cube it belongs to and, for each base cube, the
 * expression of its values.
 */
public class MtmMeasureMap extends MtmSourceMap
{
  MtmMeasureMap(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmMeasureMap(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.MEASURE_MAP_TAG;
  }

  /**
   * Gets the expression of the measure's values in the base cube, or null.
   */
  public MtmValueExpression getMappedExpression(MtmBaseCube cube)
  {
    return getMappedExpressionFor(cube);
  }

  /**
   * Sets the expression of the measure's values in the base cube.
   */
  public void setMappedExpression(MtmBaseCube cube, MtmValueExpression expression)
  {
    setMappedExpressionFor(cube, expression);
  }

  public MtmCube getCube()
  {
    return (MtmCube)getPropertyObjectValue(MtmXMLTags.CUBE);
  }

  void setCube(MtmCube cube)
  {
    setPropertyObjectValue(MtmXMLTags.CUBE, cube);
  }

  protected XMLTag getPropertyXMLTag(String localName, String version)
  {
    if (MtmXMLTags.CUBE.matches(localName, version))
    {
      return MtmXMLTags.CUBE;
    }
    return super.getPropertyXMLTag(localName, version);
  }
}
