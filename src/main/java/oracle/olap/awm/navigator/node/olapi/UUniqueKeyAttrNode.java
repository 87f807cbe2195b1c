/*
 * Shows one unique key attribute as a leaf node. Creating from it adds a sibling attribute to the
 * same dimension. Both create and delete go ahead only when UDimensionNode.IsModelEditable accepts
 * the attribute's dimension.
 */
package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UUniqueKeyAttrDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A unique key attribute of an 11g dimension level.
 */
public class UUniqueKeyAttrNode extends UModelNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UUniqueKeyAttrNode.class, UUniqueKeyAttrDO.class);

  private static final String ICON_FILENAME = "attribute.gif"; //NLS$IGNORE

  public UUniqueKeyAttrNode(UUniqueKeyAttrDO dataObject)
  {
    super(dataObject, ICON_FILENAME, false);
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ UUniqueKeyAttrDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    // The dimension is taken from this attribute, so the new attribute becomes its sibling.
    UDimensionDO dim = ((UUniqueKeyAttrDO)getDataObject()).getDimensionDO();
    return new UUniqueKeyAttrDO(dim.getWorkspaceDO(), dim, null);
  }

  public String getPluginType()
  {
    return "DIMENSION_UNIQUE_KEY_ATTRIBUTE";
  }

  public void doCreateAction(String creationType)
  {
    if (UDimensionNode.IsModelEditable(((UUniqueKeyAttrDO)getDataObject()).getDimensionDO())) {
      super.doCreateAction(creationType);
    }
  }

  public void doDeleteAction()
  {
    // Delete has the same guard as create: for a dimension that is not editable, it does nothing
    // and shows nothing.
    if (UDimensionNode.IsModelEditable(((UUniqueKeyAttrDO)getDataObject()).getDimensionDO())) {
      super.doDeleteAction();
    }
  }
}
