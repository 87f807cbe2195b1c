/*
 * Mutable box holding one PersistentSourceIdStruct array in a public field that any holder of the
 * reference can read or replace.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class PersistentSourceIdSequenceHolder
{

    public PersistentSourceIdStruct value[];

    public PersistentSourceIdSequenceHolder()
    {
    }

    public PersistentSourceIdSequenceHolder(PersistentSourceIdStruct initialValue[])
    {
        value = initialValue;
    }
}
