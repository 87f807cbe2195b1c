package oracle.olapi.data.source;

import oracle.olapi.metadata.MetadataObject;

/**
 * A fundamental metadata object of the OLAP API: a data type, placeholder,
 * function or function parameter that every session knows.  Its source is
 * made from its definition.
 */
public final class FundamentalMetadataObject implements MetadataObject
{
  private final FundamentalDefinition m_Definition;

  FundamentalMetadataObject(FundamentalDefinition definition)
  {
    m_Definition = definition;
  }

  public String getID()
  {
    return m_Definition.getID();
  }

  public SourceDefinition _getSourceDefinition()
  {
    return m_Definition;
  }

  public Source getSource()
  {
    return m_Definition.getSource();
  }

  public String toString()
  {
    return getID();
  }
}
