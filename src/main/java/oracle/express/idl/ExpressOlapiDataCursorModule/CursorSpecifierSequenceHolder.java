package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * This public class is one of the holder classes whose job it is to help support the "out"
 * and "inout" parameters of Olapi methods. This is one of the standard techniques for
 * implementing them in IDL-to-Java bindings. The holder class
 * contains one public field of the sequence type [CursorSpecifierSequence]. To pass values into
 * [out] and [inout] parameters in static methods in stubs, the parameters are
 * passed as instances of [CursorSpecifierSequenceHolder]. Return values from these parameters
 * get stored into the value field of the holder.
 */
public class CursorSpecifierSequenceHolder {
    /**
     * Null after the no-argument constructor. Null and an empty array are distinct values for this
     * sequence.
     */
    public CursorSpecifierStruct[] value;

    public CursorSpecifierSequenceHolder() {
    }

    public CursorSpecifierSequenceHolder( CursorSpecifierStruct[] initialValue ) {
        value = initialValue;
    }
}
