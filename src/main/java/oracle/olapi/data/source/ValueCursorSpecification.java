package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
 * Specifies a cursor over the values of a source without outputs.
 */
public final class ValueCursorSpecification extends CursorSpecification
{
  ValueCursorSpecification(SourceDefinition definition)
  {
    super(definition);
  }

  public Object acceptVisitor(CursorSpecificationVisitor visitor, Object state)
  {
    return visitor.visitValueCursorSpecification(this, state);
  }

  /**
   * The specification no longer fits once the source has another definition.
   */
  boolean isExpired(SourceDefinition definition, Transaction transaction)
  {
    return definition != _getSourceDefinition();
  }
}
