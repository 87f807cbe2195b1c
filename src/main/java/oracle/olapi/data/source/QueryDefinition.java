package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.syntax.Query;
import oracle.olapi.transaction.Transaction;

/**
 * The rows of a query (<code>oracle.olapi.syntax.Query</code>): its columns
 * are {@link ColumnDefinition}s.
 */
public final class QueryDefinition extends ImmutableDefinition
{
  private final Query m_Query;

  QueryDefinition(Query query, DataProvider dataProvider, Transaction transaction)
  {
    super(dataProvider._getSourceIDProvider().createQueryID(), dataProvider, transaction);
    m_Query = query;
  }

  public Query getQuery()
  {
    return m_Query;
  }

  /**
   * The rows are numbered: the type is integer.
   */
  protected SourceDefinition getType()
  {
    return getDataProvider().getFundamentalMetadataProvider().getIntegerDataType()._getSourceDefinition();
  }

  public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object context)
  {
    return visitor.visitQueryDefinition(this, context);
  }

  void accumulateInputs(Set results, Transaction t, boolean descend, boolean extract)
  {
    // a query depends on nothing
  }

  void accumulateOutputs(List results, Transaction t)
  {
    // the rows have no outputs
  }
}
