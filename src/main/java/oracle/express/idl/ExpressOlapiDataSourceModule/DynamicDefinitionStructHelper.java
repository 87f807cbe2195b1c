/*
 * Reads and writes a DynamicDefinitionStruct on an OlapiStreamable as a presence byte followed by
 * the id as a wide string and currentIndex as a short. The field order in SQL2Java must match
 * Java2SQL, or currentIndex would be read from the bytes meant for another field.
 * DefinitionPost92UnionHelper calls this helper for union kind 11.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.ShortHelper;
import oracle.express.idl.util.WstringHelper;

public class DynamicDefinitionStructHelper {
    private DynamicDefinitionStructHelper() {}

    public static DynamicDefinitionStruct SQL2Java(InterfaceStub helper, OlapiStreamable stream) {
        OlapiTracer.enter("DynamicDefinitionStructHelper.SQL2Java");
        DynamicDefinitionStruct returnee = null;
        try {
            // Flag 0 means a null struct, and no field bytes are consumed.
            if (0 != ByteHelper.SQL2Java(helper, stream)) {
                returnee = new DynamicDefinitionStruct();
                returnee.id = WstringHelper.SQL2Java(helper, stream);
                // The short is stored directly, so any value from -32768 to 32767 passes through
                // without a range check.
                returnee.currentIndex = ShortHelper.SQL2Java(helper, stream);
            }
        } catch (Exception e) {
            throw new OlapiException(e);
        }
        OlapiTracer.leave("DynamicDefinitionStructHelper.SQL2Java");
        return returnee;
    }

    public static void Java2SQL(InterfaceStub helper, OlapiStreamable stream, DynamicDefinitionStruct value) {
        OlapiTracer.enter("DynamicDefinitionStructHelper.Java2SQL");
        // A null struct writes only flag 0, while a struct whose id is null still writes flag 1
        // and hands the null id to WstringHelper.
        if (null == value) {
            ByteHelper.Java2SQL(helper, stream, (byte) 0);
        } else {
            ByteHelper.Java2SQL(helper, stream, (byte) 1);
            WstringHelper.Java2SQL(helper, stream, value.id);
            ShortHelper.Java2SQL(helper, stream, value.currentIndex);
        }
        OlapiTracer.leave("DynamicDefinitionStructHelper.Java2SQL");
    }
}
