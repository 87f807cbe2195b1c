package oracle.express;

/**
 * Thrown (unchecked) when a command running on the OLAP server was interrupted.
 */
public class TaskInterruptedException extends RuntimeException
{
  public TaskInterruptedException(String message)
  {
    super(message);
  }
}
