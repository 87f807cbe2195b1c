package oracle.olapi.data.source;

/**
 * Override only the visit methods needed. The others fall back to visitCursorSpecification.
 */
public abstract class CursorSpecificationVisitor
{
  protected CursorSpecificationVisitor()
  {
  }

 /**
  * Default for every specification type. It returns null unless overridden.
  */
 public Object visitCursorSpecification(CursorSpecification definition, Object state)
 {
  return null;
 }
 /**
 * visit a <code>CompoundCursorSpecification</code> object.
 * @param definition <code>CompoundCursorSpecification</code> to visit.
 */ public Object visitCompoundCursorSpecification(CompoundCursorSpecification definition, Object state)
  {
    return visitCursorSpecification(definition,state);
  }
  /**
  * visit a <code>ValueCursorSpecification</code> object.
  * @param definition <code>ValueCursorSpecification</code> to visit.
  */
  public Object visitValueCursorSpecification(ValueCursorSpecification definition, Object state)
  {
    return visitCursorSpecification(definition,state);
  }

 }
