// Stand-in for Oracle's oracle.bali.ewt.dTree.DTreeSimpleParent (not available): a DTree item on
// DefaultMutableTreeNode whose children the caller adds and removes. It is also the base of every other
// item here: label and icon painting, expansion state, position in its tree.
package oracle.bali.ewt.dTree;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import oracle.bali.ewt.painter.PaintContext;

public class DTreeSimpleParent extends DefaultMutableTreeNode implements DTreeItem
{
    private boolean m_expanded;
    private DTree m_tree;
    private int m_paintState;

    public DTreeSimpleParent()
    {
    }

    /** The shown text; by default the user object's text. */
    public String getLabel()
    {
        Object o = getUserObject();
        return o == null ? "" : o.toString();
    }

    /** The icon painted left of the label, or null. */
    public Icon getIcon()
    {
        return null;
    }

    public String toString()
    {
        return getLabel();
    }

    public int getItemCount()
    {
        return getChildCount();
    }

    public DTreeItem getItem(int index)
    {
        return index >= 0 && index < getChildCount() ? (DTreeItem) getChildAt(index) : null;
    }

    public DTreeItem getParent()
    {
        return (DTreeItem) super.getParent();
    }

    /** This item's index in its parent, or -1. */
    public int getIndex()
    {
        TreeNode parent = super.getParent();
        return parent == null ? -1 : parent.getIndex(this);
    }

    public void addItem(DTreeItem item)
    {
        addItem(item, getChildCount());
    }

    public void addItem(DTreeItem item, int index)
    {
        insert(item, Math.max(0, Math.min(index, getChildCount())));
        itemsChanged();
    }

    public void removeItems(int start, int count)
    {
        int end = Math.min(start + count, getChildCount());
        for (int i = end - 1; i >= Math.max(0, start); i--)
            remove(i);
        itemsChanged();
    }

    /** Tells the tree that this item's children changed. */
    protected void itemsChanged()
    {
        DTree tree = getTree();
        if (tree != null)
            tree.itemsChanged(this);
    }

    public boolean isExpanded()
    {
        return m_expanded;
    }

    public void setExpanded(boolean expanded)
    {
        m_expanded = expanded;
        DTree tree = getTree();
        if (tree != null)
            tree.showExpanded(this, expanded);
    }

    void setExpandedFlag(boolean expanded)
    {
        m_expanded = expanded;
    }

    public DTree getTree()
    {
        TreeNode root = getRoot();
        return root instanceof DTreeSimpleParent ? ((DTreeSimpleParent) root).m_tree : null;
    }

    void setTree(DTree tree)
    {
        m_tree = tree;
    }

    /** The item's x position in its tree. */
    public int getX()
    {
        Rectangle r = getBounds();
        return r == null ? 0 : r.x;
    }

    /** The item's y position in its tree. */
    public int getY()
    {
        Rectangle r = getBounds();
        return r == null ? 0 : r.y;
    }

    private Rectangle getBounds()
    {
        DTree tree = getTree();
        return tree == null ? null : tree.getPathBounds(tree.pathOf(this));
    }

    void setPaintState(int state)
    {
        m_paintState = state;
    }

    /** The context of the paint in progress, for painters the item uses. */
    public PaintContext getPaintContext()
    {
        return new PaintContext(getTree(), this, m_paintState);
    }

    public void paint(Graphics g, boolean selected, boolean active, int width, int height)
    {
        int x = 0;
        Icon icon = getIcon();
        if (icon != null)
        {
            icon.paintIcon(getTree(), g, 0, (height - icon.getIconHeight()) / 2);
            x = icon.getIconWidth() + 4;
        }
        String label = getLabel();
        FontMetrics fm = g.getFontMetrics();
        Color fg = getTree() != null ? getTree().getForeground() : Color.black;
        if (selected)
        {
            Color bg = UIManager.getColor("Tree.selectionBackground");
            g.setColor(bg != null ? bg : new Color(184, 207, 229));
            g.fillRect(x - 1, 0, fm.stringWidth(label) + 3, height);
            Color sfg = UIManager.getColor("Tree.selectionForeground");
            if (sfg != null)
                fg = sfg;
        }
        g.setColor(fg);
        g.drawString(label, x + 1, (height - fm.getHeight()) / 2 + fm.getAscent());
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void keyPressed(KeyEvent e)
    {
    }
}
