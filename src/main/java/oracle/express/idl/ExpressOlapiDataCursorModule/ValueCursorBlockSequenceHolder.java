/*
 * Mutable box holding one ValueCursorBlockStruct array in a public field that callers may read or
 * replace.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class ValueCursorBlockSequenceHolder
{

    public ValueCursorBlockStruct value[];

    public ValueCursorBlockSequenceHolder()
    {
    }

    public ValueCursorBlockSequenceHolder(ValueCursorBlockStruct initialValue[])
    {
        value = initialValue;
    }
}
