/*
 * Polish texts for the connection failure keys, returned by ResourceBundle lookup for locales
 * whose language is Polish.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_pl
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
    // entry that is not found here.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "Wersja języka IDL serwera nie jest zgodna z wersją języka IDL klienta." },
        { "InvalidRemoteStub", "Ten odległy wycinek nie jest poprawny dla serwera Express." },
        { "LocalHostAddress", "Nie można określić adresu lokalnego hosta." }
      };
  }
}
