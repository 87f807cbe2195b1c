package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * A join along a parent relation: the base's values for the values of the
 * joined source selected by the comparison, ordered so that each value
 * follows (or precedes) its parent given by the parent definition.
 */
public final class RecursiveJoinDefinition extends ImmutableDefinition
{
  private final SourceDefinition m_Base;
  private final SourceDefinition m_Joined;
  private final SourceDefinition m_Comparison;
  private final SourceDefinition m_Parent;
  private final int m_ComparisonRule;
  private final boolean m_Visible;

  RecursiveJoinDefinition(SourceDefinition base, SourceDefinition joined,
                          SourceDefinition comparison, SourceDefinition parent,
                          int comparisonRule, boolean visible, Transaction transaction)
  {
    super(base.getDataProvider()._getSourceIDProvider().createJoinID(),
          base.getDataProvider(), transaction);
    m_Base = base;
    m_Joined = joined;
    m_Comparison = comparison;
    m_Parent = parent;
    m_ComparisonRule = comparisonRule;
    m_Visible = visible;
  }

  public SourceDefinition getBase()
  {
    return m_Base;
  }

  public SourceDefinition getJoined()
  {
    return m_Joined;
  }

  public SourceDefinition getComparison()
  {
    return m_Comparison;
  }

  public SourceDefinition getParent()
  {
    return m_Parent;
  }

  public int getComparisonRule()
  {
    return m_ComparisonRule;
  }

  public boolean isVisible()
  {
    return m_Visible;
  }

  protected SourceDefinition getType()
  {
    return m_Base;
  }

  public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object context)
  {
    return visitor.visitRecursiveJoinDefinition(this, context);
  }

  void accumulateInputs(Set results, Transaction t, boolean descend, boolean extract)
  {
    m_Base.accumulateInputs(results, t, descend, extract);
    results.remove(m_Joined.findOrCreateSource(t));
    m_Joined.accumulateInputs(results, t, descend, extract);
    m_Comparison.accumulateInputs(results, t, descend, extract);
    m_Parent.accumulateInputs(results, t, descend, extract);
  }

  void accumulateOutputs(List results, Transaction t)
  {
    if (m_Visible)
    {
      m_Joined.accumulateOutputs(results, t);
      results.add(m_Joined.findOrCreateSource(t));
    }
    m_Base.accumulateOutputs(results, t);
  }
}
