package oracle.olapi.data.cursor;

import oracle.olapi.data.source.Source;

/**
 * The shape of the cursor a source gets: a value cursor for a source without
 * outputs, a compound cursor (its outputs and a value cursor) otherwise.
 */
public final class SourceType
{
  private final boolean m_Compound;
  private final int m_NumberOfOutputs;

  private SourceType(boolean compound, int numberOfOutputs)
  {
    m_Compound = compound;
    m_NumberOfOutputs = numberOfOutputs;
  }

  /**
   * The type of the cursor of a source.
   */
  public static SourceType forSource(Source source)
  {
    int outputs = source.getOutputs().size();
    return new SourceType(outputs > 0, outputs);
  }

  public boolean isCompound()
  {
    return m_Compound;
  }

  public int getNumberOfOutputs()
  {
    return m_NumberOfOutputs;
  }
}
