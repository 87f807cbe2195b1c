package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.LongHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * This class contains helper methods to read and write a LongLongSequence data type.  
 *
 */
public class LongLongSequenceHelper {

    private LongLongSequenceHelper() {}

    /**
     * Reads an OLAPI LongLongSequence type from the SQL stream.
     *
     * @param stub the stub for the OLAPI server transaction owning the stream.
     * @param in the SQL stream.
     * @return the LongLongSequence.
     */
    public static long[] SQL2Java(InterfaceStub stub, OlapiStreamable in) {
        OlapiTracer.enter("LongLongSequenceHelper.SQL2Java");
        long out[] = null;
        try {
            // A zero flag means null. An empty array arrives as flag 1 with count 0, so the two
            // stay distinct.
            if (0 != ByteHelper.SQL2Java(stub, in)) {
                // A negative count makes the allocation throw, and that is rethrown as
                // OlapiException.
                out = new long[IntegerHelper.SQL2Java(stub, in)];
                for (int i = 0; i < out.length; i++) {
                    out[i] = LongHelper.SQL2Java(stub, in);
                }
            }
        } catch (Exception e) {
            throw new OlapiException(e);
        }
        OlapiTracer.leave("LongLongSequenceHelper.SQL2Java");
        return out;
    }

    /**
     * Writes an OLAPI LongLongSequence type to the SQL stream.
     *
     * @param stub the stub for the OLAPI server transaction owning the stream.
     * @param out the SQL stream.
     * @param in the LongLongSequence.
     */
    public static void Java2SQL(InterfaceStub stub, OlapiStreamable out, long in[])
    {
        OlapiTracer.enter("LongLongSequenceHelper.Java2SQL");
        if (null == in) {
            ByteHelper.Java2SQL(stub, out, (byte) 0);
        } else {
            ByteHelper.Java2SQL(stub, out, (byte) 1);
            // The count is an int even though the elements are long. For example, {5L, 6L} gives
            // byte 1, int 2, then 5L and 6L.
            IntegerHelper.Java2SQL(stub, out, in.length);
            for (int i = 0; i < in.length; i++) {
                LongHelper.Java2SQL(stub, out, in[i]);
            }
        }
        OlapiTracer.leave("LongLongSequenceHelper.Java2SQL");
    }

}
