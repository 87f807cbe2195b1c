/*
 * Stand-in for the Oracle database's PL/SQL package DBMS_AW (not available here): the calls the
 * program makes, answered by the connection's OLAP DML session (see DmlSession):
 *   { call dbms_aw.execute(?) }, call DBMS_AW.EXECUTE('...')   runs OLAP DML, prints nothing
 *   { call dbms_aw.interp_silent(?) }                          the same
 *   { ? = call dbms_aw.interp(?) }, begin ? := dbms_aw.interp(?); end;
 *                                                              runs OLAP DML, returns its output (CLOB)
 *   begin ? := dbms_aw.getlog(); end;                          what the last run printed (up to its error)
 * The OLAP DML may be a bind variable or a quoted literal in the call text. An OLAP DML error is
 * an SQLException "ORA-nnnnn: text"; other DBMS_AW procedures are PLS-00302 errors.
 */
package standin.olap;

import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sql.CLOB;

final class DbmsAwCall extends ProxyCall
{
    private final DmlSession m_session;
    private final String m_method;
    private final boolean m_function;
    private final int m_argIndex;
    private final boolean m_known;
    private String m_argument;
    private String m_result;

    /**
     * @param function whether the call returns a value (parameter 1)
     * @param argument the call's argument text: "?", a quoted literal, or "" for none
     */
    private DbmsAwCall(OracleConnection connection, DmlSession session, String method, boolean function,
                       String argument)
    {
        super(connection);
        m_session = session;
        m_method = method.toUpperCase();
        m_function = function;
        String arg = argument.trim();
        m_argIndex = "?".equals(arg) ? (function ? 2 : 1) : 0;
        m_known = (("INTERP".equals(m_method) || "GETLOG".equals(m_method)) && function)
            || (("EXECUTE".equals(m_method) || "INTERP_SILENT".equals(m_method)) && !function);
        if (arg.length() > 1 && arg.startsWith("'") && arg.endsWith("'"))
        {
            m_argument = arg.substring(1, arg.length() - 1).replace("''", "'");
        }
    }

    static CallableStatement create(OracleConnection connection, DmlSession session, String method,
                                    boolean function, String argument)
    {
        return new DbmsAwCall(connection, session, method, function, null == argument ? "" : argument).statement();
    }

    Object call(Object proxy, String name, Method method, Object[] args) throws Throwable
    {
        if (!m_known && (name.startsWith("set") || name.startsWith("register")))
        {
            return null;        // the call fails when it runs
        }
        if ("setString".equals(name) || ("setObject".equals(name) && args[1] instanceof String))
        {
            if (((Integer) args[0]).intValue() != m_argIndex)
            {
                throw new SQLException("Invalid column index", "99999", 17003);
            }
            m_argument = (String) args[1];
            return null;
        }
        if ("registerOutParameter".equals(name) || "clearParameters".equals(name))
        {
            return null;
        }
        if ("execute".equals(name) || "executeUpdate".equals(name))
        {
            run();
            return "execute".equals(name) ? (Object) Boolean.FALSE : (Object) Integer.valueOf(0);
        }
        if (("getCLOB".equals(name) || "getClob".equals(name) || "getObject".equals(name) || "getString".equals(name))
            && 1 == args.length && Integer.valueOf(1).equals(args[0]) && m_function)
        {
            if (null == m_result)
            {
                return null;
            }
            return "getString".equals(name) ? (Object) m_result : (Object) new CLOB(m_result);
        }
        if ("wasNull".equals(name))
        {
            return Boolean.valueOf(null == m_result);
        }
        throw new SQLException("DBMS_AW." + m_method + ": unsupported call " + name, "99999", 17023);
    }

    private void run() throws SQLException
    {
        if (!m_known)
        {
            throw new SQLException("ORA-06550: PLS-00302: component '" + m_method + "' must be declared",
                                   "65000", 6550);
        }
        if ("GETLOG".equals(m_method))
        {
            m_result = m_session.getLog();
            return;
        }
        if (null == m_argument)
        {
            throw new SQLException("ORA-01008: not all variables bound", "72000", 1008);
        }
        String output = m_session.interp(m_argument);
        m_result = m_function ? output : null;
    }
}
