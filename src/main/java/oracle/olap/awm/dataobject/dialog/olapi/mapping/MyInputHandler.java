package oracle.olap.awm.dataobject.dialog.olapi.mapping;

import java.awt.Component;

import javax.swing.JTextField;

import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.Grid;

/**
 * Edits the source column of a row of the mapping grid (SCHEMA.TABLE.COLUMN
 * or an expression); a row that takes no source column cannot be edited.
 */
class MyInputHandler implements CellInputHandler
{
  /**
   * @param grid the mapping grid whose source column it edits
   * @param mappingPanel the page of the grid
   */
  MyInputHandler(Grid grid, UAbstractMappingPanel mappingPanel)
  {
  }

  public Component getEditControl(Grid grid, int column, int row)
  {
    Object port = grid.getModel().getData(UAbstractMappingPanel.COL_OBJECT_DATA, row);
    if (!(port instanceof UModelPort) || !((UModelPort)port).isTargetable())
      return null;
    Object value = grid.getModel().getData(column, row);
    return new JTextField(value == null ? "" : value.toString());
  }

  public Object getEditValue(Component control)
  {
    return ((JTextField)control).getText().trim();
  }
}
