/*
 * Stand-in for Oracle's JDBC value type oracle.sql.RAW (not available here): a SQL RAW value.
 */
package oracle.sql;

public class RAW extends Datum
{
    public RAW(byte[] bytes)
    {
        super(bytes);
    }
}
