/*
 * Part of the stand-in OLAP server (see OlapEngine): the answer to the OLAP API's generic XML
 * requests (DataProviderInterface.generic, DefinitionManagerInterface.generic), i.e. metadata
 * fetches and commits. The request words are the stand-in's own protocol, written as constants
 * in the client class that sends them; this service is where their answers are computed from
 * the metadata store. Until a request is implemented it is answered with a server error.
 */
package standin.olap;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.express.idl.ExpressModule.ExpressException;
import org.xml.sax.InputSource;

public class MetadataService
{
    /**
     * Answers a generic request.
     * @param session the server session the request comes from
     * @param request the request word (xmlInputs)
     * @param xml the XML the client sends with it (xmlOutputs), or null or empty for none
     * @return the answer XML
     */
    public String generic(ServerSession session, String request, String xml) throws ExpressException
    {
        if (null != xml && 0 != xml.trim().length())
        {
            try
            {
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            }
            catch (Exception e)
            {
                throw ServerCall.expressError("XML of request " + request + " is not well-formed: " + e.getMessage());
            }
        }
        throw ServerCall.expressError("The stand-in OLAP server does not answer the metadata request \""
                                      + request + "\" yet");
    }
}
