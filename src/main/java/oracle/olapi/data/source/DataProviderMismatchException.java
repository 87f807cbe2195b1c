package oracle.olapi.data.source;

import oracle.olapi.OLAPIRuntimeException;

/**
 * Indicates that DataProvider instances differ when they should be the same.
 */
public class DataProviderMismatchException extends OLAPIRuntimeException
{
  public DataProviderMismatchException()
  {
    // Fixed message used when the caller supplies none.
    super("DataProviderMismatch");
  }

  public DataProviderMismatchException(String msg)
  {
    super(msg);
  }
}
