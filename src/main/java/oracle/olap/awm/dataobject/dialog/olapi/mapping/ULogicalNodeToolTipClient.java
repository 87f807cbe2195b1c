package oracle.olap.awm.dataobject.dialog.olapi.mapping;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridToolTipManager;
import oracle.olap.awm.dataobject.olapi.UModelMapDO;

/**
 * The tool tip of a row of the object being mapped on the canvas: the row's
 * name and the source column it is mapped to.
 */
class ULogicalNodeToolTipClient implements GridToolTipManager
{
  public String getCellToolTipValue(Grid grid, int column, int row)
  {
    Object value = grid.getModel().getData(column, row);
    if (!(value instanceof UModelPort))
      return null;
    UModelPort port = (UModelPort)value;
    UModelMapDO mapDO = port.getModelDO();
    if (mapDO == null || mapDO.getColumn() == null || mapDO.getColumn().length() == 0)
      return port.getDisplayName(null);
    return port.getDisplayName(null) + " = " + mapDO.getColumn();
  }
}
