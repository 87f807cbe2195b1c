package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * The definition of {@link Source#join(Source, Source, int, boolean)}: the
 * base's values for the values of the joined source that the comparison
 * selects (or orders, or removes, by the comparison rule).  A joined source
 * that is an input of the base no longer is one; a visible joined source
 * becomes an output.
 */
public final class JoinDefinition extends ImmutableDefinition
{
  private final SourceDefinition m_Base;
  private final SourceDefinition m_Joined;
  private final SourceDefinition m_Comparison;
  private final int m_ComparisonRule;
  private final boolean m_Visible;

  JoinDefinition(SourceDefinition base, SourceDefinition joined, SourceDefinition comparison,
                 int comparisonRule, boolean visible, Transaction transaction)
  {
    super(base.getDataProvider()._getSourceIDProvider().createJoinID(),
          base.getDataProvider(), transaction);
    m_Base = base;
    m_Joined = joined;
    m_Comparison = comparison;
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

  /**
   * One of the <code>COMPARISON_RULE_*</code> values of {@link Source}.
   */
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
    return visitor.visitJoinDefinition(this, context);
  }

  void accumulateInputs(Set results, Transaction t, boolean descend, boolean extract)
  {
    m_Base.accumulateInputs(results, t, descend, extract);
    results.remove(m_Joined.findOrCreateSource(t));
    m_Joined.accumulateInputs(results, t, descend, extract);
    m_Comparison.accumulateInputs(results, t, descend, extract);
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
