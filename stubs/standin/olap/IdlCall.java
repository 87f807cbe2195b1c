/*
 * Stand-in for the OLAP server's IDL call procedures PKG.method(request IN OUT, request IN OUT)
 * (not available here): the statement the stand-in driver returns for such a call. It holds the
 * two varrays (SYS.GENRAWSEQUENCE, SYS.GENWSTRINGSEQUENCE) that the client binds, lets the
 * session run the method on executeUpdate (the session reads the request from them and puts
 * the reply varrays in their place), and then holds the reply varrays.
 */
package standin.olap;

import java.lang.reflect.Method;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ORAData;

final class IdlCall extends ProxyCall
{
    private final ServerSession m_session;
    private final String m_package;
    private final String m_method;
    private final Object[] m_params = new Object[3];

    private IdlCall(OracleConnection connection, ServerSession session, String pkg, String method)
    {
        super(connection);
        m_session = session;
        m_package = pkg;
        m_method = method;
    }

    static OracleCallableStatement create(OracleConnection connection, ServerSession session, String pkg,
                                          String method)
    {
        return (OracleCallableStatement) new IdlCall(connection, session, pkg, method).statement();
    }

    Object call(Object proxy, String name, Method method, Object[] args) throws Throwable
    {
        if ("setObject".equals(name) && 2 == args.length)
        {
            Object value = args[1];
            m_params[index(args[0])] = (value instanceof ORAData) ? ((ORAData) value).toDatum(m_connection) : value;
            return null;
        }
        if ("getObject".equals(name) && 1 == args.length && args[0] instanceof Integer)
        {
            return m_params[index(args[0])];
        }
        if ("registerOutParameter".equals(name))
        {
            return null;
        }
        if (("executeUpdate".equals(name) || "execute".equals(name)) && null == args)
        {
            m_session.call(m_package, m_method, (OracleCallableStatement) proxy);
            return "execute".equals(name) ? (Object) Boolean.FALSE : (Object) Integer.valueOf(0);
        }
        throw new SQLException(m_package + "." + m_method + ": unsupported call " + name, "99999", 17023);
    }

    private static int index(Object parameterIndex) throws SQLException
    {
        int i = ((Integer) parameterIndex).intValue();
        if (i < 1 || i > 2)
        {
            throw new SQLException("Invalid column index " + i, "99999", 17003);
        }
        return i;
    }
}
