package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.FormulaDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A formula of a workspace in the workspace navigator.
 */
public class FormulaNode extends AwObjectNode {
  public static final NodeInfo NODE_INFO = new NodeInfo(FormulaNode.class, FormulaDO.class);

  public FormulaNode(final FormulaDO dataObject) {
    super(dataObject, "derivedMeasure.gif");
  }
}
