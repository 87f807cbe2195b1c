package oracle.olapi.transaction.metadataStateManager;

import oracle.olapi.transaction.MetadataContext;
import oracle.olapi.transaction.NotCommittableException;
import oracle.olapi.transaction.PersistentMetadataContext;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionInactiveException;
import oracle.olapi.transaction.TransactionTypeUnavailableException;
import oracle.olapi.transaction.TransactionalObject;
import oracle.olapi.transaction.TransactionalObjectInvalidException;
import oracle.olapi.transaction.WriteLockException;

/**
 * The abstraction used for maintaining Metadata state. This object may
 * be initialized with an incremental state provider in which case it will maintain incremental state. If
 * it is initialized without one it will maintain entire metadata state
 * (IE MetadataState - the non incremental version.)
 * This object manages a set of StateHolders that in turn host the incremental/non incremental 
 * state. See {@link BaseMetadataStateHolder} and 
 * {@link oracle.olapi.transaction.metadataStateManager.IncrementalMetadataStateProvider} for more
 * information.
 *
 */
public final class MetadataStateManager implements TransactionalObject
{

  //
  // -----------------------
  // Class instance members
  // -----------------------
  //

  // the start of the linked list of state holders
  private BaseMetadataStateHolder m_FirstHolder = null;

  // if the creator of this object wants notification when the Metadata State Manager
  // needs to modify persistent MetadataState then a call back interface will be registered
  private MetadataStateOwner m_Owner = null;

  // if this is locked (object lock) the context that owns the lock will be set here
  private MetadataContext m_LockContext = null;

  // counter that provides unique generation numbers for incremental state providers
  private long m_NextGenerationNumber = 0;

  // if this object is maintaining incremental metadata state, a handle to the incremental
  // metadata state provider will be saved here.  If this is null, it implies that the
  // metadata state maintained by this object is "regular" metadata state
  private IncrementalMetadataStateProvider m_IncrementalStateProvider = null;



  //
  // -----------------------
  // Get/set property methods
  // -----------------------
  //
  
  MetadataStateOwner getOwner()
  {
    return m_Owner;
  }
  
  private void setOwner(MetadataStateOwner owner)
  {
    m_Owner = owner;
  }
  
  //
  // -----------------------
  // Constructors
  // -----------------------
  //

  /**
   * Creates a MetadataStateManager with only a persistent state holder.
   *
   * @param ImdProvider the incremental metadata provider, or null for non incremental state
   * @see MetadataState
   */
  public MetadataStateManager(IncrementalMetadataStateProvider ImdProvider)
  {
    setIncrementalStateProvider(ImdProvider);
    createHolder(PersistentMetadataContext.INSTANCE, null, getNextGenerationNumber());
  }

  /**
   * Creates a MetadataStateManager and associates it with a given Incremental Metadata State Provider,
   * Incremental Metadata State, MetadataContext, and MetadataStateOwner
   * <p>
   *
   * @param ImdProvider the incremental metadata provider that will be used to provide
   *        backing Incremental Metadata States
   * @param initialBackingState the initial incremental metadata state that this object will be backed by
   * @param context the context that is used to track the initial given incremental metadata state
   * @param owner an interface through which the MetadataStateManager may call the owner for updating
   *        persistent state and rollback persistent state.
   *
   * @see MetadataState
   */
  public MetadataStateManager(IncrementalMetadataStateProvider ImdProvider,
                              IncrementalMetadataState initialBackingState,
                              MetadataContext context,
                              MetadataStateOwner owner)
  {
    this(ImdProvider);
    ((IncrementalMetadataStateHolder)getHolder(context, true)).setState(initialBackingState);
    setOwner(owner);
  }

  /**
   * Creates a MetadataStateManager with incremental state and no owner.
   *
   * @see MetadataState
   */
  public MetadataStateManager(IncrementalMetadataStateProvider ImdProvider, IncrementalMetadataState initialBackingState, MetadataContext context)
  {
    this(ImdProvider, initialBackingState, context, null);
  }
  
