/*
 * Lists a workspace's valuesets: AwObjectFolderNode runs LISTNAMES for the ValuesetDO kind and
 * wraps each name as a ValuesetNode through createObjectNode.
 */
package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.ValuesetDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * The folder of a workspace's valuesets in the workspace navigator.
 */
public class ValuesetFolderNode extends AwObjectFolderNode {
  /**
   * A folder has no data object of its own; valuesets are its only child kind.
   */
  public static final NodeInfo NODE_INFO = new NodeInfo(ValuesetFolderNode.class, null, new NodeInfo[] { ValuesetNode.NODE_INFO });

  public ValuesetFolderNode() {
    super("NAVIGATOR.NODE.AW.VALUESET_FOLDER.LABEL", new Class[] { ValuesetDO.class });
  }

  protected AwNode createObjectNode(final AwDataObject dataObject) {
    return new ValuesetNode((ValuesetDO)dataObject);
  }
}
