package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * An expression that contains AWObject and Standardform name values that map
 * it to a particular column within an Analytical Workspace standard form.
 */
public class MtmAWColumnExpression extends MtmColumnExpression
{

  MtmAWColumnExpression(BaseMetadataProvider mp)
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
    return visitor.visitMtmAWColumnExpression(this,context);
  }

  /**
   * @see BaseMetadataObject#getXMLTag()
   */
  protected XMLTag getXMLTag()
  {
    // The tag choice is fixed when the object is constructed, based on the server version. If the
    // newer AW column tag is not supported, the inherited generic column-expression tag is written
    // instead.
    return isNewTagSupported() ? MtmXMLTags.AW_COLUMN_EXPRESSION_TAG : super.getXMLTag();
  }

  /**
   * @see BaseMetadataObject#getPropertyXMLTag(java.lang.String, java.lang.String)
   */
  protected XMLTag getPropertyXMLTag(
    String localName,
    String namespaceURI)
  {
    XMLTag tag = null;
    
    // Only the two AW-specific properties are resolved here. Every other property, including
    // column name and table, is left to the parent class.
    if (MtmXMLTags.AW_OBJECT_NAME.matches(localName, namespaceURI))
    {
      tag = MtmXMLTags.AW_OBJECT_NAME;
    }
    else if (MtmXMLTags.AW_STANDARDFORM_NAME.matches(localName, namespaceURI))
    {
      tag = MtmXMLTags.AW_STANDARDFORM_NAME;
    }
    else
    {
      tag = super.getPropertyXMLTag(localName, namespaceURI);
    }
    
    return tag;
  }

  /**
   * Gets the Analytical Workspace name that this object belongs to
   * @return the AW object name
   */
  public String getAWObjectName()
  {
    return (String)getPropertyStringValue(MtmXMLTags.AW_OBJECT_NAME);
  }
 
  /**
   * Gets the Standardform that this object belongs to
   * @return the standard form object name
   */
  public String getStandardformName()
  {
    return (String)getPropertyStringValue(MtmXMLTags.AW_STANDARDFORM_NAME);
  }

  /**
   * Sets the AW name that this object is associated with
   * @param aWName the valid AW object name
   */
  public void setAWObjectName(String aWName)
  {
    // The name is stored as a plain string property. Nothing here checks that it refers to an
    // existing workspace object.
    setPropertyStringValue(MtmXMLTags.AW_OBJECT_NAME,aWName);
  }

  /**
   * Sets the Standardform name that this object is associated with
   * @param sfName the valid standard form object name
   */
  public void setStandardformName(String sfName)
  {
    setPropertyStringValue(MtmXMLTags.AW_STANDARDFORM_NAME,sfName);
  }
}
