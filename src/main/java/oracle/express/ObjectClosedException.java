package oracle.express;

/**
 * Thrown when an object of the OLAP API is used after it, or the connection it belongs to,
 * has been closed.
 */
public class ObjectClosedException extends RuntimeException
{
  public ObjectClosedException()
  {
    super();
  }

  public ObjectClosedException(String message)
  {
    super(message);
  }
}
