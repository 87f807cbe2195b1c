/*
 * Defines a source for one named column of a query, with its own column ID from the provider and a
 * given type. Its only input is the query's source, found or created in the transaction, and it
 * adds no outputs. The column's values therefore vary only by the query's rows.
 */
package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * A column of a query: its values for each row of the query, which is its
 * input.
 */
public final class ColumnDefinition extends ImmutableDefinition
{
  private final QueryDefinition m_Query;
  private final String m_ColumnName;
  private final SourceDefinition m_Type;

  ColumnDefinition(QueryDefinition query, String columnName, SourceDefinition type,
                   Transaction transaction)
  {
    super(query.getDataProvider()._getSourceIDProvider().createColumnID(),
          query.getDataProvider(), transaction);
    m_Query = query;
    m_ColumnName = columnName;
    m_Type = type;
  }

  public QueryDefinition getQueryDefinition()
  {
    return m_Query;
  }

  public String getColumnName()
  {
    return m_ColumnName;
  }

  protected SourceDefinition getType()
  {
    return m_Type;
  }

  public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object context)
  {
    return visitor.visitColumnDefinition(this, context);
  }

  void accumulateInputs(Set results, Transaction t, boolean descend, boolean extract)
  {
    // It adds the Source of the query, not the query's definition, and ignores descend and
    // extract, so the query's own inputs are not walked here.
    results.add(m_Query.findOrCreateSource(t));
  }

  void accumulateOutputs(List results, Transaction t)
  {
    // a column has no outputs
  }
}
