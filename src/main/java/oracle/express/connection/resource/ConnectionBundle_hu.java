/*
 * Hungarian texts for the connection failure keys, selected by ResourceBundle lookup for locales
 * whose language is Hungarian.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_hu
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once when the class loads; the keys mirror the base ConnectionBundle, which fills in
    // any entry left out here.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "A kiszolgáló IDL verziója nem kompatibilis az ügyfél IDL verziójával." },
        { "InvalidRemoteStub", "A távoli tönk nem érvényes Express kiszolgáló esetében." },
        { "LocalHostAddress", "Nem lehet megállapítani a helyi gazda címét." }
      };
  }
}
