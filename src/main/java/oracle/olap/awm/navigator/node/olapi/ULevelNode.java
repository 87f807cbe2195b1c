/*
 * Leaf node for one dimension level. New levels are created as siblings in the level's owning
 * dimension and workspace. Create and delete are passed to UModelNode only when
 * UDimensionNode.IsModelEditable accepts that dimension, and do nothing otherwise.
 */
package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.ULevelDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A level of an 11g dimension.
 */
public class ULevelNode extends UModelNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(ULevelNode.class, ULevelDO.class);

  private static final String ICON_FILENAME = "level.gif"; //NLS$IGNORE

  public ULevelNode(ULevelDO dataObject)
  {
    super(dataObject, ICON_FILENAME, false);
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ ULevelDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    // The dimension comes from the level's own data object, so this node needs no reference to its
    // folder.
    UDimensionDO dim = ((ULevelDO)getDataObject()).getDimensionDO();
    return new ULevelDO(dim.getWorkspaceDO(), dim, null);
  }

  public String getPluginType()
  {
    return "DIMENSION_LEVEL";
  }

  public void doCreateAction(String creationType)
  {
    if (UDimensionNode.IsModelEditable(((ULevelDO)getDataObject()).getDimensionDO())) {
      super.doCreateAction(creationType);
    }
  }

  public void doDeleteAction()
  {
    if (UDimensionNode.IsModelEditable(((ULevelDO)getDataObject()).getDimensionDO())) {
      super.doDeleteAction();
    }
  }
}
