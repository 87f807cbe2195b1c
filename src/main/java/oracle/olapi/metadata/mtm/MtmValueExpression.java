package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * An expression that has values of one data type.
 */
public abstract class MtmValueExpression extends MtmExpression
{
  MtmValueExpression(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public MdmMetadataProvider getMetadataProvider()
  {
    return (MdmMetadataProvider)getBaseMetadataProvider();
  }

  /**
   * Gets the data type of the values, or null if it is not set.
   */
  public MtmDataType getColumnDataType()
  {
    String name = getPropertyStringValue(MtmXMLTags.DATA_TYPE);
    return (null == name) ? null : new MtmDataType(name);
  }

  public void setDataType(MtmDataType dataType)
  {
    setPropertyStringValue(MtmXMLTags.DATA_TYPE, (null == dataType) ? null : dataType.getName());
  }

  protected XMLTag getPropertyXMLTag(String localName, String version)
  {
    if (MtmXMLTags.DATA_TYPE.matches(localName, version))
    {
      return MtmXMLTags.DATA_TYPE;
    }
    return super.getPropertyXMLTag(localName, version);
  }
}
