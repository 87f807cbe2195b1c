package oracle.olapi.syntax;

import oracle.olapi.OLAPIRuntimeException;

/**
 * Thrown when expression text is malformed, or a syntax object is built or
 * validated with arguments that don't fit.  The message is a key of the OLAP
 * API's exception bundle (<code>SyntaxError</code>,
 * <code>UnknownOLAPFunction</code>, <code>InvalidArguments</code>, ...)
 * filled in with the offending text.
 */
public class SyntaxException extends OLAPIRuntimeException
{
  public SyntaxException(String message)
  {
    super(message);
  }

  public SyntaxException(String key, String argument)
  {
    super(key, argument);
  }

  SyntaxException(String key, Object[] arguments)
  {
    super(key, arguments);
  }
}
