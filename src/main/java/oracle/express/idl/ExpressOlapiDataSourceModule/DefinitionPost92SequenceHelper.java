/*
 * Reads and writes an array of DefinitionPost92Union values on an OlapiStreamable, handing each
 * element to DefinitionPost92UnionHelper. The stream layout is a presence byte, then an integer
 * element count, then each element in index order. SQL2Java reads back exactly what Java2SQL
 * writes, so the two methods must change together.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

public class DefinitionPost92SequenceHelper {
    private DefinitionPost92SequenceHelper() {}

    public static DefinitionPost92Union[] SQL2Java(InterfaceStub helper, OlapiStreamable stream) {
        OlapiTracer.enter("DefinitionPost92SequenceHelper.SQL2Java");
        DefinitionPost92Union[] returnee = null;
        try {
            // A zero byte means a null array, and no count is read. An empty array instead arrives
            // as flag 1 with count 0.
            if (0 != ByteHelper.SQL2Java(helper, stream)) {
                returnee = new DefinitionPost92Union[IntegerHelper.SQL2Java(helper, stream)];
                for (int i = 0; i < returnee.length; i++) {
                    returnee[i] = DefinitionPost92UnionHelper.SQL2Java(helper, stream);
                }
            }
        } catch (Exception e) {
            // Read failures, including the error from a negative count, reach the caller as
            // OlapiException.
            throw new OlapiException(e);
        }
        OlapiTracer.leave("DefinitionPost92SequenceHelper.SQL2Java");
        return returnee;
    }

    public static void Java2SQL(InterfaceStub helper, OlapiStreamable stream, DefinitionPost92Union[] value) {
        OlapiTracer.enter("DefinitionPost92SequenceHelper.Java2SQL");
        if (null == value) {
            ByteHelper.Java2SQL(helper, stream, (byte) 0);
        } else {
            ByteHelper.Java2SQL(helper, stream, (byte) 1);
            IntegerHelper.Java2SQL(helper, stream, value.length);
            for (int i = 0; i < value.length; i++) {
                // A null element is not an error: the element helper writes its own 0 flag for it.
                DefinitionPost92UnionHelper.Java2SQL(helper, stream, value[i]);
            }
        }
        OlapiTracer.leave("DefinitionPost92SequenceHelper.Java2SQL");
    }
}
