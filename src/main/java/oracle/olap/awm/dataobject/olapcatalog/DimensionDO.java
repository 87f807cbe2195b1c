package oracle.olap.awm.dataobject.olapcatalog;

import oracle.olap.awm.dataobject.DatabaseDO;

/**
 * DataObject for a dimension of the OLAP catalog view (a relational dimension described by CWM2).
 */
public class DimensionDO extends CatalogObjectDO
{
  public DimensionDO(DatabaseDO databaseDO, String owner, String name)
  {
    super(databaseDO, owner, name);
  }
}
