/*
 * Lists a dimension's hierarchies: the dimension is kept as the data object, and the inherited
 * getChildren filters what getModelDOs returns and makes a ModelNode for each.
 */
package oracle.olap.awm.navigator.node.modeler;

import java.util.List;

import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * The hierarchies folder of a 10g dimension in the model view.
 */
public class ModelerHierFolderNode extends ModelerFolderNode
{
  public static final NodeInfo NODE_INFO = new NodeInfo(ModelerHierFolderNode.class, null,
                                                        new NodeInfo[] { ModelNode.NODE_INFO });

  public ModelerHierFolderNode(DimensionDO dimensionDO)
  {
    super("hierarchyFolder.gif", label("NAVIGATOR.NODE.MODELER.HIERARCHIES"));
    setDataObject(dimensionDO);
  }

  protected List getModelDOs()
  {
    // The list comes straight from the dimension object and is not copied here, and getChildren
    // sets each element's workspace.
    return ((DimensionDO) getDataObject()).getHierarchyDOVector();
  }
}
