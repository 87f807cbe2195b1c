/*
 * Client stub for MdmObjectIdConstants carrying only the remote reference held by InterfaceStub,
 * since the interface has constants and no operations.
 */
package oracle.express.idl.ExpressMdmModule;

import java.util.Locale;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.RpcProperties;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

  public class MdmObjectIdConstantsStub extends InterfaceStub implements MdmObjectIdConstants {
    /**
     * Passes every argument straight to InterfaceStub.
     */
    public MdmObjectIdConstantsStub(OracleConnection sqlconn, String serverVersion, NUMBER robj, String realInterfaceName, RpcProperties rpcProperties, Locale locale) {
        super(sqlconn, serverVersion, robj, realInterfaceName, rpcProperties, locale);
    }
}  // end of MdmObjectIdConstantsStub
