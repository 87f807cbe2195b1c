/*
 * Stand-in for the OLAP option of the Oracle database server (not available here): the entry
 * point through which the stand-in driver's OracleConnection.prepareCall hands over the calls
 * that the server answers in Java:
 *   { call OlapiHandshake2(?, ?) }   the OLAP API's version handshake (see HandshakeCall)
 *   { call PKG.method(?, ?) }        an IDL method of a server object; PKG names the IDL
 *                                    interface (see IdlCall, ServerSession)
 */
package standin.olap;

import java.sql.CallableStatement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;

public final class OlapEngine
{
    private static final Pattern HANDSHAKE = Pattern.compile(
        "\\{\\s*call\\s+OlapiHandshake2\\s*\\(\\s*\\?\\s*,\\s*\\?\\s*\\)\\s*\\}", Pattern.CASE_INSENSITIVE);

    private OlapEngine()
    {
    }

    /**
     * Returns the statement that runs a call on the stand-in server, or null when the server
     * does not answer this SQL (it then goes to H2).
     */
    public static CallableStatement prepareCall(OracleConnection connection, String sql)
    {
        Matcher m = HANDSHAKE.matcher(sql.trim());
        if (m.matches())
        {
            return HandshakeCall.create(connection);
        }
        return null;
    }

    /** Drops the server state of a connection that is being closed. */
    public static void closed(OracleConnection connection)
    {
    }
}
