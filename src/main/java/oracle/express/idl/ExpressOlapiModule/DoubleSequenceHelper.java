package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.DoubleHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * This class contains helper methods to read and write a DoubleSequence data type.  
 *
 */
public class DoubleSequenceHelper {

    private DoubleSequenceHelper() {}

    /**
     * Reads an OLAPI DoubleSequence type from the SQL stream.
     * 
     * @param stub the stub for the OLAPI server transaction owning the stream.
     * @param in the SQL stream.
     * @return the DoubleSequence.
     */
    public static double[] SQL2Java(InterfaceStub stub, OlapiStreamable in) {
        OlapiTracer.enter("DoubleSequenceHelper.SQL2Java");
        double out[] = null;
        try {
            // A zero flag means null. An empty array arrives as flag 1 with count 0, so the two
            // stay distinct.
            if (0 != ByteHelper.SQL2Java(stub, in)) {
                // A negative count makes the allocation throw, and that is rethrown as
                // OlapiException.
                out = new double[IntegerHelper.SQL2Java(stub, in)];
                for (int i = 0; i < out.length; i++) {
                    out[i] = DoubleHelper.SQL2Java(stub, in);
                }
            }
        } catch (Exception e) {
            throw new OlapiException(e);
        }
        OlapiTracer.leave("DoubleSequenceHelper.SQL2Java");
        return out;
    }

    /**
     * Writes an OLAPI DoubleSequence type to the SQL stream.
     * 
     * @param stub the stub for the OLAPI server transaction owning the stream.
     * @param out the SQL stream.
     * @param in the DoubleSequence.
     */
    public static void Java2SQL(InterfaceStub stub, OlapiStreamable out, double in[]) 
    {
        OlapiTracer.enter("DoubleSequenceHelper.Java2SQL");
        if (null == in) {
            ByteHelper.Java2SQL(stub, out, (byte) 0);
        } else {
            ByteHelper.Java2SQL(stub, out, (byte) 1);
            // For example, {1.5, 2.0} is written as byte 1, int 2, then 1.5 and 2.0, in the same
            // order SQL2Java reads them.
            IntegerHelper.Java2SQL(stub, out, in.length);
            for (int i = 0; i < in.length; i++) {
                DoubleHelper.Java2SQL(stub, out, in[i]);
            }
        }
        OlapiTracer.leave("DoubleSequenceHelper.Java2SQL");
    }

}
