/*
 * Defines a source whose values are a fixed, ordered list of constants or definitions, with one
 * type for all of them. Its inputs are the union of the inputs of the elements that are
 * definitions. Its outputs come from the first element only.
 */
package oracle.olapi.data.source;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * A list of constant values (Booleans, numbers, strings, dates) or of other
 * definitions, in order, of one data type.
 */
public final class ConstantListDefinition extends ImmutableDefinition
{
  private final List m_Elements;
  private final SourceDefinition m_Type;

  ConstantListDefinition(List elements, SourceDefinition type, DataProvider dataProvider,
                         Transaction transaction)
  {
    super(dataProvider._getSourceIDProvider().createConstantListID(), dataProvider, transaction);
    m_Elements = Collections.unmodifiableList(elements);
    m_Type = type;
  }

  public List getElements()
  {
    return m_Elements;
  }

  protected SourceDefinition getType()
  {
    return m_Type;
  }

  public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object context)
  {
    return visitor.visitConstantListDefinition(this, context);
  }

  void accumulateInputs(Set results, Transaction t, boolean descend, boolean extract)
  {
    // Constant elements add no inputs; each definition element adds its own, passing descend and
    // extract through unchanged.
    for (int i = 0; i < m_Elements.size(); i++)
    {
      if (m_Elements.get(i) instanceof SourceDefinition)
        ((SourceDefinition)m_Elements.get(i)).accumulateInputs(results, t, descend, extract);
    }
  }

  void accumulateOutputs(List results, Transaction t)
  {
    // Only the first element's outputs are added, so an empty list or a first element that is a
    // constant adds none.
    if (!m_Elements.isEmpty() && m_Elements.get(0) instanceof SourceDefinition)
      ((SourceDefinition)m_Elements.get(0)).accumulateOutputs(results, t);
  }
}
