package oracle.olapi.syntax;

/**
 * A keyword inside a function's argument list, such as <code>OF</code> in
 * <code>SHARE(SALES OF TIME.CALENDAR TOP)</code>.  The parser hands out the
 * instances of {@link KeywordCatalog}, so keywords may be compared with
 * <code>==</code>.
 */
public final class KeywordArgument extends DataObject implements FunctionArgument
{
  private final String m_Name;

  public KeywordArgument(String name)
  {
    validateValue(name);
    m_Name = name;
  }

  public String getName()
  {
    return m_Name;
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    ctx.append(getName());
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitKeywordArgument(this, data);
  }

  public boolean equals(Object other)
  {
    return other instanceof KeywordArgument
      && ((KeywordArgument)other).m_Name.equals(m_Name);
  }

  public int hashCode()
  {
    return m_Name.hashCode();
  }
}
