package oracle.olap.awm.navigator.node.olapcatalog;

import java.util.Iterator;
import java.util.Vector;

import oracle.AWXML.AW;
import oracle.AWXML.Cube;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.aw.AwNode;

/**
 * An analytic workspace in the OLAP catalog view: its popup exports it to the
 * catalog, refreshes it, adds cubes and enables it for the OLAP API (see
 * BaseNode); below it are the cubes of its 10g standard-form definition.
 */
public class AWorkspaceNode extends AwNode
{
  public static final NodeInfo NODE_INFO = new NodeInfo(AWorkspaceNode.class, WorkspaceDO.class,
                                                        new NodeInfo[] { AwCubeNode.NODE_INFO });

  public AWorkspaceNode(WorkspaceDO workspaceDO)
  {
    super("workspaceOC.gif", true);
    setDataObject(workspaceDO);
    setWorkspaceDO(workspaceDO);
    setLabel(workspaceDO.getName());
  }

  /**
   * @return true for a workspace in the 10g standard form (version before 11),
   *         which the refresh wizard updates from its AW XML definition
   */
  public boolean getAWVersion()
  {
    String version = getWorkspaceDO().getVersion();
    return version != null && version.compareTo("11") < 0;
  }

  public Vector getChildren()
  {
    Vector children = new Vector();
    AW aw = getAWVersion() ? getWorkspaceDO().getModelAW() : null;
    if (aw == null)
      return children;
    for (Iterator it = aw.getCubes().iterator(); it.hasNext(); )
    {
      AwCubeDO cubeDO = new AwCubeDO(getWorkspaceDO(), getWorkspaceDO().getOwner(), ((Cube) it.next()).getName());
      BaseNode node = new AwCubeNode(cubeDO);
      node.setTreeType(getTreeType());
      children.add(node);
    }
    return children;
  }
}
