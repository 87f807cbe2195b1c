package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * An expression specifying a table column.
 * <P>
 * An MtmColumnExpression specifies a single column of a tabular source object, such
 * as an {@link MtmTable} or an MtmView.  This class implements the MtmSource 
 * interface, and provides the source definition and source of the column.
 * 
 */
public abstract class MtmColumnExpression extends MtmValueExpression implements MtmSource
{
  /**
   * Internal reference to the corresponding source definition for this column expression
   * 
   * @see MtmSourceDefinition
   */
  MtmSourceDefinition m_SourceDefinition = null;
  
  /**
   * indicates whether the new tag should be used or not  
   */
  private boolean m_useNewXMLTag = true;
  
  /**
   * The server version after which the new xml tag for this expression type is supported.
   */
  private final static int[] NEW_TAG_SERVER_VERSION = new int[]{9,2,0,4};
  
  MtmColumnExpression(BaseMetadataProvider mp)
  {
    super(mp);
    // This runs after super(mp) and caches the tag choice for the life of the object.
    determineVersion(mp);
  }

  /**
   * Gets the column name
   * 
   * @return the column name, or <code>null</code> if the name is not set
   */
  public String getColumnName()
  {
    return (String) getPropertyStringValue(MtmXMLTags.COLUMN_NAME);
  }

  /**
   * Gets the tabular source that this column expression resides in, such as
   * an {@link MtmTable} or {@link MtmView}.
   * 
   * @return the tabular source, or <code>null</code> if the tabular source is not set
   */
  public MtmTabularSource getTable()
  {
    return (MtmTabularSource) getPropertyObjectValue(MtmXMLTags.TABLE);
  }

  /**
   * @see BaseMetadataObject#getXMLTag()
   */
  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.COLUMN_EXPRESSION_TAG;
  }

  /**
   * @see BaseMetadataObject#getPropertyXMLTag(String, String)
   */
  protected XMLTag getPropertyXMLTag(
    String localName,
    String nsURI)
  {
    XMLTag tag = null;

    if (MtmXMLTags.COLUMN_NAME.matches(localName, nsURI))
      tag = MtmXMLTags.COLUMN_NAME;
    else if (MtmXMLTags.TABLE.matches(localName, nsURI))
      tag = MtmXMLTags.TABLE;
    else
      tag = super.getPropertyXMLTag(localName, nsURI);

    return tag;
  }

  /**
   * Sets the column name
   * 
   * @param columnName the new column name
   */
  public void setColumnName(String columnName)
  {
    setPropertyStringValue(MtmXMLTags.COLUMN_NAME, columnName);
  }

  /**
   * Sets the tabular source that this column expression resides in, such as
   * an {@link MtmTable} or {@link MtmView}.
   * 
   * @param table the new containing tabular source
   */
  public void setTable(MtmTabularSource table)
  {
    setPropertyObjectValue(MtmXMLTags.TABLE, table);
  }
  
  /**
   * Whether or not the new xml tag should be used to represent this expression
   * 
   * @return true if the new xml tag should be used
   */
  protected boolean isNewTagSupported()
  {
    return m_useNewXMLTag;
  }
  
  /**
   * Determines which xml tag should be used.
   */
  private void determineVersion(BaseMetadataProvider mp)
  {
    m_useNewXMLTag = mp.getDataProvider().isServerVersionLaterThan(NEW_TAG_SERVER_VERSION);
  }

  /**
   * @see oracle.olapi.metadata.mtm.MtmSource#getSourceDataType()
   * @see oracle.olapi.data.source.FundamentalMetadataObject
   */
  public oracle.olapi.data.source.FundamentalMetadataObject getSourceDataType()
  {
    oracle.olapi.metadata.mtm.MtmDataTypeConverter dataTypeConverter =
      getMetadataProvider().getMtmDataTypeConverter();
    
    // The column's own data type is translated into a fundamental type through the provider's
    // converter.
    return dataTypeConverter.getFundamentalDataType(getColumnDataType());
  }

  /**
   * @see oracle.olapi.metadata.mtm.MtmSource#getSourceType
   */
  public oracle.olapi.metadata.MetadataObject getSourceType()
  {
    return getSourceDataType();    
  }

  
  /**
   * @see oracle.olapi.metadata.mtm.MtmSource#getSourceDefinition()
   * @see oracle.olapi.data.source.SourceDefinition
   */
  public oracle.olapi.data.source.SourceDefinition getSourceDefinition()
  {
    // The definition is created on the first call and cached. Later calls return the same
    // definition even if the column name or table change afterwards.
    if (m_SourceDefinition == null)
    {
      m_SourceDefinition = 
        new MtmSourceDefinition(
          getMetadataProvider(), 
          this, 
          getMetadataProvider().getDataProvider());
    }

    return m_SourceDefinition;
  }

  /**
   * @see oracle.olapi.metadata.mtm.MtmSource#getSource()
   * @see oracle.olapi.data.source.Source
   */
  public oracle.olapi.data.source.Source getSource()
  {
    return getSourceDefinition().getSource();
  }

  /**
   * @see oracle.olapi.metadata.mtm.MtmSource#getInputDefinitions()
   */
  public java.util.Set getInputDefinitions()
  {
    // A column has no inputs or outputs. The shared immutable empty collections returned here
    // cannot be added to by callers.
    return java.util.Collections.EMPTY_SET;
  }

  /**
   * @see oracle.olapi.metadata.mtm.MtmSource#getOutputDefinitions()
   */
  public java.util.List getOutputDefinitions()
  {
    return java.util.Collections.EMPTY_LIST;
  }
}
