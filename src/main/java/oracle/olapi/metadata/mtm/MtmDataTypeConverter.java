package oracle.olapi.metadata.mtm;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.data.source.FundamentalMetadataProvider;

/**
 * Converts between the fundamental data types of the OLAP API and the MTM
 * data types of the storage. Each fundamental type has a default MTM type,
 * which may be changed.
 */
public class MtmDataTypeConverter
{
  private final FundamentalMetadataProvider m_Provider;
  private final Map m_MtmTypes = new LinkedHashMap();

  public MtmDataTypeConverter(FundamentalMetadataProvider provider)
  {
    m_Provider = provider;
    m_MtmTypes.put(provider.getStringDataType(), new MtmDataType("VARCHAR2"));
    m_MtmTypes.put(provider.getNumberDataType(), new MtmDataType("NUMBER"));
    m_MtmTypes.put(provider.getIntegerDataType(), new MtmDataType("INTEGER"));
    m_MtmTypes.put(provider.getShortDataType(), new MtmDataType("SMALLINT"));
    m_MtmTypes.put(provider.getFloatDataType(), new MtmDataType("FLOAT"));
    m_MtmTypes.put(provider.getDoubleDataType(), new MtmDataType("DOUBLE"));
    m_MtmTypes.put(provider.getDateDataType(), new MtmDataType("DATE"));
    m_MtmTypes.put(provider.getBooleanDataType(), new MtmDataType("BOOLEAN"));
  }

  /**
   * Returns the MTM data type of a fundamental data type, or null if it has none.
   */
  public MtmDataType getMtmDataType(FundamentalMetadataObject dataType)
  {
    return (MtmDataType)m_MtmTypes.get(dataType);
  }

  /**
   * Sets the MTM data type that a fundamental data type converts to.
   */
  public void setMtmDataType(FundamentalMetadataObject dataType, MtmDataType mtmDataType)
  {
    m_MtmTypes.put(dataType, mtmDataType);
  }

  /**
   * Returns the fundamental data type of an MTM data type: the first that
   * converts to it, the value data type for a type none converts to, or
   * null for no type.
   */
  public FundamentalMetadataObject getFundamentalDataType(MtmDataType mtmDataType)
  {
    if (null == mtmDataType)
    {
      return null;
    }
    Iterator it = m_MtmTypes.entrySet().iterator();
    while (it.hasNext())
    {
      Map.Entry entry = (Map.Entry)it.next();
      if (mtmDataType.equals(entry.getValue()))
      {
        return (FundamentalMetadataObject)entry.getKey();
      }
    }
    return m_Provider.getValueDataType();
  }
}
