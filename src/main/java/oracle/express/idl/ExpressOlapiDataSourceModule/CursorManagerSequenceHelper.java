/*
 * Marshals an array of CursorManagerInterface as a presence byte, then the element count through
 * IntegerHelper, then each element through CursorManagerInterfaceHelper. The reader sizes the
 * array from the count and fills it in index order, so a null array and an empty one stay
 * distinct: null is the byte 0 alone, and empty is 1 followed by a count of 0.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterfaceHelper;
import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * Mapping for a sequence of CursorManagerInterface: a null flag, its length, each element.
 */
public class CursorManagerSequenceHelper {
    private CursorManagerSequenceHelper() {
    }

    public static CursorManagerInterface[] SQL2Java(InterfaceStub stub, OlapiStreamable streamIn) {
        OlapiTracer.enter("CursorManagerSequenceHelper.SQL2Java");
        CursorManagerInterface[] retval = null;
        if (0 != ByteHelper.SQL2Java(stub, streamIn)) {
            // The count read here fixes how many element reads follow; for example, a written 1,
            // then 2, then two managers yields a two-element array.
            retval = new CursorManagerInterface[IntegerHelper.SQL2Java(stub, streamIn)];
            for (int i = 0; i < retval.length; i++)
                retval[i] = CursorManagerInterfaceHelper.SQL2Java(stub, streamIn);
        }
        OlapiTracer.leave("CursorManagerSequenceHelper.SQL2Java");
        return retval;
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable streamOut, CursorManagerInterface[] arg) {
        OlapiTracer.enter("CursorManagerSequenceHelper.Java2SQL");
        if (null == arg) {
            ByteHelper.Java2SQL(stub, streamOut, (byte) 0);
        } else {
            ByteHelper.Java2SQL(stub, streamOut, (byte) 1);
            IntegerHelper.Java2SQL(stub, streamOut, arg.length);
            // Elements are written in index order, the order in which SQL2Java fills them.
            for (int i = 0; i < arg.length; i++)
                CursorManagerInterfaceHelper.Java2SQL(stub, streamOut, arg[i]);
        }
        OlapiTracer.leave("CursorManagerSequenceHelper.Java2SQL");
    }
}
