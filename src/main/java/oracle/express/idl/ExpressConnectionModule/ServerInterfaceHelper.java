/*
 * Static helpers that move ServerInterface references between Java and the stream format used for
 * remote calls. A reference travels as a presence byte, then the remote object pointer as a
 * NUMBER, then the interface name string, and SQL2Java reads exactly what Java2SQL writes, in the
 * same order. narrow turns a generic InterfaceStub into a ServerInterfaceStub when its reported
 * interface name matches.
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

public class ServerInterfaceHelper {
  private ServerInterfaceHelper() {
  }
  /**
   * Returns null for null input and for any object that is neither a ServerInterface nor an
   * InterfaceStub with the matching name.
   */
  public static ServerInterface narrow(Object java_obj) {
    OlapiTracer.enter("ServerInterfaceHelper.narrow");
    ServerInterface narrow_obj = null;
    if (java_obj == null) {
            narrow_obj = null;
    } else if (java_obj instanceof ServerInterface) {
            narrow_obj = (ServerInterface)java_obj;
    } else if (java_obj instanceof InterfaceStub) {
        InterfaceStub stub = (InterfaceStub)java_obj;
        if (stub.getRealInterfaceName().equals("ExpressConnectionModule::ServerInterface")) {
          // The new stub shares the connection, version, pointer, name and locale but gets its own
          // clone of the RpcProperties object.
          narrow_obj = new ServerInterfaceStub(stub.getOlapiConnection(), stub.getServerVsnnum(), stub.getRemoteObjectPointer(), stub.getRealInterfaceName(),
                (RpcProperties)stub.getRpcProperties().clone(), stub.getLocale());
        }
    }
    OlapiTracer.leave("ServerInterfaceHelper.narrow");
    return narrow_obj;
  }
  public static ServerInterface SQL2Java(InterfaceStub localStub, OlapiStreamable _stream_84) {
    OlapiTracer.enter("ServerInterfaceHelper.SQL2Java");
    ServerInterfaceStub retval = null;
    try {
        byte _null_85 = 0x00;
        _null_85 = ByteHelper.SQL2Java(localStub, _stream_84);
        // A zero byte means a null reference, and no pointer or name is read after it.
        if (0 != _null_85) {
            retval = new ServerInterfaceStub(localStub.getOlapiConnection(), localStub.getServerVsnnum(), NUMBERHelper.SQL2Java(localStub, _stream_84),
                        StringHelper.SQL2Java(localStub, _stream_84), (RpcProperties)localStub.getRpcProperties().clone(), localStub.getLocale());
        }
    } catch (Exception _ex_) {
        throw new OlapiException(_ex_);
    }
    OlapiTracer.leave("ServerInterfaceHelper.SQL2Java");
    return retval;
  }
  public static void Java2SQL(InterfaceStub localStub, OlapiStreamable _stream_86, ServerInterface entry) {
    OlapiTracer.enter("ServerInterfaceHelper.Java2SQL");
    if (null == entry) {
        ByteHelper.Java2SQL(localStub, _stream_86, (byte)0x00);
    } else {
        ByteHelper.Java2SQL(localStub, _stream_86, (byte)0x01);
        // Only ServerInterfaceStub instances can be written; any other ServerInterface
        // implementation fails this cast with ClassCastException.
        ServerInterfaceStub entry_stub = (ServerInterfaceStub)entry;
            NUMBERHelper.Java2SQL(localStub, _stream_86, entry_stub.getRemoteObjectPointer());
            StringHelper.Java2SQL(localStub, _stream_86, entry_stub.getRealInterfaceName());
    }
    OlapiTracer.leave("ServerInterfaceHelper.Java2SQL");
  }
}  // end of ServerInterfaceHelper
