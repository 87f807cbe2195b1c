package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.ValuesetDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A valueset of a workspace in the workspace navigator.
 */
public class ValuesetNode extends AwObjectNode {
  public static final NodeInfo NODE_INFO = new NodeInfo(ValuesetNode.class, ValuesetDO.class);

  public ValuesetNode(final ValuesetDO dataObject) {
    super(dataObject, "view.gif");
  }
}