  /**
   * Creates a MetadataStateManager and associates it with a given MetadataContext, 
   * and MetadataStateOwner
   * <p>
   *
   * @param state the Metadata State
   * @param context the MetadataContext
   * @param owner an interface through which the MetadataStateManager may notify the owner of
   *        transaction events.
   */
  public MetadataStateManager(MetadataState state, MetadataContext context, MetadataStateOwner owner)
  {
    this(null);
    ((MetadataStateHolder)getHolder(context, true)).setState(state);

    setOwner(owner);
  }

  /**
   * Creates a MetadataStateManager with non incremental state and no owner.
   */
  public MetadataStateManager(MetadataState state, MetadataContext context)
  {
    this(state, context, null);
  }

  //
  // -----------------------
  // Primary functionality
  // -----------------------
  //

  BaseMetadataStateHolder getFirstHolder()
  {
    return m_FirstHolder;
  }

  /**
   * Returns the active transaction object associated with the state of this MetadataStateManager <i>or</i>
   * null if it has persistent state.
   * <p>
   *
   * @return the active transaction
   */
  public synchronized Transaction getActiveTransaction()
  {
    Transaction postParticipant = null;
    MetadataContext context = getFirstHolder().getMetadataContext();
    if(context instanceof Transaction)
    {
      postParticipant = (Transaction)context;
    }
    return postParticipant;
  }

  /**
   * Returns the active transaction object associated with the state of this MetadataStateManager that
   * is visible to the given Transaction
   * <p>
   *
   * @param transaction to which the state may be visible
   * @return null if there is no Metadata State, or if there is only persistent metadata state.
   *         otherwise the Transaction that the metadata state appears in (MetadataContext == transaction)
   *         or higher up in the parent chain
   */
  public synchronized Transaction getActiveTransaction(Transaction transaction)
  {
    Transaction result = null;
    BaseMetadataStateHolder holder =  getHolder(transaction, false);
    MetadataContext context = null;
    while(null != holder)
    {
      if(holder.hasState())
      {
        context = holder.getMetadataContext();
        break;
      }
      holder = holder.getParent();
    }
    if(context instanceof Transaction)
    {
      result = (Transaction)context;
    }
    return result;
  }


  /**
   * Returns the current metadata state in the given metadata context.
   * <p>
   *
   * @param context can be null meaning persistent metadata state.
   * @return the metadata state for read that is accessible through the given
   *         transaction.
   * @exception TransactionTypeUnavailableException
   * @exception TransactionInactiveException
   * @exception TransactionalObjectInvalidException if no state is visible through the transaction
   */
  public MetadataState getCurrentStateForRead(MetadataContext context)
    throws TransactionTypeUnavailableException,
           TransactionInactiveException,
           TransactionalObjectInvalidException
  {
    return getCurrentStateForRead(context, true);
  }

  /**
   * Returns the current metadata state in the given metadata context with an option
   * for a null return value.
   * <p>
   *
   * @param context can be null meaning persistent metadata state.
   * @return the metadata state for read that is accessible through the given
   *         transaction.  Returns null if no state is visible through the transaction
   *         when the callerRequires boolean is false.
   * @exception TransactionTypeUnavailableException
   * @exception TransactionInactiveException
   * @exception TransactionalObjectInvalidException
   */
  public synchronized MetadataState getCurrentStateForRead(MetadataContext context, 
                                                           boolean callerRequires)
  throws TransactionTypeUnavailableException,
         TransactionInactiveException,
         TransactionalObjectInvalidException
  {
    MetadataState crtState = ((MetadataStateHolder)getHolder(context, false)).getMetadataState(false);
    if(null != crtState)
    {
      return crtState;
    }
    if(callerRequires)
    {
      throw new TransactionalObjectInvalidException();
    }
    return null;
  }


