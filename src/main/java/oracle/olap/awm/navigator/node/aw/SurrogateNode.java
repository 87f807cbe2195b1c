package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.SurrogateDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A surrogate of a workspace in the workspace navigator (shown in the dimension folder).
 */
public class SurrogateNode extends AwObjectNode {
  public static final NodeInfo NODE_INFO = new NodeInfo(SurrogateNode.class, SurrogateDO.class);

  public SurrogateNode(final SurrogateDO dataObject) {
    super(dataObject, "dimension.gif");
  }
}
