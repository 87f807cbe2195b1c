package oracle.express.idl.util;

/**
 * Holder class for Float.
 * @see FloatHelper
 */

public class FloatHolder {

  /**
   * Float value
   */
  public float value;

  /**
   * Constructs a FloatHolder with the default value
   */
  public FloatHolder() {
  }

  /**
   * Constructs a FloatHolder with a specified Float
   */
  public FloatHolder(float value) {
    super();
    // The no-argument constructor leaves value at 0.0f.
    this.value = value;
  }

}
