/*
 * Lists the attributes of a dimension as child nodes and creates new attributes under that
 * dimension. The node is built with the BaseNode constructor that takes a label string, and
 * setters then give it its label, icon and data object. getChildren, getNewDataObject and
 * doCreateAction all cast that data object to UDimensionDO, so the constructor must be given the
 * dimension. Creation goes ahead only when UDimensionNode.IsModelEditable accepts that dimension.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UAttributeDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The "Attributes" folder of an 11g dimension: one node per attribute; creates new attributes.
 */
public class UAttributeFolderNode extends BaseNode
{
  /**
   * The data-object class is null because the folder's data object is the owning dimension, set in
   * the constructor, not a folder object of its own.
   */
  public final static NodeInfo NODE_INFO = new NodeInfo(UAttributeFolderNode.class, null,
                                           new NodeInfo[] { UAttributeNode.NODE_INFO });

  private static final String ICON_FILENAME = "folder.gif"; //NLS$IGNORE

  // Constructor
  public UAttributeFolderNode(DataObject dobj)
  {
    super("", true); //NLS$IGNORE

    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.ATTRIBUTES"));
    setIconFile(ICON_FILENAME);
    setDataObject(dobj);
  }

  public Vector getChildren()
  {
    Vector vec = new Vector();

    UDimensionDO dim = (UDimensionDO)this.getDataObject();
    Iterator it = dim.getAttributeDOs().iterator();
    while (it.hasNext())
    {
      vec.add(new UAttributeNode((UAttributeDO)it.next()));
    }

    return vec;
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ UAttributeDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    UDimensionDO dim = (UDimensionDO)this.getDataObject();
    return new UAttributeDO(dim.getWorkspaceDO(), dim, null);
  }

  public String getPluginType()
  {
    return "DIMENSION_ATTRIBUTE_FOLDER";
  }

  /**
   * When the dimension is not editable the request is dropped with no message.
   */
  public void doCreateAction(String dataType)
  {
    if (UDimensionNode.IsModelEditable((UDimensionDO)this.getDataObject())) {
      super.doCreateAction(dataType);
    }
  }
}
