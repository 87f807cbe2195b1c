/*
 * Stand-in for Oracle's JDBC interface oracle.sql.ORADataFactory (not available here): makes the
 * Java object for a SQL value.
 */
package oracle.sql;

import java.sql.SQLException;

public interface ORADataFactory
{
    ORAData create(Datum datum, int sqlType) throws SQLException;
}
