package oracle.olap.awm.dataobject.olapcatalog;

import oracle.olap.awm.dataobject.DatabaseDO;

/**
 * DataObject for a cube of the OLAP catalog view (a relational cube described by CWM2).
 */
public class CubeDO extends CatalogObjectDO
{
  public CubeDO(DatabaseDO databaseDO, String owner, String name)
  {
    super(databaseDO, owner, name);
  }
}
