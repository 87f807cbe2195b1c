/*
 * Stand-in for Oracle's JDBC interface oracle.jdbc.OracleResultSet (not available here): a
 * result set with the Oracle value type accessors.
 */
package oracle.jdbc;

import java.sql.SQLException;

import oracle.sql.CLOB;
import oracle.sql.NUMBER;

public interface OracleResultSet extends java.sql.ResultSet
{
    CLOB getCLOB(int columnIndex) throws SQLException;

    CLOB getCLOB(String columnLabel) throws SQLException;

    /**
     * Only the column-label form is declared in this stub; the real interface also has
     * getNUMBER(int).
     */
    NUMBER getNUMBER(String columnLabel) throws SQLException;
}
