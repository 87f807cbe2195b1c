package oracle.olap.awm.navigator.node.modeler;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A folder of the 10g model view: lists model objects (filtered by the active
 * navigator filters), one ModelNode each.
 */
public abstract class ModelerFolderNode extends AwNode
{
  protected ModelerFolderNode(String iconFile, String label)
  {
    super(iconFile, true);
    setLabel(label);
  }

  /** The folder's label from the resource bundle. */
  protected static String label(String key)
  {
    return ResourceUtils.getString(key);
  }

  /** @return the model objects the folder lists, as ModelDOs */
  protected abstract List getModelDOs();

  /** @return the node of one listed object */
  protected AwNode createNode(ModelDO modelDO)
  {
    return new ModelNode(modelDO);
  }

  public Vector getChildren()
  {
    Vector objects = new Vector();
    for (Iterator it = getModelDOs().iterator(); it.hasNext(); )
    {
      ModelDO modelDO = (ModelDO) it.next();
      modelDO.setWorkspaceDO(getWorkspaceDO());
      objects.add(modelDO);
    }
    Vector children = new Vector();
    Vector shown = applyFilters(objects);
    for (int i = 0; i < shown.size(); i++)
    {
      AwNode node = createNode((ModelDO) shown.get(i));
      node.setWorkspaceDO(getWorkspaceDO());
      node.setTreeType(getTreeType());
      children.add(node);
    }
    return children;
  }
}
