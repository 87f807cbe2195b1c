/*
 * Stand-in for the Oracle database's PL/SQL procedure DBMS_CUBE.BUILD (not available here): the
 * statement of a call
 *   { call DBMS_CUBE.BUILD(script, method, refresh_after_errors, parallelism, atomic_refresh,
 *                          automatic_order, add_dimensions, scheduler_job) }
 * or BEGIN DBMS_CUBE.BUILD(...); END;, each argument a bind variable or a literal (only the script
 * is required). Running it runs the build (see CubeBuild) and commits, also when it fails (what it
 * built and logged stays).
 */
package standin.olap;

import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleConnection;

final class CubeBuildCall extends ProxyCall
{
    private static final int SCRIPT = 0;
    private static final int METHOD = 1;
    private static final int ADD_DIMENSIONS = 6;
    private static final int SCHEDULER_JOB = 7;

    /** The argument values by position; a bind variable's is set by its parameter index. */
    private final String[] m_values = new String[8];
    /** The argument position of each bind variable (parameter index - 1). */
    private final List m_binds = new ArrayList();

    private CubeBuildCall(OracleConnection connection, String arguments)
    {
        super(connection);
        List args = split(arguments);
        for (int i = 0; i < args.size() && i < m_values.length; i++)
        {
            String arg = ((String) args.get(i)).trim();
            if ("?".equals(arg))
            {
                m_binds.add(Integer.valueOf(i));
            }
            else if (arg.length() > 1 && arg.startsWith("'") && arg.endsWith("'"))
            {
                m_values[i] = arg.substring(1, arg.length() - 1).replace("''", "'");
            }
            else if (!"null".equalsIgnoreCase(arg))
            {
                m_values[i] = arg;
            }
        }
    }

    static CallableStatement create(OracleConnection connection, String arguments)
    {
        return new CubeBuildCall(connection, arguments).statement();
    }

    /** The arguments between commas outside quotes. */
    static List split(String arguments)
    {
        return split(arguments, ',');
    }

    /** The parts between separators outside quotes. */
    static List split(String arguments, char separator)
    {
        List args = new ArrayList();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < arguments.length(); i++)
        {
            char c = arguments.charAt(i);
            if ('\'' == c)
            {
                quoted = !quoted;
            }
            else if (separator == c && !quoted)
            {
                args.add(arguments.substring(start, i));
                start = i + 1;
            }
        }
        args.add(arguments.substring(start));
        return args;
    }

    Object call(Object proxy, String name, Method method, Object[] args) throws Throwable
    {
        if (name.startsWith("set") && null != args && 2 <= args.length && args[0] instanceof Integer)
        {
            int index = ((Integer) args[0]).intValue() - 1;
            if (index < 0 || index >= m_binds.size())
            {
                throw new SQLException("Invalid column index", "99999", 17003);
            }
            m_values[((Integer) m_binds.get(index)).intValue()] =
                ("setNull".equals(name) || null == args[1]) ? null : String.valueOf(args[1]);
            return null;
        }
        if ("clearParameters".equals(name))
        {
            return null;
        }
        if ("execute".equals(name) || "executeUpdate".equals(name))
        {
            try
            {
                new CubeBuild(m_connection).run(m_values[SCRIPT], m_values[METHOD], m_values[SCHEDULER_JOB],
                                                !"false".equalsIgnoreCase(m_values[ADD_DIMENSIONS]));
            }
            finally
            {
                m_connection.commit();      // the server's build commits its work and its log
            }
            return "execute".equals(name) ? (Object) Boolean.FALSE : (Object) Integer.valueOf(0);
        }
        throw new SQLException("DBMS_CUBE.BUILD: unsupported call " + name, "99999", 17023);
    }
}
