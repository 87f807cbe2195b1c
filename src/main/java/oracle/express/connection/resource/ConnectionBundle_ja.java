/*
 * Japanese texts for the connection failure keys, selected by ResourceBundle lookup for
 * Japanese-language locales.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_ja
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once at class load; an omitted key falls back to the base bundle entry with the same
    // name.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "サーバーのIDLバージョンとクライアントのIDLバージョンに互換性がありません。" },
        { "InvalidRemoteStub", "リモート・スタブはOLAP Servicesに対して有効なスタブではありません。" },
        { "LocalHostAddress", "ローカル・ホストのアドレスを定義できません。" }
      };
  }
}
