package oracle.olap.awm.dataobject.modeler;

/**
 * DataObject for the mapping of a 10g cube to its fact tables: the cube's
 * CubeMapGroups, edited through the cube (see {@link CubeDO#createMaps}).
 */
public class CubeMapDO extends CubeDO
{
  public CubeMapDO(CubeDO cubeDO)
  {
    super(cubeDO.getModelObject());
    setWorkspaceDO(cubeDO.getWorkspaceDO());
    setUpdateMappings(true);
  }
}
