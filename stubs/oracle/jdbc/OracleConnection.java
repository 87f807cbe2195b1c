/*
 * Stand-in for Oracle's JDBC interface oracle.jdbc.OracleConnection (not available here): the
 * connection that OracleDriver hands out (see OracleDriver).
 */
package oracle.jdbc;

public interface OracleConnection extends java.sql.Connection
{
}
