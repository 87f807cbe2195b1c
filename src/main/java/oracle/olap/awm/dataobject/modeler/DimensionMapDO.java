package oracle.olap.awm.dataobject.modeler;

/**
 * DataObject for the mapping of a 10g dimension to its source tables: the key
 * and parent columns of its levels in each hierarchy, edited through the dimension.
 */
public class DimensionMapDO extends DimensionDO
{
  public DimensionMapDO(DimensionDO dimensionDO)
  {
    super(dimensionDO.getModelObject());
    setWorkspaceDO(dimensionDO.getWorkspaceDO());
  }
}
