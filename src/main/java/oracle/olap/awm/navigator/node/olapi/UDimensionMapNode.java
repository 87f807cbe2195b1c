package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.olapi.UDimensionMapDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The "Mappings" node of an 11g dimension: selecting it shows the mapping of the
 * dimension to its source tables.
 */
public class UDimensionMapNode extends BaseNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UDimensionMapNode.class, UDimensionMapDO.class);

  private static final String ICON_FILENAME = "mapping.gif"; //NLS$IGNORE

  public UDimensionMapNode(UDimensionMapDO mapDO)
  {
    super(mapDO, ICON_FILENAME, false);
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.MAPPINGS"));
    if (mapDO.getWorkspaceDO() != null)
      setDatabaseDO(mapDO.getWorkspaceDO().getDatabaseDO());
  }

  public String getPluginType()
  {
    return "DIMENSION_MAPPING"; //NLS$IGNORE
  }
}
