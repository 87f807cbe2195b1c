/*
 * Converts one DefinitionPost92Union between its Java form and an OlapiStreamable. The stream
 * layout is a presence byte, an integer discriminator, then the payload written by the helper for
 * that kind: WstringHelper for kind 0, and the matching struct helper for kinds 1 through 12.
 * SQL2Java rebuilds the union by calling the setter that matches the discriminator it read.
 * Java2SQL reads the union back through the getter that matches its discriminator, so the case
 * numbers here must stay in step with the checks in DefinitionPost92Union. Read errors are wrapped
 * in OlapiException.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.WstringHelper;

public class DefinitionPost92UnionHelper {
    private DefinitionPost92UnionHelper() {}

    public static DefinitionPost92Union SQL2Java(InterfaceStub helper, OlapiStreamable stream) {
        OlapiTracer.enter("DefinitionPost92UnionHelper.SQL2Java");
        DefinitionPost92Union returnee = null;
        try {
            // Flag 0 yields null and stops the read before any discriminator is consumed.
            if (0 != ByteHelper.SQL2Java(helper, stream)) {
                returnee = new DefinitionPost92Union();
                // A discriminator outside 0 to 12 matches no case. No payload is read, and the new
                // union keeps its initial state: discriminator 0 with a null payload.
                switch (IntegerHelper.SQL2Java(helper, stream)) {
                case 0:
                    // The setter chosen here fixes the discriminator, so the union read back
                    // reports the same kind it was written with.
                    returnee.idOnly(WstringHelper.SQL2Java(helper, stream));
                    break;
                case 1:
                    // Cases 1 and 2 use the same struct reader and differ only in the setter,
                    // which restores the distinction the stream carries in the discriminator.
                    returnee.hiddenDefinition(MetadataDefinitionStructHelper.SQL2Java(helper, stream));
                    break;
                case 2:
                    returnee.metadataPropertyDefinition(MetadataDefinitionStructHelper.SQL2Java(helper, stream));
                    break;
                case 3:
                    returnee.constantListDefinition(ConstantListDefinitionStructHelper.SQL2Java(helper, stream));
                    break;
                case 4:
                    returnee.rangeDefinition(RangeDefinitionStructHelper.SQL2Java(helper, stream));
                    break;
                case 5:
                    // Cases 5, 6, 8 and 9 share BaseOnlyDefinitionStructHelper, so the
                    // discriminator alone decides which setter runs.
                    returnee.aliasDefinition(BaseOnlyDefinitionStructHelper.SQL2Java(helper, stream));
                    break;
                case 6:
                    returnee.distinctDefinition(BaseOnlyDefinitionStructHelper.SQL2Java(helper, stream));
                    break;
                case 7:
                    returnee.joinDefinition(JoinDefinitionStructHelper.SQL2Java(helper, stream));
                    break;
                case 8:
                    returnee.extractDefinition(BaseOnlyDefinitionStructHelper.SQL2Java(helper, stream));
                    break;
                case 9:
                    returnee.positionDefinition(BaseOnlyDefinitionStructHelper.SQL2Java(helper, stream));
                    break;
                case 10:
                    returnee.valueDefinition(ValueDefinitionStructHelper.SQL2Java(helper, stream));
                    break;
                case 11:
                    returnee.dynamicDefinition(DynamicDefinitionStructHelper.SQL2Java(helper, stream));
                    break;
                case 12:
                    returnee.recursiveJoinDefinition(RecursiveJoinDefinitionStructHelper.SQL2Java(helper, stream));
                    break;
                }
            }
        } catch (Exception e) {
            // A failure in any nested payload read is rewrapped here, so a union inside a sequence
            // is wrapped again by the sequence helper.
            throw new OlapiException(e);
        }
        OlapiTracer.leave("DefinitionPost92UnionHelper.SQL2Java");
        return returnee;
    }

    public static void Java2SQL(InterfaceStub helper, OlapiStreamable stream, DefinitionPost92Union value) {
        OlapiTracer.enter("DefinitionPost92UnionHelper.Java2SQL");
        // A null union is written as flag 0 alone, which SQL2Java reads back as null.
        if (null == value) {
            ByteHelper.Java2SQL(helper, stream, (byte) 0);
        } else {
            ByteHelper.Java2SQL(helper, stream, (byte) 1);
            // The short discriminator is widened and written as an int, matching the IntegerHelper
            // read on the way in.
            IntegerHelper.Java2SQL(helper, stream, value.discriminator());
            // After _default(), the discriminator is -32768. That value is written, no case
            // matches, and no payload follows; reading it back gives a union with discriminator 0
            // and a null payload.
            switch (value.discriminator()) {
            case 0:
                // Each getter here matches the case label, so its discriminator check always
                // passes.
                WstringHelper.Java2SQL(helper, stream, value.idOnly());
                break;
            case 1:
                MetadataDefinitionStructHelper.Java2SQL(helper, stream, value.hiddenDefinition());
                break;
            case 2:
                MetadataDefinitionStructHelper.Java2SQL(helper, stream, value.metadataPropertyDefinition());
                break;
            case 3:
                ConstantListDefinitionStructHelper.Java2SQL(helper, stream, value.constantListDefinition());
                break;
            case 4:
                RangeDefinitionStructHelper.Java2SQL(helper, stream, value.rangeDefinition());
                break;
            case 5:
                BaseOnlyDefinitionStructHelper.Java2SQL(helper, stream, value.aliasDefinition());
                break;
            case 6:
                BaseOnlyDefinitionStructHelper.Java2SQL(helper, stream, value.distinctDefinition());
                break;
            case 7:
                JoinDefinitionStructHelper.Java2SQL(helper, stream, value.joinDefinition());
                break;
            case 8:
                BaseOnlyDefinitionStructHelper.Java2SQL(helper, stream, value.extractDefinition());
                break;
            case 9:
                BaseOnlyDefinitionStructHelper.Java2SQL(helper, stream, value.positionDefinition());
                break;
            case 10:
                ValueDefinitionStructHelper.Java2SQL(helper, stream, value.valueDefinition());
                break;
            case 11:
                DynamicDefinitionStructHelper.Java2SQL(helper, stream, value.dynamicDefinition());
                break;
            case 12:
                RecursiveJoinDefinitionStructHelper.Java2SQL(helper, stream, value.recursiveJoinDefinition());
                break;
            }
        }
        OlapiTracer.leave("DefinitionPost92UnionHelper.Java2SQL");
    }
}
