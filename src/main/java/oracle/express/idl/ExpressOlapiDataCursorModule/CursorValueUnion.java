package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressOlapiModule.DataUnion;

/**
 * <p>union with short discriminator</p>
 * @semantics  this union is used where a cursor value may be one of a literal, transient source id, or persistent source id
 */
public class CursorValueUnion
  implements java.io.Serializable
{
  /**
   * <p>retrieve union value discriminator</p>
   * @return (short) the union value discriminator
   */
  public short discriminator ()
  {
    // The discriminator decides which getter may be used: 0 for literal, 1 for transientSourceId,
    // 2 for persistentSourceId.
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
   * <p>get literal member</p>
   * @return (<a href="package-summary.html#DataUnion">DataUnion</a>) the literal member
   */
  public DataUnion literal ()
  {
    // A new instance has discriminator 0 and a null object, so this returns null until a setter
    // runs. Reading any member other than the one last set throws instead of casting the wrong
    // object.
    if (_disc != 0)
    {
      throw (new oracle.express.idl.util.OlapiException ("BAD_OPERATION", "literal"));
    }
    return (DataUnion)_object;
  }

  /**
   * <p>get transientSourceId member</p>
   * @return (String) the transientSourceId member
   */
  public String transientSourceId ()
  {
    if (_disc != 1)
    {
      throw (new oracle.express.idl.util.OlapiException ("BAD_OPERATION", "transientSourceId"));
    }
    return (String)_object;
  }

  /**
   * <p>get persistentSourceId member</p>
   * @return (<a href="package-summary.html#PersistentSourceIdStruct">PersistentSourceIdStruct</a>) the persistentSourceId member
   */
  public PersistentSourceIdStruct persistentSourceId ()
  {
    if (_disc != 2)
    {
      throw (new oracle.express.idl.util.OlapiException ("BAD_OPERATION", "persistentSourceId"));
    }
    return (PersistentSourceIdStruct)_object;
  }

  /**
   * <p>set literal member</p>
   * @param value (<a href="package-summary.html#DataUnion">DataUnion</a>) the literal member to set
   */
  public void literal (DataUnion value)
  {
    // Each setter replaces the previous member. A null value is accepted and returned as null.
    _disc = 0;
    _object = value;
  }

  /**
   * <p>set transientSourceId member</p>
   * @param value (String) the transientSourceId member to set
   */
  public void transientSourceId (String value)
  {
    _disc = 1;
    _object = value;
  }

  /**
   * <p>set persistentSourceId member</p>
   * @param value (<a href="package-summary.html#PersistentSourceIdStruct">PersistentSourceIdStruct</a>) the persistentSourceId member to set
   */
  public void persistentSourceId (PersistentSourceIdStruct value)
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
