/*
 * Transfers a RemoteSpecificationUpdateNeededException as a single byte: 1 when an instance is
 * given and 0 for null. Because the exception has no fields, reading a non-zero byte builds a
 * fresh instance and nothing more is read; no message or stack trace crosses the stream.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;

public class RemoteSpecificationUpdateNeededExceptionHelper
{

    private RemoteSpecificationUpdateNeededExceptionHelper()
    {
    }

    public static RemoteSpecificationUpdateNeededException SQL2Java(InterfaceStub stub, OlapiStreamable stream)
    {
        oracle.express.idl.util.OlapiTracer.enter("RemoteSpecificationUpdateNeededExceptionHelper.SQL2Java");
        RemoteSpecificationUpdateNeededException tempValue = null;
        try
        {
            // Any non-zero byte, not only 1, yields a new instance.
            if(0 != oracle.express.idl.util.ByteHelper.SQL2Java(stub, stream))
                tempValue = new RemoteSpecificationUpdateNeededException();
        }
        catch(Exception e)
        {
            // OlapiException escapes without a throws clause on this method, so callers face no
            // checked exception from a failed read.
            throw new OlapiException(e);
        }
        oracle.express.idl.util.OlapiTracer.leave("RemoteSpecificationUpdateNeededExceptionHelper.SQL2Java");
        return tempValue;
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable stream, RemoteSpecificationUpdateNeededException value)
    {
        oracle.express.idl.util.OlapiTracer.enter("RemoteSpecificationUpdateNeededExceptionHelper.Java2SQL");
        if(null == value)
            oracle.express.idl.util.ByteHelper.Java2SQL(stub, stream, (byte)0);
        else
            oracle.express.idl.util.ByteHelper.Java2SQL(stub, stream, (byte)1);
        oracle.express.idl.util.OlapiTracer.leave("RemoteSpecificationUpdateNeededExceptionHelper.Java2SQL");
    }
}
