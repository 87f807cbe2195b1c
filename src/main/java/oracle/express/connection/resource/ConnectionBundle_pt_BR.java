/*
 * Brazilian Portuguese texts, preferred over ConnectionBundle_pt when the requested locale is
 * pt_BR, for example Portuguese with the country BR.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_pt_BR
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once at class load; a key left out here is looked up next in ConnectionBundle_pt, then
    // in the base bundle.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "A versão IDL do servidor é incompatível com a versão IDL do cliente." },
        { "InvalidRemoteStub", "O stub remoto não é um stub válido para um Express Server." },
        { "LocalHostAddress", "Não foi possível determinar o endereço do host local." }
      };
  }
}
