package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.RelationDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A relation of a workspace in the workspace navigator.
 */
public class RelationNode extends AwObjectNode {
  public static final NodeInfo NODE_INFO = new NodeInfo(RelationNode.class, RelationDO.class);

  public RelationNode(final RelationDO dataObject) {
    super(dataObject, "hierarchy.gif");
  }
}
