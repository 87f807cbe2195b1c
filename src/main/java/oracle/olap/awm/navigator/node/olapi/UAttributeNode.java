/*
 * Leaf node for one dimension attribute that can create sibling attributes. getNewDataObject finds
 * the owning dimension through this attribute's data object and builds a new UAttributeDO in that
 * dimension's workspace. Create and delete are passed to UModelNode only when
 * UDimensionNode.IsModelEditable accepts the owning dimension; otherwise the action does nothing.
 */
package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UAttributeDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * An attribute of an 11g dimension.
 */
public class UAttributeNode extends UModelNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UAttributeNode.class, UAttributeDO.class);

  private static final String ICON_FILENAME = "attribute.gif"; //NLS$IGNORE

  public UAttributeNode(UAttributeDO dataObject)
  {
    super(dataObject, ICON_FILENAME, false);
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ UAttributeDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    // A new attribute is a sibling, so it is placed in the parent dimension rather than under this
    // attribute.
    UDimensionDO dim = ((UAttributeDO)getDataObject()).getDimensionDO();
    return new UAttributeDO(dim.getWorkspaceDO(), dim, null);
  }

  public String getPluginType()
  {
    return "DIMENSION_ATTRIBUTE";
  }

  public void doCreateAction(String creationType)
  {
    if (UDimensionNode.IsModelEditable(((UAttributeDO)getDataObject()).getDimensionDO())) {
      super.doCreateAction(creationType);
    }
  }

  public void doDeleteAction()
  {
    if (UDimensionNode.IsModelEditable(((UAttributeDO)getDataObject()).getDimensionDO())) {
      super.doDeleteAction();
    }
  }
}
