/*
 * Lists a workspace's relations: AwObjectFolderNode runs LISTNAMES for the RelationDO kind and
 * wraps each name as a RelationNode through createObjectNode.
 */
package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.RelationDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * The folder of a workspace's relations in the workspace navigator.
 */
public class RelationFolderNode extends AwObjectFolderNode {
  /**
   * A folder has no data object of its own; relations are its only child kind.
   */
  public static final NodeInfo NODE_INFO = new NodeInfo(RelationFolderNode.class, null, new NodeInfo[] { RelationNode.NODE_INFO });

  public RelationFolderNode() {
    super("NAVIGATOR.NODE.AW.RELATION_FOLDER.LABEL", new Class[] { RelationDO.class });
  }

  protected AwNode createObjectNode(final AwDataObject dataObject) {
    return new RelationNode((RelationDO)dataObject);
  }
}
