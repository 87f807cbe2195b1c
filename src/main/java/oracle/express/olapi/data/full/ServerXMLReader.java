/*
 * Parses the server's XML reply with SAX and writes its results into arrays the caller supplies:
 * one SQL statement and one cursor manager ID per CursorManagerResults element, stored at the same
 * index. init must run first to build the reader. Each readGeneratedSQLStatements call then
 * installs fresh state, parses, and reports success as a boolean. startElement accepts only a
 * ServerData wrapper and CursorManagerResults elements. Any other element or attribute raises
 * SAXException, which ends the parse and turns into a false result.
 */
package oracle.express.olapi.data.full;

import java.io.Reader;
import java.io.StringReader;

import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.ParserAdapter;

public class ServerXMLReader extends DefaultHandler
{
  XMLReader m_XMLReader = null;

  /**
   * Per-parse state: holds the caller's output arrays and the index of the next
   * CursorManagerResults element to fill.
   */
  public class ServerXMLReaderState
  {
    String[] m_GeneratedSQLStatements = null;
    long[] m_CursorManagerIDs = null;
    int m_CursorManagerCount = 0;

    ServerXMLReaderState(String[] generatedSQLStatements, long[] cursorManagerIDs)
    {
      m_GeneratedSQLStatements = generatedSQLStatements;
      m_CursorManagerIDs = cursorManagerIDs;
      m_CursorManagerCount = 0;
    }

    String[] getGeneratedSQLStatements()
    {
      return m_GeneratedSQLStatements;
    }

    void setGeneratedSQLStatements(String[] generatedSQLStatements)
    {
      m_GeneratedSQLStatements = generatedSQLStatements;
    }

    long[] getCursorManagerIDs()
    {
      return m_CursorManagerIDs;
    }

    void setCursorManagerIDs(long[] cursorManagerIDs)
    {
      m_CursorManagerIDs = cursorManagerIDs;
    }

    int getCursorManagerCount()
    {
      return m_CursorManagerCount;
    }

    void incrementCursorManagerCount()
    {
      m_CursorManagerCount = m_CursorManagerCount + 1;
    }
  }

  ServerXMLReaderState m_State = null;

  ServerXMLReaderState getState()
  {
    return m_State;
  }

  void setState(ServerXMLReaderState state)
  {
    m_State = state;
  }

  XMLReader getXMLReader()
  {
    return m_XMLReader;
  }

  void setXMLReader(XMLReader reader)
  {
    m_XMLReader = reader;
  }

  ServerXMLReader()
  {
  }

  public void startElement(
    String uri,
    String localName,
    String rawName,
    Attributes attrs)
    throws SAXException
  {
    // ServerData adds nothing; it is accepted only so its children can be read.
    if (localName.equals("ServerData"))
    {
      return;
    }
    else if (localName.equals("CursorManagerResults"))
    {
      // Both attributes of one element write the same slot, so the third CursorManagerResults
      // element fills index 2 of each array.
      int cursorManagerCount = getState().getCursorManagerCount();

      for (int i = 0; i < attrs.getLength(); i++)
      {
        String value = attrs.getValue(i);
        if (attrs.getLocalName(i).equals("CursorManagerID"))
        {
          // If there are more elements than array slots, the parse aborts instead of writing past
          // the end.
          if (cursorManagerCount < getState().getCursorManagerIDs().length)
          {
            // The value is parsed as a decimal long; a non-numeric value throws
            // NumberFormatException, which readGeneratedSQLStatements also catches and turns into
            // false.
            getState().getCursorManagerIDs()[cursorManagerCount] = new Long(value).longValue();
          }
          else
          {
            throw new SAXException("");
          }
        }
        else if (attrs.getLocalName(i).equals("SQLStatement"))
        {
          if (cursorManagerCount < getState().getGeneratedSQLStatements().length)
          {
            getState().getGeneratedSQLStatements()[cursorManagerCount] = value;
          }
          else
          {
            throw new SAXException("");
          }
        }
        else
        {
          // An unknown attribute aborts the parse, with the attribute's local name as the message.
          throw new SAXException(attrs.getLocalName(i));
        }
      }
      // The counter advances once per element, even if the element had neither attribute, so that
      // slot is left as it was.
      getState().incrementCursorManagerCount();
    }
    else
    {
      // Any element name other than the two above rejects the whole document.
      throw new SAXException(localName);
    }
  }

  public void endElement(
    String uri,
    String localName,
    String rawName)
    throws SAXException
  {
  }

  // External entities are never loaded; they resolve to empty content.
  public InputSource resolveEntity(String publicId, String systemId)
    throws SAXException
  {
    return new InputSource(new StringReader(""));
  }

  /**
   * Registers this object as the content, entity and error handler of a SAX2 adapter around the
   * Oracle parser; readGeneratedSQLStatements relies on the reader set here.
   */
  void init()
  {
    XMLReader reader = new ParserAdapter(new SAXParser());
    reader.setContentHandler(this);
    reader.setEntityResolver(this);
    reader.setErrorHandler(this);
    setXMLReader(reader);
  }

  boolean readGeneratedSQLStatements(
    Reader expressOutput,
    String[] generatedSQLStatements,
    long[] cursorManagerIDs)
  {
    // A fresh state per call restarts the slot count at zero; results are written into the
    // caller's own arrays.
    setState(new ServerXMLReaderState(generatedSQLStatements, cursorManagerIDs));

    try
    {
      InputSource expressOutputSource = new InputSource(expressOutput);
      getXMLReader().parse(expressOutputSource);
    }
    catch(Exception e)
    {
      // Any failure returns false, including rejections from startElement; slots written before
      // the failure keep their values.
      return false;
    }
    setState(null);
    return true;
  }
}
