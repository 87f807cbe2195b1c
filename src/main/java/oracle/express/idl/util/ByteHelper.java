package oracle.express.idl.util;

import oracle.sql.NUMBER;

/**
 * Helper class for ByteHolder.
 * @see ByteHolder
 */

public class ByteHelper {

  private ByteHelper() {}

  /**
   * Converts a SQL Byte to a Java Byte.
   * @param stub Stub used for connecting to the server
   * @param sqlbyte SQL Integer to convert
   * @return Java Byte
   */
  public static byte SQL2Java(InterfaceStub stub, Integer sqlbyte) {
    // byteValue keeps only the low 8 bits, so 300 becomes 44 and 128 becomes -128. A null argument
    // throws.
    byte jbyte = sqlbyte.byteValue();
    OlapiTracer.log("ByteHelper.SQL2Java: sqlbyte = " + sqlbyte +
                    ", jbyte = " + jbyte);
    return jbyte;
  }

  /**
   * Converts a Java Byte to a SQL Integer.
   * @param stub Stub used for connecting to the server
   * @param jbyte Java Byte to convert
   * @return SQL Integer
   */
  public static Integer Java2SQL(InterfaceStub stub, byte jbyte) {
    // The sign is kept, so -1 becomes Integer -1, not 255.
    Integer sqlbyte = new Integer(jbyte);
    OlapiTracer.log("ByteHelper.Java2SQL: jbyte = " + jbyte + ", sqlbyte = " +
                    sqlbyte);
    return sqlbyte;
  }

  /**
   * Read bytes to Byte
   * @param stub Stub used for connecting to the server
   * @param stream Input stream
   * @return Java Byte
   */
  public static byte SQL2Java(InterfaceStub stub, OlapiStreamable stream) {
    byte jbyte;
    OlapiTracer.enter("ByteHelper.SQL2Java");

    try {
      // Same layout as the other helpers: a length byte, a sign flag, then NUMBER bytes.
      int len = stream.read();
      byte[] bytes = new byte[len];
      byte sign = (byte) stream.read();
      stream.read(bytes);
      // Restores the top bit that Java2SQL moved into the flag byte.
      if (1 == sign)
        bytes[0] |= 0x80;
      jbyte = NUMBER.toByte(bytes);
      OlapiTracer.log("jbyte = " + jbyte);
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }

    OlapiTracer.leave("ByteHelper.SQL2Java");
    return jbyte;
  }

  /**
   * Write Java Byte
   * @param stub Stub used for connecting to the server
   * @param stream Output stream
   * @param jbyte Java byte to write
   */
  public static void Java2SQL(InterfaceStub stub, OlapiStreamable stream,
                              byte jbyte) {
    OlapiTracer.enter("ByteHelper.Java2SQL");
    OlapiTracer.log("jbyte = " + jbyte);

    try {
      byte[] bytes = NUMBER.toBytes(jbyte);
      stream.write(bytes.length);
      // The top bit of the first byte travels as the 0/1 flag and is cleared in the data.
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

    OlapiTracer.leave("ByteHelper.Java2SQL");
  }

}
