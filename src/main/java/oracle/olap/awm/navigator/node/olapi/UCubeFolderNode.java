/*
 * Builds a workspace's cube list and passes display options down to each cube node. getChildren
 * wraps every MdmCube from the workspace's unified AW in a UCubeDO, runs that list through
 * applyFilters, and makes a UCubeNode only for the data objects that remain. Callers set the show
 * flags through the show methods. The flags are copied into nodes only while getChildren runs, so
 * a show call affects only the nodes built after it.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.util.List;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmCube;

/**
 * The "Cubes" folder of an 11g workspace: one node per cube stored in the
 * workspace; creates new cubes in it. The show flags say which child nodes
 * the cube nodes show.
 */
public class UCubeFolderNode extends BaseNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UCubeFolderNode.class, null,
                                           new NodeInfo[] { UCubeNode.NODE_INFO });

  private static final String ICON_FILENAME = "folder.gif"; //NLS$IGNORE

  /**
   * Passed as the second constructor argument of each UCubeNode; the one-argument constructor sets
   * it to true.
   */
  private boolean m_showChildren = true;
  private boolean m_showMappingNode = true;
  private boolean m_showCalculatedMeasureNode = true;
  private boolean m_showDataSecurityNode = true;
  private boolean m_showViewCubeFolderNode = true;
  private boolean m_showCubeScriptFolderNode = true;

  public UCubeFolderNode(WorkspaceDO wdo)
  {
    this(wdo, true);
  }

  public UCubeFolderNode(WorkspaceDO wdo, boolean showChildren)
  {
    super(wdo, ICON_FILENAME, true);
    m_showChildren = showChildren;
    setDatabaseDO(wdo.getDatabaseDO());
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.CUBE_FOLDER.LABEL"));
  }

  public void showMappingNode(boolean show)
  {
    m_showMappingNode = show;
  }

  public void showCalculatedMeasureNode(boolean show)
  {
    m_showCalculatedMeasureNode = show;
  }

  public void showDataSecurityNode(boolean show)
  {
    m_showDataSecurityNode = show;
  }

  public void showViewCubeFolderNode(boolean show)
  {
    m_showViewCubeFolderNode = show;
  }

  public void showCubeScriptFolderNode(boolean show)
  {
    m_showCubeScriptFolderNode = show;
  }

  public Vector getChildren()
  {
    WorkspaceDO wdo = (WorkspaceDO)getDataObject();
    Vector cubes = new Vector();
    List mdmCubes = wdo.getUnifiedAW().getCubes();
    for (int i = 0; i < mdmCubes.size(); i++)
    {
      cubes.add(new UCubeDO(wdo, (MdmCube)mdmCubes.get(i)));
    }

    Vector vec = new Vector();
    // Filtering happens on the data objects before any node is made, so a cube that is filtered
    // out never gets a node.
    Vector shown = applyFilters(cubes);
    for (int i = 0; i < shown.size(); i++)
    {
      UCubeNode node = new UCubeNode((UCubeDO)shown.get(i), m_showChildren);
      node.setShowMappingNode(m_showMappingNode);
      node.setShowCalculatedMeasureNode(m_showCalculatedMeasureNode);
      node.setShowDataSecurityNode(m_showDataSecurityNode);
      node.setShowViewCubeFolderNode(m_showViewCubeFolderNode);
      node.setShowCubeScriptFolderNode(m_showCubeScriptFolderNode);
      // Each child node takes this folder's tree type.
      node.setTreeType(getTreeType());
      vec.add(node);
    }
    return vec;
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[] { UCubeDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    // Only the workspace is known at this point, so the new cube gets a null second argument.
    return new UCubeDO((WorkspaceDO)getDataObject(), null);
  }

  public String getPluginType()
  {
    return "CUBE_FOLDER"; //NLS$IGNORE
  }
}
