/*
 * Stand-in for the OLAP server's handshake procedure OlapiHandshake2(version IN, version OUT)
 * (not available here): the client offers its OLAP API version, the server answers the version
 * both sides speak, the lower of the two.
 */
package standin.olap;

import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;

final class HandshakeCall extends ProxyCall
{
    /** The OLAP API version of the stand-in server. */
    static final String SERVER_VERSION = "11.2.0.1.0";

    private String m_clientVersion;
    private String m_answer;

    private HandshakeCall(OracleConnection connection)
    {
        super(connection);
    }

    static CallableStatement create(OracleConnection connection)
    {
        return new HandshakeCall(connection).statement();
    }

    Object call(Object proxy, String name, Method method, Object[] args) throws Throwable
    {
        if ("setString".equals(name) && 1 == ((Integer) args[0]).intValue())
        {
            m_clientVersion = (String) args[1];
            return null;
        }
        if ("registerOutParameter".equals(name))
        {
            return null;
        }
        if ("execute".equals(name) || "executeUpdate".equals(name))
        {
            m_answer = negotiate(m_clientVersion);
            return "execute".equals(name) ? (Object) Boolean.FALSE : (Object) Integer.valueOf(0);
        }
        if ("getString".equals(name) && 2 == ((Integer) args[0]).intValue())
        {
            return m_answer;
        }
        throw new SQLException("OlapiHandshake2: unsupported call " + name, "99999", 17023);
    }

    static String negotiate(String clientVersion) throws SQLException
    {
        if (null == clientVersion || !clientVersion.matches("\\d+(\\.\\d+)*"))
        {
            throw new SQLException("ORA-06550: OlapiHandshake2: bad OLAP API version " + clientVersion,
                                   "65000", 6550);
        }
        return (compare(clientVersion, SERVER_VERSION) < 0) ? clientVersion : SERVER_VERSION;
    }

    /** Compares dotted version numbers part by part. */
    static int compare(String a, String b)
    {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++)
        {
            int p = (i < x.length) ? Integer.parseInt(x[i]) : 0;
            int q = (i < y.length) ? Integer.parseInt(y[i]) : 0;
            if (p != q)
            {
                return (p < q) ? -1 : 1;
            }
        }
        return 0;
    }
}
