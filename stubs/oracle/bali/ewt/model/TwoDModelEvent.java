// Stand-in for Oracle's oracle.bali.ewt.model.TwoDModelEvent (not available): the cells a TwoDModel
// change concerns, from (column start, row start).
package oracle.bali.ewt.model;

import java.util.EventObject;

public class TwoDModelEvent extends EventObject
{
    private final int m_columnStart;
    private final int m_rowStart;

    public TwoDModelEvent(TwoDModel source, int columnStart, int rowStart)
    {
        super(source);
        m_columnStart = columnStart;
        m_rowStart = rowStart;
    }

    public int getColumnStartIndex()
    {
        return m_columnStart;
    }

    public int getRowStartIndex()
    {
        return m_rowStart;
    }
}
