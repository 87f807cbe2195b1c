package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * The dimensionality of an unsolved cube: the expressions (primary and
 * secondary) that give the dimension's members in the cube's table.
 */
public class MtmUnsolvedCubeDimensionality extends MtmCubeDimensionality
{
  MtmUnsolvedCubeDimensionality(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmUnsolvedCubeDimensionality(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.UNSOLVED_CUBE_DIMENSIONALITY_TAG;
  }

  /**
   * Adds an expression of the dimension's members; null adds none.
   */
  public void setDimensionExpression(MtmExpression expression)
  {
    addToListProperty(MtmXMLTags.DIMENSION_EXPRESSION, expression);
  }

  protected XMLTag getPropertyXMLTag(String localName, String version)
  {
    if (MtmXMLTags.DIMENSION_EXPRESSION.matches(localName, version))
    {
      return MtmXMLTags.DIMENSION_EXPRESSION;
    }
    return super.getPropertyXMLTag(localName, version);
  }
}
