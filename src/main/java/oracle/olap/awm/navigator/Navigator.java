package oracle.olap.awm.navigator;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeRootItem;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The tree on the left of AWM's window. Its nodes ({@link BaseNode}s) load their
 * children when expanded; the navigator tells its listeners which node is
 * selected, refreshes the expanded nodes from the database keeping what was
 * open and selected, and finds the nodes of data objects.
 */
public class Navigator extends DTree {
  private final Vector m_listeners = new Vector();
  private final Vector m_filters = new Vector();
  private int m_expandingNodeCount = 0;

  public Navigator() {
    addTreeSelectionListener(new TreeSelectionListener() {
        public void valueChanged(final TreeSelectionEvent e) {
          fireSelectionChanged();
        }
      });
  }

  public void addNavigatorListener(final NavigatorListener listener) {
    if (!m_listeners.contains(listener))
      m_listeners.add(listener);
  }

  public void removeNavigatorListener(final NavigatorListener listener) {
    m_listeners.remove(listener);
  }

  private void fireSelectionChanged() {
    final NavigatorEvent event = new NavigatorEvent(this, getSelectedNode());
    final Object[] listeners = m_listeners.toArray();
    for (int i = 0; i < listeners.length; i++)
      ((NavigatorListener)listeners[i]).selectionChanged(event);
  }

  /**
   * @return the selected node, or null
   */
  public BaseNode getSelectedNode() {
    final TreePath path = getSelectionPath();
    if (path == null || !(path.getLastPathComponent() instanceof BaseNode))
      return null;
    return (BaseNode)path.getLastPathComponent();
  }

  public void setSelectedNode(final BaseNode node) {
    if (node == null) {
      clearSelection();
      return;
    }
    final TreePath path = new TreePath(node.getPath());
    setSelectionPath(path);
    scrollPathToVisible(path);
  }

  /**
   * @return the value of a client property of the tree (e.g. BaseNode.NO_POPUP_MENUS)
   */
  public Object getProperty(final String name) {
    return getClientProperty(name);
  }

  /**
   * @return the filters (IFilter) that decide which objects the nodes show
   */
  public Vector getFilters() {
    return m_filters;
  }

  /////////////////////
  // Expansion
  /////////////////////

  public synchronized void incrementExpandingNodeCount() {
    m_expandingNodeCount++;
  }

  public synchronized void decrementExpandingNodeCount() {
    if (m_expandingNodeCount > 0)
      m_expandingNodeCount--;
  }

  /**
   * @return whether a node is loading its children, during which the tree must not be changed
   */
  public synchronized boolean isTreeFrozen() {
    return m_expandingNodeCount > 0;
  }

  /**
   * @return the expanded nodes, parents before their children
   */
  public Enumeration getExpandedEnumeration() {
    final Vector expanded = new Vector();
    final DTreeRootItem root = getRoot();
    if (root != null)
      collectExpanded(root, expanded);
    return expanded.elements();
  }

  private static void collectExpanded(final DTreeItem item, final List expanded) {
    for (int i = 0; i < item.getItemCount(); i++) {
      final DTreeItem child = item.getItem(i);
      if (child instanceof BaseNode && child.isExpanded()) {
        expanded.add(child);
        collectExpanded(child, expanded);
      }
    }
  }

  /**
   * Opens or closes the node of the database.
   */
  public void setExpandForNode(final DatabaseDO databaseDO, final boolean expand) {
    final BaseNode node = findNode(databaseDO);
    if (node != null)
      node.setExpandedAndWait(expand);
  }

  /**
   * Closes the folder that holds the workspace's node.
   */
  public void collapseParentNode(final WorkspaceDO workspaceDO) {
    final BaseNode node = findNode(workspaceDO);
    if (node != null && node.getParent() instanceof BaseNode)
      ((BaseNode)node.getParent()).setExpandedAndWait(false);
  }

  public int getCanvasOriginX() {
    return getVisibleRect().x;
  }

  public int getCanvasOriginY() {
    return getVisibleRect().y;
  }

  /////////////////////
  // Refresh
  /////////////////////

  /**
   * What was open below a node before it reloaded its children.
   */
  private static final class Snapshot {
    final BaseNode m_node;
    final List m_children = new ArrayList();

    Snapshot(final BaseNode node) {
      m_node = node;
      for (int i = 0; i < node.getItemCount(); i++) {
        final DTreeItem child = node.getItem(i);
        if (child instanceof BaseNode && child.isExpanded())
          m_children.add(new Snapshot((BaseNode)child));
      }
    }

