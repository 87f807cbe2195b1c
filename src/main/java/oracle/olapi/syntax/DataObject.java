package oracle.olapi.syntax;

/**
 * A syntax object that is a part of an expression or query but no expression
 * itself: an argument, an ORDER BY clause.
 */
public abstract class DataObject extends SyntaxObject
{
  DataObject()
  {
  }
}
