package oracle.olapi.syntax;

/**
 * Thrown when expression text is malformed, or a syntax object is built or
 * validated with arguments that don't fit.
 */
public class SyntaxException extends RuntimeException
{
  private final String m_Key;
  private final String m_Detail;

  public SyntaxException(String message)
  {
    super(message);
    m_Key = null;
    m_Detail = null;
  }

  /**
   * @param key the error kind (e.g. <code>UnknownOLAPFunction</code>)
   * @param detail the offending text
   */
  public SyntaxException(String key, String detail)
  {
    super(key + ": " + detail);
    m_Key = key;
    m_Detail = detail;
  }

  public String getKey()
  {
    return m_Key;
  }

  public String getDetail()
  {
    return m_Detail;
  }
}
