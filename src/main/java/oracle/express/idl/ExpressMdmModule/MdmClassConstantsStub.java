/*
 * Client stub for MdmClassConstants that adds nothing to InterfaceStub; the interface declares
 * only constants, so no remote calls are defined here.
 */
package oracle.express.idl.ExpressMdmModule;

import java.util.Locale;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.RpcProperties;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

  public class MdmClassConstantsStub extends InterfaceStub implements MdmClassConstants {
    /**
     * Forwards all arguments to InterfaceStub.
     */
    public MdmClassConstantsStub(OracleConnection sqlconn, String serverVersion, NUMBER robj, String realInterfaceName, RpcProperties rpcProperties, Locale locale) {
        super(sqlconn, serverVersion, robj, realInterfaceName, rpcProperties, locale);
    }
}  // end of MdmClassConstantsStub
