package oracle.olap.awm.dataobject.dialog.olapi.mapping;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridToolTipManager;

/**
 * The tool tip of a cell of the mapping grid: its whole text, which a narrow
 * column may cut off.
 */
class MyToolTipHandler implements GridToolTipManager
{
  public String getCellToolTipValue(Grid grid, int column, int row)
  {
    Object value = grid.getModel().getData(column, row);
    if (value == null || value.toString().length() == 0)
      return null;
    return value.toString();
  }
}
