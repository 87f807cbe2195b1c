/*
 * Korean texts for the connection failure keys, returned by ResourceBundle lookup for
 * Korean-language locales.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_ko
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once when the class loads; the keys mirror the base bundle, which supplies any key
    // that is missing here.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "서버의 IDL 버전은 클라이언트의 IDL 버전과 호환되지 않습니다." },
        { "InvalidRemoteStub", "원격 stub은 Express Server에 대해 적합한 stub이 아닙니다." },
        { "LocalHostAddress", "로컬 호스트 주소를 결정할 수 없습니다." }
      };
  }
}
