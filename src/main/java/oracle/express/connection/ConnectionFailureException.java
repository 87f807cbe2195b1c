package oracle.express.connection;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Subclasses supply only getLocalizedMessage(Locale). getMessage and the no-argument form both go
 * through it with the default locale.
 */
public abstract class ConnectionFailureException
  extends java.lang.Exception
  implements oracle.olapi.HasLocalizedMessage
{
  /** Returns a message explaining why this was thrown in the specified locale. */
  public abstract String getLocalizedMessage(Locale locale);

  /** Returns a message explaining why this was thrown in the default locale. */
  public String getLocalizedMessage()
  {
    return getLocalizedMessage(Locale.getDefault());
  }

  /** Returns a message explaining why this was thrown in the default locale. */
  public String getMessage()
  {
    return getLocalizedMessage();
  }

  /**
   * Throws MissingResourceException if neither the bundle nor its parents define the key.
   */
  protected String _getResource(String msg,
                                Locale locale)
    throws MissingResourceException
  {
    return ResourceBundleHelper._getResourceBundle(locale).getString(msg);
  }
}
