package oracle.olapi.data.cursor;

import oracle.olapi.data.source.Source;

/**
 * The values of a source without outputs, or one column (an output's or the
 * values') of a compound cursor.
 */
public class ValueCursor extends Cursor
{
  private final int m_Column;

  ValueCursor(Source source, CursorData data, int column)
  {
    super(source, data);
    m_Column = column;
  }

  /**
   * The value at the current position: a String, Double or Boolean, null for NA.
   */
  public Object getCurrentValue()
  {
    return getData().getValue(m_Column);
  }

  public boolean hasCurrentValue()
  {
    return null != getCurrentValue();
  }

  public String getCurrentString()
  {
    Object value = getCurrentValue();
    return (null == value) ? null : value.toString();
  }

  public double getCurrentDouble()
  {
    Object value = getCurrentValue();
    if (value instanceof Number)
      return ((Number)value).doubleValue();
    if (null == value)
      return Double.NaN;
    return Double.parseDouble(value.toString());
  }
}
