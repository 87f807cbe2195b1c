/*
 * Shows a cube's relational view as a leaf node labelled with the view data object's name. The
 * node is tied to the database of the view's workspace when the view has one.
 */
package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.olapi.UCubeViewDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * The relational view of an 11g cube.
 */
public class UViewCubeNode extends BaseNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UViewCubeNode.class, UCubeViewDO.class);

  private static final String ICON_FILENAME = "view.gif"; //NLS$IGNORE

  public UViewCubeNode(UCubeViewDO viewDO)
  {
    super(viewDO, ICON_FILENAME, false);
    // A view with no workspace gets no database here.
    if (viewDO.getWorkspaceDO() != null)
      setDatabaseDO(viewDO.getWorkspaceDO().getDatabaseDO());
  }

  public String getLabel()
  {
    // Unlike UModelNode, this has no fallback to the base label, so a null name gives a null
    // label.
    return getDataObject().getName();
  }

  public String getPluginType()
  {
    return "CUBE_VIEW"; //NLS$IGNORE
  }
}
