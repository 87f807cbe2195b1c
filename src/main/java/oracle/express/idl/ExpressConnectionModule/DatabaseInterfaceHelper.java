/*
 * Marshals DatabaseInterface references for remote calls, using the same layout as the connection
 * helper: a presence byte, then the remote object pointer and the interface name. Java2SQL writes
 * this layout and SQL2Java rebuilds a DatabaseInterfaceStub from it, so changing the order in one
 * requires the same change in the other.
 */
package oracle.express.idl.ExpressConnectionModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.NUMBERHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.StringHelper;

/**
 * Marshalling helper for DatabaseInterface.
 */
@SuppressWarnings("all")
public class DatabaseInterfaceHelper {

  /**
   * Private constructor; only the static methods are meant to be used.
   */
  private DatabaseInterfaceHelper() {
  }

  /**
   * Returns null for null, for objects of other types, and for stubs whose real name differs; a
   * DatabaseInterface passes through unchanged. A matching stub becomes a new typed stub with a
   * cloned RpcProperties.
   */
  public static DatabaseInterface narrow(Object o) {
    OlapiTracer.enter("DatabaseInterfaceHelper.narrow");
    DatabaseInterface result = null;
    if (o == null) {
      result = null;
    } else if (o instanceof DatabaseInterface) {
      result = (DatabaseInterface) o;
    } else if (o instanceof InterfaceStub) {
      InterfaceStub stub = (InterfaceStub) o;
      if (stub.getRealInterfaceName().equals("ExpressConnectionModule::DatabaseInterface")) {
        result = new DatabaseInterfaceStub(stub.getOlapiConnection(), stub.getServerVsnnum(), stub.getRemoteObjectPointer(), stub.getRealInterfaceName(), (RpcProperties) stub.getRpcProperties().clone(),
            stub.getLocale());
      }
    }
    OlapiTracer.leave("DatabaseInterfaceHelper.narrow");
    return result;
  }

  /**
   * Presence byte 0 returns null with nothing further read; otherwise the pointer is read before
   * the name. Any exception is wrapped in OlapiException.
   */
  public static DatabaseInterface SQL2Java(InterfaceStub func, OlapiStreamable stream) {
    OlapiTracer.enter("DatabaseInterfaceHelper.SQL2Java");
    DatabaseInterfaceStub result = null;
    try {
      byte isNonNull = ByteHelper.SQL2Java(func, stream);
      switch (isNonNull) {
      case 0:
        break;
      default:
        result = new DatabaseInterfaceStub(func.getOlapiConnection(), func.getServerVsnnum(), NUMBERHelper.SQL2Java(func, stream), StringHelper.SQL2Java(func, stream), (RpcProperties) func
            .getRpcProperties().clone(), func.getLocale());
      }
    } catch (Exception ex) {
      throw new OlapiException(ex);
    }
    OlapiTracer.leave("DatabaseInterfaceHelper.SQL2Java");
    return result;
  }

  /**
   * Emits 0 for null, else 1 followed by pointer and name; the object must be a
   * DatabaseInterfaceStub for the cast to succeed.
   */
  public static void Java2SQL(InterfaceStub func, OlapiStreamable stream, DatabaseInterface object) {
    OlapiTracer.enter("DatabaseInterfaceHelper.Java2SQL");
    if (null == object) {
      ByteHelper.Java2SQL(func, stream, (byte) 0);
    } else {
      ByteHelper.Java2SQL(func, stream, (byte) 1);
      DatabaseInterfaceStub stub = (DatabaseInterfaceStub) object;
      NUMBERHelper.Java2SQL(func, stream, stub.getRemoteObjectPointer());
      StringHelper.Java2SQL(func, stream, stub.getRealInterfaceName());
    }
    OlapiTracer.leave("DatabaseInterfaceHelper.Java2SQL");
  }
}
