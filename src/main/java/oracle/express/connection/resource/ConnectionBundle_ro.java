/*
 * Romanian texts for the connection failure keys, selected by ResourceBundle lookup for
 * Romanian-language locales.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_ro
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once when the class loads; the keys must equal the base bundle's, and any key not
    // present here falls back to its entry.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "Versiunea IDL a serverului este incompatibilă cu versiunea IDL a clientului." },
        { "InvalidRemoteStub", "Racordul la distanţă nu este valid pentru serverul Express." },
        { "LocalHostAddress", "Nu s-a putut determina adresa gazdei locale." }
      };
  }
}
