/*
 * Catalan texts for the connection failure keys, selected by ResourceBundle lookup for locales
 * whose language is Catalan.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_ca
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once when the class loads; the keys must match the base bundle's, and any missing key
    // falls back to its entry.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "La versió de l'IDL del servidor és incompatible amb la versió de l'IDL del client." },
        { "InvalidRemoteStub", "Aquest stub remot no és un stub vàlid per a un servidor Express." },
        { "LocalHostAddress", "No es pot determinar l'adreça del host local." }
      };
  }
}
