/*
 * Lists a workspace's programs: AwObjectFolderNode runs LISTNAMES for the ProgramDO kind and wraps
 * each name as a ProgramNode through createObjectNode.
 */
package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.ProgramDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * The folder of a workspace's programs in the workspace navigator.
 */
public class ProgramFolderNode extends AwObjectFolderNode {
  /**
   * A folder has no data object of its own; programs are its only child kind.
   */
  public static final NodeInfo NODE_INFO = new NodeInfo(ProgramFolderNode.class, null, new NodeInfo[] { ProgramNode.NODE_INFO });

  public ProgramFolderNode() {
    super("NAVIGATOR.NODE.AW.PROGRAM_FOLDER.LABEL", new Class[] { ProgramDO.class });
  }

  protected AwNode createObjectNode(final AwDataObject dataObject) {
    return new ProgramNode((ProgramDO)dataObject);
  }
}
