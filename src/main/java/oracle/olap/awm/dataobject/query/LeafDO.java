package oracle.olap.awm.dataobject.query;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;

/**
 * A leaf of the navigator whose property page shows the rows of a SQL query
 * run on the database's connection (QueryPropertyViewer). The query is fixed
 * by whoever makes the leaf; it is not stored in the database.
 */
public class LeafDO extends DataObject {
    private final DatabaseDO m_databaseDO;
    private final String m_query;

    public LeafDO(DatabaseDO databaseDO, String name, String query) {
        m_databaseDO = databaseDO;
        setName(name);
        m_query = query;
    }

    public DatabaseDO getDatabaseDO() {
        return m_databaseDO;
    }

    public String getQuery() {
        return m_query;
    }

    /**
     * A query leaf is shown, not changed: it is neither created, changed nor
     * deleted in the database.
     */
    public void create(Connection conn) throws SQLException {
        throw new SQLException("A query leaf is read only: " + getName());
    }

    public void update(Connection conn, DataObject newDataObject) throws SQLException {
        throw new SQLException("A query leaf is read only: " + getName());
    }

    public void delete(Connection conn) throws SQLException {
        throw new SQLException("A query leaf is read only: " + getName());
    }
}
