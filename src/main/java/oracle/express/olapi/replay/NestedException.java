package oracle.express.olapi.replay;

/**
 * Proide an abstract class that allows an exception to be nested
 * below another exception and the consturcted error message is
 * a composition of the nested exception's error message and this one.
 **/
public abstract class NestedException 
 extends Exception
{
  /**
   * The exception located further down the stack then the 
   * current exception.
   **/
  private Exception _nested;

  /**
   * The origin this exception came from.
   **/
  private Class _origin;

  /**
   * Read the human readable error message
   * for this error message.
   * @return String The human readable error message.
   **/
  protected abstract String getErrorMessage();

  /**
   * Constructor
   * @param origin the Class of the originating code where the error happened.
   * @param nested the nested exception that occurred before the failure.
   **/
  public NestedException(Class origin, Exception nested)
  {
    _origin = origin;
    _nested = nested;
  }

  /**
   * Get the exception the caused this one.
   * @return Exception the exception that was thrown before
   *         the current exception.  Can be null if this one is the
   *         origin.
   **/
  public Exception getNestedException()
  {
    return _nested;
  }

  /**
   * Return the origin name of this error.
   * @return String the origin of where this exception came from.
   **/
  protected String getOriginName()
  {
    // The origin is not checked at construction, so it must be non-null for toString to work.
    return _origin.getName();
  }

  /**
   * Compose Origin and Error message as follows:
   * <pre>
   *   [origin class name] error message
   *   From: nested exception
   * </pre>
   **/
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    // For example: "[oracle.express.olapi.replay.JoinHandler] Could not create a source definition
    // from node Join:join1".
    buffer.append('[').append(getOriginName())
          .append("] ").append(getErrorMessage());

    Exception previous = getNestedException();

    if (previous != null)
    {
      // Recurses through nested toString, adding one "From:" line for each nested NestedException
      // level.
      buffer.append("\nFrom: ").append(previous.toString());
    }

    return buffer.toString();
  }

  /**
   * Rethrows the stored exception itself. It does nothing when there is none.
   */
  public void throwExcpetion()
    throws Exception
  {
    if(_nested != null) throw _nested;
  }
}
