package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.util.BooleanHelper;
import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.DoubleHelper;
import oracle.express.idl.util.FloatHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.LongHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.ShortHelper;
import oracle.express.idl.util.WstringHelper;

/**
 * This class contains helper methods to read and write a DataUnion data type.  
 *
 */
public class DataUnionHelper {

    /**
     * Holds only static methods; instances are never created.
     */
    private DataUnionHelper() {}

    /**
     * Reads an OLAPI DataUnion type from the SQL stream.
     * 
     * @param stub the stub for the OLAPI server transaction owning the stream.
     * @param in the SQL stream.
     * @return the DataUnion.
     */
    public static DataUnion SQL2Java(InterfaceStub stub, OlapiStreamable in) {
        OlapiTracer.enter("DataUnionHelper.SQL2Java");
        DataUnion out = null;
        try {
            // A zero presence byte means the union was written as null, so null is returned and
            // nothing more is read.
            if (0 != ByteHelper.SQL2Java(stub, in)) {
                out = new DataUnion();

                // The int tag read here selects which value follows, and it must use the same
                // numbers Java2SQL writes. A tag outside 0 to 7 matches no case, so no value is
                // read and the union comes back with no value set.
                switch (IntegerHelper.SQL2Java(stub, in)) {
                    case 0: // KIND.SHORT
                        out.shortValue(ShortHelper.SQL2Java(stub, in));
                        break;

                    case 1: // KIND.LONG
                        out.longValue(IntegerHelper.SQL2Java(stub, in));
                        break;

                    // This tag carries a 64-bit long, while tag 1 carries an int.
                    case 2:
                        out.longlongValue(LongHelper.SQL2Java(stub, in));
                        break;

                    case 3: // KIND.FLOAT
                        out.floatValue(FloatHelper.SQL2Java(stub, in));
                        break;

                    case 4: // KIND.DOUBLE
                        out.doubleValue(DoubleHelper.SQL2Java(stub, in));
                        break;

                    case 5: // KIND.STRING
                        out.wstringValue(WstringHelper.SQL2Java(stub, in));
                        break;

                    case 6: // KIND.BOOLEAN
                        out.booleanValue(BooleanHelper.SQL2Java(stub, in));
                        break;

                    case 7: // KIND.DATE
                        out.dateValue(IntegerHelper.SQL2Java(stub, in));
                        break;

                } // end switch
            }
        } catch (Exception ex) {
            // Any failure from a nested read reaches the caller as OlapiException, and the leave
            // trace below is then skipped.
            throw new OlapiException(ex);
        }
        OlapiTracer.leave("DataUnionHelper.SQL2Java");
        return out;
    }

    /**
     * Writes an OLAPI DataUnion type to the SQL stream.
     * 
     * @param stub the stub for the OLAPI server transaction owning the stream.
     * @param out the SQL stream.
     * @param in the DataUnion.
     */
    public static void Java2SQL(InterfaceStub stub, OlapiStreamable out, DataUnion in) {
        OlapiTracer.enter("DataUnionHelper.Java2SQL");
        // Null is sent as one zero byte, and SQL2Java reads that back as null.
        if (null == in) {
            ByteHelper.Java2SQL(stub, out, (byte) 0);
        } else {
            ByteHelper.Java2SQL(stub, out, (byte) 1);
            // The tag goes out before the value, in the order SQL2Java reads them. For a tag
            // outside 0 to 7, only the flag and the tag are written.
            IntegerHelper.Java2SQL(stub, out, in.discriminator());

            switch (in.discriminator()) {
                case 0: // KIND.SHORT
                    ShortHelper.Java2SQL(stub, out, in.shortValue());
                    break;

                case 1: // KIND.LONG
                    IntegerHelper.Java2SQL(stub, out, in.longValue());
                    break;

                case 2:
                    LongHelper.Java2SQL(stub, out, in.longlongValue());
                    break;

                case 3: // KIND.FLOAT
                    FloatHelper.Java2SQL(stub, out, in.floatValue());
                    break;

                case 4: // KIND.DOUBLE
                    DoubleHelper.Java2SQL(stub, out, in.doubleValue());
                    break;

                case 5: // KIND.STRING
                    WstringHelper.Java2SQL(stub, out, in.wstringValue());
                    break;

                case 6: // KIND.BOOLEAN
                    BooleanHelper.Java2SQL(stub, out, in.booleanValue());
                    break;

                case 7: // KIND.DATE
                    IntegerHelper.Java2SQL(stub, out, in.dateValue());
                    break;

            }
        }
        OlapiTracer.leave("DataUnionHelper.Java2SQL");
    }

}
