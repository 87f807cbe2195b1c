package oracle.olapi.syntax;

/**
 * A cube or dimension to build, with the build specification to build it by:
 * inline, named (one of the object's specifications), or none (the object's
 * default).
 */
public final class BuildItem
{
  private final Buildable m_BuildObject;
  private final BuildSpecification m_InlineBuildSpecification;
  private final String m_BuildSpecName;

  public BuildItem(Buildable buildObject)
  {
    this(buildObject, null, null);
  }

  public BuildItem(Buildable buildObject, BuildSpecification inlineBuildSpecification)
  {
    this(buildObject, inlineBuildSpecification, null);
    SyntaxObject.validateValue(inlineBuildSpecification);
  }

  public BuildItem(Buildable buildObject, String buildSpecName)
  {
    this(buildObject, null, buildSpecName);
    SyntaxObject.validateValue(buildSpecName);
  }

  private BuildItem(Buildable buildObject, BuildSpecification inlineBuildSpecification,
                    String buildSpecName)
  {
    SyntaxObject.validateValue(buildObject);
    m_BuildObject = buildObject;
    m_InlineBuildSpecification = inlineBuildSpecification;
    m_BuildSpecName = buildSpecName;
  }

  public Buildable getBuildObject()
  {
    return m_BuildObject;
  }

  public BuildSpecification getInlineBuildSpecification()
  {
    return m_InlineBuildSpecification;
  }

  public String getBuildSpecName()
  {
    return m_BuildSpecName;
  }

  /**
   * Prints <code>ID</code>, <code>ID USING (...)</code> or
   * <code>ID USING SPEC "name"</code>.
   */
  void toSyntax(SyntaxPrintingContext ctx)
  {
    ctx.appendIdentifier(m_BuildObject.getID());
    if (null != m_InlineBuildSpecification)
    {
      ctx.append(" ");
      m_InlineBuildSpecification.printCommands(ctx);
    }
    else if (null != m_BuildSpecName)
    {
      ctx.append(" USING SPEC ");
      ctx.appendName(m_BuildSpecName);
    }
  }
}
