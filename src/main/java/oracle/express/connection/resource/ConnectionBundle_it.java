/*
 * Italian texts for the connection failure keys, picked by ResourceBundle lookup when the
 * requested locale's language is Italian.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_it
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once at class load; the keys must equal the base bundle's, and any key that is not
    // present falls back to its entry.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "La versione IDL del server non è compatibile con la versione IDL del client." },
        { "InvalidRemoteStub", "Lo stub remoto non è valido per i server Express." },
        { "LocalHostAddress", "Impossibile determinare l\'indirizzo dell\'host locale." }
      };
  }
}
