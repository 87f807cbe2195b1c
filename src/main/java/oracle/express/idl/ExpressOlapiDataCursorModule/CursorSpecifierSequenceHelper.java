/*
 * Converts arrays of CursorSpecifierStruct to and from the stream: a marker byte, an integer
 * count, then each element through CursorSpecifierStructHelper.
 * CursorSpecifierSequenceSequenceHelper calls it once for each inner array. Reading and writing
 * must keep the same marker, count and element order.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiTracer;

/**
 * This is a helper class that implements the SQL2Java and Java2SQL static methods for
 * the module member sequence with the identifier CursorSpecifierSequence.
 */
public class CursorSpecifierSequenceHelper {
    private CursorSpecifierSequenceHelper () {
    }

    public static CursorSpecifierStruct[] SQL2Java(oracle.express.idl.util.InterfaceStub stub, oracle.express.idl.util.OlapiStreamable streamIn) {
        OlapiTracer.enter("CursorSpecifierSequenceHelper.SQL2Java");
        CursorSpecifierStruct[] retval = null;
        try {
            // A zero marker leaves retval null and reads no count.
            if (0 != oracle.express.idl.util.ByteHelper.SQL2Java(stub, streamIn)) {
                // The count decides how many struct encodings follow; for example, a count of 2
                // reads exactly two. A count of 0 gives an empty array, which is distinct from
                // null.
                retval = new CursorSpecifierStruct[oracle.express.idl.util.IntegerHelper.SQL2Java(stub, streamIn)];
                for (int i = 0; i < retval.length; ++i) {
                    retval[i] = CursorSpecifierStructHelper.SQL2Java(stub, streamIn);
                }
            }
        } catch (Exception ex) {
            // Errors while reading, including a negative count, come out as OlapiException, and
            // the leave trace call is skipped.
            throw new OlapiException(ex);
        }
        OlapiTracer.leave("CursorSpecifierSequenceHelper.SQL2Java");
        return retval;
    }

    public static void Java2SQL(oracle.express.idl.util.InterfaceStub stub, oracle.express.idl.util.OlapiStreamable streamOut, CursorSpecifierStruct[] arg) {
        OlapiTracer.enter("CursorSpecifierSequenceHelper.Java2SQL");
        // A null array is encoded as a single 0 byte with no count.
        if (null == arg) {
            oracle.express.idl.util.ByteHelper.Java2SQL(stub, streamOut, (byte) 0);
        } else {
            oracle.express.idl.util.ByteHelper.Java2SQL(stub, streamOut, (byte) 1);
            oracle.express.idl.util.IntegerHelper.Java2SQL(stub, streamOut, arg.length);
            for (int i = 0; i < arg.length; ++i) {
                // Each element, including a null one, is written through the struct helper, which
                // gives its own marker byte.
                CursorSpecifierStructHelper.Java2SQL(stub, streamOut, arg[i]);
            }
        }
        OlapiTracer.leave("CursorSpecifierSequenceHelper.Java2SQL");
    }


}
