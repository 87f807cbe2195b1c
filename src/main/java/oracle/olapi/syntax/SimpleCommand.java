package oracle.olapi.syntax;

/**
 * A build command that does one thing: load, solve, analyze, compile, run a
 * model, OLAP DML or PL/SQL.
 */
public abstract class SimpleCommand extends BuildCommand
{
  SimpleCommand()
  {
  }
}