  /**
   * Returns the current metadata state in the given metadata context such that it can be modified
   * for write.
   * <p>
   *
   * @param context to which the state may be visible
   * @return the clone of metadata state for read that is accessible through the transaction.
   * @exception TransactionTypeUnavailableException
   * @exception TransactionInactiveException
   * @exception TransactionalObjectInvalidException
   */
  public synchronized MetadataState getCurrentStateForWrite(MetadataContext context)
   throws TransactionTypeUnavailableException,
          TransactionInactiveException,
          TransactionalObjectInvalidException
  {
    return (MetadataState)getCurrentStateForRead(context).clone();
  }


  /**
   * Returns the current metadata state in the given metadata context such that it can be modified
   * for write.  If it does not exist, it is created.
   * <p>
   *
   * @param context to which the state may be visible
   * @return the metadata state for write that is accessible through the transaction.
   * @exception TransactionTypeUnavailableException
   * @exception TransactionInactiveException
   * @exception TransactionalObjectInvalidException
   */
  public synchronized MetadataState findOrCreateCurrentStateForWrite(MetadataContext context) throws TransactionTypeUnavailableException, TransactionInactiveException, TransactionalObjectInvalidException
  {
    return ((MetadataStateHolder)getHolder(context, true)).getMetadataState(true);
  }

  /**
   * Returns the transaction that holds the write lock (or the first non persistent
   * state when not incremental) of the metadata state manager.
   * <p>
   *
   * @return the transaction that may only proceed with actions that change the
   *         the state of the MetadataState. If the state has current persistent
   *         information only, then null is returned.
   * @exception TransactionalObjectInvalidException thrown when there is neither such a
   *         transaction nor persistent state.
   */
  public synchronized Transaction getWriteLockTransaction()
    throws TransactionalObjectInvalidException
  {
    Transaction postParticipant =null;
    MetadataContext context;
    if(null != getIncrementalStateProvider())
    {
      context = (null != getLockContext()) ? getLockContext() : PersistentMetadataContext.INSTANCE;
    }
    else
    {
      context = getFirstHolder().getMetadataContext();
    }
    if(context instanceof Transaction)
    {
      postParticipant = (Transaction)context;
    }
    else
    if(context != PersistentMetadataContext.INSTANCE ||
       !getFirstHolder().hasState())
    {
      throw new TransactionalObjectInvalidException();
    }
    return postParticipant;
  }

  /**
   * Determines if it is possible to read the metadata state in the given context
   * <p>
   *
   * @param context to which state may be visible
   * @return true if it possible to read metadata in the given context
   * @exception TransactionTypeUnavailableException
   * @exception TransactionInactiveException
   */
  public boolean hasCurrentState(Transaction context)
      throws TransactionTypeUnavailableException,
             TransactionInactiveException
  {
    return (null != getCurrentStateForRead(context,false));
  }

  
  /**
   * Determines if the given context has a modified (dirty) state.
   *
   * @param context the metadata context to test for modification
   * @return true if the given context has a modified state, false otherwise.
  */
  public boolean isModified(Transaction context)
  {
    boolean modified = false;
    BaseMetadataStateHolder holder = getHolder(context, false);
    if(holder != null)
    {
      if(holder.getMetadataContext() == context)
      {
        if(holder.hasState())
        {
          modified = true;
        }
      }
    }
    return modified;
  }

  void setFirstHolder(BaseMetadataStateHolder holder)
  {
    m_FirstHolder = holder;
  }

  /**
   * Sets the current metadata state in the given transaction.
   * <p>
   *
   * @param state the metadata state for this manager.
   * @param transaction the metadata context
   * @exception TransactionInactiveException
   * @exception TransactionalObjectInvalidException
   * @exception TransactionTypeUnavailableException
   * @exception WriteLockException
   */
  public void setCurrentState(MetadataState state, Transaction transaction)
      throws TransactionTypeUnavailableException,
             TransactionInactiveException,
             TransactionalObjectInvalidException,
             WriteLockException
  {
    BaseMetadataStateHolder holder = getHolder(transaction, true);
    ((MetadataStateHolder)holder).setState(state);
  }

