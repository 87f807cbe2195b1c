/*
 * Part of the stand-in OLAP server (see OlapEngine): the answer to the OLAP API's generic XML
 * requests (DataProviderInterface.generic, DefinitionManagerInterface.generic), i.e. metadata
 * fetches and commits, computed from the metadata store (see MetadataStore).
 *
 * The request words are the stand-in's own protocol (the first commit does not show Oracle's).
 * generic(xmlInputs, xmlOutputs, action) sends only xmlInputs and xmlOutputs to the server and
 * gets the answer back in action, so the word travels in xmlInputs: its first line is the
 * word, the further lines are the word's arguments.
 *   FETCH   xmlInputs: "FETCH", then the IDs of the wanted objects, one per line; xmlOutputs:
 *           empty. Answer: <Metadata Version="1.0">...</Metadata> with the definition of each
 *           object found, as the client's MetadataXMLReader reads it (see MetadataStore.fetch).
 *   COMMIT  xmlInputs: "COMMIT"; xmlOutputs: the transaction's changes, the <Metadata> document
 *           that the client's IncrementalMetadataToXMLConverter writes. Answer:
 *           <RootCommit/>, or <RootCommit><CommitError Message="..."/>...</RootCommit> when the
 *           changes are refused (then none is stored).
 * A request that is not well-formed, or names no known word, is answered with a server error
 * (ExpressException).
 */
package standin.olap;

import java.util.ArrayList;
import java.util.List;

import oracle.express.idl.ExpressModule.ExpressException;

public class MetadataService
{
    /** Request word: fetch the definitions of objects by ID. */
    public static final String FETCH = "FETCH";

    /** Request word: apply the changes of a transaction. */
    public static final String COMMIT = "COMMIT";

    /**
     * Answers a generic request.
     * @param session the server session the request comes from
     * @param request xmlInputs: the request word, then its arguments, one per line
     * @param xml the XML the client sends with it (xmlOutputs), or null or empty for none
     * @return the answer XML
     */
    public String generic(ServerSession session, String request, String xml) throws ExpressException
    {
        boolean hasXml = null != xml && 0 != xml.trim().length();
        if (hasXml)
        {
            try
            {
                MetadataStore.parse(xml);
            }
            catch (Exception e)
            {
                throw ServerCall.expressError("XML of request " + request + " is not well-formed: " + e.getMessage());
            }
        }
        List lines = new ArrayList();
        String[] parts = (null == request) ? new String[0] : request.split("\r?\n");
        for (int i = 0; i < parts.length; i++)
        {
            if (0 != parts[i].trim().length())
            {
                lines.add(parts[i].trim());
            }
        }
        String word = lines.isEmpty() ? "" : (String) lines.remove(0);
        try
        {
            MetadataStore store = new MetadataStore(session.getConnection(),
                                                    session.getConnection().getMetaData().getUserName());
            if (FETCH.equals(word))
            {
                return store.fetch(lines);
            }
            if (COMMIT.equals(word))
            {
                if (!hasXml)
                {
                    throw ServerCall.expressError("COMMIT without the metadata document of the changes");
                }
                synchronized (MetadataStore.class)    // one commit at a time checks and changes the store
                {
                    return store.commit(xml);
                }
            }
        }
        catch (ExpressException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw ServerCall.expressError(word + " failed: " + e);
        }
        throw ServerCall.expressError("The stand-in OLAP server does not answer the metadata request \""
                                      + word + "\" (the first line of xmlInputs names the request: "
                                      + FETCH + " or " + COMMIT + ")");
    }
}
