/*
 * Navigator folder for a workspace's variables: it hands a label key and the VariableDO class to
 * its superclass, which calls createObjectNode to turn each data object into a VariableNode.
 */
package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.VariableDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * The folder of a workspace's variables in the workspace navigator.
 */
public class VariableFolderNode extends AwObjectFolderNode {
  public static final NodeInfo NODE_INFO = new NodeInfo(VariableFolderNode.class, null, new NodeInfo[] { VariableNode.NODE_INFO });

  public VariableFolderNode() {
    super("NAVIGATOR.NODE.AW.VARIABLE_FOLDER.LABEL", new Class[] { VariableDO.class });
  }

  /**
   * The cast assumes each object given here is a VariableDO, the one class this folder registers;
   * any other object throws ClassCastException.
   */
  protected AwNode createObjectNode(final AwDataObject dataObject) {
    return new VariableNode((VariableDO)dataObject);
  }
}
