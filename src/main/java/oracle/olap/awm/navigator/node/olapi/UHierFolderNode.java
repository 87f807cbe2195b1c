/*
 * Navigator folder under a dimension that lists one node per hierarchy of that dimension. It
 * creates new hierarchies only when UDimensionNode.IsModelEditable allows it.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

public class UHierFolderNode extends BaseNode
{
  /**
   * Only hierarchy nodes are declared as children, and the folder has no data object class of its
   * own.
   */
  public final static NodeInfo NODE_INFO = new NodeInfo(UHierFolderNode.class, null,
                                           new NodeInfo[] { UHierarchyNode.NODE_INFO });

  private static final String ICON_FILENAME = "hierarchyFolder.gif"; //NLS$IGNORE

  // Constructor
  public UHierFolderNode(DataObject dobj)
  {
    // The label starts empty and is replaced by the localized folder title.
    super("", true); //NLS$IGNORE
    
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.HIERARCHIES"));
    setIconFile(ICON_FILENAME);
    setDataObject(dobj);
  }

  /**
   * Children follow the order of getHierarchyDOs. A dimension with no hierarchies yields an empty
   * folder.
   */
  public Vector getChildren()
  {
    Vector vec = new Vector();

    UDimensionDO dim = (UDimensionDO)this.getDataObject();
    Iterator itHiers = dim.getHierarchyDOs().iterator();
    while (itHiers.hasNext())
    {
      UHierarchyDO hier = (UHierarchyDO)itHiers.next();
      vec.add(new UHierarchyNode(hier));
    }

    return vec;
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ UHierarchyDO.class };
  }

  /**
   * The folder's data object is the dimension, so the new hierarchy belongs to it and to its
   * workspace.
   */
  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    UDimensionDO dim = (UDimensionDO)this.getDataObject();
    return new UHierarchyDO(dim.getWorkspaceDO(), dim, null);
  }

  public String getPluginType()
  {
    return "DIMENSION_HIERARCHY_FOLDER";
  }

  public void doCreateAction(String dataType)
  {    
  	// When the dimension is not editable, the user sees a message and nothing is created.
  	if (UDimensionNode.IsModelEditable((UDimensionDO)this.getDataObject())) {
  		super.doCreateAction(dataType);
  	}  	
  }  
}
