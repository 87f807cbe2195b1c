package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.DateHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * This class contains helper methods to read and write a DateSequence data type.  
 *
 */
public class DateSequenceHelper {

    private DateSequenceHelper() {}

    /**
     * Reads an OLAPI DateSequence type from the SQL stream.
     * 
     * @param stub the stub for the OLAPI server transaction owning the stream.
     * @param in the SQL stream.
     * @return the DateSequence.
     */
    public static java.util.Date[] SQL2Java(InterfaceStub stub, OlapiStreamable in) {
        OlapiTracer.enter("DateSequenceHelper.SQL2Java");
        java.util.Date out[] = null;
        try {
            // A zero flag means null. An empty array arrives as flag 1 with count 0, so the two
            // stay distinct.
            if (0 != ByteHelper.SQL2Java(stub, in)) {
                // A negative count makes the allocation throw, and that is rethrown as
                // OlapiException.
                out = new java.util.Date[IntegerHelper.SQL2Java(stub, in)];
                for (int i = 0; i < out.length; i++) {
                    out[i] = DateHelper.SQL2Java(stub, in);
                }
            }
        } catch (Exception e) {
            throw new OlapiException(e);
        }
        OlapiTracer.leave("DateSequenceHelper.SQL2Java");
        return out;
    }

    /**
     * Writes an OLAPI DateSequence type to the SQL stream.
     * 
     * @param stub the stub for the OLAPI server transaction owning the stream.
     * @param out the SQL stream.
     * @param in the DateSequence.
     */
    public static void Java2SQL(InterfaceStub stub, OlapiStreamable out, java.util.Date in[]) {
        OlapiTracer.enter("DateSequenceHelper.Java2SQL");
        if (null == in) {
            ByteHelper.Java2SQL(stub, out, (byte) 0);
        } else {
            ByteHelper.Java2SQL(stub, out, (byte) 1);
            // The count must precede the elements, because SQL2Java sizes its array from it before
            // reading any element.
            IntegerHelper.Java2SQL(stub, out, in.length);
            for (int i = 0; i < in.length; i++) {
                DateHelper.Java2SQL(stub, out, in[i]);
            }
        }
        OlapiTracer.leave("DateSequenceHelper.Java2SQL");
    }

}
