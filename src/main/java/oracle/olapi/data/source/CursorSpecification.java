package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
 * Holds per-cursor options for one SourceDefinition: which auxiliary calculations to include, a
 * default fetch size, and an optional transaction.
 */
public abstract class CursorSpecification implements CursorInfoSpecification
{
  /** Creates a new instance of CursorSpecification */
  CursorSpecification(SourceDefinition definition)
  {
    _sourceDefinition = definition;
    // By default only the extent calculation is requested. Parent start and parent end must be
    // turned on explicitly.
    _extentCalculationSpecified = true;
    _parentEndCalculationSpecified = false;
    _parentStartCalculationSpecified = false;

    // -1 marks that no default fetch size has been set yet. setDefaultFetchSize refuses to run
    // while it holds.
    this._defaultFetchSize = -1;
  }

  /**
   * true if cursor was specified to obtain the extent of the source, else false.
   */
  private boolean _extentCalculationSpecified;

  /**
   * true if cursor was specified to obtain the parent start of the source,
   * else false.
   */
  private boolean _parentStartCalculationSpecified;
  /**
   * true if cursor was specified to obtain the parent end of the source,
   * else false.
   */
  private boolean _parentEndCalculationSpecified;

  private SourceDefinition _sourceDefinition;
  private int _defaultFetchSize;

  private Transaction _transaction = null;

  /**
   * Returns the transaction (Transaction or null) for this
   * cursor specification
   */
  public final Transaction getTransaction()
  {
    return _transaction;
  }

  /**
   * Sets the transaction (Transaction or null) for this
   * cursor specification
   *
   * @param transaction The Transaction for this cursor specification.  This
   * can be null.
   */
  public final void setTransaction(Transaction transaction)
  {
    _transaction = transaction;
  }


  final SourceDefinition _getSourceDefinition()
  {
    return _sourceDefinition;
  }

  /**
   * Double dispatch: each subclass calls its own visit method on the visitor and returns that
   * result.
   */
  public abstract Object acceptVisitor(CursorSpecificationVisitor visitor, Object state);

  public final int getDefaultFetchSize()
  {
    return this._defaultFetchSize;
  }

  public final Source getSource()
  {
    // Delegates to the definition, so a specification built with a null definition throws
    // NullPointerException here.
    return this._getSourceDefinition().getSource();
  }

  /**
   * Is this cursor specification expired? That will depend on the implementation and
   * on the sourceDefinition that the implementation is based on.
   * @param definition sourceDefinition to test for expiration.
   * @param transaction transaction in which we are testing for expiration.
   */
  abstract boolean isExpired(SourceDefinition definition, Transaction transaction);

  /**
   * Returns true if the extent of the auxiliary source of the primary source
   * should be included in the cursor argument set.
   */
  public final boolean isExtentCalculationSpecified()
  {
    return this._extentCalculationSpecified;
  }


  /**
   * Returns true if the parent end calculation of the auxiliary source of the
   * primary source should be included in the cursor argument set.
   */
  public final boolean isParentEndCalculationSpecified()
  {
    return this._parentEndCalculationSpecified;
  }


  /**
   * Returns true if the parent start calculation of the auxiliary source of
   * the primary source should be included in the cursor argument set.
   */
  public final boolean isParentStartCalculationSpecified()
  {
    return this._parentStartCalculationSpecified;
  }


  /**
   * Sets the default fetch size for this cursor argument set.
   *
   *@exception   IllegalArgumentException if fetchSize is not positive
   *@exception   IllegalStateException if no default fetch size has been set yet
   *@param fetchSize the new default fetch size
   */
  public final void setDefaultFetchSize(int fetchSize) throws IllegalArgumentException
  {
    // The checks run in this order, so a non-positive size reports IllegalArgumentException even
    // when no default has been set yet.
    synchronized (this)
    {
      if (fetchSize <= 0)
      {
        throw new IllegalArgumentException();
      }

      // The public setter only replaces an existing default. The first value must come through
      // _setDefaultFetchSize, which skips both checks.
      if (this._defaultFetchSize == -1)
      {
        throw new IllegalStateException();
      }

      this._setDefaultFetchSize(fetchSize);
    }
  }

  /**
   * No validation here: any int, including 0 or -1, is stored as given.
   */
  final void _setDefaultFetchSize(int fetchSize)
  {
    this._defaultFetchSize = fetchSize;
  }

  /**
   * Set the flag indicating whether or not the extent calculation is to be
   * included in the argument set when a cursor is being created.
   */
  public final void setExtentCalculationSpecified(boolean specified)
  {
    this._extentCalculationSpecified = specified;
  }


  /**
   * Set the flag indicating whether or not the parent end calculation is to be
   * included in the argument set when a cursor is being created.
   */
  public final void setParentEndCalculationSpecified(boolean specified)
  {
    this._parentEndCalculationSpecified = specified;
  }


  /**
   * Set the flag indicating whether or not the parent start calculation is to
   * be included in the argument set when a cursor is being created.
   */
  public final void setParentStartCalculationSpecified(boolean specified)
  {
    this._parentStartCalculationSpecified = specified;
  }
}
