/*
 * Handles drops on the mapping canvas. The drag callbacks offer a copy only while the transfer
 * carries schema-viewer items. The drop method then maps each table or column item to its table
 * and asks the mapping panel to add that table's node. Items of any other kind are skipped, and a
 * failure is logged and reported as a failed drop.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import oracle.bali.ewt.dTree.DTreeDragSupport;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.olap.awm.util.Logger;

/**
 * Takes the tables (or the tables of the columns) dragged from the schema
 * viewer onto the mapping canvas: each comes on the canvas where it is
 * dropped.
 */
public class OurDropTargetListener implements DropTargetListener
{
  private final AWMGraphCanvas m_canvas;
  private final MappingPanel m_mappingPanel;

  public OurDropTargetListener(AWMGraphCanvas canvas, MappingPanel mappingPanel)
  {
    m_canvas = canvas;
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
    if (!transferable.isDataFlavorSupported(DTreeDragSupport.ITEMS_FLAVOR))
    {
      e.rejectDrop();
      return;
    }
    // Accepting the drop first lets the transfer data be read below.
    e.acceptDrop(DnDConstants.ACTION_COPY);
    try
    {
      DTreeItem[] items = (DTreeItem[])transferable.getTransferData(DTreeDragSupport.ITEMS_FLAVOR);
      Point point = e.getLocation();
      for (int i = 0; i < items.length; i++)
      {
        String schemaName = null;
        String tableName = null;
        // A dragged column brings in its whole table, not just that column.
        if (items[i] instanceof MapSchemaViewer.TableItem)
        {
          schemaName = ((MapSchemaViewer.TableItem)items[i]).getSchemaName();
          tableName = ((MapSchemaViewer.TableItem)items[i]).getTableName();
        }
        else if (items[i] instanceof TableColumnItem)
        {
          schemaName = ((TableColumnItem)items[i]).getSchemaName();
          tableName = ((TableColumnItem)items[i]).getTableName();
        }
        if (tableName != null)
        {
          m_mappingPanel.addNewTableNode(m_canvas, m_mappingPanel.getConnection(), schemaName, tableName, point);
          // Only items that were placed move the point, 25 pixels right and down each time. For
          // example, a drop at (100, 40) places three tables at (100, 40), (125, 65) and (150,
          // 90).
          point = new Point(point.x + 25, point.y + 25);
        }
      }
      e.dropComplete(true);
    }
    catch (Exception ex)
    {
      Logger.logError("OurDropTargetListener.drop", ex);
      // Reporting false tells the drag source that the transfer did not complete.
      e.dropComplete(false);
    }
  }

  /**
   * Shared by the three drag callbacks, so a copy is offered exactly when the tree's item flavor
   * is present.
   */
  private static void acceptIfItems(DropTargetDragEvent e)
  {
    if (e.isDataFlavorSupported(DTreeDragSupport.ITEMS_FLAVOR))
      e.acceptDrag(DnDConstants.ACTION_COPY);
    else
      e.rejectDrag();
  }
}
