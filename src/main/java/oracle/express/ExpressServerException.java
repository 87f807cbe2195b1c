package oracle.express;

import oracle.express.idl.ExpressModule.ErrorDescriptionStruct;
import oracle.express.idl.ExpressModule.ExpressException;

/**
 * An error that the OLAP server reported for a command or expression, or a SQL error of the
 * connection it runs on. The message is the server's error text.
 */
public class ExpressServerException extends RuntimeException
{
  public ExpressServerException(Exception cause)
  {
    super(messageOf(cause), cause);
  }

  private static String messageOf(Exception cause)
  {
    if (cause instanceof ExpressException)
    {
      ErrorDescriptionStruct[] errors = ((ExpressException) cause).errorDescriptions;
      StringBuffer sb = new StringBuffer();
      for (int i = 0; null != errors && i < errors.length; i++)
      {
        if (null != errors[i] && null != errors[i].message)
          sb.append((0 == sb.length()) ? "" : "\n").append(errors[i].message);
      }
      return sb.toString();
    }
    return cause.getMessage();
  }
}
