package oracle.olap.awm.dataobject.dialog.olapi.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import oracle.bali.ewt.grid.Grid;
import oracle.olap.awm.dataobject.dialog.modelview.forecast.AbstractGridPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Lets the user rename a column of a view grid: a double click on a cell of
 * the first (column name) column asks for the new name and puts it in the
 * grid's model, whose listener checks and applies it.
 */
class GridCellArgumentInputHandler extends MouseAdapter
{
  private static final int NAME_COLUMN = 0;

  private final AbstractGridPanel m_gridPanel;

  GridCellArgumentInputHandler(AbstractGridPanel gridPanel)
  {
    m_gridPanel = gridPanel;
    gridPanel.m_table.getGrid().addMouseListener(this);
  }

  public void mouseClicked(MouseEvent e)
  {
    if (e.getClickCount() != 2)
      return;
    Grid grid = m_gridPanel.m_table.getGrid();
    int viewRow = grid.rowAtPoint(e.getPoint());
    int viewColumn = grid.columnAtPoint(e.getPoint());
    if (viewRow < 0 || viewColumn < 0 || grid.convertColumnIndexToModel(viewColumn) != NAME_COLUMN)
      return;
    int row = grid.convertRowIndexToModel(viewRow);
    String name = (String)m_gridPanel.m_tableModel.getData(NAME_COLUMN, row);
    Object newName = JOptionPane.showInputDialog(grid, ResourceUtils.getString("MODELER.OLAPI.VIEW.RENAME.COLUMN"),
                                                 ResourceUtils.getString("MODELER.OLAPI.VIEW.RENAME.COLUMN.TITLE"),
                                                 JOptionPane.PLAIN_MESSAGE, null, null, name);
    if (newName != null && !newName.equals(name))
      m_gridPanel.m_tableModel.setData(NAME_COLUMN, row, ((String)newName).trim().toUpperCase());
  }
}
