package oracle.olapi.syntax;

/**
 * An expression that is true or false.
 */
public abstract class Condition extends Expression
{
  Condition()
  {
  }
}
