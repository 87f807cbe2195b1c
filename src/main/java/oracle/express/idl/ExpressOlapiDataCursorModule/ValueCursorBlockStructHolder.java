/*
 * Mutable box holding one ValueCursorBlockStruct in a public field for callers to read or
 * overwrite.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class ValueCursorBlockStructHolder
{

    public ValueCursorBlockStruct value;

    public ValueCursorBlockStructHolder()
    {
    }

    public ValueCursorBlockStructHolder(ValueCursorBlockStruct initialValue)
    {
        value = initialValue;
    }
}
