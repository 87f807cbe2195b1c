/*
 * Handles Delete on the mapping grid. The selected row's map loses its source columns, the row's
 * source column cell is blanked, and the page is told of the change.
 */
package oracle.olap.awm.dataobject.dialog.olapi.mapping;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import oracle.bali.ewt.grid.Grid;
import oracle.olap.awm.dataobject.olapi.UModelMapDO;

/**
 * Keys of the mapping grid: Delete on a row removes the row's mapping.
 */
class MyHGridKeyHandler extends KeyAdapter
{
  private final Grid m_grid;
  private final UAbstractMappingPanel m_mappingPanel;

  MyHGridKeyHandler(Grid grid, UAbstractMappingPanel mappingPanel)
  {
    m_grid = grid;
    m_mappingPanel = mappingPanel;
  }

  public void keyPressed(KeyEvent e)
  {
    // While a cell is being edited, Delete belongs to the cell editor, so the key is left alone.
    if (e.getKeyCode() != KeyEvent.VK_DELETE || m_grid.isEditing())
      return;
    int viewRow = m_grid.getSelectedRow();
    if (viewRow < 0)
      return;
    // The selection is a view index and view order can differ from model order, so data is read by
    // model row to clear the right map.
    int row = m_grid.convertRowIndexToModel(viewRow);
    Object port = m_grid.getModel().getData(UAbstractMappingPanel.COL_OBJECT_DATA, row);
    if (!(port instanceof UModelPort))
      return;
    UModelMapDO mapDO = ((UModelPort)port).getModelDO();
    if (mapDO == null)
      return;
    mapDO.clearColumns();
    m_grid.getModel().setData(UAbstractMappingPanel.COL_OBJECT_SOURCE_COLUMN, row, "");
    m_mappingPanel.fieldValueChanged();
    // The event is consumed so the grid does not also act on Delete.
    e.consume();
  }
}
