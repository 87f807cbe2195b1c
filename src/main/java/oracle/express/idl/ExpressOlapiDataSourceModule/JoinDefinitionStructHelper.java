/*
 * Reads and writes a JoinDefinitionStruct on an OlapiStreamable. It writes a presence byte, then
 * the fields in this order: id as a wide string, baseIndex, joineeIndex and comparisonIndex as
 * shorts, comparisonRule through ComparisonRuleEnumHelper, and visible through BooleanHelper. The
 * three shorts share one type, so swapping their order in only one method would go unnoticed at
 * compile time and silently exchange values. DefinitionPost92UnionHelper uses this helper for
 * union kind 7.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.util.BooleanHelper;
import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.ShortHelper;
import oracle.express.idl.util.WstringHelper;

public class JoinDefinitionStructHelper {
    private JoinDefinitionStructHelper() {}

    public static JoinDefinitionStruct SQL2Java(InterfaceStub helper, OlapiStreamable stream) {
        OlapiTracer.enter("JoinDefinitionStructHelper.SQL2Java");
        JoinDefinitionStruct returnee = null;
        try {
            // A zero flag returns null without reading any field.
            if (0 != ByteHelper.SQL2Java(helper, stream)) {
                returnee = new JoinDefinitionStruct();
                returnee.id = WstringHelper.SQL2Java(helper, stream);
                returnee.baseIndex = ShortHelper.SQL2Java(helper, stream);
                returnee.joineeIndex = ShortHelper.SQL2Java(helper, stream);
                // The read order must match Java2SQL. For example, written base 1, joinee 2 and
                // comparison 3 come back in that order only if both methods list the fields
                // identically.
                returnee.comparisonIndex = ShortHelper.SQL2Java(helper, stream);
                // Enum encoding is left entirely to ComparisonRuleEnumHelper, including how it
                // handles a null rule.
                returnee.comparisonRule = ComparisonRuleEnumHelper.SQL2Java(helper, stream);
                returnee.visible = BooleanHelper.SQL2Java(helper, stream);
            }
        } catch (Exception e) {
            throw new OlapiException(e);
        }
        OlapiTracer.leave("JoinDefinitionStructHelper.SQL2Java");
        return returnee;
    }

    public static void Java2SQL(InterfaceStub helper, OlapiStreamable stream, JoinDefinitionStruct value) {
        OlapiTracer.enter("JoinDefinitionStructHelper.Java2SQL");
        // Only a null struct gets flag 0. Null fields inside a present struct are passed to their
        // helpers as they are.
        if (null == value) {
            ByteHelper.Java2SQL(helper, stream, (byte) 0);
        } else {
            ByteHelper.Java2SQL(helper, stream, (byte) 1);
            WstringHelper.Java2SQL(helper, stream, value.id);
            ShortHelper.Java2SQL(helper, stream, value.baseIndex);
            ShortHelper.Java2SQL(helper, stream, value.joineeIndex);
            ShortHelper.Java2SQL(helper, stream, value.comparisonIndex);
            ComparisonRuleEnumHelper.Java2SQL(helper, stream, value.comparisonRule);
            BooleanHelper.Java2SQL(helper, stream, value.visible);
        }
        OlapiTracer.leave("JoinDefinitionStructHelper.Java2SQL");
    }
}
