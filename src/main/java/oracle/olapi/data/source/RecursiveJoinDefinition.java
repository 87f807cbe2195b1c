package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * A join along a parent relation: the base's values for the values of the
 * joined source that the comparison selects, each following its parent as
 * the parent definition gives it.
 */
public final class RecursiveJoinDefinition extends ImmutableDefinition
{
  private final JoinDefinition m_Join;
  private final SourceDefinition m_Parent;

  RecursiveJoinDefinition(JoinDefinition join, SourceDefinition parent, Transaction transaction)
  {
    super(join.getDataProvider()._getSourceIDProvider().createJoinID(), join.getDataProvider(), transaction);
    m_Join = join;
    m_Parent = parent;
  }

  public SourceDefinition getBase()
  {
    return m_Join.getBase();
  }

  public SourceDefinition getJoined()
  {
    return m_Join.getJoined();
  }

  public SourceDefinition getComparison()
  {
    return m_Join.getComparison();
  }

  public SourceDefinition getParent()
  {
    return m_Parent;
  }

  protected SourceDefinition getType()
  {
    return m_Join.getBase();
  }

  public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object context)
  {
    return visitor.visitRecursiveJoinDefinition(this, context);
  }

  void accumulateInputs(Set results, Transaction t, boolean descend, boolean extract)
  {
    m_Join.accumulateInputs(results, t, descend, extract);
    m_Parent.accumulateInputs(results, t, descend, extract);
  }

  void accumulateOutputs(List results, Transaction t)
  {
    m_Join.accumulateOutputs(results, t);
  }
}
