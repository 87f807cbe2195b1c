/*
 * Part of the stand-in for Oracle's JDBC driver (see OracleDriver): wraps the H2 connection,
 * statements and result sets of an Oracle user so that they offer the oracle.jdbc interfaces,
 * keeps the connection's type map, and lets the stand-in OLAP server (standin.olap.OlapEngine)
 * answer the calls it knows.
 */
package oracle.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import oracle.sql.CLOB;
import oracle.sql.NUMBER;

final class StandinConnection implements InvocationHandler
{
    private final Connection m_h2;
    private final String m_sid;
    private final Map m_typeMap = new HashMap();
    private OracleConnection m_proxy;

    private StandinConnection(Connection h2, String sid)
    {
        m_h2 = h2;
        m_sid = sid;
    }

    static OracleConnection wrap(Connection h2, String sid)
    {
        StandinConnection handler = new StandinConnection(h2, sid);
        handler.m_proxy = (OracleConnection) Proxy.newProxyInstance(
            OracleConnection.class.getClassLoader(), new Class[] { OracleConnection.class }, handler);
        return handler.m_proxy;
    }

    static StandinConnection of(Connection connection)
    {
        if (null != connection && Proxy.isProxyClass(connection.getClass())
            && Proxy.getInvocationHandler(connection) instanceof StandinConnection)
        {
            return (StandinConnection) Proxy.getInvocationHandler(connection);
        }
        return null;
    }

    String getSid()
    {
        return m_sid;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        String name = method.getName();
        if ("getTypeMap".equals(name))
        {
            return m_typeMap;
        }
        if ("setTypeMap".equals(name))
        {
            if (args[0] != m_typeMap)
            {
                m_typeMap.clear();
                m_typeMap.putAll((Map) args[0]);
            }
            return null;
        }
        if ("prepareCall".equals(name))
        {
            CallableStatement call = standin.olap.OlapEngine.prepareCall(m_proxy, (String) args[0]);
            if (null != call)
            {
                return call;
            }
        }
        if ("close".equals(name))
        {
            standin.olap.OlapEngine.closed(m_proxy);
        }
        if (("prepareStatement".equals(name) || "prepareCall".equals(name)) && args[0] instanceof String)
        {
            args[0] = standin.olap.OlapEngine.translate((String) args[0]);   // Oracle SQL that H2 has not
        }
        if ("unwrap".equals(name) && ((Class) args[0]).isInstance(proxy))
        {
            return proxy;
        }
        if ("isWrapperFor".equals(name) && ((Class) args[0]).isInstance(proxy))
        {
            return Boolean.TRUE;
        }
        if ("equals".equals(name))
        {
            return Boolean.valueOf(proxy == args[0]);
        }
        if ("hashCode".equals(name))
        {
            return Integer.valueOf(System.identityHashCode(proxy));
        }
        Object result = forward(m_h2, method, args);
        if (result instanceof CallableStatement)
        {
            return wrap(result, OracleCallableStatement.class);
        }
        if (result instanceof PreparedStatement)
        {
            return wrap(result, PreparedStatement.class);
        }
        if (result instanceof Statement)
        {
            return wrap(result, Statement.class);
        }
        return result;
    }

    static Object forward(Object target, Method method, Object[] args) throws Throwable
    {
        try
        {
            return method.invoke(target, args);
        }
        catch (InvocationTargetException e)
        {
            throw e.getCause();
        }
    }

    private Object wrap(final Object delegate, Class type)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler()
        {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
            {
                String name = method.getName();
                if ("getConnection".equals(name))
                {
                    return m_proxy;
                }
                if (("execute".equals(name) || "executeUpdate".equals(name)) && null != args && 1 == args.length
                    && args[0] instanceof String)
                {
                    // a call that the stand-in OLAP server answers, run as a plain statement
                    CallableStatement call = standin.olap.OlapEngine.prepareCall(m_proxy, (String) args[0]);
                    if (null != call)
                    {
                        try
                        {
                            call.execute();
                        }
                        finally
                        {
                            call.close();
                        }
                        return "execute".equals(name) ? (Object) Boolean.FALSE : (Object) Integer.valueOf(0);
                    }
                }
                if (name.startsWith("execute") && null != args && 0 < args.length && args[0] instanceof String)
                {
                    args[0] = standin.olap.OlapEngine.translate((String) args[0]);
                }
                if (method.getDeclaringClass() == OracleCallableStatement.class)
                {
                    CallableStatement cs = (CallableStatement) delegate;
                    int index = ((Integer) args[0]).intValue();
                    if ("getCLOB".equals(name))
                    {
                        return toCLOB(cs.getClob(index));
                    }
                    if ("getNUMBER".equals(name))
                    {
                        return toNUMBER(cs.getBigDecimal(index));
                    }
                    if ("setCLOB".equals(name))
                    {
                        cs.setString(index, (null == args[1]) ? null : ((CLOB) args[1]).stringValue());
                        return null;
                    }
                    NUMBER number = (NUMBER) args[1];
                    cs.setBigDecimal(index, (null == number) ? null : number.bigDecimalValue());
                    return null;
                }
                Object result = forward(delegate, method, args);
                return (result instanceof ResultSet) ? wrapResultSet((ResultSet) result) : result;
            }
        });
    }

    private static ResultSet wrapResultSet(final ResultSet delegate)
    {
        return (ResultSet) Proxy.newProxyInstance(OracleResultSet.class.getClassLoader(),
            new Class[] { OracleResultSet.class }, new InvocationHandler()
        {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
            {
                String name = method.getName();
                if ("getCLOB".equals(name))
                {
                    return toCLOB((args[0] instanceof Integer) ? delegate.getClob(((Integer) args[0]).intValue())
                                                            : delegate.getClob((String) args[0]));
                }
                if ("getNUMBER".equals(name))
                {
                    return toNUMBER(delegate.getBigDecimal((String) args[0]));
                }
                // H2 keeps a NUMBER without precision as DECFLOAT (710 as 7.1E+2); Oracle's driver gives 710
                Object value = "getString".equals(name)
                    ? forward(delegate, ResultSet.class.getMethod("getObject", method.getParameterTypes()), args)
                    : forward(delegate, method, args);
                if (value instanceof BigDecimal && ((BigDecimal) value).scale() < 0)
                {
                    value = ((BigDecimal) value).setScale(0);
                    return "getString".equals(name) ? value.toString() : value;
                }
                // a text (or null) value read for getString is the answer; others take the driver's own text form
                return ("getString".equals(name) && value != null && !(value instanceof String))
                    ? forward(delegate, method, args) : value;
            }
        });
    }

    private static CLOB toCLOB(Clob clob) throws SQLException
    {
        // The CLOB made here holds a copy of the whole column value, read at once, not a locator
        // that reads from the database when asked, as Oracle's CLOB does, so a later change to the
        // stored value is not seen through it.
        return (null == clob) ? null : new CLOB(clob.getSubString(1L, (int) clob.length()));
    }

    private static NUMBER toNUMBER(BigDecimal value)
    {
        return (null == value) ? null : new NUMBER(value);
    }
}
