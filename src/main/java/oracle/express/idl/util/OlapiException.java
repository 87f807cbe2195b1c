package oracle.express.idl.util;

/**
 * An unchecked failure of the OLAP API's remote calls: a system error that the server
 * reported with a key and message, or a local fault (a stream, a SQL error) that it wraps.
 */
public class OlapiException extends RuntimeException
{
  private final String _key;

  public OlapiException(Exception cause)
  {
    super(cause.getMessage(), cause);
    _key = (cause instanceof OlapiException) ? ((OlapiException) cause).getKey() : null;
  }

  public OlapiException(String key, String message)
  {
    super(message);
    _key = key;
  }

  /** The error key, e.g. BAD_OPERATION, or null for a wrapped exception. */
  public String getKey()
  {
    return _key;
  }

  public String toString()
  {
    return (null == _key) ? super.toString() : getClass().getName() + ": " + _key + ": " + getMessage();
  }
}
