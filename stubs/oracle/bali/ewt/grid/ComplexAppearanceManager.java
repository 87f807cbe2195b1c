// Stand-in for Oracle's oracle.bali.ewt.grid.ComplexAppearanceManager (not available): colours of single
// cells and whole rows of a grid (Grid.setAppearanceManager); a cell's own appearance wins over its row's.
package oracle.bali.ewt.grid;

import java.util.HashMap;
import java.util.Map;

import oracle.bali.ewt.graphics.Appearance;

public class ComplexAppearanceManager
{
    private final Map<Long, Appearance> m_cells = new HashMap<Long, Appearance>();
    private final Map<Integer, Appearance> m_rows = new HashMap<Integer, Appearance>();

    public ComplexAppearanceManager()
    {
    }

    private static Long key(int column, int row)
    {
        return Long.valueOf(((long) row << 32) | (column & 0xffffffffL));
    }

    /** A copy of the cell's appearance, to change and set back. */
    public Appearance getCellAppearance(int column, int row)
    {
        Appearance a = m_cells.get(key(column, row));
        return a != null ? a.copy() : getRowAppearance(row);
    }

    public void setCellAppearance(int column, int row, Appearance appearance)
    {
        m_cells.put(key(column, row), appearance);
    }

    /** A copy of the row's appearance, to change and set back. */
    public Appearance getRowAppearance(int row)
    {
        Appearance a = m_rows.get(Integer.valueOf(row));
        return a != null ? a.copy() : new Appearance();
    }

    public void setRowAppearance(int row, Appearance appearance)
    {
        m_rows.put(Integer.valueOf(row), appearance);
    }

    Appearance appearanceAt(int column, int row)
    {
        Appearance a = m_cells.get(key(column, row));
        return a != null ? a : m_rows.get(Integer.valueOf(row));
    }
}
