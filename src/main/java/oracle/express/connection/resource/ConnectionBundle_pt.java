/*
 * Portuguese texts for the connection failure keys; this bundle is also the parent consulted by
 * ConnectionBundle_pt_BR.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_pt
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once when the class loads; a key missing here falls back to the base ConnectionBundle
    // entry of the same name.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "A versão de IDL do servidor é incompatível com a versão de IDL do cliente." },
        { "InvalidRemoteStub", "O stub remoto não é um stub válido para o servidor Express." },
        { "LocalHostAddress", "Incapaz de determinar o endereço do host local." }
      };
  }
}
