package oracle.olapi.data.cursor;

import oracle.olapi.data.source.Source;

/**
 * The values of a source as the server computed them, walked by position
 * (1 to the extent). A cursor and the cursors of its outputs share one
 * position: position p is the p-th element of the result.
 */
public abstract class Cursor
{
  private final Source m_Source;
  private final CursorData m_Data;

  Cursor(Source source, CursorData data)
  {
    m_Source = source;
    m_Data = data;
  }

  public Source getSource()
  {
    return m_Source;
  }

  CursorData getData()
  {
    return m_Data;
  }

  /**
   * The number of elements.
   */
  public int getExtent()
  {
    return m_Data.getExtent();
  }

  /**
   * The current position, 0 before the first element.
   */
  public int getPosition()
  {
    return m_Data.getPosition();
  }

  /**
   * Moves to a position from 1 to the extent.
   */
  public void setPosition(int position)
  {
    if (position < 1 || position > getExtent())
      throw new IndexOutOfBoundsException("position " + position + " of " + getExtent());
    m_Data.setPosition(position);
  }

  /**
   * Moves to the next element; false after the last one.
   */
  public boolean next()
  {
    if (getPosition() >= getExtent())
      return false;
    m_Data.setPosition(getPosition() + 1);
    return true;
  }
}
