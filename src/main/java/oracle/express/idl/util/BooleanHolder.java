package oracle.express.idl.util;

/**
 * Holder class for Boolean.
 * @see BooleanHelper
 */

public class BooleanHolder {

  /**
   * Boolean value
   */
  public boolean value;

  /**
   * Constructs a BooleanHolder with the default value
   */
   public BooleanHolder() {
    // value starts as false, the Java default.
    super();
   }

  /**
   * Constructs a BooleanHolder with a specified Boolean
   */
  public BooleanHolder(boolean value) {
    super();
    this.value = value;
  }

}
