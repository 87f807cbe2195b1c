package oracle.express.idl.util;

import oracle.sql.NUMBER;

/**
 * Helper class for BooleanHolder.
 * @see BooleanHolder
 */

public class BooleanHelper {

  private BooleanHelper() {}

  /**
   * Converts a SQL Boolean to a Java Boolean.
   * @param stub Stub used for connecting to the server
   * @param sqlboolean SQL Boolean to convert
   * @return Java Boolean
   */
  public static boolean SQL2Java(InterfaceStub stub, Integer sqlboolean) {
    // Any nonzero value maps to true, not only 1. A null argument throws NullPointerException when
    // unboxed.
    boolean jboolean = (0 != sqlboolean.intValue() ? true : false);
    OlapiTracer.log("BooleanHelper.SQL2Java: sqlboolean = " + sqlboolean +
                    ", jboolean = " + jboolean);
    return jboolean;
  }

  /**
   * Converts a Java Boolean to a SQL Boolean.
   * @param stub Stub used for connecting to the server
   * @param jboolean Java Boolean to convert
   * @return SQL Boolean
   */
  public static Integer Java2SQL(InterfaceStub stub, boolean jboolean) {
    // True is sent as 1 and false as 0, which the Integer form of SQL2Java reads back unchanged.
    Integer sqlboolean = new Integer(jboolean ? 1 : 0);
    OlapiTracer.log("BooleanHelper.Java2SQL: jboolean = " + jboolean +
                    ", sqlboolean = " + sqlboolean);
    return sqlboolean;
  }

  /**
   * Read bytes to Boolean
   * @param stub Stub used for connecting to the server
   * @param stream Input stream
   * @return Java Boolean
   */
  public static boolean SQL2Java(InterfaceStub stub, OlapiStreamable stream) {
    boolean jboolean;
    OlapiTracer.enter("BooleanHelper.SQL2Java");

    try {
      // Wire layout: one length byte, one sign-flag byte, then len bytes of NUMBER data. A
      // negative length, as at end of stream, makes the allocation throw, and that surfaces as
      // OlapiException.
      int len = stream.read();
      byte[] bytes = new byte[len];
      byte sign = (byte) stream.read();
      stream.read(bytes);
      // The writer moved the top bit of the first byte into the flag, so it must be put back
      // before decoding. Only a flag of exactly 1 sets it.
      if (1 == sign)
        bytes[0] |= 0x80;
      jboolean = NUMBER.toBoolean(bytes);
      OlapiTracer.log("jboolean = " + jboolean);
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }

    OlapiTracer.leave("BooleanHelper.SQL2Java");
    return jboolean;
  }

  /**
   * Write Java Boolean
   * @param stub Stub used for connecting to the server
   * @param stream Output stream
   * @param jboolean Java boolean to write
   */
  public static void Java2SQL(InterfaceStub stub, OlapiStreamable stream,
                              boolean jboolean) {
    OlapiTracer.enter("BooleanHelper.Java2SQL");
    OlapiTracer.log("jboolean = " + jboolean);

    int i = (jboolean ? 1 : 0);
    try {
      byte[] bytes = NUMBER.toBytes(i);
      stream.write(bytes.length);
      // Sends the first byte's top bit as a separate 0/1 flag and clears it in the data. SQL2Java
      // restores it.
      if (bytes[0] >= 0)
        stream.write(0);
      else {
        stream.write(1);
        bytes[0] &= 0x7F;
      }
      stream.write(bytes);
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }

    OlapiTracer.leave("BooleanHelper.Java2SQL");
  }

}
