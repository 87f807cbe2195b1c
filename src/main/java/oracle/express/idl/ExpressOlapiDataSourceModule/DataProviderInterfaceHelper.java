/*
 * Turns DataProviderInterface references into stubs and back: narrow converts a generic stub whose
 * interface name matches, SQL2Java builds a stub from a reply's presence byte, remote pointer and
 * interface name, and Java2SQL writes a stub in that same layout. New stubs take the given stub's
 * connection, server version and locale, and get their RpcProperties from clone() on the given
 * stub's properties.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.NUMBERHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.StringHelper;

/**
 * Marshalling helper for DataProviderInterface.
 */
public class DataProviderInterfaceHelper
{
    private DataProviderInterfaceHelper() {}

    public static DataProviderInterface narrow(Object prm)
    {
        OlapiTracer.enter("DataProviderInterfaceHelper.narrow");
        DataProviderInterface obj = null;
        // An object that already implements the interface is returned as is; a stub for another
        // interface, any other object, or null yields null.
        if (prm instanceof DataProviderInterface)
        {
            obj = (DataProviderInterface) prm;
        }
        else if (prm instanceof InterfaceStub)
        {
            InterfaceStub stub = (InterfaceStub) prm;
            if (stub.getRealInterfaceName().equals("ExpressOlapiDataSourceModule::DataProviderInterface"))
            {
                // The new stub points at the same server object as the generic stub it was
                // narrowed from.
                obj = new DataProviderInterfaceStub(stub.getOlapiConnection(), stub.getServerVsnnum(), stub.getRemoteObjectPointer(), stub.getRealInterfaceName(), (RpcProperties) stub.getRpcProperties().clone(), stub.getLocale());
            }
        }
        OlapiTracer.leave("DataProviderInterfaceHelper.narrow");
        return obj;
    }

    public static DataProviderInterface SQL2Java(InterfaceStub stub, OlapiStreamable stream)
    {
        OlapiTracer.enter("DataProviderInterfaceHelper.SQL2Java");
        DataProviderInterfaceStub obj = null;
        try
        {
            if (0 != ByteHelper.SQL2Java(stub, stream))
            {
                // Java evaluates the arguments left to right, so the pointer NUMBER is read before
                // the interface name, matching the order Java2SQL writes them.
                obj = new DataProviderInterfaceStub(stub.getOlapiConnection(), stub.getServerVsnnum(), NUMBERHelper.SQL2Java(stub, stream),
                    StringHelper.SQL2Java(stub, stream), (RpcProperties) stub.getRpcProperties().clone(), stub.getLocale());
            }
        }
        catch (Exception e)
        {
            // Any read failure, an OlapiException included, is wrapped in a new OlapiException.
            throw new OlapiException(e);
        }
        OlapiTracer.leave("DataProviderInterfaceHelper.SQL2Java");
        return obj;
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable stream, DataProviderInterface obj)
    {
        OlapiTracer.enter("DataProviderInterfaceHelper.Java2SQL");
        if (null == obj)
        {
            ByteHelper.Java2SQL(stub, stream, (byte) 0);
        }
        else
        {
            ByteHelper.Java2SQL(stub, stream, (byte) 1);
            // obj must be a DataProviderInterfaceStub, or this cast throws ClassCastException;
            // only its pointer and interface name are written.
            DataProviderInterfaceStub objStub = (DataProviderInterfaceStub) obj;
            NUMBERHelper.Java2SQL(stub, stream, objStub.getRemoteObjectPointer());
            StringHelper.Java2SQL(stub, stream, objStub.getRealInterfaceName());
        }
        OlapiTracer.leave("DataProviderInterfaceHelper.Java2SQL");
    }
}
