/*
 * Stand-in for Oracle's JDBC class oracle.jdbc.OracleTypes (not available here): the SQL type
 * codes the code registers out parameters with.
 */
package oracle.jdbc;

public class OracleTypes
{
    public static final int ARRAY = java.sql.Types.ARRAY;
    public static final int CLOB = java.sql.Types.CLOB;

    private OracleTypes()
    {
    }
}