    /**
     * Reloads the node's children and opens again those that were open.
     */
    void restore(final BaseNode node) {
      node.setExpandedAndWait(false);
      node.setExpandedAndWait(true);
      for (int i = 0; i < node.getItemCount(); i++) {
        final DTreeItem child = node.getItem(i);
        for (int j = 0; j < m_children.size(); j++) {
          final Snapshot s = (Snapshot)m_children.get(j);
          if (s.m_node.equals(child)) {
            s.restore((BaseNode)child);
            break;
          }
        }
      }
    }
  }

  /**
   * Reloads every open node from the database, keeping what was open and selected.
   */
  public void refreshTree() {
    final DTreeRootItem root = getRoot();
    if (root == null)
      return;
    final BaseNode selected = getSelectedNode();
    MiscUtils.setBusyCursor(this);
    try {
      for (int i = 0; i < root.getItemCount(); i++) {
        final DTreeItem item = root.getItem(i);
        if (item instanceof BaseNode && item.isExpanded())
          new Snapshot((BaseNode)item).restore((BaseNode)item);
      }
    }
    finally {
      MiscUtils.setDefaultCursor(this);
    }
    if (selected != null) {
      final BaseNode same = findEqualNode(root, selected);
      if (same != null)
        setSelectedNode(same);
    }
  }

  /**
   * Reloads the open nodes and selects the node of the data object.
   * @param start unused: the whole tree is reloaded
   * @param nodeClasses the node classes on the way down to the object's node
   * @param dataObject the object whose node is to be selected, or null
   */
  public void refreshTree(final BaseNode start, final Class[] nodeClasses, final DataObject dataObject) {
    refreshTree();
    select(dataObject);
  }

  /**
   * Reloads the open nodes after objects of the class changed, and selects the
   * node of the given object, if any.
   */
  public void refreshDataObjects(final Class dataObjectClass, final DataObject dataObject) {
    // a property viewer's apply runs on a thread of its own: the tree changes on the event thread
    MiscUtils.invokeInEventThreadAndWait(new Runnable() {
        public void run() {
          refreshTree();
          select(dataObject);
        }
      });
  }

  private void select(final DataObject dataObject) {
    if (dataObject == null)
      return;
    final BaseNode node = findNode(dataObject);
    if (node != null)
      setSelectedNode(node);
  }

  /**
   * @return the shown node of the data object, or null
   */
  public BaseNode findNode(final DataObject dataObject) {
    final DTreeRootItem root = getRoot();
    return (root == null) ? null : findNode(root, dataObject);
  }

  private static BaseNode findNode(final DTreeItem item, final DataObject dataObject) {
    for (int i = 0; i < item.getItemCount(); i++) {
      final DTreeItem child = item.getItem(i);
      if (!(child instanceof BaseNode))
        continue;
      final BaseNode node = (BaseNode)child;
      if (dataObject.equals(node.getDataObject()))
        return node;
      final BaseNode found = findNode(node, dataObject);
      if (found != null)
        return found;
    }
    return null;
  }

  private static BaseNode findEqualNode(final DTreeItem item, final BaseNode wanted) {
    for (int i = 0; i < item.getItemCount(); i++) {
      final DTreeItem child = item.getItem(i);
      if (wanted.equals(child))
        return (BaseNode)child;
      final BaseNode found = findEqualNode(child, wanted);
      if (found != null)
        return found;
    }
    return null;
  }

  /////////////////////
  // Changes not applied
  /////////////////////

  /**
   * If the property viewer of the selected node holds changes not applied, asks
   * whether to lose them (and drops them if so).
   * @param propertyViewer the viewer to check, or null for the selected node's one
   * @return true to go on
   */
  public boolean confirmLoseOutstandingChanges(final PropertyViewer propertyViewer) {
    PropertyViewer viewer = propertyViewer;
    if (viewer == null) {
      final BaseNode node = getSelectedNode();
      viewer = (node != null) ? node.getPropertyViewer() : null;
    }
    if (viewer == null || !viewer.isDirty())
      return true;
    final int answer = MiscUtils.showConfirmMessage(ResourceUtils.getString("NAVIGATOR.CONFIRM.LOSE_CHANGES"),
                                                    ResourceUtils.getString("NAVIGATOR.CONFIRM.LOSE_CHANGES.TITLE"),
                                                    MiscUtils.getActiveFrame());
    if (answer != javax.swing.JOptionPane.YES_OPTION)
      return false;
    viewer.doRevertAction();
    return true;
  }
}
