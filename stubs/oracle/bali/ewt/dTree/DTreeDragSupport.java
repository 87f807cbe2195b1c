// Stand-in for Oracle's oracle.bali.ewt.dTree.DTreeDragSupport (not available): lets the selected items
// of a DTree be dragged. The transferable offers ITEMS_FLAVOR (a DTreeItem[]) and the labels as text.
package oracle.bali.ewt.dTree;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class DTreeDragSupport
{
    public static final DataFlavor ITEMS_FLAVOR = new DataFlavor(DTreeItem[].class, "DTree items");

    public DTreeDragSupport(final DTree tree)
    {
        tree.setDragEnabled(true);
        tree.setTransferHandler(new TransferHandler()
        {
            public int getSourceActions(JComponent c)
            {
                return COPY;
            }

            protected Transferable createTransferable(JComponent c)
            {
                final DTreeItem[] items = tree.getSelection().getItems();
                return items.length == 0 ? null : new Transferable()
                {
                    public DataFlavor[] getTransferDataFlavors()
                    {
                        return new DataFlavor[] { ITEMS_FLAVOR, DataFlavor.stringFlavor };
                    }

                    public boolean isDataFlavorSupported(DataFlavor flavor)
                    {
                        return ITEMS_FLAVOR.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
                    }

                    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
                    {
                        if (ITEMS_FLAVOR.equals(flavor))
                            return items;
                        if (!DataFlavor.stringFlavor.equals(flavor))
                            throw new UnsupportedFlavorException(flavor);
                        StringBuilder sb = new StringBuilder();
                        for (DTreeItem item : items)
                            sb.append(sb.length() > 0 ? "\n" : "").append(item.getLabel());
                        return sb.toString();
                    }
                };
            }
        });
    }
}
