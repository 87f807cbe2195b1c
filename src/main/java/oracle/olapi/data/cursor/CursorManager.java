package oracle.olapi.data.cursor;

import oracle.olapi.data.source.Source;

/**
 * Gets a source's values from the server and makes the cursors over them.
 */
public abstract class CursorManager
{
  private final Source m_Source;

  protected CursorManager(Source source)
  {
    m_Source = source;
  }

  public Source getSource()
  {
    return m_Source;
  }

  /**
   * Fetches the values (again: they reflect the data the server has now).
   */
  protected abstract CursorData fetch();

  /**
   * A value cursor for a source without outputs, else a compound cursor.
   */
  public Cursor createCursor()
  {
    CursorData data = fetch();
    if (0 == data.getNumberOfOutputs())
      return new ValueCursor(m_Source, data, 0);
    return new CompoundCursor(m_Source, data);
  }

  /**
   * Frees the manager on the server.
   */
  public abstract void close();
}
