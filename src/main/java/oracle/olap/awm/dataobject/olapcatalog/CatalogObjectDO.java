package oracle.olap.awm.dataobject.olapcatalog;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;

/**
 * An object of the OLAP catalog view: an object that a schema owner describes
 * to the OLAP catalog (its owner and name in a database). The catalog is kept
 * by the CWM2 scripts that the model view generates, so the objects are only
 * shown and checked here.
 */
public abstract class CatalogObjectDO extends DataObject
{
  private final DatabaseDO m_databaseDO;
  private final String m_owner;

  protected CatalogObjectDO(DatabaseDO databaseDO, String owner, String name)
  {
    m_databaseDO = databaseDO;
    m_owner = (owner == null) ? "" : owner.toUpperCase();
    setName((name == null) ? null : name.toUpperCase());
  }

  public DatabaseDO getDatabaseDO()
  {
    return m_databaseDO;
  }

  public String getOwner()
  {
    return m_owner;
  }

  /** @return OWNER.NAME */
  public String fullName()
  {
    return m_owner + "." + getName();
  }

  public void create(Connection conn)
    throws SQLException
  {
    throw new SQLException("The OLAP catalog's " + fullName() + " is made by its CWM2 script");
  }

  /** A catalog object has no properties to change here. */
  public void update(Connection conn, DataObject newDataObject)
    throws SQLException
  {
  }

  public void delete(Connection conn)
    throws SQLException
  {
    throw new SQLException("The OLAP catalog's " + fullName() + " is dropped by its CWM2 script");
  }

  public boolean equals(Object o)
  {
    return o != null && o.getClass() == getClass() && ((CatalogObjectDO) o).m_databaseDO == m_databaseDO
           && ((CatalogObjectDO) o).fullName().equals(fullName());
  }

  public int hashCode()
  {
    return fullName().hashCode();
  }
}
