package oracle.olap.awm.ui;

import javax.swing.ListSelectionModel;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.table.SpreadTable;

/**
 * Makes and reads the list tables of AWM's panels.
 */
public class SpreadTableUtils {
  private SpreadTableUtils() {
  }

  /**
   * @return a table of the model's data under the given column titles, without
   *   row headers, in which one row at a time is selected
   */
  public static SpreadTable createSpreadTable(final String[] columnLabels, final ArrayTwoDModel data) {
    final ArrayTwoDModel header = new ArrayTwoDModel(columnLabels.length, 1);
    for (int i = 0; i < columnLabels.length; i++)
      header.setData(i, 0, columnLabels[i]);
    final SpreadTable table = new SpreadTable(data, header, null);
    table.setRowHeaderVisible(false);
    table.getGrid().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    return table;
  }

  /**
   * @return the model row of the table's selected row, or -1 if none is selected
   */
  public static int getTableSelectedRow(final SpreadTable table) {
    final Grid grid = table.getGrid();
    final int row = grid.getSelectedRow();
    return (row < 0) ? -1 : grid.convertRowIndexToModel(row);
  }
}
