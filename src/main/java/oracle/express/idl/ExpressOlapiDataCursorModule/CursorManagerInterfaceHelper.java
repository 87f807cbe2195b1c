/*
 * Converts CursorManagerInterface references to and from their stream form: a marker byte, a
 * remote object pointer written through NUMBERHelper, and the real interface name written through
 * StringHelper. narrow turns a general object into a CursorManagerInterface. SQL2Java builds a new
 * CursorManagerInterfaceStub that uses the same connection, server version and locale as the stub
 * doing the reading, plus a clone of its RPC properties. Java2SQL writes the pointer and name in
 * the order that SQL2Java reads them back.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiTracer;

/**
 * This is a helper class that implements the SQL2Java and Java2SQL static methods for
 * the module member stub interface with the identifier CursorManagerInterface.
 */
public class CursorManagerInterfaceHelper {
    private CursorManagerInterfaceHelper () {
    }

    public static CursorManagerInterface narrow(Object arg) {
        OlapiTracer.enter("CursorManagerInterfaceHelper.narrow");
        CursorManagerInterface proxy = null;
        // Null in gives null out.
        if (arg == null) {
            proxy = null;
        } else if (arg instanceof CursorManagerInterface) {
            proxy = (CursorManagerInterface) arg;
        } else if (arg instanceof InterfaceStub) {
            InterfaceStub origStub = (InterfaceStub) arg;
            // Only a stub whose real interface name matches exactly is wrapped. Any other stub, or
            // any other kind of object, makes narrow return null rather than throw.
            if (origStub.getRealInterfaceName().equals("ExpressOlapiDataCursorModule::CursorManagerInterface")) {
                // The new stub refers to the same remote object as origStub, using its connection,
                // server version, pointer, interface name and locale, plus a clone of its RPC
                // properties.
                proxy = new CursorManagerInterfaceStub(origStub.getOlapiConnection(), origStub.getServerVsnnum(), origStub.getRemoteObjectPointer(), origStub.getRealInterfaceName(), (oracle.express.idl.util.RpcProperties) origStub.getRpcProperties().clone(), origStub.getLocale());
            }
        }
        OlapiTracer.leave("CursorManagerInterfaceHelper.narrow");
        return proxy;
    }

    public static CursorManagerInterface SQL2Java(oracle.express.idl.util.InterfaceStub stub, oracle.express.idl.util.OlapiStreamable streamIn) {
        OlapiTracer.enter("CursorManagerInterfaceHelper.SQL2Java");
        CursorManagerInterfaceStub retval = null;
        try {
            // A zero marker means a null reference, and no pointer or name is read.
            if (0 != oracle.express.idl.util.ByteHelper.SQL2Java(stub, streamIn)) {
            // Java evaluates constructor arguments left to right, so the pointer is read before
            // the interface name, matching the order Java2SQL writes them.
            retval = new CursorManagerInterfaceStub(
              stub.getOlapiConnection(),
              stub.getServerVsnnum(),
              oracle.express.idl.util.NUMBERHelper.SQL2Java(stub, streamIn),
              oracle.express.idl.util.StringHelper.SQL2Java(stub, streamIn),
              (oracle.express.idl.util.RpcProperties) stub.getRpcProperties().clone(),
              stub.getLocale()
            );
            }
        } catch (Exception ex) {
            // A failure while reading the marker, pointer or name is rethrown wrapped in
            // OlapiException.
            throw new OlapiException(ex);
        }
        OlapiTracer.leave("CursorManagerInterfaceHelper.SQL2Java");
        return retval;
    }

    public static void Java2SQL(oracle.express.idl.util.InterfaceStub stub, oracle.express.idl.util.OlapiStreamable streamOut, CursorManagerInterface arg) {
        OlapiTracer.enter("CursorManagerInterfaceHelper.Java2SQL");
        if (null == arg) {
            oracle.express.idl.util.ByteHelper.Java2SQL(stub, streamOut, (byte) 0);
        } else {
            oracle.express.idl.util.ByteHelper.Java2SQL(stub, streamOut, (byte) 1);
            // arg must be a CursorManagerInterfaceStub, because any other implementation fails
            // this cast with ClassCastException.
            CursorManagerInterfaceStub proxy = (CursorManagerInterfaceStub) arg;
            // Writes the pointer first and the name second, in the order SQL2Java reads them.
            oracle.express.idl.util.NUMBERHelper.Java2SQL(stub, streamOut, proxy.getRemoteObjectPointer());
            oracle.express.idl.util.StringHelper.Java2SQL(stub, streamOut, proxy.getRealInterfaceName());
        }
        OlapiTracer.leave("CursorManagerInterfaceHelper.Java2SQL");
    }


}
