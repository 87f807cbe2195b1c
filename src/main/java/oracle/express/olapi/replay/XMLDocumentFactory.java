package oracle.express.olapi.replay;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents the generic interface for creating and
 * using an XML structure without binding self directly
 * to using a particular implementation.
 **/
public interface XMLDocumentFactory
{
  public abstract Document createDocument();
  /**
   * OracleXMLDocumentFactory returns null for malformed input instead of throwing.
   */
  public abstract Document parse(Reader reader)
    throws IOException;
  public abstract void print(Node node, Writer writer)
    throws IOException;
  /**
   * The second argument is the xpath evaluated against n. OracleXMLDocumentFactory returns null
   * for an invalid expression.
   */
  public abstract NodeList selectNodes(Node n, String node);
}
