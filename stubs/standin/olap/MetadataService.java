/*
 * Part of the stand-in OLAP server (see OlapEngine): the answer to the OLAP API's generic XML
 * requests (DataProviderInterface.generic, DefinitionManagerInterface.generic), i.e. metadata
 * fetches and commits, computed from the metadata store (see MetadataStore).
 *
 * The request words are the stand-in's own protocol, written as constants in the client class
 * that sends them (oracle.olapi.metadata.BaseMetadataProvider) and repeated here. generic sends
 * xmlInputs and xmlOutputs to the server and gets the answer back in action:
 *   FETCH   xmlInputs: "FETCH"; xmlOutputs: <Fetch><Object ID="..."/>...</Fetch>, the IDs of
 *           the wanted objects. Answer: <Metadata Version="1.0">...</Metadata> with the
 *           definition of each object found, as the client's MetadataXMLReader reads it (see
 *           MetadataStore.fetch).
 *   COMMIT  xmlInputs: "COMMIT"; xmlOutputs: the transaction's changes, the <Metadata> document
 *           that the client's IncrementalMetadataToXMLConverter writes. Answer:
 *           <RootCommit></RootCommit>, or <RootCommit><CommitError Message="..."/>...</RootCommit>
 *           when the changes are refused (then none is stored).
 * A request that is not well-formed, or names no known word, is answered with a server error
 * (ExpressException).
 */
package standin.olap;

import java.util.ArrayList;
import java.util.List;

import oracle.express.idl.ExpressModule.ExpressException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MetadataService
{
    /** Request word: fetch the definitions of objects by ID. */
    public static final String FETCH = "FETCH";

    /** Request word: apply the changes of a transaction. */
    public static final String COMMIT = "COMMIT";

    /** The elements and attribute of a FETCH request's XML. */
    static final String FETCH_ELEMENT = "Fetch";
    static final String FETCH_OBJECT_ELEMENT = "Object";
    static final String FETCH_ID_ATTRIBUTE = "ID";

    /**
     * Answers a generic request.
     * @param session the server session the request comes from
     * @param request the request word (xmlInputs)
     * @param xml the XML the client sends with it (xmlOutputs), or null or empty for none
     * @return the answer XML
     */
    public String generic(ServerSession session, String request, String xml) throws ExpressException
    {
        Document document = null;
        if (null != xml && 0 != xml.trim().length())
        {
            try
            {
                document = MetadataStore.parse(xml);
            }
            catch (Exception e)
            {
                throw ServerCall.expressError("XML of request " + request + " is not well-formed: " + e.getMessage());
            }
        }
        String word = (null == request) ? "" : request.trim();
        if (!FETCH.equals(word) && !COMMIT.equals(word))
        {
            throw ServerCall.expressError("The stand-in OLAP server does not answer the metadata request \""
                                          + word + "\" (xmlInputs names the request: " + FETCH + " or "
                                          + COMMIT + ")");
        }
        String element = FETCH.equals(word) ? FETCH_ELEMENT : "Metadata";
        if (null == document || !element.equals(document.getDocumentElement().getNodeName()))
        {
            throw ServerCall.expressError(word + " sends a <" + element + "> document");
        }
        try
        {
            MetadataStore store = new MetadataStore(session.getConnection(),
                                                    session.getConnection().getMetaData().getUserName());
            if (FETCH.equals(word))
            {
                return store.fetch(ids(document.getDocumentElement()));
            }
            synchronized (MetadataStore.class)    // one commit at a time checks and changes the store
            {
                return store.commit(document.getDocumentElement());
            }
        }
        catch (Exception e)
        {
            throw ServerCall.expressError(word + " failed: " + e);
        }
    }

    /** The IDs that a FETCH request names. */
    private static List ids(Element fetch)
    {
        List ids = new ArrayList();
        for (Node n = fetch.getFirstChild(); null != n; n = n.getNextSibling())
        {
            if (Node.ELEMENT_NODE == n.getNodeType() && FETCH_OBJECT_ELEMENT.equals(n.getNodeName()))
            {
                ids.add(((Element) n).getAttribute(FETCH_ID_ATTRIBUTE));
            }
        }
        return ids;
    }
}
