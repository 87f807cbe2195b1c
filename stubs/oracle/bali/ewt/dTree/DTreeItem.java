// Stand-in for Oracle's oracle.bali.ewt.dTree.DTreeItem (not available): an item of a DTree, a Swing
// tree node that paints itself. DTreeSimpleParent is the implementation every item extends.
package oracle.bali.ewt.dTree;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.tree.MutableTreeNode;

public interface DTreeItem extends MutableTreeNode
{
    String getLabel();

    int getItemCount();

    DTreeItem getItem(int index);

    DTreeItem getParent();

    boolean isExpanded();

    /** Expands or collapses the item (a deferred parent loads its children on expand). */
    void setExpanded(boolean expanded);

    /** The tree the item is shown in, or null. */
    DTree getTree();

    /** Paints the item in a box of the given size at the origin of g. */
    void paint(Graphics g, boolean selected, boolean active, int width, int height);

    /** A mouse press on the item; the event's point is relative to the item. */
    void mousePressed(MouseEvent e);

    /** A key press while the item is the tree's focus item. */
    void keyPressed(KeyEvent e);
}
