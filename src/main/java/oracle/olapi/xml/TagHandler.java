package oracle.olapi.xml;

import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that moves through a chain of XMLState objects as elements start and end.
 *
 */

class TagHandler extends DefaultHandler
{
  private XMLState m_State;

  public TagHandler (XMLState initial) {
    super();
    m_State = initial;
  }

  protected XMLState getState () {return m_State;}
  private void setState (XMLState state) {m_State = state;}

  //
  //  External entities are never loaded; each resolves to empty content.
  public InputSource resolveEntity (String publicId, String systemId)
  {
    return new InputSource(new StringReader(""));
  }

  public void startElement (
    String uri, 
    String local, 
    String raw, 
    Attributes attributes) throws SAXException
  {
    // Transitions are chosen by local name; a null result is rejected here as well.
    XMLState dest = getState().transition(local, attributes, this);
    if (dest == null)
      throw new SAXException("Invalid state reached at element "+ local);
    setState (dest);
    // The new state is set before enter runs, so a throw from enter leaves the handler already in
    // the new state.
    dest.enter (local, attributes, this);
  }

  public void endElement (String uri, String name, String raw) throws SAXException
  {
    // The current state alone decides where the parse goes after the element ends.
    XMLState dest = getState().exit(this);
    if (dest == null)
      throw new SAXException("Invalid state reached at element /"+name);
    setState (dest);
  }
}
