/*
 * Stand-in for the OLAP option of the Oracle database server (not available here): the entry
 * point through which the stand-in driver's OracleConnection.prepareCall hands over the calls
 * that the server answers in Java:
 *   { call OlapiHandshake2(?, ?) }   the OLAP API's version handshake (see HandshakeCall)
 *   { call PKG.method(?, ?) }        a method of an IDL interface's server object, PKG being
 *                                    the interface's package (see ServerSession, IdlCall)
 *   { ? = call DBMS_AW_XML.EXECUTE(?) } and READAWMETADATA(?, ?)   the AW XML interface (see AwXmlCall)
 * The server state of a connection (its session) lives until the connection is closed.
 */
package standin.olap;

import java.sql.CallableStatement;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;

public final class OlapEngine
{
    private static final Pattern HANDSHAKE = Pattern.compile(
        "\\{\\s*call\\s+OlapiHandshake2\\s*\\(\\s*\\?\\s*,\\s*\\?\\s*\\)\\s*\\}", Pattern.CASE_INSENSITIVE);
    private static final Pattern IDL_CALL = Pattern.compile(
        "\\{\\s*call\\s+(\\w+)\\.(\\w+)\\s*\\(\\s*\\?\\s*,\\s*\\?\\s*\\)\\s*\\}");

    private static final Map s_sessions = new WeakHashMap();

    private OlapEngine()
    {
    }

    /**
     * Returns the statement that runs a call on the stand-in server, or null when the server
     * does not answer this SQL (it then goes to H2).
     */
    public static CallableStatement prepareCall(OracleConnection connection, String sql)
    {
        String text = sql.trim();
        if (HANDSHAKE.matcher(text).matches())
        {
            return HandshakeCall.create(connection);
        }
        if (AwXmlCall.EXECUTE.matcher(text).matches() || AwXmlCall.READ.matcher(text).matches())
        {
            return AwXmlCall.create(connection, AwXmlCall.READ.matcher(text).matches());
        }
        Matcher m = IDL_CALL.matcher(text);
        if (m.matches() && ServerSession.isInterfacePackage(m.group(1)))
        {
            return IdlCall.create(connection, session(connection), m.group(1), m.group(2));
        }
        return null;
    }

    /** The server state of a connection, made on its first call. */
    static ServerSession session(OracleConnection connection)
    {
        synchronized (s_sessions)
        {
            ServerSession session = (ServerSession) s_sessions.get(connection);
            if (null == session)
            {
                session = new ServerSession(connection);
                s_sessions.put(connection, session);
            }
            return session;
        }
    }

    /** Drops the server state of a connection that is being closed. */
    public static void closed(OracleConnection connection)
    {
        synchronized (s_sessions)
        {
            s_sessions.remove(connection);
        }
    }
}
