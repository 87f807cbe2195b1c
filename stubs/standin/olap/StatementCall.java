/*
 * Part of the stand-in OLAP server (see OlapEngine): the statement handed out for a call or SQL
 * command that the server runs in Java and that takes no bind variables (see DictionaryCall,
 * SchedulerCall): execute / executeUpdate run it, close closes it; anything else is an error.
 */
package standin.olap;

import java.lang.reflect.Method;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;

abstract class StatementCall extends ProxyCall
{
    StatementCall(OracleConnection connection)
    {
        super(connection);
    }

    /** Runs the call. */
    abstract void execute() throws SQLException;

    Object call(Object proxy, String name, Method method, Object[] args) throws Throwable
    {
        if ("execute".equals(name) || "executeUpdate".equals(name))
        {
            execute();
            return "execute".equals(name) ? (Object) Boolean.FALSE : (Object) Integer.valueOf(0);
        }
        if ("getUpdateCount".equals(name))
        {
            return Integer.valueOf(-1);
        }
        throw new SQLException("Unsupported call " + name, "99999", 17023);
    }

    /** The user of the connection. */
    String user() throws SQLException
    {
        return m_connection.getMetaData().getUserName();
    }

    /** A name as Oracle keeps it: a quoted one as it is, else upper case. */
    static String name(String text)
    {
        String s = text.trim();
        return (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) ? s.substring(1, s.length() - 1)
            : s.toUpperCase();
    }

    /** A [schema.]name: { schema (the user's if none), name }. */
    String[] qualified(String text) throws SQLException
    {
        String s = text.trim();
        int dot = -1;
        boolean quoted = false;
        for (int i = 0; i < s.length() && dot < 0; i++)
        {
            char c = s.charAt(i);
            quoted = ('"' == c) ? !quoted : quoted;
            dot = ('.' == c && !quoted) ? i : -1;
        }
        return (dot < 0) ? new String[] { user(), name(s) }
            : new String[] { name(s.substring(0, dot)), name(s.substring(dot + 1)) };
    }

    /** The first column of the first row of a query with string arguments, or null. */
    String queryString(String sql, String[] args) throws SQLException
    {
        return queryString(m_connection, sql, args);
    }

    static String queryString(java.sql.Connection connection, String sql, String[] args) throws SQLException
    {
        java.sql.PreparedStatement ps = connection.prepareStatement(sql);
        try
        {
            for (int i = 0; i < args.length; i++)
            {
                ps.setString(i + 1, args[i]);
            }
            java.sql.ResultSet rs = ps.executeQuery();
            String value = rs.next() ? rs.getString(1) : null;
            rs.close();
            return value;
        }
        finally
        {
            ps.close();
        }
    }

    /** Runs an update with string arguments; returns the row count. */
    int update(String sql, String[] args) throws SQLException
    {
        return update(m_connection, sql, args);
    }

    static int update(java.sql.Connection connection, String sql, String[] args) throws SQLException
    {
        java.sql.PreparedStatement ps = connection.prepareStatement(sql);
        try
        {
            for (int i = 0; i < args.length; i++)
            {
                ps.setString(i + 1, args[i]);
            }
            return ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
    }

    static SQLException error(int code, String text)
    {
        return new SQLException("ORA-" + (code < 10000 ? String.format("%05d", Integer.valueOf(code)) : "" + code)
                                + ": " + text, "72000", code);
    }
}
