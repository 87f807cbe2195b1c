/*
 * Part of the stand-in OLAP server (see OlapEngine): DataProviderInterface, the session of an
 * OLAP API data provider. It makes definition managers and hands the generic XML requests to
 * the metadata service.
 */
package standin.olap;

import oracle.express.idl.util.StringHelper;
import oracle.express.idl.util.WstringHelper;

public final class DataProviderInterfaceHandler extends ConnectionInterfaceHandler
{
    /** createDfnMgrWithNoArgs() -> a new DefinitionManagerInterface. */
    public void createDfnMgrWithNoArgs(ServerCall call)
    {
        ServerObject manager = getSession().create(ServerSession.DEFINITION_MANAGER_INTERFACE);
        call.reply();
        call.writeObject(manager);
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
