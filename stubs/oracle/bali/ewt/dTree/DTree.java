// Stand-in for Oracle's oracle.bali.ewt.dTree.DTree (not available): a JTree over DTreeItems. Items paint
// themselves and own their expansion: the tree's expand/collapse clicks go to DTreeItem.setExpanded (so
// deferred parents load their children), and an item's setExpanded shows in the tree. Mouse presses
// and key presses go to the item. Selection changes fire the property "selection".
package oracle.bali.ewt.dTree;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import oracle.bali.ewt.painter.PaintContext;

public class DTree extends JTree
{
    private int m_layoutFreezes;
    private int m_repaintFreezes;
    private DTreeItem m_expanding;
    private DTreeToolTipManager m_toolTipManager;

    public DTree()
    {
        super(new DefaultTreeModel(null));
        setRootVisible(false);
        setShowsRootHandles(true);
        setRowHeight(0);
        setCellRenderer(new ItemRenderer());
        addTreeWillExpandListener(new TreeWillExpandListener()
        {
            public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException
            {
                toItem(e, true);
            }

            public void treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException
            {
                toItem(e, false);
            }
        });
        addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent e)
            {
                firePropertyChange("selection", null, getSelection());
            }
        });
        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                TreePath path = getPathForLocation(e.getX(), e.getY());
                if (path == null || !(path.getLastPathComponent() instanceof DTreeItem))
                    return;
                if (SwingUtilities.isRightMouseButton(e) && !isPathSelected(path))
                    setSelectionPath(path);
                Rectangle r = getPathBounds(path);
                MouseEvent local = new MouseEvent(DTree.this, e.getID(), e.getWhen(), e.getModifiers(),
                                                  e.getX() - r.x, e.getY() - r.y, e.getClickCount(),
                                                  e.isPopupTrigger(), e.getButton());
                ((DTreeItem) path.getLastPathComponent()).mousePressed(local);
                if (local.isConsumed())
                    e.consume();
            }
        });
        addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                TreePath path = getLeadSelectionPath();
                if (path != null && path.getLastPathComponent() instanceof DTreeItem)
                    ((DTreeItem) path.getLastPathComponent()).keyPressed(e);
            }
        });
    }

    // a click on an expand handle asks the item; the item's own setExpanded then shows it
    private void toItem(TreeExpansionEvent e, boolean expand) throws ExpandVetoException
    {
        Object node = e.getPath().getLastPathComponent();
        if (!(node instanceof DTreeItem) || m_expanding == node)
            return;
        DTreeItem item = (DTreeItem) node;
        if (item.isExpanded() == expand)
            return;
        DTreeItem previous = m_expanding;
        m_expanding = item;
        try
        {
            item.setExpanded(expand);
        }
        finally
        {
            m_expanding = previous;
        }
        if (item.isExpanded() != expand)
            throw new ExpandVetoException(e);
    }

    public DTreeRootItem getRoot()
    {
        Object root = getModel().getRoot();
        return root instanceof DTreeRootItem ? (DTreeRootItem) root : null;
    }

    public void setRoot(DTreeRootItem root)
    {
        Object old = getModel().getRoot();
        if (old instanceof DTreeSimpleParent)
            ((DTreeSimpleParent) old).setTree(null);
        if (root instanceof DTreeSimpleParent)
            ((DTreeSimpleParent) root).setTree(this);
        setModel(new DefaultTreeModel(root));
        if (root != null)
            expandFlagged(root);
    }

    public DTreeSelection getSelection()
    {
        List<DTreeItem> items = new ArrayList<DTreeItem>();
        TreePath[] paths = getSelectionPaths();
        if (paths != null)
        {
            for (TreePath path : paths)
            {
                if (path.getLastPathComponent() instanceof DTreeItem)
                    items.add((DTreeItem) path.getLastPathComponent());
            }
        }
        return new DTreeSelection(items);
    }

    public void setSelection(DTreeSelection selection)
    {
        DTreeItem[] items = selection.getItems();
        TreePath[] paths = new TreePath[items.length];
        for (int i = 0; i < items.length; i++)
            paths[i] = pathOf(items[i]);
        setSelectionPaths(paths);
        if (paths.length > 0)
            scrollPathToVisible(paths[0]);
    }

    public void setToolTipManager(DTreeToolTipManager manager)
    {
        m_toolTipManager = manager;
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    public String getToolTipText(MouseEvent e)
    {
        if (m_toolTipManager != null)
        {
            TreePath path = getPathForLocation(e.getX(), e.getY());
            if (path == null || !(path.getLastPathComponent() instanceof DTreeItem))
                return null;
            return m_toolTipManager.getItemToolTipValue(this, (DTreeItem) path.getLastPathComponent());
        }
        return super.getToolTipText(e);
    }

    /** Stops relayout until unfreezeLayouts; calls nest. */
    public void freezeLayouts()
    {
        m_layoutFreezes++;
    }

    public void unfreezeLayouts()
    {
        if (m_layoutFreezes > 0 && --m_layoutFreezes == 0)
            runOnEventThread(new Runnable()
            {
                public void run()
                {
                    revalidate();
                }
            });
    }

    /** Stops repaints until unfreezeRepaints; calls nest. */
    public void freezeRepaints()
    {
        m_repaintFreezes++;
    }

    public void unfreezeRepaints()
    {
        if (m_repaintFreezes > 0 && --m_repaintFreezes == 0)
            repaint();
    }

    public void repaint(long tm, int x, int y, int width, int height)
    {
        if (m_repaintFreezes == 0)
            super.repaint(tm, x, y, width, height);
    }

    /** count items of parent from index changed their look. */
    public void itemsInvalidated(DTreeItem parent, int index, int count)
    {
        repaint();
    }

    TreePath pathOf(DTreeItem item)
    {
        List<Object> nodes = new ArrayList<Object>();
        for (TreeNode n = item; n != null; n = n.getParent())
            nodes.add(0, n);
        return new TreePath(nodes.toArray());
    }

    private boolean isShown(TreePath path)
    {
        return path.getPathComponent(0) == getModel().getRoot();
    }

    /** The children of parent changed: show them, keeping the items' expansion. */
    void itemsChanged(final DTreeSimpleParent parent)
    {
        runOnEventThread(new Runnable()
        {
            public void run()
            {
                TreePath path = pathOf(parent);
                if (!isShown(path))
                    return;
                removeDescendantSelectedPaths(path, false);
                ((DefaultTreeModel) getModel()).nodeStructureChanged(parent);
                expandFlagged(parent);
            }
        });
    }

    void showExpanded(final DTreeItem item, final boolean expanded)
    {
        if (item == m_expanding)
            return;
        runOnEventThread(new Runnable()
        {
            public void run()
            {
                TreePath path = pathOf(item);
                if (!isShown(path) || item.isExpanded() != expanded)
                    return;
                DTreeItem previous = m_expanding;
                m_expanding = item;
                try
                {
                    if (expanded)
                        expandPath(path);
                    else
                        collapsePath(path);
                }
                finally
                {
                    m_expanding = previous;
                }
            }
        });
    }

    private void expandFlagged(DTreeItem item)
    {
        if (!item.isExpanded())
            return;
        if (item.getParent() != null || isRootVisible())
        {
            DTreeItem previous = m_expanding;
            m_expanding = item;
            try
            {
                expandPath(pathOf(item));
            }
            finally
            {
                m_expanding = previous;
            }
        }
        for (int i = 0; i < item.getItemCount(); i++)
        {
            DTreeItem child = item.getItem(i);
            if (child != null)
                expandFlagged(child);
        }
    }

    private static void runOnEventThread(Runnable r)
    {
        if (SwingUtilities.isEventDispatchThread())
            r.run();
        else
            SwingUtilities.invokeLater(r);
    }

    // paints each item through DTreeItem.paint
    private class ItemRenderer extends JComponent implements TreeCellRenderer
    {
        private final DefaultTreeCellRenderer m_default = new DefaultTreeCellRenderer();
        private DTreeItem m_item;
        private boolean m_selected;
        private boolean m_active;

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                                                      boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            if (!(value instanceof DTreeItem))
                return m_default.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            m_item = (DTreeItem) value;
            m_selected = selected;
            m_active = hasFocus;
            setFont(tree.getFont());
            FontMetrics fm = getFontMetrics(getFont());
            int width = fm.stringWidth(m_item.getLabel()) + 24;
            int height = fm.getHeight();
            if (value instanceof DTreeSimpleParent)
            {
                Icon icon = ((DTreeSimpleParent) value).getIcon();
                if (icon != null)
                {
                    width += icon.getIconWidth() + 4;
                    height = Math.max(height, icon.getIconHeight());
                }
                ((DTreeSimpleParent) value).setPaintState((selected ? PaintContext.STATE_SELECTED : 0)
                                                          | (hasFocus ? PaintContext.STATE_FOCUSED : 0)
                                                          | (tree.isEnabled() ? 0 : PaintContext.STATE_DISABLED));
            }
            setPreferredSize(new Dimension(width, height + 2));
            return this;
        }

        protected void paintComponent(Graphics g)
        {
            g.setFont(getFont());
            m_item.paint(g, m_selected, m_active, getWidth(), getHeight());
        }
    }
}
