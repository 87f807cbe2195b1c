/*
 * Finnish texts for the connection failure keys, returned by ResourceBundle lookup for locales
 * whose language is Finnish.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_fi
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
    // keys must match it exactly.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "Palvelimen IDL-versio ei ole yhteensopiva työaseman IDL-version kanssa." },
        { "InvalidRemoteStub", "Etävalemoduuli ei ole hyväksyttävä Express-palvelimen valemoduuli." },
        { "LocalHostAddress", "Paikallisen pääkoneen osoitetta ei voi selvittää." }
      };
  }
}
