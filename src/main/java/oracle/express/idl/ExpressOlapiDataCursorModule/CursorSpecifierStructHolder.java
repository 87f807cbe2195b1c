package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * This public class is one of the holder classes whose job it is to help support the "out"
 * and "inout" parameters of Olapi methods. This is one of the standard techniques for
 * implementing them in IDL-to-Java bindings. The holder class
 * contains one public field of the struct type [CursorSpecifierStruct]. To pass values into
 * [out] and [inout] parameters in static methods in stubs, the parameters are
 * passed as instances of [CursorSpecifierStructHolder]. Return values from these parameters
 * get stored into the value field of the holder.
 */
public class CursorSpecifierStructHolder {
    /**
     * Null after the no-argument constructor until a struct is stored. The holder never checks it.
     */
    public CursorSpecifierStruct value;

    public CursorSpecifierStructHolder() {
    }

    public CursorSpecifierStructHolder( CursorSpecifierStruct initialValue ) {
        value = initialValue;
    }
}
