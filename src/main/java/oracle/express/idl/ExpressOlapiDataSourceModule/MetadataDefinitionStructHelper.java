/*
 * Reads and writes a MetadataDefinitionStruct on an OlapiStreamable as a presence byte followed by
 * three wide strings: id, metadataProviderId and persistentId. All three fields share one type, so
 * the order in SQL2Java and Java2SQL is the only thing keeping each value in its own field.
 * DefinitionPost92UnionHelper calls this helper for both union kinds 1 and 2.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.WstringHelper;

public class MetadataDefinitionStructHelper {
    private MetadataDefinitionStructHelper() {}

    public static MetadataDefinitionStruct SQL2Java(InterfaceStub helper, OlapiStreamable stream) {
        OlapiTracer.enter("MetadataDefinitionStructHelper.SQL2Java");
        MetadataDefinitionStruct returnee = null;
        try {
            // Flag 0 means the whole struct was null, and none of the three strings is read.
            if (0 != ByteHelper.SQL2Java(helper, stream)) {
                returnee = new MetadataDefinitionStruct();
                returnee.id = WstringHelper.SQL2Java(helper, stream);
                returnee.metadataProviderId = WstringHelper.SQL2Java(helper, stream);
                // Any exception from the three reads is wrapped in OlapiException, and a partly
                // filled struct is never returned.
                returnee.persistentId = WstringHelper.SQL2Java(helper, stream);
            }
        } catch (Exception e) {
            throw new OlapiException(e);
        }
        OlapiTracer.leave("MetadataDefinitionStructHelper.SQL2Java");
        return returnee;
    }

    public static void Java2SQL(InterfaceStub helper, OlapiStreamable stream, MetadataDefinitionStruct value) {
        OlapiTracer.enter("MetadataDefinitionStructHelper.Java2SQL");
        // A null struct writes flag 0 alone. A present struct always writes all three strings,
        // even when some are null.
        if (null == value) {
            ByteHelper.Java2SQL(helper, stream, (byte) 0);
        } else {
            ByteHelper.Java2SQL(helper, stream, (byte) 1);
            WstringHelper.Java2SQL(helper, stream, value.id);
            WstringHelper.Java2SQL(helper, stream, value.metadataProviderId);
            WstringHelper.Java2SQL(helper, stream, value.persistentId);
        }
        OlapiTracer.leave("MetadataDefinitionStructHelper.Java2SQL");
    }
}
