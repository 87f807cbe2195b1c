package oracle.olapi.syntax;

/**
 * Describes one form of an OLAP function: its name, kind, the arguments it
 * takes, the arguments of its <code>OVER HIERARCHY</code> clause, and its
 * return type.
 */
public final class FunctionDescriptor
{
  /** A scalar SQL function such as <code>ABS</code>. */
  public static final int SCALAR_FUNCTION = 4;
  /** An OLAP function over a hierarchy such as <code>LAG</code>. */
  public static final int OLAP_FUNCTION = 8;
  /** A function that makes a query. */
  public static final int QUERY_FUNCTION = 256;

  private final String m_Name;
  private final int m_Kind;
  private final DataType m_ReturnDataType;
  private final FunctionDescriptorArgument[] m_Arguments;
  private final FunctionDescriptorArgument[] m_HierarchyArguments;
  private final boolean m_HierarchyClauseRequired;

  /**
   * @param returnDataType the fixed return type, or null when the arguments
   *        give it
   * @param hierarchyArguments the hierarchy clause, or null if the function
   *        takes none
   */
  FunctionDescriptor(String name, int kind, DataType returnDataType,
                     FunctionDescriptorArgument[] arguments,
                     FunctionDescriptorArgument[] hierarchyArguments,
                     boolean hierarchyClauseRequired)
  {
    m_Name = name;
    m_Kind = kind;
    m_ReturnDataType = returnDataType;
    m_Arguments = arguments;
    m_HierarchyArguments = hierarchyArguments;
    m_HierarchyClauseRequired = hierarchyClauseRequired;
  }

  public int getKind()
  {
    return m_Kind;
  }

  /**
   * Checks the arguments against this form and stores their resolved values.
   * @return whether all of them fit
   */
  boolean matches(FunctionArgument[] args, FunctionArgument[] resolvedArgs,
                  FunctionArgument[] hierArgs, FunctionArgument[] resolvedHierArgs,
                  ValidationContext ctx)
  {
    ctx.setCurrentDataType(null);
    if (FunctionDescriptorArgument.validateList(args, resolvedArgs, m_Arguments, ctx, 0) != args.length)
      return false;
    if (null == hierArgs)
    {
      if (m_HierarchyClauseRequired)
        return false;
    }
    else
    {
      if (null == m_HierarchyArguments)
        return false;
      DataType argumentType = ctx.getCurrentDataType();
      if (FunctionDescriptorArgument.validateList(hierArgs, resolvedHierArgs, m_HierarchyArguments,
                                                  ctx, 0) != hierArgs.length)
        return false;
      ctx.setCurrentDataType(argumentType);
    }
    if (null != m_ReturnDataType)
      ctx.setCurrentDataType(m_ReturnDataType);
    else if (null == ctx.getCurrentDataType())
      ctx.setCurrentDataType(DataType.NUMBER);
    return true;
  }

  /**
   * The form as text, e.g. <code>LAG('value', 'offset') OVER HIERARCHY (...)</code>.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer(m_Name);
    FunctionDescriptorArgument.printArguments(m_Arguments, buf);
    if (null != m_HierarchyArguments)
    {
      buf.append(m_HierarchyClauseRequired ? " OVER HIERARCHY " : " [OVER HIERARCHY ");
      FunctionDescriptorArgument.printArguments(m_HierarchyArguments, buf);
      if (!m_HierarchyClauseRequired)
        buf.append("]");
    }
    return buf.toString();
  }
}
