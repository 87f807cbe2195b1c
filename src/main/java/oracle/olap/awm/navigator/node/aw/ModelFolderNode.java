/*
 * Lists a workspace's models: AwObjectFolderNode runs LISTNAMES for the ModelDO kind and wraps
 * each name as a ModelNode through createObjectNode.
 */
package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * The folder of a workspace's models in the workspace navigator.
 */
public class ModelFolderNode extends AwObjectFolderNode {
  /**
   * A folder has no data object of its own; models are its only child kind.
   */
  public static final NodeInfo NODE_INFO = new NodeInfo(ModelFolderNode.class, null, new NodeInfo[] { ModelNode.NODE_INFO });

  public ModelFolderNode() {
    super("NAVIGATOR.NODE.AW.MODEL_FOLDER.LABEL", new Class[] { ModelDO.class });
  }

  protected AwNode createObjectNode(final AwDataObject dataObject) {
    return new ModelNode((ModelDO)dataObject);
  }
}
