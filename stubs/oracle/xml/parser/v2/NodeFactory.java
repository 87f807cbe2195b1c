/*
 * Stand-in for Oracle's XML parser (oracle.xml.parser.v2.NodeFactory): makes new,
 * empty documents. The documents are JDK DOM documents seen through DOMView.
 */
package oracle.xml.parser.v2;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class NodeFactory
{
    public XMLDocument createDocument()
    {
        return (XMLDocument) DOMView.wrap(newBuilder().newDocument());
    }

    /**
     * A namespace-aware JDK document builder.
     */
    static DocumentBuilder newBuilder()
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        try
        {
            return factory.newDocumentBuilder();
        }
        catch (ParserConfigurationException e)
        {
            throw new IllegalStateException("no JDK XML parser: " + e.getMessage(), e);
        }
    }
}
