package oracle.express.idl.util;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Makes the OLAP API's system errors and reads and writes the error block that leads every
 * reply of the server. The block is a flag byte: 0 when the call succeeded; else 1, the Java
 * class name of the exception, and the exception in the encoding of its IDL helper (the class
 * of the same name with "Helper" appended, e.g. ExpressExceptionHelper). An OlapiException
 * (a system error) is written as its key and message.
 */
public class OlapiExceptionHelper
{
  private static final String BUNDLE = "oracle.olapi.resource.ExceptionBundle";

  private OlapiExceptionHelper()
  {
  }

  /**
   * Makes the system error of a message key of the OLAP API's exception bundle, e.g.
   * NOT_VARRAY with the server version as argument.
   */
  public static OlapiException newInstance(String key, Locale locale, Object[] args)
  {
    String pattern;
    try
    {
      pattern = ResourceBundle.getBundle(BUNDLE, (null == locale) ? Locale.getDefault() : locale).getString(key);
    }
    catch (MissingResourceException e)
    {
      pattern = key + ((null == args || 0 == args.length) ? "" : " {0}");
    }
    String message = (null == args) ? pattern : MessageFormat.format(pattern, args);
    return new OlapiException(key, message);
  }

  /** Reads the error block of a reply: the server's exception, or null if the call succeeded. */
  public static Exception SQL2JavaHelper(InterfaceStub stub, OlapiStreamable stream)
  {
    OlapiTracer.enter("OlapiExceptionHelper.SQL2JavaHelper");
    Exception result = null;
    try
    {
      if (0 != ByteHelper.SQL2Java(stub, stream))
      {
        String className = StringHelper.SQL2Java(stub, stream);
        if (OlapiException.class.getName().equals(className))
        {
          String key = StringHelper.SQL2Java(stub, stream);
          result = new OlapiException(key, WstringHelper.SQL2Java(stub, stream));
        }
        else
        {
          Method read = Class.forName(className + "Helper").getMethod(
            "SQL2Java", new Class[] { InterfaceStub.class, OlapiStreamable.class });
          result = (Exception) read.invoke(null, new Object[] { stub, stream });
        }
        OlapiTracer.log("server exception: " + result);
      }
    }
    catch (OlapiException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new OlapiException(e);
    }
    OlapiTracer.leave("OlapiExceptionHelper.SQL2JavaHelper");
    return result;
  }

  /** Writes the error block of a reply; exception is null when the call succeeded. */
  public static void Java2SQLHelper(InterfaceStub stub, OlapiStreamable stream, Exception exception)
  {
    OlapiTracer.enter("OlapiExceptionHelper.Java2SQLHelper");
    try
    {
      if (null == exception)
        ByteHelper.Java2SQL(stub, stream, (byte) 0);
      else
      {
        Class type = (exception instanceof OlapiException) ? OlapiException.class : exception.getClass();
        ByteHelper.Java2SQL(stub, stream, (byte) 1);
        StringHelper.Java2SQL(stub, stream, type.getName());
        if (OlapiException.class == type)
        {
          OlapiException oe = (OlapiException) exception;
          StringHelper.Java2SQL(stub, stream, (null == oe.getKey()) ? "UNKNOWN" : oe.getKey());
          WstringHelper.Java2SQL(stub, stream, String.valueOf(oe.getMessage()));
        }
        else
        {
          Method write = Class.forName(type.getName() + "Helper").getMethod(
            "Java2SQL", new Class[] { InterfaceStub.class, OlapiStreamable.class, type });
          write.invoke(null, new Object[] { stub, stream, exception });
        }
      }
    }
    catch (OlapiException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new OlapiException(e);
    }
    OlapiTracer.leave("OlapiExceptionHelper.Java2SQLHelper");
  }
}
