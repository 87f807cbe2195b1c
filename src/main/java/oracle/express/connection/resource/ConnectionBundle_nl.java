/*
 * Dutch texts for the connection failure keys, picked by ResourceBundle lookup when the requested
 * locale's language is Dutch.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_nl
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once at class load; the keys must equal the base bundle's, and any key not listed here
    // falls back to ConnectionBundle.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "De IDL-versie van de server is niet compatibel met de IDL-versie van de klant." },
        { "InvalidRemoteStub", "De externe stub is geen geldige stub voor een express-server." },
        { "LocalHostAddress", "Kan het lokale hostadres niet vaststellen." }
      };
  }
}
