/*
 * Lists a cube's stored measures: the cube is kept as the data object, and the inherited
 * getChildren filters getModelDOs' list and makes a ModelNode for each.
 */
package oracle.olap.awm.navigator.node.modeler.cube;

import java.util.List;

import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.modeler.ModelNode;
import oracle.olap.awm.navigator.node.modeler.ModelerFolderNode;

/**
 * The stored measures folder of a 10g cube in the model view.
 */
public class ModelerMeasureFolderNode extends ModelerFolderNode
{
  public static final NodeInfo NODE_INFO = new NodeInfo(ModelerMeasureFolderNode.class, null,
                                                        new NodeInfo[] { ModelNode.NODE_INFO });

  public ModelerMeasureFolderNode(CubeDO cubeDO)
  {
    super("measureFolder.gif", label("NAVIGATOR.NODE.MODELER.MEASURES"));
    setDataObject(cubeDO);
  }

  protected List getModelDOs()
  {
    // Returned as the cube gives it, and getChildren then sets each element's workspace.
    return ((CubeDO) getDataObject()).getMeasureDOs();
  }
}
