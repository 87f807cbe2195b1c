package oracle.olap.awm.dataobject.dialog.olapi.derivedmeasure;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

/**
 * The nodes of a tree (below its root) as the items of a combo box, in the
 * order the tree shows them expanded: a category followed by its entries.
 * The items are read from the tree each time, since its nodes may be added
 * without model events.
 */
public class TreeListModel extends AbstractListModel implements ComboBoxModel
{
  private final TreeModel m_treeModel;
  private Object m_selectedItem;

  public TreeListModel(TreeModel treeModel)
  {
    m_treeModel = treeModel;
    treeModel.addTreeModelListener(new TreeModelListener()
    {
      public void treeNodesChanged(TreeModelEvent e)
      {
        refresh();
      }

      public void treeNodesInserted(TreeModelEvent e)
      {
        refresh();
      }

      public void treeNodesRemoved(TreeModelEvent e)
      {
        refresh();
      }

      public void treeStructureChanged(TreeModelEvent e)
      {
        refresh();
      }
    });
  }

  public int getSize()
  {
    return items().size();
  }

  public Object getElementAt(int index)
  {
    return items().get(index);
  }

  public Object getSelectedItem()
  {
    return m_selectedItem;
  }

  public void setSelectedItem(Object item)
  {
    m_selectedItem = item;
    fireContentsChanged(this, -1, -1);
  }

  private void refresh()
  {
    fireContentsChanged(this, 0, Math.max(0, getSize() - 1));
  }

  private List items()
  {
    List items = new ArrayList();
    Object root = m_treeModel.getRoot();
    if (root != null)
      addChildren(root, items);
    return items;
  }

  private void addChildren(Object parent, List items)
  {
    for (int i = 0; i < m_treeModel.getChildCount(parent); i++)
    {
      Object child = m_treeModel.getChild(parent, i);
      items.add(child);
      addChildren(child, items);
    }
  }
}
