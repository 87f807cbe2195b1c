package oracle.olapi.data.source;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.olapi.metadata.MetadataProvider;
import oracle.olapi.metadata.mdm.MdmSourceDefinition;
import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionalObject;
import oracle.olapi.transaction.TransactionalObjectInvalidException;

/**
 * A <code>SourceDefinition</code> describes a {@link Source}. It holds the identity of the
 * definition, the data provider to which it is bound and, once created, the local
 * <code>Source</code> for it.
 * <BR>
 * Definitions form a type hierarchy (see {@link #getType}) that is used for subtype tests,
 * for finding a common type and for matching one definition against another.
 * Traversal is supported through {@link #acceptVisitor(DataDescriptorDefinitionVisitor, Object)}.
 * <BR>
 * All <code>SourceDefinition</code>s are transactional objects as described in
 * {@link TransactionalObject}.
 */
public abstract class SourceDefinition implements TransactionalObject
{
  /**
   * The ID.
   */
  private String m_ID = null;

  /**
   * The persistent ID (if persisted).
   */
  private String m_PersistentID = null;

  /**
   * The source (null until it has been created).
   */
  private Source m_LocalSource = null;

  /**
   * The data provider.
   */
  private DataProvider m_DataProvider = null;

  /**
   * The metadata provider (null if not set).
   */
  private MetadataProvider m_MetadataProvider = null;

  /**
   * Parameterized constructor.
   *
   * @param id the id
   * @param dp the data provider
   */
  SourceDefinition(String id,
                   DataProvider dp)
  {
    // ID and data provider are set only here; their setters are private, so neither changes after
    // construction.
    setID(id);
    setDataProvider(dp);
  }

