/*
 * Copies its commands from a list and prints them in order as SOLVE followed by the commands in
 * brackets, separated by commas. The definition counts as complete when all of its commands are
 * complete.
 */
package oracle.olapi.syntax;

import java.util.List;

/**
 * The commands that solve a cube consistently, printed
 * <code>SOLVE (command, ...)</code>.
 */
public final class ConsistentSolveSpecification extends SyntaxObject
{
  private final ConsistentSolveCommand[] m_Commands;

  public ConsistentSolveSpecification(List<? extends ConsistentSolveCommand> commands)
  {
    validateValues(commands);
    m_Commands = commands.toArray(new ConsistentSolveCommand[commands.size()]);
    initialize();
  }

  public ConsistentSolveCommand[] getCommands()
  {
    return m_Commands.clone();
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    return areComponentsComplete(m_Commands);
  }

  void toSyntax(SyntaxPrintingContext ctx)
  {
    ctx.append("SOLVE (");
    for (int i = 0; i < m_Commands.length; i++)
    {
      if (i != 0)
        ctx.append(", ");
      // The commands are typed by the ConsistentSolveCommand interface, which is not a
      // SyntaxObject, so a cast is needed. A command that is not a SyntaxObject throws
      // ClassCastException here.
      ctx.print((SyntaxObject)m_Commands[i]);
    }
    ctx.append(")");
  }

  public boolean isCompositeObject()
  {
    return true;
  }

  public Object visit(SyntaxObjectVisitor visitor, Object data)
  {
    return visitor.visitConsistentSolveSpecification(this, data);
  }
}
