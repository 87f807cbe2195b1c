package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A view in an Analytical Workspace
 */
public class MtmAWView extends MtmTableOrView
{

  MtmAWView(BaseMetadataProvider mp)
  {
    super(mp);
  }
  /**
   * @see BaseMetadataObject#acceptVisitor(MetadataObjectVisitor,java.lang.Object)
   */
  public Object acceptVisitor(
    MtmObjectVisitor visitor,
    Object context)
  {
    return visitor.visitMtmAWView(this,context);
  }

  /**
   * Gets the expression for converting the source data in rows into dimensional
   * cell data in the Analytical Workspace
   * 
   * @return the expression for converting from rows to dimensional data
   */
  public MtmColumnExpression getRowToCellExpression()
  {
    return (MtmColumnExpression)getPropertyObjectValue(MtmXMLTags.ROW_TO_CELL_EXPR);
  }
  
  /**
   * Sets the expression for converting the source data in rows into dimensional
   * cell data in the Analytical Workspace
   * 
   * @param value the new convert rows to cell value expression
   */
  public void setRowToCellExpression(MtmColumnExpression value)
  {
    setPropertyObjectValue(MtmXMLTags.ROW_TO_CELL_EXPR,value);
  }
  
  /**
   * Sets the Analytical Workspace name that this table is associated with
   * 
   * @param value the new AW name
   */
  public void setAWName(String value)
  {
    setPropertyStringValue(MtmXMLTags.AW_NAME_TAG,value);
  }
  
  /**
   * Gets the associated Analytical Workspace name
   * 
   * @return the name of the Analytical Workspace this table is associated with
   */
  public String getAWName()
  {
    return (String)getPropertyStringValue(MtmXMLTags.AW_NAME_TAG);
  }
  
  /**
   * Gets whether or not this view is a dynamic view.
   * 
   * @return <code>true</code> iff this view should be created using dynamic view operations
   */
  public boolean isDynamicView()
  {
    return getPropertyBooleanValue(MtmXMLTags.AW_IS_DYNAMIC_VIEW_TAG);
  }
  
  /**
   * Sets whether or not this view is a dynamic view.
   * <P>
   * Only supported by servers later than version 10.1.0.3.
   * 
   * @param value <code>true</code> iff this view should be created using dynamic view operations
   */
  public void setIsDynamicView(boolean value)
  {
    //Check that this is supported for this version of the server
    if (!isServerVersionLaterThan(new int[]{10,1,0,3}))
    {
      throw new oracle.olapi.UnsupportedOperationException();
    }
    setPropertyBooleanValue(MtmXMLTags.AW_IS_DYNAMIC_VIEW_TAG,value);
  }
  
  
  /**
   * @see BaseMetadataObject#getXMLTag()
   */
  protected XMLTag getXMLTag()
  {
    // Unlike AW column expressions, this tag does not depend on the server version.
    return MtmXMLTags.AW_VIEW_TAG;
  }

  /**
   * @see BaseMetadataObject#getPropertyXMLTag(java.lang.String, java.lang.String)
   */
  protected XMLTag getPropertyXMLTag(
    String localName,
    String namespaceURI)
  {
    XMLTag tag = null;
    
    if (MtmXMLTags.ROW_TO_CELL_EXPR.matches(localName,namespaceURI))
    {
      tag = MtmXMLTags.ROW_TO_CELL_EXPR;
    }
    else if (MtmXMLTags.AW_NAME_TAG.matches(localName,namespaceURI))
    {
      tag = MtmXMLTags.AW_NAME_TAG;
    }
    else if (MtmXMLTags.AW_IS_DYNAMIC_VIEW_TAG.matches(localName,namespaceURI))
    {
      tag = MtmXMLTags.AW_IS_DYNAMIC_VIEW_TAG;
    }
    else
    {
      tag = super.getPropertyXMLTag(localName, namespaceURI);
    }
    
    return tag;  
  }

  /**
   * @see MtmTableOrView#addColumn(String)
   */
  public MtmColumnExpression addColumn(String columnName)
  {
    // The cast assumes this view belongs to an MdmMetadataProvider. Any other provider type throws
    // ClassCastException here.
    oracle.olapi.metadata.mdm.MdmMetadataProvider mdmPrv = (oracle.olapi.metadata.mdm.MdmMetadataProvider)getBaseMetadataProvider();
    // Columns of an AW view are created as AW column expressions, so they can carry the workspace
    // and standard form names.
    MtmAWColumnExpression awColExp = mdmPrv.getMtmObjectFactory().createAWColumnExpression();
    
    awColExp.setColumnName(columnName);
    // The expression is linked both ways: it points to this view here, and the next step adds it
    // to this view's column list.
    awColExp.setTable(this);
    
    // No duplicate check is made. Adding the same column name twice creates two separate
    // expressions.
    this.addToListProperty(MtmXMLTags.COLUMN_REF,awColExp);
    return awColExp;
  }
}
