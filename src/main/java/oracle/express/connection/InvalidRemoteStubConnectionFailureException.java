/*
 * Reports a remote stub that is not valid, with its text looked up under the InvalidRemoteStub key
 * for the requested locale.
 */
package oracle.express.connection;

import java.util.Locale;

public class InvalidRemoteStubConnectionFailureException
  extends oracle.express.connection.ConnectionFailureException
{
  InvalidRemoteStubConnectionFailureException()
  {
  }

  public String getLocalizedMessage(Locale locale)
  {
    return _getResource("InvalidRemoteStub", locale);
  }
}
