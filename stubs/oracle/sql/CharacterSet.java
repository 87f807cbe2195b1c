/*
 * Stand-in for Oracle's JDBC class oracle.sql.CharacterSet (not available here): an Oracle
 * character set id mapped to a Java charset.
 */
package oracle.sql;

import java.nio.charset.Charset;

public class CharacterSet
{
    public static final int ASCII_CS = 1;

    private final int m_id;

    private CharacterSet(int id)
    {
        m_id = id;
    }

    public static CharacterSet make(int id)
    {
        return new CharacterSet(id);
    }

    public Charset getCharset()
    {
        return (ASCII_CS == m_id) ? Charset.forName("US-ASCII") : Charset.forName("UTF-8");
    }
}
