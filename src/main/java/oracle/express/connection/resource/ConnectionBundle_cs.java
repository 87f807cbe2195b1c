/*
 * Czech texts for the three connection failure keys, selected when ResourceBundle lookup is given
 * a Czech locale.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_cs
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once at class load; a key absent from this table is resolved from the parent base
    // ConnectionBundle.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "Verze IDL serveru není kompatibilní s klientskou verzí IDL." },
        { "InvalidRemoteStub", "Vzdálená spojka není pro server Express platná." },
        { "LocalHostAddress", "Nelze určit adresu místního hostitele." }
      };
  }
}
