package oracle.olapi.data.cursor;

import java.util.List;

/**
 * The fetched values of a cursor manager's source: one column per output and
 * one for the values, each a list of the same length (null for NA), and the
 * position its cursors share.
 */
public final class CursorData
{
  private final List[] m_Columns;
  private int m_Position;

  /**
   * @param columns the outputs' columns followed by the values' column
   */
  public CursorData(List[] columns)
  {
    m_Columns = columns;
  }

  int getExtent()
  {
    return m_Columns[m_Columns.length - 1].size();
  }

  int getPosition()
  {
    return m_Position;
  }

  void setPosition(int position)
  {
    m_Position = position;
  }

  int getNumberOfOutputs()
  {
    return m_Columns.length - 1;
  }

  Object getValue(int column)
  {
    if (m_Position < 1)
      throw new IllegalStateException("the cursor is before its first position");
    return m_Columns[column].get(m_Position - 1);
  }
}
