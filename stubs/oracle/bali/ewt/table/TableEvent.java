// Stand-in for Oracle's oracle.bali.ewt.table.TableEvent (not available): the SpreadTable cell an edit
// concerns (model column and row).
package oracle.bali.ewt.table;

import java.util.EventObject;

public class TableEvent extends EventObject
{
    private final int m_column;
    private final int m_row;

    public TableEvent(SpreadTable source, int column, int row)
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
