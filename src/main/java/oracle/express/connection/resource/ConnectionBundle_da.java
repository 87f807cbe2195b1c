/*
 * Danish texts for the connection failure keys, returned by ResourceBundle lookup for locales
 * whose language is Danish.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_da
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once when the class loads; the keys must equal the base bundle's, and an omitted key
    // falls back to the base entry.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "Serverens IDL-version er inkompatibel med klientens IDL-version." },
        { "InvalidRemoteStub", "Fjern-stub\'en er ikke en gyldig stub for en express-server." },
        { "LocalHostAddress", "Kan ikke bestemme adressen på den lokale vært." }
      };
  }
}
