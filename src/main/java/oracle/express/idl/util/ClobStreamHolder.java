package oracle.express.idl.util;

/**
 * Holder class for ClobStream.
 * @see ClobStreamHelper
 */

public class ClobStreamHolder {

  /**
   * ClobStream value
   */
  public ClobStream value;

  /**
   * Constructs a ClobStreamHolder with an underlying null reference
   */
  public ClobStreamHolder() {
  }

  /**
   * Constructs a ClobStreamHolder with a specified ClobStream
   */
  public ClobStreamHolder(ClobStream value) {
    super();
    // With the no-argument constructor value stays null. The holder never closes the stream.
    this.value = value;
  }

}
