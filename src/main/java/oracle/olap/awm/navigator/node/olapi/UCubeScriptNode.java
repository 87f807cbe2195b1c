package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeScriptDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A cube script (a named build specification) of an 11g cube.
 */
public class UCubeScriptNode extends UModelNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UCubeScriptNode.class, UCubeScriptDO.class);

  private static final String ICON_FILENAME = "calculationPlan.gif"; //NLS$IGNORE

  public UCubeScriptNode(UCubeScriptDO scriptDO)
  {
    super(scriptDO, ICON_FILENAME, false);
  }

  /**
   * The default script that the system keeps for the cube cannot be deleted.
   */
  public boolean canDelete()
  {
    return !((UCubeScriptDO)getDataObject()).isSystemDefault();
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ UCubeScriptDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    UCubeDO cube = ((UCubeScriptDO)getDataObject()).getCubeDO();
    return new UCubeScriptDO(cube.getWorkspaceDO(), cube, null);
  }

  public String getPluginType()
  {
    return "CUBE_SCRIPT"; //NLS$IGNORE
  }
}
