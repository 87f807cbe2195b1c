/*
 * Greek texts for the connection failure keys, picked by ResourceBundle lookup when the requested
 * locale's language is Greek.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle_el
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Created once when the class loads; the keys must match those in the base bundle, since a key
    // that is not found here falls back to the base entry.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "Η έκδοση της IDL του server δεν είναι συμβατή με την έκδοση της IDL του client." },
        { "InvalidRemoteStub", "Το απομακρυσμένο εικονικό υποπρόγραμμα δεν είναι έγκυρο για express server." },
        { "LocalHostAddress", "Δεν είναι δυνατός ο καθορισμός της διεύθυνσης του τοπικού κεντρικού υπολογιστή." }
      };
  }
}
