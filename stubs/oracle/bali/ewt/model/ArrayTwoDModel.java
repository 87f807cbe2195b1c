// Stand-in for Oracle's oracle.bali.ewt.model.ArrayTwoDModel (not available): a TwoDModel holding its
// data in arrays, a fixed number of columns and rows added/removed by the caller.
package oracle.bali.ewt.model;

import java.util.ArrayList;
import java.util.List;

public class ArrayTwoDModel extends TwoDModel
{
    private final int m_columns;
    private final List<Object[]> m_rows = new ArrayList<Object[]>();

    public ArrayTwoDModel(int columns, int rows)
    {
        m_columns = columns;
        for (int i = 0; i < rows; i++)
            m_rows.add(new Object[columns]);
    }

    public int getColumnCount()
    {
        return m_columns;
    }

    public int getRowCount()
    {
        return m_rows.size();
    }

    public Object getData(int column, int row)
    {
        return m_rows.get(row)[column];
    }

    public void setData(int column, int row, Object data)
    {
        m_rows.get(row)[column] = data;
        fireCellChanged(column, row);
    }

    /** Inserts count empty rows before row index. */
    public void addRows(int index, int count)
    {
        if (count <= 0)
            return;
        for (int i = 0; i < count; i++)
            m_rows.add(index, new Object[m_columns]);
        fireRowsAdded(index, count);
    }

    public void removeRows(int index, int count)
    {
        if (count <= 0)
            return;
        m_rows.subList(index, index + count).clear();
        fireRowsRemoved(index, count);
    }
}
