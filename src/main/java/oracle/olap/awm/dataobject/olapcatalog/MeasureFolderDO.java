package oracle.olap.awm.dataobject.olapcatalog;

import oracle.olap.awm.dataobject.DatabaseDO;

/**
 * DataObject for a measure folder of the OLAP catalog view.
 */
public class MeasureFolderDO extends CatalogObjectDO
{
  public MeasureFolderDO(DatabaseDO databaseDO, String owner, String name)
  {
    super(databaseDO, owner, name);
  }
}
