/*
 * Signals that the local host address could not be determined, with text looked up per locale
 * under LocalHostAddress.
 */
package oracle.express.connection;

import java.util.Locale;

public class LocalHostConnectionFailureException
  extends oracle.express.connection.ConnectionFailureException
{
  LocalHostConnectionFailureException()
  {
  }

  public String getLocalizedMessage(Locale locale)
  {
    return _getResource("LocalHostAddress", locale);
  }
}
