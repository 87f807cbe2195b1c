package oracle.olapi.syntax;

/**
 * A SQL data type as written in a column definition, such as
 * <code>VARCHAR2(60 BYTE)</code> or <code>NUMBER(10,2)</code>.
 */
public final class SQLDataType
{
  private final String m_SQLText;

  public SQLDataType(String sqlText)
  {
    SyntaxObject.validateValue(sqlText);
    m_SQLText = sqlText.trim();
  }

  public SQLDataType(DataType dataType)
  {
    this(dataType.getName());
  }

  public String getSQLText()
  {
    return m_SQLText;
  }

  /**
   * The data type named before the length or precision, or null if it is no
   * known type.
   */
  public DataType getDataType()
  {
    int paren = m_SQLText.indexOf('(');
    return DataType.getDataType(paren < 0 ? m_SQLText : m_SQLText.substring(0, paren));
  }

  public String toString()
  {
    return m_SQLText;
  }

  public boolean equals(Object other)
  {
    return other instanceof SQLDataType
      && ((SQLDataType)other).m_SQLText.equalsIgnoreCase(m_SQLText);
  }

  public int hashCode()
  {
    return m_SQLText.toUpperCase().hashCode();
  }
}
