package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.VariableDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A variable of a workspace in the workspace navigator.
 */
public class VariableNode extends AwObjectNode {
  public static final NodeInfo NODE_INFO = new NodeInfo(VariableNode.class, VariableDO.class);

  public VariableNode(final VariableDO dataObject) {
    super(dataObject, "measure.gif");
  }
}
