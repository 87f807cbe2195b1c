/*
 * Drop target for the mapping grid. During a drag it accepts a copy only while the data offers the
 * tree-item flavor. On a drop it maps the row under the pointer to the qualified column name of
 * the first dropped table column item. It updates the row's UModelMapDO, the grid cell and the
 * canvas edge, then reports the change to the page.
 */
package oracle.olap.awm.dataobject.dialog.olapi.mapping;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import oracle.bali.ewt.dTree.DTreeDragSupport;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.grid.Grid;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.TableColumnItem;
import oracle.olap.awm.dataobject.olapi.UModelMapDO;
import oracle.olap.awm.util.Logger;

/**
 * Maps the row of the mapping grid that a column from the schema viewer is
 * dropped on to that column.
 */
class UGridDropTargetListener implements DropTargetListener
{
  private final Grid m_grid;
  private final UAbstractMappingPanel m_mappingPanel;

  UGridDropTargetListener(Grid grid, UAbstractMappingPanel mappingPanel)
  {
    m_grid = grid;
    m_mappingPanel = mappingPanel;
  }

  public void dragEnter(DropTargetDragEvent e)
  {
    acceptIfItems(e);
  }

  public void dragOver(DropTargetDragEvent e)
  {
    acceptIfItems(e);
  }

  public void dropActionChanged(DropTargetDragEvent e)
  {
    acceptIfItems(e);
  }

  public void dragExit(DropTargetEvent e)
  {
  }

  public void drop(DropTargetDropEvent e)
  {
    Transferable transferable = e.getTransferable();
    // The value is below zero when the pointer is not over a row, and then the drop is rejected.
    int viewRow = m_grid.rowAtPoint(e.getLocation());
    if (!transferable.isDataFlavorSupported(DTreeDragSupport.ITEMS_FLAVOR) || viewRow < 0)
    {
      e.rejectDrop();
      return;
    }
    // The drop must be accepted before getTransferData is called.
    e.acceptDrop(DnDConstants.ACTION_COPY);
    try
    {
      DTreeItem[] items = (DTreeItem[])transferable.getTransferData(DTreeDragSupport.ITEMS_FLAVOR);
      int row = m_grid.convertRowIndexToModel(viewRow);
      Object port = m_grid.getModel().getData(UAbstractMappingPanel.COL_OBJECT_DATA, row);
      boolean mapped = false;
      // Only the first item counts, so dropping several columns maps just the first. A group row,
      // a row without a map, or an item that is not a table column completes the drop as failed.
      if (items.length > 0 && items[0] instanceof TableColumnItem && port instanceof UModelPort)
      {
        UModelMapDO mapDO = ((UModelPort)port).getModelDO();
        if (mapDO != null)
        {
          String column = ((TableColumnItem)items[0]).getQualifiedColumnName();
          // Clearing first makes the drop replace any earlier mapping instead of adding to it.
          mapDO.clearColumns();
          mapDO.setColumn(column);
          m_grid.getModel().setData(UAbstractMappingPanel.COL_OBJECT_SOURCE_COLUMN, row, column);
          // The edge is added only after the map and the grid cell hold the new column.
          m_mappingPanel.addEdge((UModelPort)port);
          m_mappingPanel.fieldValueChanged();
          mapped = true;
        }
      }
      e.dropComplete(mapped);
    }
    catch (Exception ex)
    {
      Logger.logError("UGridDropTargetListener.drop", ex);
      // Any failure while reading the data or updating the map is logged and ends the drop as
      // failed.
      e.dropComplete(false);
    }
  }

  private static void acceptIfItems(DropTargetDragEvent e)
  {
    if (e.isDataFlavorSupported(DTreeDragSupport.ITEMS_FLAVOR))
      e.acceptDrag(DnDConstants.ACTION_COPY);
    else
      e.rejectDrag();
  }
}
