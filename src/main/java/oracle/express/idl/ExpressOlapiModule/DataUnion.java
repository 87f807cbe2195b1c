/*
 * Holds one value of the DataUnion IDL union as a short discriminator and a single boxed payload.
 * Each setter boxes its argument and sets the discriminator at the same time. Each getter checks
 * the discriminator and throws OlapiException BAD_OPERATION on a mismatch before it unboxes. Dates
 * are plain ints here, unlike the Date object used by Data3Union.
 */
package oracle.express.idl.ExpressOlapiModule;

/**
 * The DataUnion is a Java class that maps the DataUnion user defined
 * data type declared in the .ddl CORBA Data Definition Language file.
 * <hr>
 * <pre>
 * module ExpressOlapiModule
 * {
 *   ...
 *   union DataUnion switch(short)
 *   {
 *     case 0: short shortValue;
 *     case 1: long longValue;
 *     case 2: longlong longlongValue;
 *     case 3: float floatValue;
 *     case 4: double doubleValue;
 *     case 5: wstring wstringValue;
 *     case 6: boolean booleanValue;
 *     case 7: long dateValue;
 *   };
 *   ...
 * };
 * </pre>
 * @see     oracle.express.idl.ExpressOlapiModule
 */

public class DataUnion implements java.io.Serializable {
  /**
   * Holds a Short, Integer, Long, Float, Double, String or Boolean, depending on the value of
   * _disc.
   */
  private java.lang.Object _object = null;
  private short _disc = 0;
  /**
   * -32768 is Short.MIN_VALUE, which none of the cases use.
   */
  private short _defdisc = -32768;

  public short discriminator()
  {
    return _disc;
  }
  /**
   * Clears the payload and sets a discriminator that every getter rejects.
   */
  public void _default()
  {
    _disc = _defdisc;
    _object = null;
  }
  /**
   * The check comes before the cast, so reading the wrong branch fails with BAD_OPERATION instead
   * of a ClassCastException.
   */
  public short shortValue()
  {
    if ( _disc != 0 )
      throw new oracle.express.idl.util.OlapiException(
        "BAD_OPERATION", "shortValue" );
    return((java.lang.Short)_object).shortValue();
  }
  /**
   * IDL long maps to a Java int stored as an Integer.
   */
  public int longValue()
  {
    if ( _disc != 1 )
      throw new oracle.express.idl.util.OlapiException(
        "BAD_OPERATION", "longValue" );
    return((java.lang.Integer)_object).intValue();
  }
  public long longlongValue()
  {
    if ( _disc != 2 )
      throw new oracle.express.idl.util.OlapiException(
        "BAD_OPERATION", "longlongValue" );
    return((java.lang.Long)_object).longValue();
  }
  public float floatValue()
  {
    if ( _disc != 3 )
      throw new oracle.express.idl.util.OlapiException(
        "BAD_OPERATION", "floatValue" );
    return((java.lang.Float)_object).floatValue();
  }
  public double doubleValue()
  {
    if ( _disc != 4 )
      throw new oracle.express.idl.util.OlapiException(
        "BAD_OPERATION", "doubleValue" );
    return((java.lang.Double)_object).doubleValue();
  }
  public java.lang.String wstringValue()
  {
    if ( _disc != 5 )
      throw new oracle.express.idl.util.OlapiException(
        "BAD_OPERATION", "wstringValue" );
    return((java.lang.String)_object);
  }
  public boolean booleanValue()
  {
    if ( _disc != 6 )
      throw new oracle.express.idl.util.OlapiException(
        "BAD_OPERATION", "booleanValue" );
    return((java.lang.Boolean)_object).booleanValue();
  }
  /**
   * Both branch 1 and branch 7 hold an Integer, so only the discriminator tells a date apart from
   * a long; longValue on a date union throws BAD_OPERATION.
   */
  public int dateValue()
  {
    if ( _disc != 7 )
      throw new oracle.express.idl.util.OlapiException(
        "BAD_OPERATION", "dateValue" );
    return((java.lang.Integer)_object).intValue();
  }
  /**
   * Each setter replaces both the payload and the discriminator, which drops the previous branch.
   */
  public void shortValue(short _shortValue)
  {
    _disc = 0;
    _object = new java.lang.Short(_shortValue);
  }
  public void longValue(int _longValue)
  {
    _disc = 1;
    _object = new java.lang.Integer(_longValue);
  }
  public void longlongValue(long _longlongValue)
  {
    _disc = 2;
    _object = new java.lang.Long(_longlongValue);
  }
  public void floatValue(float _floatValue)
  {
    _disc = 3;
    _object = new java.lang.Float(_floatValue);
  }
  public void doubleValue(double _doubleValue)
  {
    _disc = 4;
    _object = new java.lang.Double(_doubleValue);
  }
  /**
   * The String is stored by reference, and null is accepted under discriminator 5.
   */
  public void wstringValue(java.lang.String _wstringValue)
  {
    _disc = 5;
    _object = _wstringValue;
  }
  public void booleanValue(boolean _booleanValue)
  {
    _disc = 6;
    _object = new java.lang.Boolean(_booleanValue);
  }
  /**
   * For example, dateValue(5) sets the discriminator to 7 and stores Integer 5, and dateValue()
   * then returns 5.
   */
  public void dateValue(int _dateValue)
  {
    _disc = 7;
    _object = new java.lang.Integer(_dateValue);
  }
}
