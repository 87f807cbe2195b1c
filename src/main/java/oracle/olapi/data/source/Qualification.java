package oracle.olapi.data.source;

/**
 * One coordinate of a model assignment: a value of a dimension source.
 */
public final class Qualification
{
  private final Source m_Dimension;
  private final String m_ValueID;

  public Qualification(Source dimension, String valueID)
  {
    m_Dimension = dimension;
    m_ValueID = valueID;
  }

  /**
   * The dimension, or null when the value's ID alone names the member.
   */
  public Source getDimension()
  {
    return m_Dimension;
  }

  public String getValueID()
  {
    return m_ValueID;
  }
}
