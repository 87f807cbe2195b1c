/*
 * Hebrew texts for the connection failure keys, found through the iw language suffix during
 * ResourceBundle lookup.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_iw
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Built once when the class loads; any key missing from this table is resolved from the parent
    // base ConnectionBundle.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "גרסת ה-IDL של השרת אינה תואמת לגרסת ה-IDL של הלקוח." },
        { "InvalidRemoteStub", "ה-stub המרוחק אינו stub תקף עבור express server." },
        { "LocalHostAddress", "לא ניתן לקבוע את כתובת המארח המקומי." }
      };
  }
}
