/*
 * Stand-in for Oracle's JDBC value type oracle.sql.Datum (not available here): the base of the
 * SQL values that the stand-in driver hands out, holding the value's bytes.
 */
package oracle.sql;

public abstract class Datum
{
    private byte[] m_bytes;

    protected Datum()
    {
    }

    protected Datum(byte[] bytes)
    {
        m_bytes = bytes;
    }

    public byte[] getBytes()
    {
        return m_bytes;
    }

    protected void setBytes(byte[] bytes)
    {
        m_bytes = bytes;
    }
}
