/*
 * Stand-in for Oracle's XML parser (oracle.xml.parser.v2.XMLDocument): the DOM
 * document of this parser, a view on a JDK DOM document (see DOMView).
 */
package oracle.xml.parser.v2;

import org.w3c.dom.Document;

public interface XMLDocument extends XMLNode, Document
{
    /**
     * Sets the XML version written in the document's declaration.
     */
    public void setVersion(String version);
}
