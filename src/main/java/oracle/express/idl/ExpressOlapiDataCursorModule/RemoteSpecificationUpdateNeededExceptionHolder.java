/*
 * Mutable box holding one RemoteSpecificationUpdateNeededException in a public field, which stays
 * null until set or passed to the constructor.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class RemoteSpecificationUpdateNeededExceptionHolder
{

    public RemoteSpecificationUpdateNeededException value;

    public RemoteSpecificationUpdateNeededExceptionHolder()
    {
    }

    public RemoteSpecificationUpdateNeededExceptionHolder(RemoteSpecificationUpdateNeededException initialValue)
    {
        value = initialValue;
    }
}
