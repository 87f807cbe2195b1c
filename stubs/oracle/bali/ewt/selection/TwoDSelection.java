// Stand-in for Oracle's oracle.bali.ewt.selection.TwoDSelection (not available): a selection in a grid,
// either one cell or one whole row (or column). Grid.setSelection applies it.
package oracle.bali.ewt.selection;

public class TwoDSelection
{
    private final Cell m_cell;
    private final int m_index;
    private final boolean m_row;

    public TwoDSelection(Cell cell)
    {
        m_cell = cell;
        m_index = -1;
        m_row = false;
    }

    /** The whole row index (row true) or column index (row false). */
    public TwoDSelection(int index, boolean row)
    {
        m_cell = null;
        m_index = index;
        m_row = row;
    }

    /** The selected cell, or null for a row/column selection. */
    public Cell getCell()
    {
        return m_cell;
    }

    public int getIndex()
    {
        return m_index;
    }

    public boolean isRow()
    {
        return m_row;
    }
}
