package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionalObjectInvalidException;

/**
 * A definition whose data the server knows by the definition's ID: a
 * fundamental data type or function, or a metadata object (a measure, a
 * dimension).  It ends the chain of types: it is its own hidden type and
 * element type.
 */
public abstract class HiddenDefinition extends SourceDefinition
{
  private final SourceDefinition m_Type;

  /**
   * @param type the definition this one is a subtype of, or null at the root
   */
  protected HiddenDefinition(String id, SourceDefinition type, DataProvider dataProvider)
  {
    super(id, dataProvider);
    m_Type = type;
  }

  public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object context)
  {
    return visitor.visitHiddenDefinition(this, context);
  }

  SourceDefinition getType(Transaction t)
  {
    return m_Type;
  }

  SourceDefinition getElementType(Transaction t)
  {
    return this;
  }

  HiddenDefinition getHiddenType(Transaction t)
  {
    return this;
  }

  /**
   * The sources the definition's values depend on; none by default.
   */
  void accumulateInputs(Set results, Transaction t, boolean descend, boolean extract)
  {
    if (null != m_Type && descend)
      m_Type.accumulateInputs(results, t, descend, extract);
  }

  void accumulateOutputs(List results, Transaction t)
  {
    if (null != m_Type)
      m_Type.accumulateOutputs(results, t);
  }

  /**
   * A server object is valid in every transaction of the session.
   */
  void checkValidity(Transaction transaction)
    throws TransactionalObjectInvalidException
  {
    if (null == getDataProvider())
      throw new TransactionalObjectInvalidException();
  }

  public Transaction getActiveTransaction()
  {
    return getDataProvider().getBaseTransactionProvider().getCurrentSystemTransaction();
  }

  public Object getTransactionalState(Transaction t)
  {
    return this;
  }
}
