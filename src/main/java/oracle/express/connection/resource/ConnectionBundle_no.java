/*
 * Norwegian texts for the connection failure keys, selected by ResourceBundle lookup for locales
 * with the no language code.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_no
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once when the class loads; an omitted key falls back to the parent base bundle, so the
    // key names must match it exactly.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "Tjenerens IDL-versjon er ikke kompatibel med klientens IDL-versjon." },
        { "InvalidRemoteStub", "Den eksterne stub-klassen er ikke en gyldig stub-klasse for en Express-tjener" },
        { "LocalHostAddress", "Kan ikke bestemme lokal vertsadresse." }
      };
  }
}
