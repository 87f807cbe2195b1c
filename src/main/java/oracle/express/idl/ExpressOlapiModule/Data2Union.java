/*
 * Holds one scalar value of a chosen type plus a short tag naming it, the single-value counterpart
 * of Data2SequenceUnion's arrays. The codes are 0 short, 1 int, 2 long, 3 float, 4 double, 5
 * String, 6 boolean, 7 Date. Setters box primitives into wrapper objects under the new tag.
 * Getters check the tag, throw OlapiException with BAD_OPERATION on a mismatch, and then unbox.
 */
package oracle.express.idl.ExpressOlapiModule;

import java.io.Serializable;
import java.util.Date;

import oracle.express.idl.util.OlapiException;

public  class Data2Union implements Serializable
{
  private Object _object;
  private short _disc;
  /**
   * This is the tag set by _default; -32768 matches no code from 0 to 7, so every getter then
   * throws.
   */
  private short _defdisc = -32768;

  public short discriminator()
  {
    return(_disc);
  }
  public void _default()
  {
    _disc = _defdisc;
    _object = null;
  }
  public short shortValue()
  {
    if (_disc != 0)
      throw new OlapiException("BAD_OPERATION", "shortValue");
    // A fresh instance already has tag 0 but no stored value, so unboxing the null here throws
    // NullPointerException until shortValue(short) has been called.
    return((short)(Short)_object);
  }
  public int longValue()
  {
    if (_disc != 1)
      throw new OlapiException("BAD_OPERATION", "longValue");
    return((int)(Integer)_object);
  }
  public long longlongValue()
  {
    if (_disc != 2)
      throw new OlapiException("BAD_OPERATION", "longlongValue");
    return((long)(Long)_object);
  }
  public float floatValue()
  {
    if (_disc != 3)
      throw new OlapiException("BAD_OPERATION", "floatValue");
    return((float)(Float)_object);
  }
  public double doubleValue()
  {
    if (_disc != 4)
      throw new OlapiException("BAD_OPERATION", "doubleValue");
    return((double)(Double)_object);
  }
  public String wstringValue()
  {
    if (_disc != 5)
      throw new OlapiException("BAD_OPERATION", "wstringValue");
    return((String)_object);
  }
  public boolean booleanValue()
  {
    if (_disc != 6)
      throw new OlapiException("BAD_OPERATION", "booleanValue");
    return((boolean)(Boolean)_object);
  }
  public Date dateValue()
  {
    if (_disc != 7)
      throw new OlapiException("BAD_OPERATION", "dateValue");
    return((Date)_object);
  }
  public void shortValue(short s)
  {
    _disc = 0;
    _object = new Short(s);
  }
  public void longValue(int l)
  {
    _disc = 1;
    _object = new Integer(l);
  }
  public void longlongValue(long ll)
  {
    _disc = 2;
    _object = new Long(ll);
  }
  public void floatValue(float f)
  {
    _disc = 3;
    _object = new Float(f);
  }
  public void doubleValue(double d)
  {
    _disc = 4;
    _object = new Double(d);
  }
  public void wstringValue(String wstr)
  {
    _disc = 5;
    // Strings and dates are stored without boxing and may be null, unlike the primitive cases.
    _object = wstr;
  }
  public void booleanValue(boolean b)
  {
    _disc = 6;
    _object = new Boolean(b);
  }
  public void dateValue(Date d)
  {
    _disc = 7;
    _object = d;
  }

} // class Data2Union
