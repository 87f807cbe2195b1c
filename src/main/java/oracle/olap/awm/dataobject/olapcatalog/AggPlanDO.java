package oracle.olap.awm.dataobject.olapcatalog;

/**
 * DataObject for an aggregation plan of a cube of an analytic workspace in the
 * OLAP catalog view: the named plan and the cube it aggregates.
 */
public class AggPlanDO extends CatalogObjectDO
{
  private final AwCubeDO m_cubeDO;

  public AggPlanDO(AwCubeDO cubeDO, String name)
  {
    super(cubeDO.getDatabaseDO(), cubeDO.getOwner(), name);
    m_cubeDO = cubeDO;
  }

  public AwCubeDO getAwCubeDO()
  {
    return m_cubeDO;
  }
}
