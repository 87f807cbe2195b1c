package oracle.olap.awm.dataobject.dialog.olapi.aggregate;

import java.awt.Component;

import oracle.bali.ewt.grid.ComboBoxInputHandler;
import oracle.bali.ewt.grid.Grid;

/**
 * Edits the aggregation operator of a dimension: a choice among the
 * operators the row's dimension allows.
 */
public class GridCellAggOperatorInputHandler extends ComboBoxInputHandler
{
  private final UDimensionModelOperatorGridPanel m_gridPanel;

  public GridCellAggOperatorInputHandler(UDimensionModelOperatorGridPanel gridPanel)
  {
    m_gridPanel = gridPanel;
  }

  public Component getEditControl(Grid grid, int column, int row)
  {
    setItems(m_gridPanel.getOperatorLookup(row).getValues());
    return super.getEditControl(grid, column, row);
  }
}
