package oracle.olapi.data.source;

/**
 * A value that can be changed after sources are made from it (the sources
 * of {@link ParameterizedSourceDefinition}s).
 */
public abstract class Parameter
{
  private final DataProvider m_DataProvider;
  private final String m_ID;

  protected Parameter(DataProvider dataProvider)
  {
    m_DataProvider = dataProvider;
    m_ID = dataProvider._getSourceIDProvider().createParameterID();
  }

  public final DataProvider getDataProvider()
  {
    return m_DataProvider;
  }

  public final String getID()
  {
    return m_ID;
  }

  public abstract Object acceptVisitor(ParameterVisitor visitor, Object state);

  /** The current value. */
  public abstract Object getValueObject();

  /** The fundamental data type of the value. */
  protected abstract FundamentalMetadataObject getDataType();
}
