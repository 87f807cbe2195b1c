/*
 * Checked exception with no message or fields, so only its presence is carried over the stream.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.io.Serializable;

public final class RemoteSpecificationUpdateNeededException extends Exception
    implements Serializable
{

    public RemoteSpecificationUpdateNeededException()
    {
    }
}
