package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * An expression composed of sub-expressions via a concatenation string.
 * <P>
 * An MtmCompoundExpression is composed of multiple expressions (e.g. 
 * {@link MtmColumnExpression}) combined by a concatenation string.
 * @keyword sotmodel
 */
public class MtmCompoundExpression extends MtmExpression
{
  MtmCompoundExpression(BaseMetadataProvider mp)
  {
    super(mp);
  }

  /**
   * @see BaseMetadataObject#acceptVisitor(MetadataObjectVisitor, java.lang.Object)
   */
  public Object acceptVisitor(
    MtmObjectVisitor visitor, 
    Object context)
  {
    return visitor.visitMtmCompoundExpression(this,context);
  }

  /**
   * Gets the concatenation string used to combine source expressions. 
   * @return the current concatenation string
   */
  public String getConcatenationString()
  {
    return getPropertyStringValue(MtmXMLTags.CONCAT_STRING);
  }
  
  /**
   * Get the current sub-expressions composing this expression.
   * 
   * @return the current subexpressions 
   */
  public java.util.List getSubExpressions()
  {
    // Subexpressions are stored under the column reference tag, the same tag MtmAWView uses for
    // its column list.
    return getPropertyListValues(MtmXMLTags.COLUMN_REF);
  }

  /**
   * @see BaseMetadataObject#getXMLTag()
   */
  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.COMPOUND_EXPRESSION_TAG;
  }

  /**
   * @see BaseMetadataObject#getPropertyXMLTag(String, String)
   */
  protected XMLTag getPropertyXMLTag(String localName, String nsURI)
  {
    XMLTag tag = null;
    
    // Only the concatenation string and the subexpression list are resolved here. Everything else
    // is delegated to the parent class.
    if (MtmXMLTags.CONCAT_STRING.matches(localName,nsURI))
    {
      tag = MtmXMLTags.CONCAT_STRING;
    }
    else if (MtmXMLTags.COLUMN_REF.matches(localName,nsURI))
    {
      tag = MtmXMLTags.COLUMN_REF;
    }
    else
    {
      tag = super.getPropertyXMLTag(localName,nsURI);
    }

    return tag;
  }
  
  /**
   * Sets the concatenation string used to combine source expressions. 
   * @param concatString the new concatenation string
   */
  public void setConcatenationString(String concatString)
  {
    setPropertyStringValue(MtmXMLTags.CONCAT_STRING,concatString);
  }
  
}
