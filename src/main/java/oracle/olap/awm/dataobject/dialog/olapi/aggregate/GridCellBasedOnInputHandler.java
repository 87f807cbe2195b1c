package oracle.olap.awm.dataobject.dialog.olapi.aggregate;

import java.awt.Component;
import java.util.List;

import oracle.bali.ewt.grid.ComboBoxInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.olap.awm.dataobject.olapi.UAggregateDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;

/**
 * Edits the measure a weighted operator is based on: a choice among the
 * cube's measures; the cell of a row whose operator is not weighted cannot be
 * edited.
 */
public class GridCellBasedOnInputHandler extends ComboBoxInputHandler
{
  private final UDimensionModelOperatorGridPanel m_gridPanel;

  public GridCellBasedOnInputHandler(UDimensionModelOperatorGridPanel gridPanel)
  {
    m_gridPanel = gridPanel;
  }

  public Component getEditControl(Grid grid, int column, int row)
  {
    if (!UAggregateDO.IsWeightedOperator(m_gridPanel.getOperator(row)))
      return null;
    List measures = m_gridPanel.getAggregateDO().getOwnerCubeDO().getMeasureDOs();
    String[] names = new String[measures.size()];
    for (int i = 0; i < names.length; i++)
      names[i] = ((UMeasureDO)measures.get(i)).getName();
    setItems(names);
    return super.getEditControl(grid, column, row);
  }
}
