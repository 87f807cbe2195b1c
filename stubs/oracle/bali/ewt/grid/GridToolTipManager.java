// Stand-in for Oracle's oracle.bali.ewt.grid.GridToolTipManager (not available): the tool tip of a grid
// cell (Grid.setToolTipManager).
package oracle.bali.ewt.grid;

public interface GridToolTipManager
{
    /** The tool tip of cell (column, row), or null. */
    String getCellToolTipValue(Grid grid, int column, int row);
}
