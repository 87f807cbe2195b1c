package oracle.olapi.metadata.mtm;

/**
 * The data type of the values of an MTM expression (a column or an
 * expression in the storage), known by its name, e.g. NUMBER or VARCHAR2.
 */
public final class MtmDataType
{
  private final String m_Name;

  public MtmDataType(String name)
  {
    m_Name = name;
  }

  public String getName()
  {
    return m_Name;
  }

  public boolean equals(Object other)
  {
    return (other instanceof MtmDataType) && m_Name.equals(((MtmDataType)other).m_Name);
  }

  public int hashCode()
  {
    return m_Name.hashCode();
  }

  public String toString()
  {
    return m_Name;
  }
}
