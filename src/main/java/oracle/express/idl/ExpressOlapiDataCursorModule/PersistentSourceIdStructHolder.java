/*
 * Mutable box holding a single PersistentSourceIdStruct in a public field that callers can read or
 * overwrite.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class PersistentSourceIdStructHolder
{

    public PersistentSourceIdStruct value;

    public PersistentSourceIdStructHolder()
    {
    }

    public PersistentSourceIdStructHolder(PersistentSourceIdStruct initialValue)
    {
        value = initialValue;
    }
}
