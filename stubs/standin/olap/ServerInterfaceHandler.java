/*
 * Part of the stand-in OLAP server (see OlapEngine): ServerInterface, the server itself, which
 * opens OLAP API sessions (DataProviderInterface objects) for the connection's user.
 */
package standin.olap;

import oracle.express.idl.ExpressConnectionModule.PropertySequenceHelper;
import oracle.express.idl.ExpressConnectionModule.RemoteAuthenticationException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.StringHelper;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;

public final class ServerInterfaceHandler extends ServerObject
{
    /**
     * makeConnection(user, password, olapSvr, olapOpts, options) -> sessionId, connection.
     * The user must be the connection's own user; a password, when one is given, must be its
     * password (without one, the session is opened on the connection's own logon, as the OLAP
     * API does on a JDBC connection it is handed).
     */
    public void makeConnection(ServerCall call) throws Exception
    {
        String user = StringHelper.SQL2Java(call.info(), call.in());
        String password = StringHelper.SQL2Java(call.info(), call.in());
        StringHelper.SQL2Java(call.info(), call.in());      // olapSvr: the stand-in serves its own database
        StringHelper.SQL2Java(call.info(), call.in());      // olapOpts
        PropertySequenceHelper.SQL2Java(call.info(), call.in());
        OracleConnection connection = getSession().getConnection();
        String sessionUser = connection.getMetaData().getUserName();
        if (null == user || !sessionUser.equalsIgnoreCase(user.replace("\"", "").trim())
            || (null != password && 0 != password.length() && !OracleDriver.isValidLogon(connection, user, password)))
        {
            throw new RemoteAuthenticationException();
        }
        ServerObject dataProvider = getSession().create(ServerSession.DATA_PROVIDER_INTERFACE);
        OlapiStreamable out = call.reply();
        StringHelper.Java2SQL(call.info(), out,
                              connection.getCatalog() + ":" + sessionUser + ":" + dataProvider.getId());
        call.writeObject(dataProvider);
    }
}
