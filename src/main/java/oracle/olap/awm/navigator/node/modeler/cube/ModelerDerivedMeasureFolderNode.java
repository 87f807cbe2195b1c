/*
 * Lists a cube's calculated (derived) measures: the cube is kept as the data object, and the
 * inherited getChildren filters the list from getModelDOs and makes a ModelNode for each.
 */
package oracle.olap.awm.navigator.node.modeler.cube;

import java.util.List;

import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.modeler.ModelNode;
import oracle.olap.awm.navigator.node.modeler.ModelerFolderNode;

/**
 * The calculated (derived) measures folder of a 10g cube in the model view.
 */
public class ModelerDerivedMeasureFolderNode extends ModelerFolderNode
{
  public static final NodeInfo NODE_INFO = new NodeInfo(ModelerDerivedMeasureFolderNode.class, null,
                                                        new NodeInfo[] { ModelNode.NODE_INFO });

  public ModelerDerivedMeasureFolderNode(CubeDO cubeDO)
  {
    super("folder.gif", label("NAVIGATOR.NODE.OLAPI.CALCULATED_MEASURES"));
    setDataObject(cubeDO);
  }

  protected List getModelDOs()
  {
    // Returned as the cube gives it; a cube node only adds this folder while showing calculated
    // measures is on.
    return ((CubeDO) getDataObject()).getDerivedMeasureDOs();
  }
}
