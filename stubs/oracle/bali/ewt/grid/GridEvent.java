// Stand-in for Oracle's oracle.bali.ewt.grid.GridEvent (not available): the grid cell an edit concerns
// (model column and row).
package oracle.bali.ewt.grid;

import java.util.EventObject;

public class GridEvent extends EventObject
{
    private final int m_column;
    private final int m_row;

    public GridEvent(Grid source, int column, int row)
    {
        super(source);
        m_column = column;
        m_row = row;
    }

    public int getColumn()
    {
        return m_column;
    }

    public int getRow()
    {
        return m_row;
    }
}
