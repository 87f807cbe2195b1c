/*
 * Spanish texts for the connection failure keys, selected by ResourceBundle lookup for any
 * Spanish-language locale.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_es
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once at class load; the keys must equal the base bundle's, and any missing key is
    // resolved from ConnectionBundle.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "La versión IDL del servidor es incompatible con la versión IDL del cliente." },
        { "InvalidRemoteStub", "El stub remoto no es un stub válido para Express Server." },
        { "LocalHostAddress", "No se ha podido determinar la dirección del host local." }
      };
  }
}
