package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.navigator.node.BaseNode;

/**
 * A navigator node that shows an 11g (OLAP API) object through its UModelDO:
 * the label is the object's name and the node belongs to the database of the
 * object's workspace.
 */
public class UModelNode extends BaseNode
{
  public UModelNode(UModelDO dataObject, String iconFile, boolean expandable)
  {
    super(dataObject, iconFile, expandable);
    if (dataObject.getWorkspaceDO() != null)
      setDatabaseDO(dataObject.getWorkspaceDO().getDatabaseDO());
  }

  /**
   * The label follows the object's name, so a rename shows after a refresh.
   */
  public String getLabel()
  {
    String name = getDataObject().getName();
    return name != null ? name : super.getLabel();
  }

  public boolean canDelete()
  {
    return true;
  }
}
