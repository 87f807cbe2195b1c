/*
 * Stand-in for Oracle's XML parser (oracle.xml.parser.v2.XMLNode): a DOM node of
 * the documents that DOMParser and NodeFactory hand out, able to print itself and
 * to select nodes by XPath. Every such node is a view on a JDK DOM node (see DOMView).
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public interface XMLNode extends Node
{
    /**
     * Writes this node and its subtree as indented XML.
     */
    public void print(PrintWriter out) throws IOException;

    /**
     * Returns the nodes the XPath expression selects, with this node as context.
     */
    public NodeList selectNodes(String xpath) throws XSLException;
}
