/*
 * Part of the stand-in OLAP server (see OlapEngine): ConnectionInterface, an OLAP session of the
 * connection. Its OLAP DML commands run in the connection's OLAP DML session (see DmlSession);
 * expressions are not answered here yet.
 */
package standin.olap;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.WstringHelper;

public class ConnectionInterfaceHandler extends ServerObject
{
    /** executeCommand(text, outputMode) -> the text the OLAP DML printed; an OLAP DML error is a server error. */
    public void executeCommand(ServerCall call) throws Exception
    {
        String text = call.readWstring();
        IntegerHelper.SQL2Java(call.info(), call.in());
        String output = OlapEngine.dml(getSession().getConnection()).interp(text);
        WstringHelper.Java2SQL(call.info(), call.reply(), output);
    }

    /** close(): ends the session; calls to it fail from now on. */
    public void close(ServerCall call)
    {
        getSession().remove(this);
    }
}
