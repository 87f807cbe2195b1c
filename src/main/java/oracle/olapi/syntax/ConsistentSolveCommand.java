package oracle.olapi.syntax;

/**
 * A command that may stand in a cube's consistent solve specification.
 */
public interface ConsistentSolveCommand
{
}
