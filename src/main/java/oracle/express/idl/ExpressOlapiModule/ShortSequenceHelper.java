package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.ShortHelper;

/**
 * This class contains helper methods to read and write a ShortSequence data type.  
 *
 */
public class ShortSequenceHelper {

    private ShortSequenceHelper() {}

    /**
     * Reads an OLAPI ShortSequence type from the SQL stream.
     * 
     * @param stub the stub for the OLAPI server transaction owning the stream.
     * @param in the SQL stream.
     * @return the ShortSequence.
     */
    public static short[] SQL2Java(InterfaceStub stub, OlapiStreamable in) {
        OlapiTracer.enter("ShortSequenceHelper.SQL2Java");
        short out[] = null;
        try {
            // A zero flag means null. An empty array arrives as flag 1 with count 0, so the two
            // stay distinct.
            if (0 != ByteHelper.SQL2Java(stub, in)) {
                // A negative count makes the allocation throw, and that is rethrown as
                // OlapiException.
                out = new short[IntegerHelper.SQL2Java(stub, in)];
                for (int i = 0; i < out.length; i++) {
                    out[i] = ShortHelper.SQL2Java(stub, in);
                }
            }
        } catch (Exception e) {
            throw new OlapiException(e);
        }
        OlapiTracer.leave("ShortSequenceHelper.SQL2Java");
        return out;
    }

    /**
     * Writes an OLAPI ShortSequence type to the SQL stream.
     * 
     * @param stub the stub for the OLAPI server transaction owning the stream.
     * @param out the SQL stream.
     * @param in the ShortSequence.
     */
    public static void Java2SQL(InterfaceStub stub, OlapiStreamable out, short in[]) {
        OlapiTracer.enter("ShortSequenceHelper.Java2SQL");
        if (null == in) {
            ByteHelper.Java2SQL(stub, out, (byte) 0);
        } else {
            ByteHelper.Java2SQL(stub, out, (byte) 1);
            // The count is an int even though the elements are short. For example, {3, 4} gives
            // byte 1, int 2, then 3 and 4.
            IntegerHelper.Java2SQL(stub, out, in.length);
            for (int i = 0; i < in.length; i++) {
                ShortHelper.Java2SQL(stub, out, in[i]);
            }
        }
        OlapiTracer.leave("ShortSequenceHelper.Java2SQL");
    }

}
