package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * This public class is one of the holder classes whose job it is to help support the "out"
 * and "inout" parameters of Olapi methods. This is one of the standard techniques for
 * implementing them in IDL-to-Java bindings. The holder class
 * contains one public field of the struct type [CursorBlock3Struct]. To pass values into
 * [out] and [inout] parameters in static methods in stubs, the parameters are
 * passed as instances of [CursorBlock3StructHolder]. Return values from these parameters
 * get stored into the value field of the holder.
 */
public class CursorBlock3StructHolder {
    /**
     * Left null by the no-argument constructor until a value is stored here. The holder never
     * checks or replaces it on its own.
     */
    public CursorBlock3Struct value;

    public CursorBlock3StructHolder() {
    }

    public CursorBlock3StructHolder( CursorBlock3Struct initialValue ) {
        value = initialValue;
    }
}
