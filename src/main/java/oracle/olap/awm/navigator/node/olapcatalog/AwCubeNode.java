package oracle.olap.awm.navigator.node.olapcatalog;

import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.aw.AwNode;

/**
 * A cube of an analytic workspace in the OLAP catalog view.
 */
public class AwCubeNode extends AwNode
{
  public static final NodeInfo NODE_INFO = new NodeInfo(AwCubeNode.class, AwCubeDO.class);

  public AwCubeNode(AwCubeDO cubeDO)
  {
    super("cube.gif", false);
    setDataObject(cubeDO);
    setWorkspaceDO(cubeDO.getWorkspaceDO());
    setLabel(cubeDO.getName());
  }
}
