package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * This class contains helper methods to read and write a DataUnionSequence data type.  
 *
 */
public class DataUnionSequenceHelper {

    private DataUnionSequenceHelper() { }

    /**
     * Reads an OLAPI DataUnionSequence type from the SQL stream.
     *
     * @param stub the stub for the OLAPI server transaction owning the stream.
     * @param in the SQL stream.
     * @return the DataUnionSequence.
     */
    public static DataUnion[] SQL2Java(InterfaceStub stub, OlapiStreamable in) {
        OlapiTracer.enter("DataUnionSequenceHelper.SQL2Java");
        DataUnion[] out = null;
        try {
            // A zero flag means the sequence was null. An empty array is sent as flag 1 and count
            // 0, so null and empty stay distinct.
            if (0 != ByteHelper.SQL2Java(stub, in)) {
                // A negative count makes the allocation throw, and that is rethrown as
                // OlapiException.
                out = new DataUnion[IntegerHelper.SQL2Java(stub, in)];
                for (int i = 0; i < out.length; i++) {
                    out[i] = DataUnionHelper.SQL2Java(stub, in);
                }
            }
        } catch (Exception e) {
            throw new OlapiException(e);
        }
        OlapiTracer.leave("DataUnionSequenceHelper.SQL2Java");
        return out;
    }

    /**
     * Writes an OLAPI DataUnionSequence type to the SQL stream.
     *
     * @param stub the stub for the OLAPI server transaction owning the stream.
     * @param out the SQL stream.
     * @param in the DataUnionSequence.
     */
    public static void Java2SQL(InterfaceStub stub, OlapiStreamable out, DataUnion[] in) 
    {
        OlapiTracer.enter("DataUnionSequenceHelper.Java2SQL");
        if (null == in) {
            ByteHelper.Java2SQL(stub, out, (byte) 0);
        } else {
            ByteHelper.Java2SQL(stub, out, (byte) 1);
            // Layout is flag byte 1, then the int count, then each element. For example, two
            // unions give 1, 2, union, union.
            IntegerHelper.Java2SQL(stub, out, in.length);
            for (int i = 0; i < in.length; i++) {
                // Elements may be null, because each union carries its own presence byte.
                DataUnionHelper.Java2SQL(stub, out, in[i]);
            }
        }
        OlapiTracer.leave("DataUnionSequenceHelper.Java2SQL");
    }

}
