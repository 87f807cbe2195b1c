package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.ProgramDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A program of a workspace in the workspace navigator.
 */
public class ProgramNode extends AwObjectNode {
  public static final NodeInfo NODE_INFO = new NodeInfo(ProgramNode.class, ProgramDO.class);

  public ProgramNode(final ProgramDO dataObject) {
    super(dataObject, "calculationPlan.gif");
  }
}
