package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressOlapiModule.Data2SequenceUnion;

/**
 * <p>union with short discriminator</p>
 * @semantics  this union is used where cursor values may be literals, transient source ids, or persistent source ids
 */
public class CursorValues2Union
  implements java.io.Serializable
{
  /**
   * <p>retrieve union value discriminator</p>
   * @return (short) the union value discriminator
   */
  public short discriminator ()
  {
    // The discriminator decides which getter may be used: 0 for literals, 1 for
    // transientSourceIds, 2 for persistentSourceIds.
    return _disc;
  }

  /**
   * <p>revert union value to default</p>
   */
  public void _default ()
  {
    // -32768 matches no member, so after this call every getter throws BAD_OPERATION until a
    // setter runs.
    _disc = _defdisc;
    _object = null;
  }

  /**
   * <p>get literals member</p>
   * @return (<a href="package-summary.html#Data2SequenceUnion">Data2SequenceUnion</a>) the literals member
   */
  public Data2SequenceUnion literals ()
  {
    // A new instance has discriminator 0 and a null object, so this returns null until a setter
    // runs. Reading any member other than the one last set throws.
    if (_disc != 0)
    {
      throw (new oracle.express.idl.util.OlapiException ("BAD_OPERATION", "literals"));
    }
    return (Data2SequenceUnion)_object;
  }

  /**
   * <p>get transientSourceIds member</p>
   * @return (String[]) the transientSourceIds member
   */
  public String[] transientSourceIds ()
  {
    if (_disc != 1)
    {
      throw (new oracle.express.idl.util.OlapiException ("BAD_OPERATION", "transientSourceIds"));
    }
    // This returns the stored array itself, so changes to its elements show in later writes of
    // this union.
    return (String[])_object;
  }

  /**
   * <p>get persistentSourceIds member</p>
   * @return (<a href="package-summary.html#PersistentSourceIdSequence">PersistentSourceIdSequence</a>) the persistentSourceIds member
   */
  public PersistentSourceIdStruct[] persistentSourceIds ()
  {
    if (_disc != 2)
    {
      throw (new oracle.express.idl.util.OlapiException ("BAD_OPERATION", "persistentSourceIds"));
    }
    return (PersistentSourceIdStruct[])_object;
  }

  /**
   * <p>set literals member</p>
   * @param value (<a href="package-summary.html#Data2SequenceUnion">Data2SequenceUnion</a>) the literals member to set
   */
  public void literals (Data2SequenceUnion value)
  {
    _disc = 0;
    _object = value;
  }

  /**
   * <p>set transientSourceIds member</p>
   * @param value (String[]) the transientSourceIds member to set
   */
  public void transientSourceIds (String[] value)
  {
    _disc = 1;
    // The array is stored by reference and not copied. Each setter replaces the previous member,
    // and null is accepted.
    _object = value;
  }

  /**
   * <p>set persistentSourceIds member</p>
   * @param value (<a href="package-summary.html#PersistentSourceIdSequence">PersistentSourceIdSequence</a>) the persistentSourceIds member to set
   */
  public void persistentSourceIds (PersistentSourceIdStruct[] value)
  {
    _disc = 2;
    _object = value;
  }

  /**
   * <p>Member value holder</p>
   */
  private Object _object;

  /**
   * <p>union discriminator value holder</p>
   */
  private short _disc;

  /**
   * <p>union default value holder</p>
   * @serial (short) _defdisc the default discriminator value
   */
  private short _defdisc = -32768;
}
