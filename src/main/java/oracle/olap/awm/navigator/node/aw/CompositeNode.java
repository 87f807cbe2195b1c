package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.CompositeDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A composite of a workspace in the workspace navigator (shown in the dimension folder).
 */
public class CompositeNode extends AwObjectNode {
  public static final NodeInfo NODE_INFO = new NodeInfo(CompositeNode.class, CompositeDO.class);

  public CompositeNode(final CompositeDO dataObject) {
    super(dataObject, "dimension.gif");
  }
}
