/*
 * Converts ConnectionInterface references to and from their stream form for remote calls. On the
 * stream a reference is a presence byte, then the remote object pointer and the interface name.
 * Java2SQL writes that sequence and SQL2Java reads it back into a new ConnectionInterfaceStub, so
 * both must keep the field order in step.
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
 * Marshalling helper for ConnectionInterface.
 */
@SuppressWarnings("all")
public class ConnectionInterfaceHelper {

  /**
   * Private, so the class is used only through its static methods.
   */
  private ConnectionInterfaceHelper() {
  }

  /**
   * Null input, a non-matching stub, or any other object type yields null, and an existing
   * ConnectionInterface is returned as is. A matching stub is rebuilt as a typed stub sharing its
   * connection and pointer, with a cloned RpcProperties.
   */
  public static ConnectionInterface narrow(Object o) {
    OlapiTracer.enter("ConnectionInterfaceHelper.narrow");
    ConnectionInterface result = null;
    if (o == null) {
      result = null;
    } else if (o instanceof ConnectionInterface) {
      result = (ConnectionInterface) o;
    } else if (o instanceof InterfaceStub) {
      InterfaceStub stub = (InterfaceStub) o;
      if (stub.getRealInterfaceName().equals("ExpressConnectionModule::ConnectionInterface")) {
        result = new ConnectionInterfaceStub(stub.getOlapiConnection(), stub.getServerVsnnum(), stub.getRemoteObjectPointer(), stub.getRealInterfaceName(), (RpcProperties) stub.getRpcProperties()
            .clone(), stub.getLocale());
      }
    }
    OlapiTracer.leave("ConnectionInterfaceHelper.narrow");
    return result;
  }

  /**
   * A 0 byte means a null reference and nothing more is read; any other value is followed by the
   * NUMBER pointer and then the name. Read failures are rethrown as an unchecked OlapiException.
   */
  public static ConnectionInterface SQL2Java(InterfaceStub func, OlapiStreamable stream) {
    OlapiTracer.enter("ConnectionInterfaceHelper.SQL2Java");
    ConnectionInterfaceStub result = null;
    try {
      byte isNonNull = ByteHelper.SQL2Java(func, stream);
      switch (isNonNull) {
      case 0:
        break;
      default:
        result = new ConnectionInterfaceStub(func.getOlapiConnection(), func.getServerVsnnum(), NUMBERHelper.SQL2Java(func, stream), StringHelper.SQL2Java(func, stream), (RpcProperties) func
            .getRpcProperties().clone(), func.getLocale());
      }
    } catch (Exception ex) {
      throw new OlapiException(ex);
    }
    OlapiTracer.leave("ConnectionInterfaceHelper.SQL2Java");
    return result;
  }

  /**
   * Writes 0 for null, otherwise 1, pointer and name, the order SQL2Java expects; a non-null
   * object that is not a ConnectionInterfaceStub fails the cast.
   */
  public static void Java2SQL(InterfaceStub func, OlapiStreamable stream, ConnectionInterface object) {
    OlapiTracer.enter("ConnectionInterfaceHelper.Java2SQL");
    if (null == object) {
      ByteHelper.Java2SQL(func, stream, (byte) 0);
    } else {
      ByteHelper.Java2SQL(func, stream, (byte) 1);
      ConnectionInterfaceStub stub = (ConnectionInterfaceStub) object;
      NUMBERHelper.Java2SQL(func, stream, stub.getRemoteObjectPointer());
      StringHelper.Java2SQL(func, stream, stub.getRealInterfaceName());
    }
    OlapiTracer.leave("ConnectionInterfaceHelper.Java2SQL");
  }
}
