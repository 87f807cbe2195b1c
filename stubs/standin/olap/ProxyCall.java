/*
 * Part of the stand-in OLAP server (see OlapEngine): the statement that a call's handler hands out
 * as a proxy of OracleCallableStatement. close, isClosed and getConnection are answered here, any
 * other method of a closed statement is an error; the rest goes to the handler's call.
 */
package standin.olap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;

abstract class ProxyCall implements InvocationHandler
{
    final OracleConnection m_connection;
    private boolean m_closed;

    ProxyCall(OracleConnection connection)
    {
        m_connection = connection;
    }

    /** The statement whose calls this handler answers. */
    CallableStatement statement()
    {
        return (CallableStatement) Proxy.newProxyInstance(OracleCallableStatement.class.getClassLoader(),
            new Class[] { OracleCallableStatement.class }, this);
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        String name = method.getName();
        if ("close".equals(name))
        {
            m_closed = true;
            return null;
        }
        if ("isClosed".equals(name))
        {
            return Boolean.valueOf(m_closed);
        }
        if ("getConnection".equals(name))
        {
            return m_connection;
        }
        if (m_closed)
        {
            throw new SQLException("Closed statement", "99999", 17009);
        }
        return call(proxy, name, method, args);
    }

    /** Answers a method of the open statement. */
    abstract Object call(Object proxy, String name, Method method, Object[] args) throws Throwable;
}
