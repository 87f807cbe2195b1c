package oracle.olap.awm.navigator.node.olapi;

import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeViewDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The "Views" folder of an 11g cube: the relational view of the cube.
 */
public class UViewCubeFolderNode extends BaseNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UViewCubeFolderNode.class, null,
                                           new NodeInfo[] { UViewCubeNode.NODE_INFO });

  private static final String ICON_FILENAME = "viewFolder.gif"; //NLS$IGNORE

  public UViewCubeFolderNode(DataObject dobj)
  {
    super("", true); //NLS$IGNORE

    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.VIEWS"));
    setIconFile(ICON_FILENAME);
    setDataObject(dobj);
  }

  public Vector getChildren()
  {
    Vector vec = new Vector();
    UCubeDO cube = (UCubeDO)getDataObject();
    // the server names the view when it makes one (none unnamed)
    if (cube.getCube().getViewName() != null)
      vec.add(new UViewCubeNode(new UCubeViewDO(cube.getWorkspaceDO(), cube.getCube())));
    return vec;
  }

  public String getPluginType()
  {
    return "CUBE_VIEW_FOLDER"; //NLS$IGNORE
  }
}
