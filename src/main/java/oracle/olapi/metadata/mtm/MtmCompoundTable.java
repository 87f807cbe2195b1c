package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A tabular source defined by two other expressions or tabular sources.
 * <P>
 * Each side may either refer to an expression or a tabular source, such
 * as an {@link MtmTable} or MtmView.
 * 
 */
public class MtmCompoundTable extends MtmTabularSource
{
  
  MtmCompoundTable(BaseMetadataProvider mp)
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
    return visitor.visitMtmCompoundTable(this,context);
  }
  
  /**
   * Gets the expression on the left hand side of the join
   * 
   * @return the left hand side expression
   */
  public MtmExpression getLHSExpression()
  {
    // Each side is stored as two separate properties, an expression and a tabular source. Callers
    // need to check both getters to find which one a side uses.
    return (MtmExpression) getPropertyObjectValue(MtmXMLTags.LHS_EXPRESSION);
  }
  
  /**
   * Gets the tabular source on the left hand side of the join
   * 
   * @return the left hand side tabular source, such as an MtmTable or MtmView
   */
  public MtmTabularSource getLHSTabularSource()
  {
    return (MtmTabularSource)getPropertyObjectValue(MtmXMLTags.LHS_TABLE);
  }
  
  /**
   * Gets the expression on the right hand side of the join
   * 
   * @return the right hand side expression
   */
  public MtmExpression getRHSExpression()
  {
    return (MtmExpression)getPropertyObjectValue(MtmXMLTags.RHS_EXPRESSION);
  }

  /**
   * Gets the tabular source on the right hand side of the join
   * 
   * @return the right hand side tabular source, such as an MtmTable or MtmView
   */
  public MtmTabularSource getRHSTabularSource()
  {
    return (MtmTabularSource)getPropertyObjectValue(MtmXMLTags.RHS_TABLE);
  }


  /**
   * @see BaseMetadataObject#getXMLTag()
   */
  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.COMPOUND_TABLE_TAG;
  }

  /**
   * @see BaseMetadataObject#getPropertyXMLTag(String, String)
   */
  protected XMLTag getPropertyXMLTag(String localName, String nsURI)
  {
    XMLTag tag = null;
    
    // Each of the four side properties has its own tag. Anything else falls through to the tabular
    // source parent.
    if (MtmXMLTags.LHS_EXPRESSION.matches(localName,nsURI))
    {
      tag = MtmXMLTags.LHS_EXPRESSION;
    }
    else if (MtmXMLTags.LHS_TABLE.matches(localName,nsURI))
    {
      tag = MtmXMLTags.LHS_TABLE;
    }
    else if (MtmXMLTags.RHS_EXPRESSION.matches(localName,nsURI))
    {
      tag = MtmXMLTags.RHS_EXPRESSION;
    }
    else if (MtmXMLTags.RHS_TABLE.matches(localName,nsURI))
    {
      tag = MtmXMLTags.RHS_TABLE;
    }
    else
    {
      tag = super.getPropertyXMLTag(localName,nsURI);
    }

    return tag;
  }
  
  /**
   * Sets the expression on the left hand side of the join
   * 
   * @param lhsExpression the new left hand side expression
   */
  private void setLHSExpression(MtmExpression lhsExpression)
  {
    // All four side setters are private, so no code outside this class can assign a side.
    setPropertyObjectValue(MtmXMLTags.LHS_EXPRESSION,lhsExpression);
  }
  
  /**
   * Sets the tabular source on the left hand side of the join
   * 
   * @param lhsTabularSource the new left hand side tabular source
   */
  private void setLHSTabularSource(MtmTabularSource lhsTabularSource)
  {
    setPropertyObjectValue(MtmXMLTags.LHS_TABLE,lhsTabularSource);
  }
  
  /**
   * Sets the expression on the right hand side of the join
   * 
   * @param rhsExpression the new right hand side expression
   */
  private void setRHSExpression(MtmExpression rhsExpression)
  {
    setPropertyObjectValue(MtmXMLTags.RHS_EXPRESSION,rhsExpression);
  }

  /**
   * Sets the tabular source on the right hand side of the join
   * 
   * @param rhsTabularSource the new right hand side tabular source, such as an MtmTable or MtmView
   */
  private void setRHSTabularSource(MtmTabularSource rhsTabularSource)
  {
    setPropertyObjectValue(MtmXMLTags.RHS_TABLE,rhsTabularSource);
  }
  
}
