/*
 * Stand-in for Oracle's XML parser (oracle.xml.parser.v2.SAXParser): a SAX1 parser
 * (org.xml.sax.Parser, as org.xml.sax.helpers.ParserAdapter wants it) over the
 * JDK's SAX parser.
 */
package oracle.xml.parser.v2;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderAdapter;

public class SAXParser extends XMLReaderAdapter
{
    public SAXParser()
    {
        super(newReader());
    }

    private static XMLReader newReader()
    {
        try
        {
            return SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        }
        catch (ParserConfigurationException e)
        {
            throw new IllegalStateException("no JDK SAX parser: " + e.getMessage(), e);
        }
        catch (SAXException e)
        {
            throw new IllegalStateException("no JDK SAX parser: " + e.getMessage(), e);
        }
    }
}
