/*
 * German texts for the connection failure keys; a German locale, with or without a country,
 * resolves to this bundle.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_de
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once at class load; the keys mirror the base ConnectionBundle, which supplies any
    // entry that is missing here.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "Die IDL-Version des Servers ist nicht mit der IDL-Version des Clients kompatibel." },
        { "InvalidRemoteStub", "Der remote Stub ist kein gültiger Stub für einen Express-Server." },
        { "LocalHostAddress", "Lokale Host-Adresse kann nicht bestimmt werden." }
      };
  }
}
