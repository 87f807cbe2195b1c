package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.AggmapDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A aggregation map of a workspace in the workspace navigator.
 */
public class AggmapNode extends AwObjectNode {
  public static final NodeInfo NODE_INFO = new NodeInfo(AggmapNode.class, AggmapDO.class);

  public AggmapNode(final AggmapDO dataObject) {
    super(dataObject, "cube.gif");
  }
}
