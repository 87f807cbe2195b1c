package oracle.express.idl.util;

/**
 * Holder class for Double.
 * @see DoubleHelper
 */

public class DoubleHolder {

  /**
   * Double value
   */
  public double value;

  /**
   * Constructs a DoubleHolder with the default value
   */
  public DoubleHolder() {
  }

  /**
   * Constructs a DoubleHolder with a specified Double
   */
  public DoubleHolder(double value) {
    super();
    // The no-argument constructor leaves value at 0.0.
    this.value = value;
  }

}
