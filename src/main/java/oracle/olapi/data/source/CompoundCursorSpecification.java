/*
 * Holds the cursor specification tree for a source with outputs: one child per output, in order,
 * plus one child for the values. The child list is exposed read-only.
 */
package oracle.olapi.data.source;

import java.util.Collections;
import java.util.List;

import oracle.olapi.transaction.Transaction;

/**
 * Specifies a cursor over a source with outputs: one child specification per
 * output, and one for the values.
 */
public final class CompoundCursorSpecification extends CursorSpecification
{
  private final List<CursorSpecification> m_OutputSpecifications;
  private final CursorSpecification m_ValueSpecification;

  CompoundCursorSpecification(SourceDefinition definition,
                              List<CursorSpecification> outputSpecifications,
                              CursorSpecification valueSpecification)
  {
    super(definition);
    // The wrapper is a read-only view, so later changes to the list passed in still show through
    // it.
    m_OutputSpecifications = Collections.unmodifiableList(outputSpecifications);
    m_ValueSpecification = valueSpecification;
  }

  public List<CursorSpecification> getOutputSpecifications()
  {
    return m_OutputSpecifications;
  }

  public CursorSpecification getValueSpecification()
  {
    return m_ValueSpecification;
  }

  public Object acceptVisitor(CursorSpecificationVisitor visitor, Object state)
  {
    return visitor.visitCompoundCursorSpecification(this, state);
  }

  /**
   * The spec is expired if it is asked about a different definition, compared by identity, or if
   * any child is expired. Each child is checked against its own definition, and the first expired
   * child ends the check.
   */
  boolean isExpired(SourceDefinition definition, Transaction transaction)
  {
    if (definition != _getSourceDefinition())
      return true;
    for (CursorSpecification output : m_OutputSpecifications)
    {
      if (output.isExpired(output._getSourceDefinition(), transaction))
        return true;
    }
    return m_ValueSpecification.isExpired(m_ValueSpecification._getSourceDefinition(), transaction);
  }
}