  /**
   * Returns the transactional state
   * <p>
   *
   * @param context to which state may be visible
   * @return the transactional state
   */
  public Object getTransactionalState(Transaction context)
  {
    return getCurrentStateForRead(context);
  }

  /**
   * locks the data object with this metadata state on the global object space.
   * <p>
   * @param lockContext the context of the lock
   * @param waitTime the maximum time to wait, or, 0 forever
   * @exception WriteLockException thrown when it is not possible to lock an object on a global scope.
   */
  public synchronized void acquireLock(MetadataContext lockContext, long waitTime) throws WriteLockException
  {
    if(lockContext == PersistentMetadataContext.INSTANCE)
      throw new WriteLockException(null, null, null);
    long stopTime = 0;
    if(waitTime != 0)
    {
      stopTime = System.currentTimeMillis() + waitTime;
    }
    while(null != getLockContext())
    {
      if(isMetadataContextDescendantOrSelf(lockContext, getLockContext()))
        return;
      if(isMetadataContextDescendantOrSelf(getLockContext(), lockContext))
        break;
      long waitSoFar = 0;
      if(0 != waitTime)
      {
        waitSoFar = stopTime - System.currentTimeMillis();
        if(waitSoFar <= 0)
          throw new WriteLockException(null, null, null);
      }
      try
      {
        wait(waitSoFar);
      }
      catch(InterruptedException ie)
      {
         throw new WriteLockException(null, null, null);
      }
    }
    setLockContext(lockContext, true);
    // initialize the holder
    getHolder(lockContext,true);
  }

  synchronized void commit(BaseMetadataStateHolder holder, Transaction nextContext)
  {
    if(holder.getMetadataContext() == getLockContext())
    {
      setLockContext(nextContext, true);
    }
    holder.removeFromManager();
  }

  private BaseMetadataStateHolder createHolder(MetadataContext context,
                                               BaseMetadataStateHolder next,
                                               long generationNumber)
  {
    BaseMetadataStateHolder returnHolder = null;
    if(null != getIncrementalStateProvider())
    {
      returnHolder = new IncrementalMetadataStateHolder(null, this, context, generationNumber, next);
    }
    else
    {
      returnHolder = new MetadataStateHolder(null, this, context, next);
    }

    return returnHolder;
  }

  private synchronized BaseMetadataStateHolder getHolder(MetadataContext context, boolean createIfNotExists)
  {
    BaseMetadataStateHolder returnHolder = null;
    BaseMetadataStateHolder lastHolder = null;
    BaseMetadataStateHolder currentHolder = getFirstHolder();
    MetadataContext currentMetadataContext = context;
    if(null == currentMetadataContext)
      currentMetadataContext = PersistentMetadataContext.INSTANCE;
    long generationNumber = -1;
    while(null != currentMetadataContext)
    {
      boolean inserted = false;
      //
      // skip the holders whose context number is above the current metadata context
      //
      while(currentMetadataContext.getContextNumber() <
            currentHolder.getMetadataContext().getContextNumber())
      {
        currentHolder = currentHolder.getNext();
      }

      if(createIfNotExists &&
         currentHolder.getMetadataContext() != currentMetadataContext)
      {
        // only the first holder created gets a new generation number
        long gen = -1;
        if(-1 == generationNumber)
        {
          generationNumber = getNextGenerationNumber();
          gen = generationNumber;
        }
        currentHolder = createHolder(currentMetadataContext, currentHolder, gen);
        inserted = true;
      }

      if(currentHolder.getMetadataContext() == currentMetadataContext || (!createIfNotExists &&
         currentHolder.getMetadataContext() == PersistentMetadataContext.INSTANCE))
      {
        if(null == returnHolder)
        {
          returnHolder = currentHolder;
        }
        if(null != lastHolder)
        {
          lastHolder.setParent(currentHolder);
        }
        if(!inserted)
        {
          break;
        }
        lastHolder = currentHolder;
        currentHolder = currentHolder.getNext();
      }
      currentMetadataContext = currentMetadataContext.getOuterContext();
    }

    return returnHolder;
  }

