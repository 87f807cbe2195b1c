/*
 * Russian texts for the connection failure keys, picked by ResourceBundle lookup when the
 * requested locale's language is Russian.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_ru
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once at class load; any key missing from this table is resolved from the parent base
    // ConnectionBundle.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "Версия IDL сервера несовместима с версией IDL клиента." },
        { "InvalidRemoteStub", "Остаток удаленного модуля неприемлем для сервера Express." },
        { "LocalHostAddress", "Невозможно определить адрес локального хоста." }
      };
  }
}
