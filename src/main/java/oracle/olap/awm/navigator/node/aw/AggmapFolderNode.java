/*
 * Lists a workspace's aggregation maps: AwObjectFolderNode runs LISTNAMES for the AggmapDO kind
 * and wraps each name as an AggmapNode through createObjectNode.
 */
package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.AggmapDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * The folder of a workspace's aggregation maps in the workspace navigator.
 */
public class AggmapFolderNode extends AwObjectFolderNode {
  /**
   * A folder has no data object of its own; aggregation maps are its only child kind.
   */
  public static final NodeInfo NODE_INFO = new NodeInfo(AggmapFolderNode.class, null, new NodeInfo[] { AggmapNode.NODE_INFO });

  public AggmapFolderNode() {
    super("NAVIGATOR.NODE.AW.AGGMAP_FOLDER.LABEL", new Class[] { AggmapDO.class });
  }

  protected AwNode createObjectNode(final AwDataObject dataObject) {
    return new AggmapNode((AggmapDO)dataObject);
  }
}
