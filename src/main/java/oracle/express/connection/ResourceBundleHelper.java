/*
 * Loads the connection message bundle for a locale; the failure exceptions call it through
 * _getResource to fetch their texts.
 */
package oracle.express.connection;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

final class ResourceBundleHelper
{
  private ResourceBundleHelper()
  {
  }

  /**
   * The lookup goes by base name plus locale suffix, so German resolves to ConnectionBundle_de; if
   * no bundle is found, MissingResourceException is thrown.
   */
  final static ResourceBundle _getResourceBundle(final Locale locale)
    throws MissingResourceException
  {
    return ResourceBundle.getBundle
      ("oracle.express.connection." + "resource.ConnectionBundle",
       locale);
  }
}
