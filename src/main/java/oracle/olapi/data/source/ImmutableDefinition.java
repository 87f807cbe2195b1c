package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionalObjectInvalidException;

/**
 * A definition that never changes once made: the derived definitions that the
 * methods of {@link Source} create (joins, values, positions, aliases, ...).
 * Its state is the definition itself in every transaction.
 */
public abstract class ImmutableDefinition extends SourceDefinition
{
  private final Transaction m_Transaction;

  ImmutableDefinition(String id, DataProvider dataProvider, Transaction transaction)
  {
    super(id, dataProvider);
    m_Transaction = transaction;
  }

  /**
   * The definition whose values this one has the type of.
   */
  protected abstract SourceDefinition getType();

  final SourceDefinition getType(Transaction t)
  {
    return getType();
  }

  SourceDefinition getElementType(Transaction t)
  {
    return getType().getElementType(t);
  }

  /**
   * An immutable definition is valid in every transaction that can see the
   * transaction it was made in; the definitions it is made of are checked.
   */
  void checkValidity(Transaction transaction)
    throws TransactionalObjectInvalidException
  {
    getType().checkValidity(transaction);
  }

  /**
   * The transaction the definition was made in.
   */
  public Transaction getActiveTransaction()
  {
    return m_Transaction;
  }

  public Object getTransactionalState(Transaction t)
  {
    return this;
  }
}
