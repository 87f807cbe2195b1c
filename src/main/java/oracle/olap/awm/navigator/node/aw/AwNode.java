package oracle.olap.awm.navigator.node.aw;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.UIManager;

import oracle.bali.ewt.dTree.DTree;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.navigator.node.BaseNode;

/**
 * A navigator node that belongs to an analytic workspace: the workspace itself
 * or a folder or object inside it. Its label is painted in getPaintFont(), which
 * subclasses change (a workspace with changes not saved shows in italics).
 */
public class AwNode extends BaseNode {
  private WorkspaceDO m_workspaceDO = null;

  public AwNode(final String iconFile) {
    super(iconFile, true);
  }

  public AwNode(final String iconFile, final boolean expandable) {
    super(iconFile, expandable);
  }

  public WorkspaceDO getWorkspaceDO() {
    return m_workspaceDO;
  }

  public void setWorkspaceDO(final WorkspaceDO workspaceDO) {
    m_workspaceDO = workspaceDO;
    if (workspaceDO != null && getDatabaseDO() == null)
      setDatabaseDO(workspaceDO.getDatabaseDO());
  }

  /**
   * @return the font the label is painted in: the tree's
   */
  public Font getPaintFont() {
    final DTree tree = getTree();
    return (tree != null) ? tree.getFont() : UIManager.getFont("Tree.font");
  }

  public void paint(final Graphics g, final boolean selected, final boolean active, final int width, final int height) {
    g.setFont(getPaintFont());
    super.paint(g, selected, active, width, height);
  }
}
