/*
 * Builds a SAX reader wired to a TagHandler and runs parses through it, wrapping the
 * oracle.xml.parser.v2 SAXParser in a ParserAdapter.
 */
package oracle.olapi.xml;

import java.io.IOException;

import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.ParserAdapter;

/**
 * This class contains utilities for processing XML. 
 *
 */

public abstract class XMLProcessor
{
  protected XMLReader createXMLReader (TagHandler handler) {

    XMLReader reader = new ParserAdapter(new SAXParser());

    reader.setContentHandler(handler);
    // The handler also resolves entities, so external entities become empty content.
    reader.setEntityResolver(handler);
    reader.setErrorHandler(handler);

    return reader;
  }

  protected void processXML (InputSource source, XMLReader reader)
    throws SAXException
  {
    // A null source is a no-op.
    if (null == source) {
      return;
    }
    try {
      reader.parse(source);
    }
    catch (IOException ioe) {
      // Read failures surface as SAXException, so callers handle one exception type.
      throw new SAXException("Unable to read configuration");
    }
  }
  
}
