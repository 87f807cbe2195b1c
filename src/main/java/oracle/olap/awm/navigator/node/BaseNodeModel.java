package oracle.olap.awm.navigator.node;

import java.util.List;
import java.util.Vector;

import oracle.bali.ewt.dTree.DTreeDeferredParent;
import oracle.bali.ewt.dTree.DTreeItemFactory;

/**
 * Makes the children of a {@link BaseNode} when it is expanded: the nodes its
 * getChildren() returns, each shown in the same kind of tree as their parent.
 */
public class BaseNodeModel implements DTreeItemFactory {
  private BaseNode m_node = null;

  public BaseNodeModel() {
  }

  public void setNode(final BaseNode node) {
    m_node = node;
  }

  public List createItems(final DTreeDeferredParent parent) {
    final Vector children = m_node.getChildren();
    if (children == null)
      return new Vector();
    for (int i = 0; i < children.size(); i++) {
      final BaseNode child = (BaseNode)children.get(i);
      if (child.getTreeType() == -1)
        child.setTreeType(m_node.getTreeType());
    }
    return children;
  }
}
