package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.NUMBERHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * This class contains helper methods to read and write a NumberSequence data type.  
 *
 */
public class NumberSequenceHelper {

    private NumberSequenceHelper() {}

    /**
     * Reads an OLAPI NumberSequence type from the SQL stream.
     * 
     * @param stub the stub for the OLAPI server transaction owning the stream.
     * @param in the SQL stream.
     * @return the NumberSequence.
     */
    public static oracle.sql.NUMBER[] SQL2Java(InterfaceStub stub, OlapiStreamable in) {
        OlapiTracer.enter("NumberSequenceHelper.SQL2Java");

        oracle.sql.NUMBER[] out = null;
        try {
            // A zero flag means null. An empty array arrives as flag 1 with count 0, so the two
            // stay distinct.
            if (0 != ByteHelper.SQL2Java(stub, in)) {
                // A negative count makes the allocation throw, and that is rethrown as
                // OlapiException.
                out = new oracle.sql.NUMBER[IntegerHelper.SQL2Java(stub, in)];
                for (int i = 0; i < out.length; i++) {
                    out[i] = NUMBERHelper.SQL2Java(stub, in);
                }
            }
        } catch (Exception e) {
            throw new OlapiException(e);
        }
        OlapiTracer.leave("NumberSequenceHelper.SQL2Java");
        return out;
    }

    /**
     * Writes an OLAPI NumberSequence type to the SQL stream.
     *
     * @param stub the stub for the OLAPI server transaction owning the stream.
     * @param out the SQL stream.
     * @param in the NumberSequence.
     */
    public static void Java2SQL(InterfaceStub stub, OlapiStreamable out, oracle.sql.NUMBER[] in) {
        OlapiTracer.enter("NumberSequenceHelper.Java2SQL");
        if (null == in) {
            ByteHelper.Java2SQL(stub, out, (byte) 0);
        } else {
            ByteHelper.Java2SQL(stub, out, (byte) 1);
            // The count must precede the elements, because SQL2Java sizes its array from it before
            // reading any NUMBER.
            IntegerHelper.Java2SQL(stub, out, in.length);
            for (int i = 0; i < in.length; i++) {
                NUMBERHelper.Java2SQL(stub, out, in[i]);
            }
        }
        OlapiTracer.leave("NumberSequenceHelper.Java2SQL");
    }

}
