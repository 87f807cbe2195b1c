package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.olapi.UCubeMapDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The "Mappings" node of an 11g cube: selecting it shows the mapping of the
 * cube to its source tables.
 */
public class UCubeMapNode extends BaseNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UCubeMapNode.class, UCubeMapDO.class);

  private static final String ICON_FILENAME = "mapping.gif"; //NLS$IGNORE

  public UCubeMapNode(UCubeMapDO mapDO)
  {
    super(mapDO, ICON_FILENAME, false);
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.MAPPINGS"));
    if (mapDO.getWorkspaceDO() != null)
      setDatabaseDO(mapDO.getWorkspaceDO().getDatabaseDO());
  }

  public String getPluginType()
  {
    return "CUBE_MAPPING"; //NLS$IGNORE
  }
}
