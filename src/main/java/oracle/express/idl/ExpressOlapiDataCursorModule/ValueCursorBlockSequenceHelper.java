/*
 * Reads and writes arrays of ValueCursorBlockStruct on an OlapiStreamable using a presence byte,
 * an integer count and then each element through ValueCursorBlockStructHelper in index order. The
 * layout matches PersistentSourceIdSequenceHelper, so both methods here must keep the flag, count
 * and element order identical for a round trip to work.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;

public class ValueCursorBlockSequenceHelper
{

    private ValueCursorBlockSequenceHelper()
    {
    }

    public static ValueCursorBlockStruct[] SQL2Java(InterfaceStub stub, OlapiStreamable stream)
    {
        oracle.express.idl.util.OlapiTracer.enter("ValueCursorBlockSequenceHelper.SQL2Java");
        ValueCursorBlockStruct tempValue[] = null;
        try
        {
            // A zero flag returns null without reading a count; non-zero with a count of 0 yields
            // an empty array.
            if(0 != oracle.express.idl.util.ByteHelper.SQL2Java(stub, stream))
            {
                // The array is sized from the count read off the stream, and the loop then reads
                // exactly that many element records.
                tempValue = new ValueCursorBlockStruct[oracle.express.idl.util.IntegerHelper.SQL2Java(stub, stream)];
                for(int index = 0; index < tempValue.length; index++)
                    tempValue[index] = ValueCursorBlockStructHelper.SQL2Java(stub, stream);

            }
        }
        catch(Exception e)
        {
            // Failures from any nested read surface as OlapiException, skipping the tracer leave
            // call.
            throw new OlapiException(e);
        }
        oracle.express.idl.util.OlapiTracer.leave("ValueCursorBlockSequenceHelper.SQL2Java");
        return tempValue;
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable stream, ValueCursorBlockStruct value[])
    {
        oracle.express.idl.util.OlapiTracer.enter("ValueCursorBlockSequenceHelper.Java2SQL");
        if(null == value)
        {
            oracle.express.idl.util.ByteHelper.Java2SQL(stub, stream, (byte)0);
        } else
        {
            oracle.express.idl.util.ByteHelper.Java2SQL(stub, stream, (byte)1);
            // Two blocks, for example, are written as byte 1, count 2, then two element records,
            // each starting with its own flag.
            oracle.express.idl.util.IntegerHelper.Java2SQL(stub, stream, value.length);
            for(int index = 0; index < value.length; index++)
                ValueCursorBlockStructHelper.Java2SQL(stub, stream, value[index]);

        }
        oracle.express.idl.util.OlapiTracer.leave("ValueCursorBlockSequenceHelper.Java2SQL");
        return;
    }
}
