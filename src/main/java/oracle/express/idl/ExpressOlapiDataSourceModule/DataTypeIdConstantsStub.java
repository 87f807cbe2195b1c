/*
 * Remote handle for a server-side DataTypeIdConstants object. It adds no operations, so it carries
 * only the connection, server version, remote pointer, interface name, RPC properties and locale
 * kept by InterfaceStub, which DataTypeIdConstantsHelper supplies from narrow and SQL2Java.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import java.util.Locale;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.RpcProperties;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

public class DataTypeIdConstantsStub
    extends InterfaceStub
    implements oracle.express.idl.ExpressOlapiDataSourceModule.DataTypeIdConstants
{
    //------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------
    public DataTypeIdConstantsStub(
        OracleConnection connection,
        String serverVsnnum,
        NUMBER remoteObjectPointer,
        String realInterfaceName,
        RpcProperties rpcProperties,
        Locale locale)
    {
        super(connection, serverVsnnum, remoteObjectPointer, realInterfaceName, rpcProperties, locale);
    }

}
