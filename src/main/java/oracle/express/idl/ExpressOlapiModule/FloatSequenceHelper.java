package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.FloatHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * This class contains helper methods to read and write a FloatSequence data type.  
 *
 */
public class FloatSequenceHelper {

    private FloatSequenceHelper() { }

    /**
     * Reads an OLAPI FloatSequence type from the SQL stream.
     *
     * @param stub the stub for the OLAPI server transaction owning the stream.
     * @param in the SQL stream.
     * @return the FloatSequence.
     */
    public static float[] SQL2Java(InterfaceStub stub, OlapiStreamable in) {
        OlapiTracer.enter("FloatSequenceHelper.SQL2Java");
        float out[] = null;
        try {
            // A zero flag means null. An empty array arrives as flag 1 with count 0, so the two
            // stay distinct.
            if (0 != ByteHelper.SQL2Java(stub, in)) {
                // A negative count makes the allocation throw, and that is rethrown as
                // OlapiException.
                out = new float[IntegerHelper.SQL2Java(stub, in)];
                for (int i = 0; i < out.length; i++) {
                    out[i] = FloatHelper.SQL2Java(stub, in);
                }
            }
        } catch (Exception e) {
            throw new OlapiException(e);
        }
        OlapiTracer.leave("FloatSequenceHelper.SQL2Java");
        return out;
    }

    /**
     * Writes an OLAPI FloatSequence type to the SQL stream.
     * 
     * @param stub the stub for the OLAPI server transaction owning the stream.
     * @param out the SQL stream.
     * @param in the FloatSequence.
     */
    public static void Java2SQL(InterfaceStub stub, OlapiStreamable out, float in[]) {
        OlapiTracer.enter("FloatSequenceHelper.Java2SQL");
        if (null == in) {
            ByteHelper.Java2SQL(stub, out, (byte) 0);
        } else {
            ByteHelper.Java2SQL(stub, out, (byte) 1);
            // For example, {0.5f} is written as byte 1, int 1, then 0.5f, in the same order
            // SQL2Java reads them.
            IntegerHelper.Java2SQL(stub, out, in.length);
            for (int i = 0; i < in.length; i++) {
                FloatHelper.Java2SQL(stub, out, in[i]);
            }
        }
        OlapiTracer.leave("FloatSequenceHelper.Java2SQL");
    }

}
