/*
 * Reads and writes a CursorSpecifierStruct as a marker byte followed by five fields in a fixed
 * order: integer fetchSize, the booleans extent, parentStartIndex and parentEndIndex, and integer
 * numOutputs. Neither side writes names or lengths, so SQL2Java and Java2SQL must keep the same
 * field order and types. Read errors are rethrown wrapped in OlapiException.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiTracer;

/**
 * This is a helper class that implements the SQL2Java and Java2SQL static methods for
 * the module member struct with the identifier CursorSpecifierStruct.
 */
public class CursorSpecifierStructHelper {
    private CursorSpecifierStructHelper () {
    }

    public static CursorSpecifierStruct SQL2Java(oracle.express.idl.util.InterfaceStub stub, oracle.express.idl.util.OlapiStreamable streamIn) {
        OlapiTracer.enter("CursorSpecifierStructHelper.SQL2Java");
        CursorSpecifierStruct retval = null;
        try {
            // A zero marker means a null struct, and no fields are read.
            if (0 != oracle.express.idl.util.ByteHelper.SQL2Java(stub, streamIn)) {
                retval = new CursorSpecifierStruct();
                // The read order must match Java2SQL. Reading numOutputs before the booleans, for
                // example, would take its integer from the bytes of the boolean fields and shift
                // everything after it.
                retval.fetchSize = oracle.express.idl.util.IntegerHelper.SQL2Java(stub, streamIn);
                retval.extent = oracle.express.idl.util.BooleanHelper.SQL2Java(stub, streamIn);
                retval.parentStartIndex = oracle.express.idl.util.BooleanHelper.SQL2Java(stub, streamIn);
                retval.parentEndIndex = oracle.express.idl.util.BooleanHelper.SQL2Java(stub, streamIn);
                retval.numOutputs = oracle.express.idl.util.IntegerHelper.SQL2Java(stub, streamIn);
            }
        } catch (Exception ex) {
            // Any failure in the five reads surfaces as OlapiException, and the leave trace call
            // is skipped.
            throw new OlapiException(ex);
        }
        OlapiTracer.leave("CursorSpecifierStructHelper.SQL2Java");
        return retval;
    }

    public static void Java2SQL(oracle.express.idl.util.InterfaceStub stub, oracle.express.idl.util.OlapiStreamable streamOut, CursorSpecifierStruct arg) {
        OlapiTracer.enter("CursorSpecifierStructHelper.Java2SQL");
        // A null struct writes one 0 byte. Because the fields are primitives, a non-null struct
        // always writes all five.
        if (null == arg) {
            oracle.express.idl.util.ByteHelper.Java2SQL(stub, streamOut, (byte) 0);
        } else {
            oracle.express.idl.util.ByteHelper.Java2SQL(stub, streamOut, (byte) 1);
            // Each write here has a matching read in SQL2Java in the same position.
            oracle.express.idl.util.IntegerHelper.Java2SQL(stub, streamOut, arg.fetchSize);
            oracle.express.idl.util.BooleanHelper.Java2SQL(stub, streamOut, arg.extent);
            oracle.express.idl.util.BooleanHelper.Java2SQL(stub, streamOut, arg.parentStartIndex);
            oracle.express.idl.util.BooleanHelper.Java2SQL(stub, streamOut, arg.parentEndIndex);
            oracle.express.idl.util.IntegerHelper.Java2SQL(stub, streamOut, arg.numOutputs);
        }
        OlapiTracer.leave("CursorSpecifierStructHelper.Java2SQL");
    }


}
