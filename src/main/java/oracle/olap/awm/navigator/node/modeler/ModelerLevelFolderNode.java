/*
 * Lists a dimension's levels: the dimension is kept as the data object, and the inherited
 * getChildren filters what getModelDOs returns and makes a ModelNode for each.
 */
package oracle.olap.awm.navigator.node.modeler;

import java.util.List;

import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * The levels folder of a 10g dimension in the model view.
 */
public class ModelerLevelFolderNode extends ModelerFolderNode
{
  public static final NodeInfo NODE_INFO = new NodeInfo(ModelerLevelFolderNode.class, null,
                                                        new NodeInfo[] { ModelNode.NODE_INFO });

  public ModelerLevelFolderNode(DimensionDO dimensionDO)
  {
    super("folder.gif", label("NAVIGATOR.NODE.OLAPI.LEVELS"));
    setDataObject(dimensionDO);
  }

  protected List getModelDOs()
  {
    // The list comes straight from the dimension object, and getChildren sets the workspace on
    // each element.
    return ((DimensionDO) getDataObject()).getLevelDOVector();
  }
}
