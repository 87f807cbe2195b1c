/*
 * Stand-in for Oracle's JDBC class oracle.sql.CLOB (not available here): a character large
 * object held in memory. The stand-in driver makes one from each CLOB column value it reads,
 * and binds one as the text it holds.
 */
package oracle.sql;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;

public class CLOB implements java.sql.Clob
{
    public static final int DURATION_SESSION = 10;

    private final StringBuffer m_text = new StringBuffer();
    private final boolean m_temporary;
    private boolean m_open = true;

    public CLOB(String text)
    {
        m_text.append(text);
        m_temporary = false;
    }

    private CLOB(boolean temporary)
    {
        m_temporary = temporary;
    }

    /**
     * The connection, cache flag and duration are ignored in this stub, and the temporary CLOB
     * lives only in this object. Oracle's driver creates the temporary LOB in the database for the
     * given duration.
     */
    public static CLOB createTemporary(Connection connection, boolean cache, int duration)
    {
        return new CLOB(true);
    }

    public static void freeTemporary(CLOB clob)
    {
        clob.free();
    }

    public boolean isTemporary()
    {
        return m_temporary;
    }

    /**
     * In this stub, close makes every later read fail with ORA-22922, as free does, though the
     * text is kept. In Oracle's CLOB, close only ends an open of the LOB, and the locator stays
     * readable.
     */
    public void close()
    {
        m_open = false;
    }

    public void free()
    {
        m_open = false;
        m_text.setLength(0);
    }

    private void checkOpen() throws SQLException
    {
        if (!m_open)
        {
            throw new SQLException("ORA-22922: nonexistent LOB value", "99999", 22922);
        }
    }

    public String stringValue() throws SQLException
    {
        checkOpen();
        return m_text.toString();
    }

    public long length() throws SQLException
    {
        checkOpen();
        return m_text.length();
    }

    public String getSubString(long pos, int length) throws SQLException
    {
        checkOpen();
        int start = (int) pos - 1;
        return m_text.substring(start, Math.min(m_text.length(), start + length));
    }

    public Reader getCharacterStream() throws SQLException
    {
        return getCharacterStream(1L);
    }

    public Reader getCharacterStream(long pos) throws SQLException
    {
        checkOpen();
        return new StringReader(m_text.substring((int) pos - 1));
    }

    public Reader getCharacterStream(long pos, long length) throws SQLException
    {
        return new StringReader(getSubString(pos, (int) length));
    }

    public InputStream getAsciiStream() throws SQLException
    {
        checkOpen();
        return new ByteArrayInputStream(m_text.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    public Writer getCharacterOutputStream() throws SQLException
    {
        return setCharacterStream(1L);
    }

    public Writer getCharacterOutputStream(long pos) throws SQLException
    {
        return setCharacterStream(pos);
    }

    public OutputStream getAsciiOutputStream() throws SQLException
    {
        return setAsciiStream(1L);
    }

    public Writer setCharacterStream(final long pos) throws SQLException
    {
        checkOpen();
        return new CharArrayWriter()
        {
            public void close()
            {
                setString(pos, toString());
            }
        };
    }

    public OutputStream setAsciiStream(final long pos) throws SQLException
    {
        checkOpen();
        return new ByteArrayOutputStream()
        {
            public void close()
            {
                setString(pos, new String(toByteArray(), StandardCharsets.ISO_8859_1));
            }
        };
    }

    public int setString(long pos, String str)
    {
        int start = (int) pos - 1;
        while (m_text.length() < start)
        {
            m_text.append(' ');
        }
        m_text.replace(start, Math.min(m_text.length(), start + str.length()), str);
        return str.length();
    }

    public int setString(long pos, String str, int offset, int len)
    {
        return setString(pos, str.substring(offset, offset + len));
    }

    public long position(String searchstr, long start) throws SQLException
    {
        checkOpen();
        int found = m_text.indexOf(searchstr, (int) start - 1);
        return (found < 0) ? -1 : found + 1;
    }

    public long position(java.sql.Clob searchstr, long start) throws SQLException
    {
        return position(searchstr.getSubString(1L, (int) searchstr.length()), start);
    }

    public void truncate(long len) throws SQLException
    {
        checkOpen();
        m_text.setLength((int) len);
    }
}
