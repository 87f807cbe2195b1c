/*
 * Part of the stand-in OLAP server (see OlapEngine): ConnectionInterface, an OLAP session of the
 * connection. OLAP DML commands and expressions are not answered here yet.
 */
package standin.olap;

public class ConnectionInterfaceHandler extends ServerObject
{
    /** close(): ends the session; calls to it fail from now on. */
    public void close(ServerCall call)
    {
        getSession().remove(this);
    }
}
