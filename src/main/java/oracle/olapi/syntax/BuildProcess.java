/*
 * Copies the items it is given and prints them as BUILD followed by the items, separated by
 * commas. The List constructor turns the list into an array and passes it to the array
 * constructor.
 */
package oracle.olapi.syntax;

import java.util.List;

/**
 * The objects a build builds, printed as the build script
 * <code>BUILD item, item</code>; the text after <code>BUILD </code> is the
 * script that <code>DBMS_CUBE.BUILD</code> takes.
 */
public final class BuildProcess extends SyntaxObject
{
  private final BuildItem[] m_BuildItems;

  public BuildProcess(BuildItem[] buildItems)
  {
    validateValues(buildItems);
    // The copy keeps later changes to the caller's array out of this process.
    m_BuildItems = buildItems.clone();
    initialize();
  }

  public BuildProcess(List<BuildItem> buildItems)
  {
    this(toArray(buildItems));
  }

  private static BuildItem[] toArray(List<BuildItem> buildItems)
  {
    // The null check sits in a static helper because this(...) must be the constructor's first
    // statement.
    validateValue(buildItems);
    return buildItems.toArray(new BuildItem[buildItems.size()]);
  }

  public BuildItem[] getBuildItems()
  {
    return m_BuildItems.clone();
  }

  public SyntaxObject validate(ValidationContext ctx)
  {
    for (int i = 0; i < m_BuildItems.length; i++)
    {
      // Only inline specifications are validated. Items built by a spec name or by the object's
      // default are not checked here.
      if (null != m_BuildItems[i].getInlineBuildSpecification())
        m_BuildItems[i].getInlineBuildSpecification().validate(ctx);
    }
    return this;
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    ctx.append("BUILD ");
    for (int i = 0; i < m_BuildItems.length; i++)
    {
      if (i != 0)
        ctx.append(", ");
      m_BuildItems[i].toSyntax(ctx);
    }
  }

  public boolean isCompositeObject()
  {
    return true;
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitBuildProcess(this, data);
  }
}
