package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * Custom expressions are pass through values to the analytic workspace database.
 */
public class MtmCustomExpression extends MtmValueExpression
{

  //////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////
  ///////////////////////// Public Methods /////////////////////////////////


  /**
   * Accept a visitor to the element.
   * @param visitor MtmObjectVisitor
   * @param clientData Object
   * @return visitor.visitMtmCustomExpression(this, clientData);
   */
  public Object acceptVisitor(MtmObjectVisitor visitor, Object clientData)
  {
    // Double dispatch. MtmCopyVisitor answers with a new MtmCustomExpression from the provider's
    // factory, whose properties are copied as down references.
    return visitor.visitMtmCustomExpression(this, clientData);
  }

  /**
   * Get the expression string forming this custom expression
   * @return the expression string forming this custom expression
   */
  public String getExpressionString()
  {
    // The string is held unchanged under USER_EXP and never parsed here.
    return getPropertyStringValue(MtmXMLTags.USER_EXP);
  }

  //////////////////////////////////////////////////////////////////////////
  /////////////////////// Supertype Overrides //////////////////////////////

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.CUSTOM_EXPRESSION_TAG;
  }

  protected XMLTag getPropertyXMLTag(String namespace, String name)
  {
    // USER_EXP is the only property added by this class. Other tags resolve through
    // MtmValueExpression.
    if(MtmXMLTags.USER_EXP.matches(namespace, name))
      return MtmXMLTags.USER_EXP;
    return super.getPropertyXMLTag(namespace, name);
  }

  //////////////////////////////////////////////////////////////////////////
  ////////////////////////// Internal Methods //////////////////////////////

  /**
   * Set the contents of this object.
   * @param expressionString the expression string forming this custom expression
   */
  public void setExpressionString(String expressionString)
  {
    setPropertyStringValue(MtmXMLTags.USER_EXP, expressionString);
  }

  /**
   * Constructor
   * @param provider this object's metadata provider
   */
  MtmCustomExpression(BaseMetadataProvider provider)
  {
    super(provider);
  }

}
