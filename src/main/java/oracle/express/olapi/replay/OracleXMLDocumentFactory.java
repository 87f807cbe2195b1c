/*
 * Implements XMLDocumentFactory on the Oracle v2 XML parser: documents are created through a
 * shared NodeFactory and parsed with DOMParser, and printing and XPath queries work by casting DOM
 * nodes to XMLNode. getInstance lazily builds the single instance and then returns it.
 */
package oracle.express.olapi.replay;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NodeFactory;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * An implementation of the XMLDocumentFactory interface that uses the
 * oracle.xml.parser.v2 package.
 **/
public class OracleXMLDocumentFactory 
 implements XMLDocumentFactory
{
  private static OracleXMLDocumentFactory _instance = null;

  protected static NodeFactory nodeFactory = null;

  public static final String VERSION = "1.0";

  private OracleXMLDocumentFactory()
  {
    // The NodeFactory is static, so it is built only by the first construction.
    if (nodeFactory == null)
      nodeFactory = new NodeFactory() {};
  }

  public static OracleXMLDocumentFactory getInstance()
  {
    try
    {
      if (_instance == null)
        _instance = new OracleXMLDocumentFactory();
    }
    // parser classes unavailable; no instance is returned.
    catch (NoClassDefFoundError error) {}
    // Stays null when the parser classes cannot be loaded, so callers must be ready for a null
    // factory.
    return _instance;
  }
  
  public Document createDocument()
  {
    XMLDocument doc = nodeFactory.createDocument();
    doc.setVersion(VERSION);
    return doc;
  }

  public Document parse(Reader reader)
    throws IOException
  {
    try
    {
      // Parse errors are swallowed and yield null; only an IOException from reading reaches the
      // caller.
      DOMParser parser = new DOMParser();
      parser.parse(reader);
      return parser.getDocument();
    }
    // recovery impossible.
    catch (XMLParseException io) {}
    catch (SAXException sax) {}
    return null;
  }

  public void print(Node node, Writer writer)
    throws IOException
  {
    ((XMLNode) node).print(new PrintWriter(writer));
  }

  public NodeList selectNodes(Node node, String xpath)
  {
    try
    {
      // The cast requires a node built by the Oracle parser; an XSLException from a bad expression
      // yields null rather than an empty list.
      return ((XMLNode) node).selectNodes(xpath);
    }
    // recovery impossible.
    catch (XSLException fail) {}
    return null;
  }
}
