/*
 * Part of the stand-in OLAP server (see OlapEngine): DefinitionManagerInterface, which holds
 * the source definitions of a data provider. Its generic XML requests go to the metadata
 * service; cursor managers are not made here yet.
 */
package standin.olap;

import oracle.express.idl.util.LongHelper;
import oracle.express.idl.util.StringHelper;
import oracle.express.idl.util.WstringHelper;

public final class DefinitionManagerInterfaceHandler extends ServerObject
{
    /** getInternalID() -> the manager's id, by which child managers name their parent. */
    public void getInternalID(ServerCall call)
    {
        LongHelper.Java2SQL(call.info(), call.reply(), getId());
    }

    /** close(): drops the manager. */
    public void close(ServerCall call)
    {
        getSession().remove(this);
    }

    /** generic(xmlInputs, xmlOutputs) -> action: see MetadataService. */
    public void generic(ServerCall call) throws Exception
    {
        String request = StringHelper.SQL2Java(call.info(), call.in());
        String xml = call.readWstring();
        String answer = getSession().getMetadataService().generic(getSession(), request, xml);
        WstringHelper.Java2SQL(call.info(), call.reply(), answer);
    }
}
