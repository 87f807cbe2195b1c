/*
 * Arabic texts for the connection failure keys, chosen by ResourceBundle lookup when the requested
 * locale's language is Arabic.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_ar
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once at class load; any key left out here is resolved from the parent base
    // ConnectionBundle instead.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "إصدار IDL الخاص بالخادم غير متوافق مع إصدار IDL الخاص بالعميل." },
        { "InvalidRemoteStub", "البرنامج الأولي البعيد ليس برنامج أولي صالحًا لخادم إكسبرس." },
        { "LocalHostAddress", "غير قادر على تحديد عنوان المضيف المحلي." }
      };
  }
}
