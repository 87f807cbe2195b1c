/*
 * Lists a workspace's formulas: AwObjectFolderNode runs LISTNAMES for the FormulaDO kind and wraps
 * each name as a FormulaNode through createObjectNode.
 */
package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.FormulaDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * The folder of a workspace's formulas in the workspace navigator.
 */
public class FormulaFolderNode extends AwObjectFolderNode {
  /**
   * A folder has no data object of its own; formulas are its only child kind.
   */
  public static final NodeInfo NODE_INFO = new NodeInfo(FormulaFolderNode.class, null, new NodeInfo[] { FormulaNode.NODE_INFO });

  public FormulaFolderNode() {
    super("NAVIGATOR.NODE.AW.FORMULA_FOLDER.LABEL", new Class[] { FormulaDO.class });
  }

  protected AwNode createObjectNode(final AwDataObject dataObject) {
    return new FormulaNode((FormulaDO)dataObject);
  }
}
