/*
 * Keeps a name and an ordered array of commands. Validation of the commands goes through the
 * context. Printing gives the optional quoted name, then USING with the commands in brackets.
 * BuildItem calls printCommands directly, so an inline specification prints without its name.
 */
package oracle.olapi.syntax;

import java.util.List;

/**
 * A named list of build commands, printed
 * <code>"name" USING (LOAD, SOLVE)</code> (without the name when it is
 * empty).
 */
public final class BuildSpecification extends SyntaxObject
{
  private final String m_Name;
  private final BuildCommand[] m_Commands;

  public BuildSpecification(String name, List<? extends BuildCommand> commands)
  {
    // The name must be present, but it may be empty.
    validateValue(name);
    validateValues(commands);
    m_Name = name;
    // The commands are copied out of the list, so later changes to the list do not change this
    // specification.
    m_Commands = commands.toArray(new BuildCommand[commands.size()]);
    initialize();
  }

  public String getName()
  {
    return m_Name;
  }

  public BuildCommand[] getCommands()
  {
    return m_Commands.clone();
  }

  public SyntaxObject validate(ValidationContext ctx)
  {
    ctx.validateComponents(this, m_Commands);
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    return areComponentsComplete(m_Commands);
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    // An empty name prints only USING (...). For example, "" with LOAD and SOLVE gives USING
    // (LOAD, SOLVE).
    if (m_Name.length() > 0)
    {
      ctx.appendName(m_Name);
      ctx.append(" ");
    }
    printCommands(ctx);
  }

  /**
   * Prints <code>USING (command, ...)</code>.
   */
  void printCommands(SyntaxPrintingContext ctx)
  {
    ctx.append("USING (");
    for (int i = 0; i < m_Commands.length; i++)
    {
      // Commas go only between commands, and an empty list prints USING ().
      if (i != 0)
        ctx.append(", ");
      ctx.print(m_Commands[i]);
    }
    ctx.append(")");
  }

  public boolean isCompositeObject()
  {
    return true;
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitBuildSpecification(this, data);
  }
}
