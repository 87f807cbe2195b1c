/*
 * Lists a dimension's unique key attributes as child nodes and creates new ones under that
 * dimension, which is the folder's data object. A create goes ahead only when
 * UDimensionNode.IsModelEditable accepts the dimension; otherwise the create action does nothing.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UUniqueKeyAttrDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The "Unique Key Attributes" folder of an 11g dimension: one node per unique key attribute of its levels.
 */
public class UUniqueKeyAttrFolderNode extends BaseNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UUniqueKeyAttrFolderNode.class, null,
                                           new NodeInfo[] { UUniqueKeyAttrNode.NODE_INFO });

  private static final String ICON_FILENAME = "folder.gif"; //NLS$IGNORE

  // Constructor
  public UUniqueKeyAttrFolderNode(DataObject dobj)
  {
    // The empty label is replaced right after by the resource label.
    super("", true); //NLS$IGNORE

    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.UNIQUE_KEY_ATTRIBUTES"));
    setIconFile(ICON_FILENAME);
    setDataObject(dobj);
  }

  public Vector getChildren()
  {
    Vector vec = new Vector();

    UDimensionDO dim = (UDimensionDO)this.getDataObject();
    // The children are rebuilt on each call from the dimension's current attribute data objects,
    // in the order the dimension returns them.
    Iterator it = dim.getUniqueKeyAttrDOs().iterator();
    while (it.hasNext())
    {
      vec.add(new UUniqueKeyAttrNode((UUniqueKeyAttrDO)it.next()));
    }

    return vec;
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ UUniqueKeyAttrDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    UDimensionDO dim = (UDimensionDO)this.getDataObject();
    // A null third argument gives a new, not yet defined attribute tied to this dimension and its
    // workspace.
    return new UUniqueKeyAttrDO(dim.getWorkspaceDO(), dim, null);
  }

  public String getPluginType()
  {
    return "DIMENSION_UNIQUE_KEY_ATTRIBUTE_FOLDER";
  }

  public void doCreateAction(String dataType)
  {
    // When the dimension is not editable, the request is dropped with no message.
    if (UDimensionNode.IsModelEditable((UDimensionDO)this.getDataObject())) {
      super.doCreateAction(dataType);
    }
  }
}
