/*
 * Checks the shared XML document factory in both directions. First it parses text into a Document
 * that a NodeContext can search for a source and its definition. Then it builds a Document through
 * XMLFactory, prints it and parses the printed text back. PlainContext is the least NodeContext
 * the search needs: it returns its node from create and wraps each found node in a new
 * PlainContext with the same factory.
 */
package oracle.express.olapi.replay;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class OracleXMLDocumentFactoryTest
{
    /** The smallest NodeContext: every node stands for itself. */
    private static class PlainContext extends NodeContext
    {
        PlainContext(Node node, XMLDocumentFactory factory) throws NullSourceNodeException
        {
            super(node, factory);
        }

        public Object create()
        {
            return _node;
        }

        protected NodeContext createNode(Node node) throws NullSourceNodeException
        {
            return new PlainContext(node, _factory);
        }
    }

    @Test
    public void parsedDocumentFindsSourceAndDefinition() throws Exception
    {
        XMLDocumentFactory factory = OracleXMLDocumentFactory.getInstance();
        Document doc = factory.parse(new StringReader(
            "<Sources><List><Source id=\"S1\"/></List>"
            + "<Definition id=\"S1\">SALES.CUBE</Definition></Sources>"));
        NodeContext root = new PlainContext(doc.getDocumentElement(), factory);

        NodeContext source = root.find("List/*");
        assertEquals("Source", source.getNodeName());
        assertEquals("S1", source.getID());
        // findDefinition follows the source's id, S1, to the Definition element carrying the same
        // id, whose text is SALES.CUBE.
        assertEquals("SALES.CUBE", source.findDefinition().getText());
    }

    @Test
    public void writtenDocumentReadsBack() throws Exception
    {
        XMLDocumentFactory factory = OracleXMLDocumentFactory.getInstance();
        Document doc = factory.createDocument();
        XMLFactory xml = new XMLFactory(doc);
        Element root = xml.createElement("Sources");
        // The count is given as the int 1 and must come back as the string "1", because attribute
        // values are text.
        root.setAttributeNode(xml.createAttribute("count", 1));
        root.appendChild(xml.createTextElement("Name", "UNITS"));
        xml.addToDoc(root);

        StringWriter out = new StringWriter();
        factory.print(doc, out);
        // The printed text is parsed again, so both the attribute and the Name child must survive
        // printing and parsing.
        Element back = factory.parse(new StringReader(out.toString())).getDocumentElement();

        assertEquals("1", back.getAttribute("count"));
        // selectNodes is called on the parsed root, so "Name" is relative to it and item(0) is its
        // only Name child.
        assertEquals("UNITS", factory.selectNodes(back, "Name").item(0).getTextContent());
    }
}
