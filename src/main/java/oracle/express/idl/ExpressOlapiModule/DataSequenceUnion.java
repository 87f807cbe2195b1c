/*
 * Holds one array-valued branch of a union as a short discriminator and a single Object. Each
 * setter stores the array reference and sets the discriminator in the same call. Each getter
 * checks the discriminator and throws OlapiException BAD_OPERATION when another branch is active.
 * Arrays are neither copied on the way in nor on the way out.
 */
package oracle.express.idl.ExpressOlapiModule;

public class DataSequenceUnion implements java.io.Serializable {
  /**
   * Holds the array of the active branch, cast back to its array type by the matching getter.
   */
  private java.lang.Object _object = null;
  private short _disc = 0;
  /**
   * Short.MIN_VALUE matches none of the discriminators 0 to 8.
   */
  private short _defdisc = -32768;

  public short discriminator() {
    return _disc;
  }

  /**
   * After this call no branch is active, so every getter throws.
   */
  public void _default() {
    _disc = _defdisc;
    _object = null;
  }

  /**
   * A new instance starts with discriminator 0 and a null array, so this getter returns null until
   * a setter runs.
   */
  public short[] shortValues() {
    if (_disc != 0)
      throw new oracle.express.idl.util.OlapiException("BAD_OPERATION", "shortValues");
    return ((short [])_object);
  }

  public int[] longValues() {
    if (_disc != 1)
      throw new oracle.express.idl.util.OlapiException("BAD_OPERATION", "longValues");
    return ((int [])_object);
  }

  public long[] longlongValues() {
    if (_disc != 2)
      throw new oracle.express.idl.util.OlapiException("BAD_OPERATION", "longlongValues");
    return ((long [])_object);
  }

  public float[] floatValues() {
    if (_disc != 3)
      throw new oracle.express.idl.util.OlapiException("BAD_OPERATION", "floatValues");
    return ((float [])_object);
  }

  public double[] doubleValues() {
    if (_disc != 4)
      throw new oracle.express.idl.util.OlapiException("BAD_OPERATION", "doubleValues");
    return ((double [])_object);
  }

  public java.lang.String[] wstringValues() {
    if (_disc != 5)
      throw new oracle.express.idl.util.OlapiException("BAD_OPERATION", "wstringValues");
    return ((java.lang.String [])_object);
  }

  public boolean[] booleanValues() {
    if (_disc != 6)
      throw new oracle.express.idl.util.OlapiException("BAD_OPERATION", "booleanValues");
    return ((boolean [])_object);
  }

  /**
   * Dates share the int[] type with longValues but carry discriminator 7, so the two branches stay
   * separate even though their arrays look alike.
   */
  public int[] dateValues() {
    if (_disc != 7)
      throw new oracle.express.idl.util.OlapiException("BAD_OPERATION", "dateValues");
    return ((int [])_object);
  }

  /**
   * Each element is a DataUnion, which lets one array mix scalars of different types.
   */
  public DataUnion[] dataUnionValues() {
    if (_disc != 8)
      throw new oracle.express.idl.util.OlapiException("BAD_OPERATION", "dataUnionValues");
    return ((DataUnion [])_object);
  }

  /**
   * The caller's array is stored by reference, so later changes to it show through the getter.
   */
  public void shortValues(short [] value) {
    _disc = 0;
    _object = value;
  }

  public void longValues(int [] value) {
    _disc = 1;
    _object = value;
  }

  public void longlongValues(long [] value) {
    _disc = 2;
    _object = value;
  }

  public void floatValues(float [] value) {
    _disc = 3;
    _object = value;
  }

  public void doubleValues(double [] value) {
    _disc = 4;
    _object = value;
  }

  public void wstringValues(java.lang.String [] value) {
    _disc = 5;
    _object = value;
  }

  public void booleanValues(boolean [] value) {
    _disc = 6;
    _object = value;
  }

  public void dateValues(int [] value) {
    _disc = 7;
    _object = value;
  }

  public void dataUnionValues(DataUnion [] value) {
    _disc = 8;
    _object = value;
  }
}
