/*
 * Reads and writes one PersistentSourceIdStruct on an OlapiStreamable as a presence byte followed,
 * when non-zero, by metadataProviderId and then persistentId as wide strings through
 * WstringHelper. PersistentSourceIdSequenceHelper calls these methods once per array element, so
 * this flag sits inside the sequence's count-based framing. Both methods bracket their work with
 * OlapiTracer enter and leave calls.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;

public class PersistentSourceIdStructHelper
{

    private PersistentSourceIdStructHelper()
    {
    }

    public static PersistentSourceIdStruct SQL2Java(InterfaceStub stub, OlapiStreamable stream)
    {
        oracle.express.idl.util.OlapiTracer.enter("PersistentSourceIdStructHelper.SQL2Java");
        PersistentSourceIdStruct tempValue = null;
        try
        {
            // A zero byte stands for a null struct: no strings are read and null is returned.
            if(0 != oracle.express.idl.util.ByteHelper.SQL2Java(stub, stream))
            {
                tempValue = new PersistentSourceIdStruct();
                // The two strings are read in the same order Java2SQL writes them; swapping either
                // side would silently exchange the ids.
                tempValue.metadataProviderId = oracle.express.idl.util.WstringHelper.SQL2Java(stub, stream);
                tempValue.persistentId = oracle.express.idl.util.WstringHelper.SQL2Java(stub, stream);
            }
        }
        catch(Exception e)
        {
            throw new OlapiException(e);
        }
        oracle.express.idl.util.OlapiTracer.leave("PersistentSourceIdStructHelper.SQL2Java");
        return tempValue;
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable stream, PersistentSourceIdStruct value)
    {
        oracle.express.idl.util.OlapiTracer.enter("PersistentSourceIdStructHelper.Java2SQL");
        if(null == value)
        {
            oracle.express.idl.util.ByteHelper.Java2SQL(stub, stream, (byte)0);
        } else
        {
            oracle.express.idl.util.ByteHelper.Java2SQL(stub, stream, (byte)1);
            // The flag covers only the struct itself; null string fields are passed to
            // WstringHelper unchanged.
            oracle.express.idl.util.WstringHelper.Java2SQL(stub, stream, value.metadataProviderId);
            oracle.express.idl.util.WstringHelper.Java2SQL(stub, stream, value.persistentId);
        }
        oracle.express.idl.util.OlapiTracer.leave("PersistentSourceIdStructHelper.Java2SQL");
    }
}
