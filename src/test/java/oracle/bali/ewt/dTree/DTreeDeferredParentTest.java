package oracle.bali.ewt.dTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** A deferred parent's children are made when the tree expands it, and made afresh after a collapse. */
public class DTreeDeferredParentTest
{
    @Test
    public void childrenLoadOnExpand() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                final int[] loads = { 0 };
                DTreeDeferredParent folder = new DTreeDeferredParent(new DTreeItemFactory()
                {
                    public List createItems(DTreeDeferredParent parent)
                    {
                        loads[0]++;
                        List<DTreeItem> items = new ArrayList<DTreeItem>();
                        for (String label : new String[] { "SALES", "COSTS" })
                        {
                            DTreeSimpleParent item = new DTreeSimpleParent();
                            item.setUserObject(label);
                            items.add(item);
                        }
                        return items;
                    }
                });
                DTree tree = new DTree();
                DTreeSimpleRoot root = new DTreeSimpleRoot();
                tree.setRoot(root);
                root.addItem(folder);
                assertEquals(0, folder.getItemCount());
                assertFalse(folder.isLeaf());

                // the user's click on the expand handle
                TreePath path = new TreePath(new Object[] { root, folder });
                tree.expandPath(path);
                assertTrue(folder.isExpanded());
                assertTrue(tree.isExpanded(path));
                assertEquals(2, folder.getItemCount());
                assertEquals("COSTS", folder.getItem(1).getLabel());
                assertEquals(3, tree.getRowCount());

                tree.collapsePath(path);
                assertEquals(0, folder.getItemCount());
                folder.setExpanded(true);
                assertEquals(2, loads[0]);
                assertTrue(tree.isExpanded(path));
            }
        });
    }
}
