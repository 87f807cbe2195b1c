package oracle.olapi.data.cursor;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.data.source.Source;

/**
 * The cursor of a source with outputs: at each position the outputs' cursors
 * give the members the value is for, the value cursor the value.
 */
public class CompoundCursor extends Cursor
{
  private final List m_Outputs = new ArrayList();
  private final ValueCursor m_ValueCursor;

  CompoundCursor(Source source, CursorData data)
  {
    super(source, data);
    List outputs = source.getOutputs();
    for (int i = 0; i < data.getNumberOfOutputs(); i++)
      m_Outputs.add(new ValueCursor((Source)outputs.get(i), data, i));
    m_ValueCursor = new ValueCursor(source, data, data.getNumberOfOutputs());
  }

  /**
   * The outputs' cursors, in the order of the source's outputs.
   */
  public List getOutputs()
  {
    return m_Outputs;
  }

  public ValueCursor getValueCursor()
  {
    return m_ValueCursor;
  }
}
