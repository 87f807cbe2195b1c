// Stand-in for Oracle's oracle.bali.ewt.grid.CellInputHandler (not available): edits the cells of a grid
// column (Grid.setColumnCellInputHandler). The grid shows the handler's control in the cell and, when
// editing stops, stores getEditValue into the model.
package oracle.bali.ewt.grid;

import java.awt.Component;

public interface CellInputHandler
{
    /** The control that edits cell (column, row) of grid, showing its value; null if it can't be edited. */
    Component getEditControl(Grid grid, int column, int row);

    /** The value the control (from getEditControl) holds now. */
    Object getEditValue(Component control);
}
