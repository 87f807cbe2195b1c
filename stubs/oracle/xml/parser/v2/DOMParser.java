/*
 * Stand-in for Oracle's XML parser (oracle.xml.parser.v2.DOMParser): parses XML
 * text into an XMLDocument through the JDK's DOM parser.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.Reader;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DOMParser
{
    private XMLDocument m_document;

    public void parse(Reader reader)
        throws XMLParseException, SAXException, IOException
    {
        try
        {
            m_document = (XMLDocument) DOMView.wrap(
                NodeFactory.newBuilder().parse(new InputSource(reader)));
        }
        catch (SAXParseException e)
        {
            throw new XMLParseException(e);
        }
    }

    /**
     * The document of the last parse, or null before one.
     */
    public XMLDocument getDocument()
    {
        return m_document;
    }
}
