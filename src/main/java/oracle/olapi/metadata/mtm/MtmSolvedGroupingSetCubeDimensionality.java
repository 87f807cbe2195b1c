package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * The dimensionality of a solved cube whose table is a GROUPING SETS query:
 * a grouping ID and one expression per level.
 */
public class MtmSolvedGroupingSetCubeDimensionality extends MtmCubeDimensionality
{
  MtmSolvedGroupingSetCubeDimensionality(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmSolvedGroupingSetCubeDimensionality(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.SOLVED_GROUPING_SET_CUBE_DIMENSIONALITY_TAG;
  }

  public void setGroupingIDExpression(MtmValueExpression expression)
  {
    setPropertyObjectValue(MtmXMLTags.GROUPING_ID_EXPRESSION, expression);
  }

  /**
   * Adds the expression of the members of the next level.
   */
  public void addLevelExpression(MtmExpression expression)
  {
    addToListProperty(MtmXMLTags.LEVEL_EXPRESSIONS, expression);
  }

  protected XMLTag getPropertyXMLTag(String localName, String version)
  {
    if (MtmXMLTags.GROUPING_ID_EXPRESSION.matches(localName, version))
    {
      return MtmXMLTags.GROUPING_ID_EXPRESSION;
    }
    else if (MtmXMLTags.LEVEL_EXPRESSIONS.matches(localName, version))
    {
      return MtmXMLTags.LEVEL_EXPRESSIONS;
    }
    return super.getPropertyXMLTag(localName, version);
  }
}
