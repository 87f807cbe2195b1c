/*
 * Stand-in for Oracle's JDBC interface oracle.sql.ORAData (not available here): a Java object
 * that turns itself into a SQL value for binding.
 */
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

public interface ORAData
{
    Datum toDatum(Connection connection) throws SQLException;
}
