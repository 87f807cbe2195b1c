package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.DimensionDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A dimension of a workspace in the workspace navigator.
 */
public class DimensionNode extends AwObjectNode {
  public static final NodeInfo NODE_INFO = new NodeInfo(DimensionNode.class, DimensionDO.class);

  public DimensionNode(final DimensionDO dataObject) {
    super(dataObject, "dimension.gif");
  }
}
