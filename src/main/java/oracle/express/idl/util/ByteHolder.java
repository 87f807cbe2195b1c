package oracle.express.idl.util;

/**
 * Holder class for Byte.
 * @see ByteHelper
 */

public class ByteHolder {

  /**
   * Byte value
   */
  public byte value;

  /**
   * Constructs a ByteHolder with the default value
   */
  public ByteHolder() {
  }

  /**
   * Constructs a ByteHolder with a specified Byte
   */
  public ByteHolder(byte value) {
    super();
    // The no-argument constructor leaves value at 0.
    this.value = value;
  }

}
