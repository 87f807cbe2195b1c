/*
 * Builds a workspace's dimension list. getChildren wraps every MdmPrimaryDimension from the
 * workspace's unified AW in a UDimensionDO and passes the list through applyFilters. It then makes
 * one UDimensionNode for each remaining data object and copies this folder's tree type and
 * show-children flag into it. New dimensions are created in the workspace held as this node's data
 * object.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.util.List;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * The "Dimensions" folder of an 11g workspace: one node per dimension stored
 * in the workspace; creates new dimensions in it.
 */
public class UDimensionFolderNode extends BaseNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UDimensionFolderNode.class, null,
                                           new NodeInfo[] { UDimensionNode.NODE_INFO });

  private static final String ICON_FILENAME = "folder.gif"; //NLS$IGNORE

  // whether the dimension nodes show their own children
  private boolean m_showChildren = true;

  public UDimensionFolderNode(WorkspaceDO wdo)
  {
    // By default the dimension nodes show their own children.
    this(wdo, true);
  }

  public UDimensionFolderNode(WorkspaceDO wdo, boolean showChildren)
  {
    super(wdo, ICON_FILENAME, true);
    m_showChildren = showChildren;
    setDatabaseDO(wdo.getDatabaseDO());
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.AW.DIMENSION_FOLDER.LABEL"));
  }

  public Vector getChildren()
  {
    WorkspaceDO wdo = (WorkspaceDO)getDataObject();
    Vector dims = new Vector();
    List dimensions = wdo.getUnifiedAW().getDimensions();
    for (int i = 0; i < dimensions.size(); i++)
    {
      // Data objects are created fresh on each call, so the list follows the workspace's current
      // contents.
      dims.add(new UDimensionDO(wdo, (MdmPrimaryDimension)dimensions.get(i)));
    }

    Vector vec = new Vector();
    // Filtering runs on the data objects before any node exists, so a filtered-out dimension gets
    // no node.
    Vector shown = applyFilters(dims);
    for (int i = 0; i < shown.size(); i++)
    {
      UDimensionNode node = new UDimensionNode((UDimensionDO)shown.get(i), m_showChildren);
      node.setTreeType(getTreeType());
      vec.add(node);
    }
    return vec;
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[] { UDimensionDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    return new UDimensionDO((WorkspaceDO)getDataObject(), null);
  }

  public String getPluginType()
  {
    return "DIMENSION_FOLDER"; //NLS$IGNORE
  }
}