  /**
   * returns the Incremental Metadata State in the given metadata context.
   * <p>
   *
   * @param context the metadata context
   * @return the incremental state for read that is accessible from the given
   *         metadata context.
   */
  public synchronized IncrementalMetadataState getIncrementalStateForRead(MetadataContext context)
  {
    IncrementalMetadataState imds =
      ((IncrementalMetadataStateHolder)getHolder(context, false)).getIncrementalMetadataState(null, false);
    return imds;
  }

  /**
   * Returns the diff between the metadata state in the given context and the metadata state 
   * in the 'since' context.
   * <p>
   *
   * @param context the metadata context
   * @param since the context from which the diff is calculated
   * @return the difference between the incremental state in the 'context' and 'since parameters.
   */
  public synchronized IncrementalMetadataState getIncrementalStateSince(MetadataContext context, MetadataContext since)
  {
    return ((IncrementalMetadataStateHolder)getHolder(context, false)).getIncrementalMetadataStateSince(since);
  }

  /**
   * returns the Incremental Metadata State in the given metadata context such that it can be modified
   * for write.
   * <p>
   *
   * @param context the metadata context
   * @return the incremental state for write that is accessible from the given
   *         metadata context.
   */
  public synchronized IncrementalMetadataState getIncrementalStateForWrite(MetadataContext context)
  {
    IncrementalMetadataState imds =
      ((IncrementalMetadataStateHolder)getHolder(context, true)).getIncrementalMetadataState(null, true);
    return imds;
  }

  /**
   * Returns an Incremental Metadata State for a transaction - creating it if required.  If it does not exist 
   * and the holder has no children it is obtained from the incremental state provider.
   *
   * @param context the metadata context
   * @return the incremental state for the current transaction, or null if none exists and none
   * could be created.
   */
  public synchronized IncrementalMetadataState findOrCreateIncrementalStateForWrite(MetadataContext context)
  {
    IncrementalMetadataStateHolder grandParent = (IncrementalMetadataStateHolder)getHolder(context, true);
    IncrementalMetadataState incState = grandParent.getIncrementalMetadataState(null, true);
    if(null == incState)
    {
      if(0 == grandParent.getChildCount())
      {
        // then we are about to create state wherein the generation number should be
        // generated.
        incState  = getIncrementalStateProvider().getInitialState(context);
        grandParent.setState(incState);
        grandParent.setGenerationNumber(getNextGenerationNumber());
      }
    } 
    return incState;
  }

  /**
   * Returns the generation number for the given metadata context
   * <p>
   *
   * @param context for which the generation number is desired.
   * @return the generation number of the holder visible from the given context.
   */
  public synchronized long getIncrementalStateGenerationNumber(MetadataContext context)
  {
    IncrementalMetadataStateHolder holder = (IncrementalMetadataStateHolder)getHolder(context, false);
    holder.getIncrementalMetadataState(null, false);
    return holder.getGenerationNumber();
  }

  /**
   * Returns the incremental state provider for this manager if it is one.
   * <p>
   *
   * @return the incremental metadata state provider
   */
  public IncrementalMetadataStateProvider getIncrementalStateProvider()
  {
    return m_IncrementalStateProvider;
  }


  /*
   * Returns the metadata context that holds a lock on the state
   * @return the lock metadata context
   */
  public MetadataContext getLockContext()
  {
    return m_LockContext;
  }

  long getNextGenerationNumber()
  {
    return m_NextGenerationNumber++;
  }

  private static boolean isMetadataContextDescendantOrSelf(MetadataContext compare, MetadataContext against)
  {
    MetadataContext current = against;
    while(null != current)
    {
      if(current == compare)
      {
        return true;
      }
      current = current.getOuterContext();
    }
    return false;
  }

