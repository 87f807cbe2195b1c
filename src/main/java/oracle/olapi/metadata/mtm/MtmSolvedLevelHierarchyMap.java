package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * The map of a level hierarchy whose table has the members of all its levels,
 * each row naming its member in the embedded total (ET) column.
 */
public class MtmSolvedLevelHierarchyMap extends MtmDimensionMap
{
  MtmSolvedLevelHierarchyMap(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmSolvedLevelHierarchyMap(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.SOLVED_LEVEL_HIERARCHY_MAP_TAG;
  }

  /**
   * Gets the expression of the members: the embedded total column.
   */
  public MtmValueExpression getETExpression()
  {
    return (MtmValueExpression)getPropertyObjectValue(MtmXMLTags.ET_EXPRESSION);
  }

  /**
   * Gets the table or view that has the members.
   */
  public MtmTabularSource getTable()
  {
    return (MtmTabularSource)getPropertyObjectValue(MtmXMLTags.TABLE);
  }

  protected XMLTag getPropertyXMLTag(String localName, String version)
  {
    if (MtmXMLTags.ET_EXPRESSION.matches(localName, version))
    {
      return MtmXMLTags.ET_EXPRESSION;
    }
    else if (MtmXMLTags.TABLE.matches(localName, version))
    {
      return MtmXMLTags.TABLE;
    }
    return super.getPropertyXMLTag(localName, version);
  }
}
