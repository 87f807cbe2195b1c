package oracle.express.connection;

/**
 * Checked exception, so any caller of a method declaring it must catch or rethrow it.
 */
public class AlreadyOpenException
  extends java.lang.Exception
{
  /** Constructs an instance with no detail message. */
  public AlreadyOpenException()
  {
    super();
  }

  /** Constructs an instance with the specified detail message. */
  public AlreadyOpenException(String s)
  {
    super(s);
  }
}
