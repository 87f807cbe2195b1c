package oracle.olap.awm.dataobject.dialog.olapi.derivedmeasure;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 * Shows a tree node in a combo box list as the tree would (its icon and
 * label), indented by its depth.
 */
public class TreeListCellRenderer implements ListCellRenderer
{
  private static final int INDENT = 16;

  private final TreeModel m_treeModel;
  private final DefaultTreeCellRenderer m_treeCellRenderer;
  // the tree the renderer draws for: it gives the nodes' texts
  private final JTree m_tree;

  public TreeListCellRenderer(TreeModel treeModel, DefaultTreeCellRenderer treeCellRenderer)
  {
    m_treeModel = treeModel;
    m_treeCellRenderer = treeCellRenderer;
    m_tree = new JTree(treeModel);
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                boolean cellHasFocus)
  {
    boolean leaf = value == null || m_treeModel.isLeaf(value);
    Component component = m_treeCellRenderer.getTreeCellRendererComponent(m_tree, value, isSelected, !leaf, leaf,
                                                                          index, cellHasFocus);
    // the selected item shown in the box itself (index -1) is not indented
    int depth = index < 0 ? 0 : depth(value);
    ((JComponent)component).setBorder(BorderFactory.createEmptyBorder(0, depth * INDENT, 0, 0));
    return component;
  }

  // levels below the root
  private int depth(Object value)
  {
    int depth = 0;
    if (value instanceof TreeNode)
    {
      for (TreeNode node = ((TreeNode)value).getParent(); node != null && node != m_treeModel.getRoot();
           node = node.getParent())
        depth++;
    }
    return depth;
  }
}
