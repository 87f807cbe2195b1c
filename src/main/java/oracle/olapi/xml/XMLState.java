/*
 * Base state of the TagHandler state machine: by default it does nothing on entry, stays itself on
 * exit and rejects every child element, so subclasses override only what they accept.
 */
package oracle.olapi.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One state of the XML element state machine driven by TagHandler.
 *
 */

public class XMLState
{
  protected void enter (String name, Attributes atts, TagHandler state)
    throws SAXException {}

  protected XMLState exit (TagHandler state) throws SAXException {return this;}

  protected XMLState transition (String name, Attributes atts, TagHandler state)
    throws SAXException
  {
    invalidTransition (name);
    // invalidTransition always throws, so this return is never reached.
    return null;
  }

  protected void invalidTransition (String name) throws SAXException {
    throw new SAXException("Invalid XML state transition at "+ name);
  }

  protected void testElement (String name, String test) throws SAXException {
    if (!name.equalsIgnoreCase(test)) {
      invalidTransition (name);
    }
  }

  /**
   * Matching ignores case; returns the first matching index, or -1 when none match.
   */
  protected int testElement (String name, String[] tests) {
    for (int i=0; i < tests.length; ++i) {
      if (name.equalsIgnoreCase(tests[i])) {
        return i;
      }
    }
    return -1;
  }
}
