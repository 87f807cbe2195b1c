/*
 * Reads name/value settings from XML into a Properties set by running a SAX parse through a small
 * state machine. readSettings makes a SettingsHandler that starts in initialState, gets a reader
 * wired to it and parses the source. Each setting element's attributes are stored in the handler,
 * whose Properties are then returned. Element names are matched ignoring case, and any element
 * other than olapsettings or setting stops the parse with a SAXException.
 */
package oracle.olapi.xml;

import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * OlapSettingReader contains utilities for reading OLAP Settings from an XML file
 *
 */

public class OlapSettingReader extends XMLProcessor
{
  //
  //  Members.
  public static final String XML_CONFIG_TAG = "olapsettings";
  public static final String XML_CONFIG_SETTING = "setting";
  public static final String XML_CONFIG_NAME = "name";
  public static final String XML_CONFIG_VALUE = "value";
 
  //
  //  Constructor.
  public OlapSettingReader () {}
  
  /**
   * Read the settings from an XML file
   * @pre source contains well formed XML
   * @post returns a Properties set of all properties 
   * in the source, or throws an exception
   */
  public Properties readSettings (InputSource source) throws SAXException
  {
    SettingsHandler handler = new SettingsHandler();
    XMLReader reader = createXMLReader (handler);
    // A null source is not parsed at all, so an empty Properties set comes back.
    processXML(source, reader);
    return handler.getProperties();
  }

  private class SettingsHandler extends TagHandler {

    private Properties properties = new Properties();

    public SettingsHandler ()
    {
      // initialState is an instance field of the enclosing reader and is already set when
      // readSettings runs.
      super(initialState);
    }

    public Properties getProperties () {return properties;}

    public void add (String name, String value)
    {
      // A repeated name replaces the earlier value, so the last setting with that name wins.
      properties.put(name, value);
    }
  }
  
  //
  //  Handler for <olapsettings>
  private XMLState initialState = new XMLState ()
  {
    private final String[] tags = {XML_CONFIG_TAG, XML_CONFIG_SETTING};
    private final int TAG = 0;
    private final int SETTING = TAG + 1;

    protected XMLState transition (String name, Attributes atts, TagHandler state) 
      throws SAXException {
      XMLState next = null;
      // testElement gives the index in tags, or -1 when nothing matches, which leaves next null.
      switch (testElement (name, tags)) 
      {
        case TAG:
          // Staying in this state accepts the root element and also lets olapsettings appear
          // nested.
          next = this;
          break;
        case SETTING:
          next = settingState;
          break;
      }
      if (next == null) {
        // invalidTransition always throws, so a null next is never returned.
        invalidTransition (name);
      }
      return next;
    }
  };

  //
  //  Handler for <setting>
  private XMLState settingState = new XMLState ()
  {
    protected void enter (String name, Attributes atts, TagHandler state)
      throws SAXException {
      String nameValue = atts.getValue (XML_CONFIG_NAME);
      String valueValue = atts.getValue (XML_CONFIG_VALUE);
      // Both attributes must be present and non-empty; for example a setting with value but no
      // name fails the whole parse.
      if (null == nameValue || 0 == nameValue.length() ||
          null == valueValue || 0 == valueValue.length())
      {
        throw new SAXException ("Invalid setting tag");
      }
      ((SettingsHandler)state).add(nameValue, valueValue);
    }

    // settingState keeps the default transition, so any element nested inside setting is rejected;
    // leaving setting goes back to the root state.
    protected XMLState exit (TagHandler state) throws SAXException {
      return initialState;
    }
  };

}
