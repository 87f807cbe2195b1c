/*
 * Double-dispatch visitor for parameters: each specific visit falls back to visitParameter, which
 * returns null unless overridden.
 */
package oracle.olapi.data.source;

/**
 * Visits the kinds of {@link Parameter}.
 */
public abstract class ParameterVisitor
{
  protected ParameterVisitor()
  {
  }

  public Object visitParameter(Parameter parameter, Object state)
  {
    return null;
  }

  public Object visitDateParameter(DateParameter parameter, Object state)
  {
    return visitParameter(parameter, state);
  }
}
