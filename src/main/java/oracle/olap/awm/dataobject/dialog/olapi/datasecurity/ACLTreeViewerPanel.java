/*
 * Shows the ACL documents of the parent page's instance set as a tree. Each document path has a
 * node, under it one node per entry's principal name, and under that one node per privilege. The
 * whole tree is rebuilt, with each document read again, whenever the panel becomes showing.
 */
package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import java.awt.BorderLayout;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import oracle.olap.awm.dataobject.olapi.UInstanceSetDO;
import oracle.security.xs.admin.XSACE;

/**
 * Shows the ACL documents of the instance set of an instance set page as a
 * tree: each document, the users and roles of its entries and their
 * privileges. The documents are read each time the panel is shown.
 */
public class ACLTreeViewerPanel extends JPanel
{
  private final UInstanceSetGeneralPanel m_parentPanel;
  /**
   * The root is hidden, so the document nodes show as the top level.
   */
  private final DefaultTreeModel m_treeModel = new DefaultTreeModel(new DefaultMutableTreeNode());
  private final JTree m_tree = new JTree(m_treeModel);

  public ACLTreeViewerPanel(UInstanceSetGeneralPanel parentPanel)
  {
    m_parentPanel = parentPanel;
    setLayout(new BorderLayout());
    m_tree.setRootVisible(false);
    m_tree.setShowsRootHandles(true);
    add(new JScrollPane(m_tree), BorderLayout.CENTER);
    addHierarchyListener(new HierarchyListener()
    {
      public void hierarchyChanged(HierarchyEvent e)
      {
        // Reacts only when the showing state changed and the panel is now showing, not when it is
        // hidden.
        if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing())
          readDocuments();
      }
    });
  }

  private void readDocuments()
  {
    // A new root is built and set in one step; with no instance set the tree is left empty.
    DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    UInstanceSetDO instanceSetDO = m_parentPanel.getInstanceSetDO();
    if (instanceSetDO != null)
    {
      for (ACLDocument document : instanceSetDO.getACLDocuments())
      {
        // Each document is read again from its path before its entries are listed.
        document.readACLDocument(document.getDocumentPath());
        DefaultMutableTreeNode documentNode = new DefaultMutableTreeNode(document.getDocumentPath());
        List<XSACE> aces = document.getACEs();
        for (XSACE ace : aces)
        {
          DefaultMutableTreeNode principal = new DefaultMutableTreeNode(ace.getPrincipal().getName());
          for (Object privilege : ace.getPrivileges())
            principal.add(new DefaultMutableTreeNode(privilege));
          documentNode.add(principal);
        }
        root.add(documentNode);
      }
    }
    m_treeModel.setRoot(root);
  }
}
