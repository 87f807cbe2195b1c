package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
 * SourceDefinition that behaves like and is backed by another SourceDefinition.
 */

public abstract class DerivedDefinition extends ImmutableDefinition
{
  /**
   * Initializes this DerivedDefinition
   * @param id of this DerivedDefinition
   * @param base SourceDefinition from which to derive.
   * @param transaction of this DerivedDefinition
   */
  DerivedDefinition(String id, SourceDefinition base, Transaction transaction)
  {
    // The derived definition shares the base's data provider. A null base throws
    // NullPointerException here.
    super(id, base.getDataProvider(), transaction);

    this.setBase(base);
  }


  /**
   * Retrieves the SourceDefinition from which this DerivedDefinition is derived.
   * @return the SourceDefinition from which this DerivedDefinition is derived.
   */
  public final SourceDefinition getBase()
  {
    return this.m_Base;
  }


  /**
   * Retrieves the SourceDefinition to use as the type for this DerivedDefinition.
   * @return the SourceDefinition to use as the type for this DerivedDefinition.
   */
  protected SourceDefinition getType()
  {
    // By default the type is the base itself. Subclasses may override this.
    return this.getBase();
  }


  /**
   * Sets the SourceDefinition from which this DerivedDefinition is derived.
   * @param base the SourceDefinition from which this DerivedDefinition is
   * derived.
   */
  private final void setBase(SourceDefinition base)
  {
    this.m_Base = base;
  }


  /**
   * The null initializer runs before the constructor body, so the value set by setBase is kept.
   */
  private SourceDefinition m_Base = null;
}
