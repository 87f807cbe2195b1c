package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.navigator.node.BaseNode;

/**
 * A navigator node that belongs to an analytic workspace: the workspace itself
 * or a folder or object inside it.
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
}
