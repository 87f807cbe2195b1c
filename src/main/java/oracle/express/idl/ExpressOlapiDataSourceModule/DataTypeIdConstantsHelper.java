/*
 * Converts between DataTypeIdConstants references and their stream form. narrow turns a generic
 * object into this interface, SQL2Java reads a stub from an OlapiStreamable, and Java2SQL writes
 * one. SQL2Java and Java2SQL share one layout: a presence byte, then, if it is nonzero, the remote
 * pointer as a NUMBER followed by the interface name as a string. Every stub built here reuses the
 * connection, server version and locale of an existing stub and gets its own clone of that stub's
 * RpcProperties.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.RpcProperties;

public class DataTypeIdConstantsHelper
{
    //------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------
    private DataTypeIdConstantsHelper() {}

    //------------------------------------------------------------
    // Methods
    //------------------------------------------------------------
    public static oracle.express.idl.ExpressOlapiDataSourceModule.DataTypeIdConstants narrow(Object prm)
    {
        // A null input stays null, and an object that already implements the interface is simply
        // cast. Any other InterfaceStub is re-wrapped only when its real interface name equals the
        // scoped IDL name exactly; anything else yields null rather than an exception.
        DataTypeIdConstants obj = null;
        OlapiTracer.enter("DataTypeIdConstantsHelper.narrow");
        if(prm == null)
        {
            obj = null;
        }
        else if(prm instanceof oracle.express.idl.ExpressOlapiDataSourceModule.DataTypeIdConstants)
        {
            obj = (oracle.express.idl.ExpressOlapiDataSourceModule.DataTypeIdConstants) prm;
        }
        else if(prm instanceof InterfaceStub)
        {
            InterfaceStub prmAsCBND = (InterfaceStub)prm;
            if(prmAsCBND.getRealInterfaceName().equals("ExpressOlapiDataSourceModule::DataTypeIdConstants"))
            {
                obj = new oracle.express.idl.ExpressOlapiDataSourceModule.DataTypeIdConstantsStub(prmAsCBND.getOlapiConnection(),prmAsCBND.getServerVsnnum(),prmAsCBND.getRemoteObjectPointer(),prmAsCBND.getRealInterfaceName(),(RpcProperties)prmAsCBND.getRpcProperties().clone(),prmAsCBND.getLocale());
            }
        }
        OlapiTracer.leave("DataTypeIdConstantsHelper.narrow");
        return obj;
    }
    public static oracle.express.idl.ExpressOlapiDataSourceModule.DataTypeIdConstants SQL2Java(InterfaceStub origCBND, OlapiStreamable streamable)
    {
        oracle.express.idl.ExpressOlapiDataSourceModule.DataTypeIdConstantsStub obj = null;
        OlapiTracer.enter("DataTypeIdConstantsHelper.SQL2Java");
        try
        {
            // A zero presence byte returns null without reading further. A nonzero byte reads the
            // pointer and then the name, in the order Java2SQL writes them. Any failure while
            // reading becomes an OlapiException.
            if(0 != oracle.express.idl.util.ByteHelper.SQL2Java((InterfaceStub)origCBND,streamable) )
            {
                obj = new oracle.express.idl.ExpressOlapiDataSourceModule.DataTypeIdConstantsStub(origCBND.getOlapiConnection(),origCBND.getServerVsnnum(),oracle.express.idl.util.NUMBERHelper.SQL2Java((InterfaceStub)origCBND,streamable),
                oracle.express.idl.util.StringHelper.SQL2Java((InterfaceStub)origCBND,streamable),(RpcProperties)origCBND.getRpcProperties().clone(),origCBND.getLocale());
            }
        }
        catch(Exception e)
        {
                throw new oracle.express.idl.util.OlapiException(e);
        }
        OlapiTracer.leave("DataTypeIdConstantsHelper.SQL2Java");
        return obj;
    }
    public static void Java2SQL(InterfaceStub origCBND, OlapiStreamable streamable, oracle.express.idl.ExpressOlapiDataSourceModule.DataTypeIdConstants obj)
    {
        OlapiTracer.enter("DataTypeIdConstantsHelper.Java2SQL");
        if(null == obj)
        {
            // A 0 byte alone stands for null, so SQL2Java returns null for it.
            oracle.express.idl.util.ByteHelper.Java2SQL((InterfaceStub)origCBND,streamable,(byte)0 );
        }
        else
        {
            oracle.express.idl.util.ByteHelper.Java2SQL((InterfaceStub)origCBND,streamable,(byte)1 );
            // A non-null value must be a DataTypeIdConstantsStub, because the remote pointer and
            // name are taken from it; any other implementation fails this cast.
            oracle.express.idl.ExpressOlapiDataSourceModule.DataTypeIdConstantsStub objAsCBND = (oracle.express.idl.ExpressOlapiDataSourceModule.DataTypeIdConstantsStub)obj;
            oracle.express.idl.util.NUMBERHelper.Java2SQL((InterfaceStub)origCBND,streamable,objAsCBND.getRemoteObjectPointer());
            oracle.express.idl.util.StringHelper.Java2SQL((InterfaceStub)origCBND,streamable,objAsCBND.getRealInterfaceName());
        }
        OlapiTracer.leave("DataTypeIdConstantsHelper.Java2SQL");
    }
}