  synchronized void prepare(MetadataContext transaction, Transaction outerTransaction) throws NotCommittableException
  {
    // a lock held inside the outer transaction must be owned by one of the two given contexts
    if(null != getLockContext())
    {
      if(transaction != getLockContext() && outerTransaction != getLockContext())
      {
        if(isMetadataContextDescendantOrSelf(outerTransaction, getLockContext()))
        {
          throw new NotCommittableException("ObjectLock");
        }
      }
    }

    if(null != getOwner() && transaction instanceof Transaction)
    {
      getOwner().update((Transaction)transaction);
    }
  }

  /**
   * refresh the metadata for the state manager
   * @param transaction the transaction used for refresh
   */
  public synchronized void refresh(MetadataContext transaction)
  {
    if(!transaction.isIsolationContext())
      return;


    BaseMetadataStateHolder holder = getHolder(transaction, false);
    if(holder.getMetadataContext() != transaction)
      return;

    if(!holder.hasState())
      return;

    holder.refresh();
  }

  /**
   * releases a lock held by the transaction that has locked it on a global basis
   * @param releaserTransaction the transaction whose parent/ancestor owns the lock.
   */
  public synchronized void releaseLock(MetadataContext releaserTransaction) throws WriteLockException
  {
    if(null == getLockContext())
      return;
    if(isMetadataContextDescendantOrSelf(getLockContext(), releaserTransaction))
    {
      setLockContext(null, true);
      return;
    }
    throw new WriteLockException(null, null, null);
  }

  /**
   * clears the persistent metadata state.
   */
  public void clearPersistentState()
  {
    BaseMetadataStateHolder holder = getHolder(null, false);
    if(holder instanceof MetadataStateHolder)
    {
      ((MetadataStateHolder)holder).setState(null);
    }
    else
    {
      ((IncrementalMetadataStateHolder)holder).setState(null);
    }
  }

  /**
   * reverts metadata in the underlying metadata manager.
   * @param startingTransaction the reverted transaction
   */
  public synchronized void revert(MetadataContext startingTransaction)
  {
    BaseMetadataStateHolder holder = getHolder(startingTransaction, false);
    if(holder.getMetadataContext() != startingTransaction)
      return;

    if(!holder.hasState())
      return;

    holder.revert();
  }

  /**
   * used by MetadataStateHolder to rollback all or part of the holder chain
   * in the underlying metadata manager.
   * @param holder the deleted holder
   */
  synchronized void rollback(BaseMetadataStateHolder holder)
  {
    if(holder.getMetadataContext() == getLockContext())
    {
      setLockContext(null, true);
    }
    BaseMetadataStateHolder grandParent = holder.getParent();
    holder.removeFromManager();

    while(null != grandParent &&
         !grandParent.hasState() &&
          grandParent.getChildCount() == 0)
    {
      if(PersistentMetadataContext.INSTANCE != grandParent.getMetadataContext())
      {
        BaseMetadataStateHolder freeHolder = grandParent;
        grandParent = freeHolder.getParent();
        freeHolder.unregisterAsParticipant();
        freeHolder.removeFromManager();
      }
      else
      {
        if(null != getOwner())
        {
          getOwner().rollbackPersistentState();
        }
        break;
      }
    }
  }

  /**
   * releases the lock if it is held by the given context, which is rolling back.
   * @param context the rolled back context
   */
  synchronized void rollback(MetadataContext context)
  {
    if(context == getLockContext())
    {
      setLockContext(null, true);
    }
  }

  private void setIncrementalStateProvider(IncrementalMetadataStateProvider incStateProv)
  {
    m_IncrementalStateProvider = incStateProv;
  }

  private void setLockContext(MetadataContext lockContext, boolean doNotify)
  {
    m_LockContext = lockContext;
    if(doNotify)
    {
      notifyAll();
    }
  }
}
