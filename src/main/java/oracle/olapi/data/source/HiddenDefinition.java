package oracle.olapi.data.source;

import java.util.Collections;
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
   * The sources the values depend on: for a measure its dimensions. None by
   * default; subclasses in other packages say theirs here.
   */
  protected List<Source> getInputSources()
  {
    return Collections.emptyList();
  }

  void accumulateInputs(Set results, Transaction t, boolean descend, boolean extract)
  {
    for (Source input : getInputSources())
    {
      results.add(input);
      if (descend)
        input.getDefinition().accumulateInputs(results, t, descend, extract);
    }
  }

  /**
   * A server object's values have no outputs.
   */
  void accumulateOutputs(List results, Transaction t)
  {
    // nothing is joined to a server object, so it adds no outputs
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