  /**
   * Accept the visitor (see {@link SourceDefinitionVisitor}).
   *
   * @param visitor the visitor as specified
   * @param context  visitor state, if any
   * @return object  the resulting object, if any
   */
  abstract public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object context);

 /**
  * Accumulate the <code>Source</code>s that are inputs of this definition.
  *
  * @param results the set into which the inputs are accumulated
  * @param t  The transaction necessary to obtain the detailed state
  * @param descend true if the descend should continue further
  * @param extract true if extract inputs should be included
  *  as well
  */
  abstract void accumulateInputs(Set results,
                                 Transaction t,
                                 boolean descend,
                                 boolean extract);

  /**
   * Accumulate the <code>Source</code>s that are outputs of this definition.
   *
   * @param results the list into which the outputs are accumulated
   * @param t  The transaction necessary to obtain the detailed state
   */
  abstract void accumulateOutputs(List results,
                                  Transaction t);

  /**
   * Accumulate the element outputs; by default the same as the outputs.
   *
   * @param results the list into which the outputs are accumulated
   * @param t  The transaction necessary to obtain the detailed state
   */
  void accumulateElementOutputs(List results,
                                Transaction t)
  {
    // Subclasses whose element outputs differ from their outputs override this; otherwise both
    // lists are the same.
    accumulateOutputs(results, t);
  }

  /**
   * Check validity to determine if this state is visible to the transaction.
   *
   * @param transaction the transaction
   *
   * @exception TransactionalObjectInvalidException when this object is not
   * valid in the transaction.
   */
  abstract void checkValidity(Transaction transaction)
    throws TransactionalObjectInvalidException;

  /**
   * Create the source for this definition as an instance of the source of its type.
   *
   * @param transaction the transaction
   *
   * @return the created source
   */
  final Source createSource(Transaction transaction)
  {
    // The new source is an instance of the type's source, so the type's source is found or created
    // first. That recurses up the type chain until a definition whose local source already exists.
    final SourceDefinition type = getType(transaction);

    if (null == type)
    {
      /*
       * Fatal error, can't find type.
       */
      final MdmSourceDefinition sd = ((MdmSourceDefinition)this);
      System.out.println("type = null for " + sd.getMdmSource()); // NOI18N
    }

    final Source parent = type.findOrCreateSource(transaction);

    if (null == parent)
    {
      System.out.println("type = null for " + this); /* NOI18N */
    }

    // findOrCreateSource discards this return value and returns getLocalSource(), so the source
    // only becomes visible there once it has been stored with setLocalSource.
    return parent.createInstance(this);
  }

  /**
   * Find a definition that is a subtype of the given definition, starting with this one
   * and then searching recursively through the outputs.
   *
   * @param other the other definition
   * @param t the transaction
   * @return the matching definition, or null if none
   */
  final SourceDefinition findMatchFor(SourceDefinition other,
                                      Transaction t)
  {
    /*
    * Walk up the type tree looking for a match
    */
    if (isSubtypeOf(other, t))
    {
      // This definition matches when other is this definition itself or one of its types.
      return this;
    }

    else
    {
      /*
       * If a match is not found, search recursively through the outputs.
       */
      final List outputs = new ArrayList();
      // The search is depth-first: each output's whole subtree is searched before the next output,
      // and the first match in list order wins.
      accumulateOutputs(outputs, t);

     /*
      * Return the first match found among the outputs.
      */
     Iterator i = outputs.iterator();

     while (i.hasNext())
     {
       Source output = (Source)i.next();

       final SourceDefinition match = output.getDefinition().findMatchFor(other, t);

       if (null != match)
       {
         return match;
       }
     }

     return null;
    }
  }

  /**
   * Find the <code>Source</code> of the definition that matches the given definition.
   *
   * @param base the base definition that is matching
   * @return the <code>Source</code> of the match, or null if none
   */
  final Source findMatchSourceFor(SourceDefinition base)
  {
    // Throws TransactionalObjectInvalidException before any search if this definition is not valid
    // in the current system transaction.
    final Transaction t = getCurrentSystemTransaction();

    final SourceDefinition match = findMatchFor(base, t);

    if (null == match)
    {
      return null;
    }

    // The source returned belongs to the matching definition, which may be an output rather than
    // this definition.
    return match.findOrCreateSource(t);
  }

  /**
   * Get the model that is used to extract from this Source.
   * Not supported by default.
   *
   * @param src the source already obtained.
   * @param t the transaction for the model
   *
   * @return the model that can extract from this source
   */
  public Model findOrCreateExtractModel(Source src,
                                        Transaction t)
  {
    /* an overriding subclass supports Extraction */

    throw new oracle.olapi.UnsupportedOperationException();
  }

  /**
   * Find the local source of this definition, creating it if it does not exist yet.
   *
   * @param t the transaction for the source
   *
   * @return the local source of this definition.
   */
  public Source findOrCreateSource(Transaction t)
  {
    // The unlocked check skips the lock once the source exists. The second check under the lock
    // makes sure only one thread creates it.
    if (null == getLocalSource())
    {
      synchronized(this)
      {
        if (null == getLocalSource())
        {
          /*
           * Create the source under the lock so it is created only once.
           */

          createSource(t);
        }
      }
    }

    return getLocalSource();
  }

  /**
   * Follow the type hierarchy of this definition and another one and find their common type.
   *
   * @param other the other definition
   * @param transaction the transaction
   * @return the common type, or null if there is none.
   */
  public final SourceDefinition getCommonType(SourceDefinition other,
                                              Transaction transaction)
  {
    // Example: A's type is B and B's type is C, while D's type is C. Neither A nor D is a subtype
    // of the other, so the walk up from D finds C, and A is a subtype of C, so C is returned.
    SourceDefinition common = null;

    /*
     * If this is a subtype of the other, the other is the common type.
     */
    if (isSubtypeOf(other, transaction))
    {
      common = other;
    }

    /*
     * If the other is a subtype of this, this is the common type.
     */
    else if (other.isSubtypeOf(this, transaction))
    {
      common = this;
    }

    /*
     * Otherwise walk up the other's hierarchy, stopping when there is no parent
     */
    else
    {
      // This starts at the other's type, because the other itself was already tested above.
      SourceDefinition otherType = other.getType(transaction);

      // The loop ends when a common type is found or the other's hierarchy runs out; null means
      // there is no shared ancestor.
      while ((common == null) && (otherType != null))
      {
        if (isSubtypeOf(otherType, transaction))
        {
          common = otherType;
        }

        else
        {
          otherType = otherType.getType(transaction);
        }
      }
    }

    return common;
  }

  /**
   * Obtain the active transaction.
   *
   * @return Transaction the active transaction
   */
  public abstract Transaction getActiveTransaction();

  /**
   * Obtain the current system transaction of the data provider, after checking that
   * this definition is valid in it.
   *
   * @return the current system transaction of the data provider
   */
  final Transaction getCurrentSystemTransaction()
  {
    final BaseTransaction currentSystemTransaction =
      getDataProvider().getBaseTransactionProvider().getCurrentSystemTransaction();

    // Callers only receive a transaction in which this definition's state is visible; otherwise
    // TransactionalObjectInvalidException is thrown here.
    checkValidity(currentSystemTransaction);

    return currentSystemTransaction;
  }

  /**
   * Obtain the data provider to which this definition is bound.
   *
   * @return DataProvider the data provider
   */
  final public DataProvider getDataProvider()
  {
    return m_DataProvider;
  }

 /**
  * Obtain the inputs for this source definition without descending.
  * Note that extract inputs are included.
  *
  * @return set of inputs including extract inputs.
  */
  final Set getExtractionInputs()
  {
    final HashSet inputs = new HashSet();

    final Transaction t = getCurrentSystemTransaction();
    // descend=false, extract=true gives direct inputs only, including extract inputs. getInputs
    // also descends, and getRegularInputs descends but leaves out extract inputs.
    accumulateInputs(inputs, t, false, true);

    return inputs;
  }

  /**
   * Get the hidden definition for this definition.
   *
   * @return the definition at the hidden definition level.
   */
  HiddenDefinition getHiddenType(Transaction t)
  {
    // This recurses through the type chain and ends only at a definition that overrides this
    // method.
    return getType(t).getHiddenType(t);
  }

  /**
   * Obtain the ID of the definition.
   *
   * @return String the ID.
   */
  public final String getID()
  {
    return m_ID;
  }

  /**
   * Obtain the dependent inputs for this source definition.
   * Note that extract inputs are included.
   *
   * @return set of inputs including extract inputs.
   */
  final Set getInputs()
  {
    final HashSet inputs = new HashSet();

    final Transaction t = getCurrentSystemTransaction();
    accumulateInputs(inputs, t, true, true);

    return inputs;
  }

  /**
   * Obtain the locally-defined source object, if any.
   *
   * @return Source the source of this definition, or null if not created yet.
   */
  final Source getLocalSource()
  {
    return m_LocalSource;
  }

  /**
   * Obtain the <code>MetadataProvider</code> of this definition, or null if none was set.
   *
   * @return MetadataProvider the metadata provider
   */
  final MetadataProvider getMetadataProvider()
  {
    return m_MetadataProvider;
  }

  /**
   * Obtain the model of this definition.
   *
   * @return Model null by default.
   */
  public Model getModel()
  {
    return null;
  }

 /**
  * Obtain the outputs for this definition.
  *
  * @return the list of outputs from this particular definition.
  */
  final List getOutputs()
  {
    final ArrayList outputs = new ArrayList();

    final Transaction t = getCurrentSystemTransaction();
    accumulateOutputs(outputs, t);

    return outputs;
  }

  /**
   * Obtain the persistent ID of the definition, if persisted.
   *
   * @return String the persistent id or null if none.
   */
  final String getPersistentID()
  {
    return m_PersistentID;
  }

  /**
   * Obtain the dependent inputs for this source definition.
   * Note that extract inputs are excluded.
   *
   * @return set of inputs without extract inputs.
   */
  final Set getRegularInputs()
  {
    final HashSet inputs = new HashSet();

    final Transaction t = getCurrentSystemTransaction();
    accumulateInputs(inputs, t, true, false);

    return inputs;
  }

 /**
  * Obtain the source of this definition in the current system transaction.
  *
  * @return the source of the definition, creating it if necessary
  */

  public final Source getSource()
  {
    return findOrCreateSource(getCurrentSystemTransaction());
  }

  /**
   * Get the type of this definition (which is a <code>SourceDefinition</code>) in the
   * transaction.
   *
   * @param t the transaction that is in effect
   *
   * @return the type, or null if none.
   */
  abstract SourceDefinition getType(Transaction t);

  /**
   * Get the element type of this definition.
   *
   * @param t - the transaction to use
   */
  abstract SourceDefinition getElementType(Transaction t);

  /**
   * Returns the source of this definition's type in the current system transaction, creating it if
   * needed.
   */
  Source getTypeSource()
  {
    /* a type must be known to get here, so no need to test against null... */

    final Transaction t = getCurrentSystemTransaction();

    return getType(t).findOrCreateSource(t);
  }

  /**
   * Obtain the incremental transaction of the data provider, after checking that
   * this definition is valid in it.
   *
   * @return Transaction the incremental transaction.
   */

  final Transaction getIncrementalTransaction()
  {
    // This is like getCurrentSystemTransaction but for the incremental transaction, and it throws
    // if this definition is not valid in it.
    BaseTransaction t = getDataProvider().getBaseTransactionProvider().getIncrementalTransaction();
    checkValidity(t);

    return t;
  }

 /**
  * Determine if this definition is a subtype of another, that is, if the other is
  * this definition or one of its types.
  *
  * @param base to determine if this definition is a subtype of another (similar to IS A )
  *
  * @return true if this is a subtype and false otherwise.
  */
  final boolean isSubtypeOf(SourceDefinition base)
  {
    // The current system transaction is checked for validity before the type chain is walked.
    return isSubtypeOf(base, getCurrentSystemTransaction());
  }

 /**
  * Determine if this definition is a subtype of another, that is, if the other is
  * this definition or one of its types.
  *
  * @param base to determine if this definition is a subtype of another (similar to IS A )
  * @param t  The transaction necessary to obtain the detailed state
  *
  * @return true if this is a subtype of the base.
  */
  private final boolean isSubtypeOf(SourceDefinition base,
                                    Transaction t)
  {
    /*
     * Traverse up the tree.
     * Note that if base == null, it will be missed by default.
     */
    SourceDefinition curr = this;

    while (null != curr)
    {
      // The first comparison is against this definition itself, so every definition is a subtype
      // of itself.
      if (curr.equals(base))
      {
        return true;
      }

      // The walk relies on the type chain ending in a definition whose type is null.
      curr = curr.getType(t);
    }

    return false;
  }

  /**
   * Set the data provider for this definition.
   *
   * @param dataProvider the data provider.
   */
  private final void setDataProvider(DataProvider dataProvider)
  {
    m_DataProvider = dataProvider;
  }

  /**
   * Set the ID of this definition.
   *
   * @param id the ID.
   */
  private final void setID(String id)
  {
    m_ID = id;
  }

  /**
   * Set the local source for this definition.
   *
   * @param localSource the local source.
   */
  final void setLocalSource(Source localSource)
  {
    m_LocalSource = localSource;
  }

  /**
   * Set the metadata provider.
   *
   * @param mdp the metadata provider
   */
  protected final void setMetadataProvider(MetadataProvider mdp)
  {
    m_MetadataProvider = mdp;
  }

  /**
   * Set the persistent ID.
   *
   * @param pId the persistent id, null or empty if none.
   */
  protected final void setPersistentID(String pId)
  {
    m_PersistentID = pId;
  }

  /**
   * Obtain the state of this object in the given transaction.
   *
   * @param t the transaction
   * @return the transactional state
   */
  public abstract Object getTransactionalState(Transaction t);
}
