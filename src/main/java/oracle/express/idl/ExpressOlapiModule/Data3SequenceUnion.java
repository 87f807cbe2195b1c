/*
 * Holds one array of a chosen type and a short tag naming it. It uses the same codes 0 to 7 as
 * Data2SequenceUnion, plus 8 for oracle.sql.NUMBER arrays and 9 for Data3Union arrays. Each setter
 * sets the tag and keeps the array reference as given. Each getter throws OlapiException with
 * BAD_OPERATION unless the tag equals its own code, and otherwise casts the stored object back.
 */
package oracle.express.idl.ExpressOlapiModule;

import java.io.Serializable;
import java.util.Date;

import oracle.express.idl.util.OlapiException;

public  class Data3SequenceUnion implements Serializable
{
  private Object _object;
  private short _disc;
  /**
   * -32768 is outside 0 to 9, so after _default no getter succeeds.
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
  /**
   * On a new instance the tag is already 0 and the array null, so this returns null rather than
   * throwing.
   */
  public short[] shortValues()
  {
    if (_disc != 0)
      throw new OlapiException("BAD_OPERATION", "shortValues");
    return((short[])_object);
  }
  public int[] longValues()
  {
    if (_disc != 1)
      throw new OlapiException("BAD_OPERATION", "longValues");
    return((int[])_object);
  }
  public long[] longlongValues()
  {
    if (_disc != 2)
      throw new OlapiException("BAD_OPERATION", "longlongValues");
    return((long[])_object);
  }
  public float[] floatValues()
  {
    if (_disc != 3)
      throw new OlapiException("BAD_OPERATION", "floatValues");
    return((float[])_object);
  }
  public double[] doubleValues()
  {
    if (_disc != 4)
      throw new OlapiException("BAD_OPERATION", "doubleValues");
    return((double[])_object);
  }
  public String[] wstringValues()
  {
    if (_disc != 5)
      throw new OlapiException("BAD_OPERATION", "wstringValues");
    return((String[])_object);
  }
  public boolean[] booleanValues()
  {
    if (_disc != 6)
      throw new OlapiException("BAD_OPERATION", "booleanValues");
    return((boolean[])_object);
  }
  public Date[] dateValues()
  {
    if (_disc != 7)
      throw new OlapiException("BAD_OPERATION", "dateValues");
    return((Date[])_object);
  }
  public oracle.sql.NUMBER[] numberValues()
  {
    if (_disc != 8)
      throw new OlapiException("BAD_OPERATION", "numberValues");
    // Tag 8 here means NUMBER arrays, whereas in Data2SequenceUnion the same code holds the nested
    // union array, so the codes of the two types agree only for 0 to 7.
    return((oracle.sql.NUMBER[])_object);
  }
  public Data3Union[] dataUnionValues()
  {
    if (_disc != 9)
      throw new OlapiException("BAD_OPERATION", "dataUnionValues");
    return((Data3Union[])_object);
  }
  public void shortValues(short[] s)
  {
    _disc = 0;
    _object = s;
  }
  public void longValues(int[] l)
  {
    _disc = 1;
    _object = l;
  }
  public void longlongValues(long[] ll)
  {
    _disc = 2;
    _object = ll;
  }
  public void floatValues(float[] f)
  {
    _disc = 3;
    _object = f;
  }
  public void doubleValues(double[] d)
  {
    _disc = 4;
    _object = d;
  }
  public void wstringValues(String[] wstr)
  {
    _disc = 5;
    _object = wstr;
  }
  public void booleanValues(boolean[] b)
  {
    _disc = 6;
    _object = b;
  }
  public void dateValues(Date[] d)
  {
    _disc = 7;
    _object = d;
  }
  public void numberValues(oracle.sql.NUMBER[] num)
  {
    _disc = 8;
    // The NUMBER array is stored without copying, like the arrays in every other setter here.
    _object = num;
  }
  public void dataUnionValues(Data3Union[] data3Union)
  {
    _disc = 9;
    _object = data3Union;
  }

} // class Data3SequenceUnion
