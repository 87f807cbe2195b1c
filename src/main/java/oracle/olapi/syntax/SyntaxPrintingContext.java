package oracle.olapi.syntax;

/**
 * Collects the text that syntax objects print, with indentation for
 * multi-line commands and the owner schema that names may leave out.
 */
public final class SyntaxPrintingContext
{
  private final StringBuffer m_Buffer = new StringBuffer();
  private final String m_Schema;
  private int m_Indent = 0;

  SyntaxPrintingContext(String schema)
  {
    m_Schema = schema;
  }

  public void append(String text)
  {
    m_Buffer.append(text);
  }

  public void append(Number number)
  {
    m_Buffer.append(number.toString());
  }

  /**
   * Appends an object ID such as <code>GLOBAL.TIME.CALENDAR</code>: the owner
   * is left out when it is the context's schema, and parts that are not plain
   * upper case names are double-quoted.
   */
  public void appendIdentifier(String id)
  {
    String[] parts = SyntaxParser.splitID(id);
    int first = 0;
    if (null != m_Schema && parts.length > 1 && m_Schema.equals(parts[0]))
      first = 1;
    if (first == parts.length - 1 && SyntaxParser.isKeyword(parts[first]))
    {
      // a lone name that reads as a keyword must be quoted
      appendQuotedName(parts[first]);
      return;
    }
    for (int i = first; i < parts.length; i++)
    {
      if (i != first)
        m_Buffer.append('.');
      appendNamePart(parts[i]);
    }
  }

  /**
   * Appends a one-part name, double-quoted unless it is a plain upper case
   * name.
   */
  void appendName(String name)
  {
    appendNamePart(name);
  }

  private void appendNamePart(String part)
  {
    if (SyntaxParser.isPlainName(part))
    {
      m_Buffer.append(part);
    }
    else
    {
      appendQuotedName(part);
    }
  }

  private void appendQuotedName(String part)
  {
    m_Buffer.append('"');
    m_Buffer.append(part.replace("\"", "\"\""));
    m_Buffer.append('"');
  }

  /**
   * Appends a string literal in single quotes.
   */
  public void appendQuotedString(String value)
  {
    m_Buffer.append('\'');
    m_Buffer.append(value.replace("'", "''"));
    m_Buffer.append('\'');
  }

  public void incrementIndent()
  {
    m_Indent++;
  }

  public void decrementIndent()
  {
    m_Indent--;
  }

  public void newLineAndIndent()
  {
    m_Buffer.append('\n');
    for (int i = 0; i < m_Indent; i++)
      m_Buffer.append("  ");
  }

  /**
   * Prints a syntax object.
   */
  public void print(SyntaxObject obj)
  {
    obj.toSyntax(this);
  }

  /**
   * Prints an operand, in parentheses when it binds more loosely than the
   * operator that holds it.
   */
  void printOperand(SyntaxObject operand, int minPrecedence)
  {
    if (operand.getPrecedence() < minPrecedence)
    {
      append("(");
      print(operand);
      append(")");
    }
    else
    {
      print(operand);
    }
  }

  String getSchema()
  {
    return m_Schema;
  }

  public String toString()
  {
    return m_Buffer.toString();
  }
}
