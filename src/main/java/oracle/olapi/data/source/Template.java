package oracle.olapi.data.source;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.metadataStateManager.MetadataState;
import oracle.olapi.transaction.metadataStateManager.MetadataStateManager;

/**
 * The base of templates: objects whose state (per transaction) a
 * {@link SourceGenerator} turns into a source.  The sources made by
 * {@link #createSource(SourceGenerator)} are generated again when the state
 * changes.
 */
public abstract class Template
{
  private final DataProvider m_DataProvider;
  private final MetadataStateManager m_StateManager;
  private final List<DynamicDefinition> m_DynamicDefinitions = new ArrayList<DynamicDefinition>();

  protected Template(MetadataState initialState, DataProvider dataProvider)
  {
    m_DataProvider = dataProvider;
    m_StateManager = new MetadataStateManager(initialState,
                                              dataProvider.getBaseTransactionProvider().getIncrementalTransaction());
  }

  public final DataProvider getDataProvider()
  {
    return m_DataProvider;
  }

  private Transaction getCurrentTransaction()
  {
    return m_DataProvider.getBaseTransactionProvider().getCurrentSystemTransaction();
  }

  /**
   * The state in the current transaction.
   */
  public final MetadataState getCurrentState()
  {
    return m_StateManager.getCurrentStateForRead(getCurrentTransaction());
  }

  public final MetadataState getCurrentStateForRead()
  {
    return getCurrentState();
  }

  /**
   * Changes the state in the current transaction: the sources made from this
   * template are generated again.
   */
  protected final void setCurrentState(MetadataState state)
  {
    Transaction t = getCurrentTransaction();
    m_StateManager.setCurrentState(state, t);
    for (DynamicDefinition definition : m_DynamicDefinitions)
      definition.templateStateChanged(t);
  }

  /**
   * Makes the source whose definition the generator makes from the state.
   */
  protected final Source createSource(SourceGenerator generator)
  {
    return new DynamicDefinition(this, generator, m_DataProvider).getSource();
  }

  final void _registerDynamicDefinition(DynamicDefinition definition)
  {
    m_DynamicDefinitions.add(definition);
  }
}
