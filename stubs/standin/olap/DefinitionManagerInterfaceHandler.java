/*
 * Part of the stand-in OLAP server (see OlapEngine): DefinitionManagerInterface, which holds
 * the source definitions of a data provider. Its generic XML requests go to the metadata
 * service; crtCurMgrs3 makes cursor managers (CursorManagerInterfaceHandler).
 */
package standin.olap;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.LongHelper;
import oracle.express.idl.util.StringHelper;
import oracle.express.idl.util.WstringHelper;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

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

    /**
     * crtCurMgrs3(xmlOutputs) -> action, cursor managers: one cursor manager for each Cursor
     * of the request (see the client's DefinitionXMLConverter), checked by computing it once.
     */
    public void crtCurMgrs3(ServerCall call) throws Exception
    {
        String xml = call.readWstring();
        Element request = MetadataStore.parse(xml).getDocumentElement();
        NodeList cursors = request.getElementsByTagName("Cursor");
        CursorManagerInterfaceHandler[] managers = new CursorManagerInterfaceHandler[cursors.getLength()];
        CursorQuery query = new CursorQuery(getSession().getConnection());
        for (int i = 0; i < managers.length; i++)
        {
            Element definition = null;
            for (Node n = cursors.item(i).getFirstChild(); null != n && null == definition; n = n.getNextSibling())
            {
                if (n instanceof Element)
                    definition = (Element) n;
            }
            query.fetch(definition);
            managers[i] = (CursorManagerInterfaceHandler)
                getSession().create(ServerSession.CURSOR_MANAGER_INTERFACE);
            managers[i].setDefinition(definition);
        }
        WstringHelper.Java2SQL(call.info(), call.reply(), "");
        ByteHelper.Java2SQL(call.info(), call.reply(), (byte) 1);
        IntegerHelper.Java2SQL(call.info(), call.reply(), managers.length);
        for (int i = 0; i < managers.length; i++)
            call.writeObject(managers[i]);
    }
}
