/*
 * Holds two single expressions over a solved cube's table, one giving each row's level and one
 * giving its member value, both written as elements contained in this dimensionality. The setters
 * store each one, and getPropertyXMLTag resolves LevelExpression and ValueExpression when XML is
 * read, passing other names to MtmCubeDimensionality.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * The dimensionality of a solved cube whose table names each member by an
 * embedded total (ET) value and its level.
 */
public class MtmSolvedETCubeDimensionality extends MtmCubeDimensionality
{
  MtmSolvedETCubeDimensionality(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmSolvedETCubeDimensionality(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.SOLVED_ET_CUBE_DIMENSIONALITY_TAG;
  }

  public void setLevelExpression(MtmValueExpression expression)
  {
    setPropertyObjectValue(MtmXMLTags.LEVEL_EXPRESSION, expression);
  }

  public void setValueExpression(MtmValueExpression expression)
  {
    setPropertyObjectValue(MtmXMLTags.VALUE_EXPRESSION, expression);
  }

  /**
   * LevelExpression here is the single tag, not the LevelAttributeExpression list that the
   * grouping-set dimensionality uses.
   */
  protected XMLTag getPropertyXMLTag(String localName, String version)
  {
    if (MtmXMLTags.LEVEL_EXPRESSION.matches(localName, version))
    {
      return MtmXMLTags.LEVEL_EXPRESSION;
    }
    else if (MtmXMLTags.VALUE_EXPRESSION.matches(localName, version))
    {
      return MtmXMLTags.VALUE_EXPRESSION;
    }
    return super.getPropertyXMLTag(localName, version);
  }
}
