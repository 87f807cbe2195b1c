package oracle.olapi;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The base of the OLAP API's unchecked exceptions.  The message is a key of
 * the exception bundle (<code>oracle.olapi.resource.ExceptionBundle</code>)
 * whose text is filled in with the arguments; a message that is no key is
 * used as it is.
 */
public class OLAPIRuntimeException extends RuntimeException implements HasLocalizedMessage
{
  private static final String BUNDLE = "oracle.olapi.resource.ExceptionBundle";

  private final String m_Key;
  private final Object[] m_Arguments;

  /**
   * @param key a key of the exception bundle, or a message
   */
  public OLAPIRuntimeException(String key)
  {
    this(key, new Object[0]);
  }

  /**
   * @param key a key of the exception bundle
   * @param argument the value filled into the key's text
   */
  public OLAPIRuntimeException(String key, String argument)
  {
    this(key, new Object[] { argument });
  }

  protected OLAPIRuntimeException(String key, Object[] arguments)
  {
    super(key);
    m_Key = key;
    m_Arguments = arguments;
  }

  /**
   * The key of the exception bundle this exception names.
   */
  public String getKey()
  {
    return m_Key;
  }

  public String getMessage()
  {
    return getLocalizedMessage(Locale.US);
  }

  public String getLocalizedMessage()
  {
    return getLocalizedMessage(Locale.getDefault());
  }

  public String getLocalizedMessage(Locale locale)
  {
    String pattern = null;
    if (null != m_Key)
    {
      try
      {
        pattern = ResourceBundle.getBundle(BUNDLE, locale).getString(m_Key);
      }
      catch (MissingResourceException e)
      {
        // the message is no key: it is shown as it is
      }
    }
    if (null == pattern)
    {
      StringBuffer text = new StringBuffer(String.valueOf(m_Key));
      for (int i = 0; i < m_Arguments.length; i++)
        text.append(i == 0 ? ": " : ", ").append(m_Arguments[i]);
      return text.toString();
    }
    return MessageFormat.format(pattern, m_Arguments);
  }
}
