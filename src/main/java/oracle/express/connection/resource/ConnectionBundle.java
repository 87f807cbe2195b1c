/*
 * Holds the base texts for the three connection failure keys, used when no locale-specific bundle
 * matches the requested locale.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

public final class ConnectionBundle
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return _contents;
  }

  private final static Object[][] _contents;

  static
  {
    // Keys must equal those the exception classes pass to _getResource; a key missing here makes
    // getString throw MissingResourceException.
    _contents = new Object[][]
      {
        { "IDLVersionMismatch", "The server's IDL version is incompatible with the client's IDL version." },
        { "InvalidRemoteStub", "The remote stub is not a valid stub for an express server." },
        { "LocalHostAddress", "Unable to determine the local host address." }
      };
  }
}
