/*
 * Stand-in for Oracle's JDBC class oracle.sql.CHAR (not available here): a string value in an
 * Oracle character set.
 */
package oracle.sql;

public class CHAR extends Datum
{
    private final String m_string;

    public CHAR(Object value, CharacterSet charSet)
    {
        m_string = (null == value) ? null : value.toString();
        if (null != m_string)
        {
            setBytes(m_string.getBytes(charSet.getCharset()));
        }
    }

    public String toString()
    {
        return m_string;
    }
}
