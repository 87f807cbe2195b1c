package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A model of a workspace in the workspace navigator.
 */
public class ModelNode extends AwObjectNode {
  public static final NodeInfo NODE_INFO = new NodeInfo(ModelNode.class, ModelDO.class);

  public ModelNode(final ModelDO dataObject) {
    super(dataObject, "calculationPlanFolder.gif");
  }
}
