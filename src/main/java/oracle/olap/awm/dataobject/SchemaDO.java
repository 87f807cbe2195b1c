package oracle.olap.awm.dataobject;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A schema (a database user) of a database, as the navigator shows it.
 */
public class SchemaDO extends DataObject {
  private final DatabaseDO m_databaseDO;

  public SchemaDO(final DatabaseDO databaseDO, final String name) {
    m_databaseDO = databaseDO;
    setName(name);
  }

  public DatabaseDO getDatabaseDO() {
    return m_databaseDO;
  }

  /**
   * Schemas are the database's users; AWM does not create them.
   */
  public void create(final Connection conn) throws SQLException {
    throw new SQLException("A schema is a database user; create the user in the database");
  }

  public void update(final Connection conn, final DataObject newDataObject) throws SQLException {
    throw new SQLException("A schema cannot be changed here");
  }

  public void delete(final Connection conn) throws SQLException {
    throw new SQLException("A schema is a database user; drop the user in the database");
  }

  public boolean equals(final Object o) {
    return (o instanceof SchemaDO) && ((SchemaDO)o).m_databaseDO == m_databaseDO &&
      ((SchemaDO)o).getName().equals(getName());
  }

  public int hashCode() {
    return getName().hashCode();
  }
}
