/*
 * Stand-in for Oracle's JDBC interface oracle.jdbc.OracleCallableStatement (not available
 * here): a callable statement with the Oracle value type accessors.
 */
package oracle.jdbc;

import java.sql.SQLException;

import oracle.sql.CLOB;
import oracle.sql.NUMBER;

public interface OracleCallableStatement extends java.sql.CallableStatement
{
    CLOB getCLOB(int parameterIndex) throws SQLException;

    NUMBER getNUMBER(int parameterIndex) throws SQLException;

    void setCLOB(int parameterIndex, CLOB clob) throws SQLException;

    void setNUMBER(int parameterIndex, NUMBER number) throws SQLException;
}
