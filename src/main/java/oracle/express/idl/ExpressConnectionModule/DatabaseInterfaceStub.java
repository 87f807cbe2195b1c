/*
 * Typed client handle for a remote database object, built by DatabaseInterfaceHelper when
 * narrowing or unmarshalling. It adds no behaviour and passes every constructor argument unchanged
 * to InterfaceStub.
 */
package oracle.express.idl.ExpressConnectionModule;

import java.util.Locale;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.RpcProperties;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

/**
 * Client-side stub for a database on an OLAP server.
 */
@SuppressWarnings("all")
public class DatabaseInterfaceStub extends InterfaceStub implements DatabaseInterface {

  public DatabaseInterfaceStub(
    OracleConnection connection,
    java.lang.String vsnnum,
    NUMBER remoteObjectPointer,
    java.lang.String realInterfaceName,
    RpcProperties rpcProperties,
    Locale locale) {
    super(connection, vsnnum, remoteObjectPointer, realInterfaceName, rpcProperties, locale);
  }
}
