/*
 * Lists the attributes of one 10g dimension. The constructor keeps the dimension as the node's
 * data object, getModelDOs wraps each attribute of its model object, and the inherited getChildren
 * filters the wrappers and makes a ModelNode for each one.
 */
package oracle.olap.awm.navigator.node.modeler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.AWXML.BaseObject;
import oracle.olap.awm.dataobject.modeler.AttributeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * The attributes folder of a 10g dimension in the model view.
 */
public class ModelerAttributeFolderNode extends ModelerFolderNode
{
  public static final NodeInfo NODE_INFO = new NodeInfo(ModelerAttributeFolderNode.class, null,
                                                        new NodeInfo[] { ModelNode.NODE_INFO });

  public ModelerAttributeFolderNode(DimensionDO dimensionDO)
  {
    super("folder.gif", label("NAVIGATOR.NODE.OLAPI.ATTRIBUTES"));
    setDataObject(dimensionDO);
  }

  protected List getModelDOs()
  {
    List dos = new ArrayList();
    // New AttributeDO wrappers are made on every call, so each expansion works on fresh objects.
    Iterator it = ((DimensionDO) getDataObject()).getModelObject().getAttributes().iterator();
    while (it.hasNext())
      dos.add(new AttributeDO((BaseObject) it.next()));
    return dos;
  }
}
