/*
 * Signals that the server's IDL version is incompatible with the client's, reading its text from
 * the connection bundle under IDLVersionMismatch.
 */
package oracle.express.connection;

import java.util.Locale;

public class InvalidVersionConnectionFailureException
  extends oracle.express.connection.ConnectionFailureException
{
  public InvalidVersionConnectionFailureException()
  {
  }

  public String getLocalizedMessage(Locale locale)
  {
    return _getResource("IDLVersionMismatch", locale);
  }
}
