package oracle.olapi.syntax;

/**
 * A step of a build specification: a simple command or a group of them.
 */
public abstract class BuildCommand extends SyntaxObject
{
  BuildCommand()
  {
  }
}
