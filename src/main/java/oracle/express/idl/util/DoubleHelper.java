package oracle.express.idl.util;

import oracle.sql.NUMBER;

/**
 * Helper class for DoubleHolder.
 * @see DoubleHolder
 */

public class DoubleHelper {

  private DoubleHelper() {}

  /**
   * Converts a SQL Double to a Java Double.
   * @param stub Stub used for connecting to the server
   * @param sqldouble SQL Numeric to convert
   * @return Java Double
   */
  public static double SQL2Java(InterfaceStub stub, Double sqldouble) {
    // Unboxing a null argument throws NullPointerException.
    double jdouble = (double) sqldouble;
    OlapiTracer.log("DoubleHelper.SQL2Java: sqldouble = " + sqldouble +
                    ", jdouble = " + jdouble);
    return jdouble;
  }

  /**
   * Converts a Java Double to a SQL Numeric.
   * @param stub Stub used for connecting to the server
   * @param jdouble Java Double to convert
   * @return SQL Numeric
   */
  public static Double Java2SQL(InterfaceStub stub, double jdouble) {
    Double sqldouble = new Double(jdouble);
    OlapiTracer.log("DoubleHelper.Java2SQL: jdouble = " + jdouble +
                    ", sqldouble = " + sqldouble);
    return sqldouble;
  }

  /**
   * Read bytes to Double
   * @param stub Stub used for connecting to the server
   * @param stream Input stream
   * @return Java Double
   */
  public static double SQL2Java(InterfaceStub stub, OlapiStreamable stream) {
    // The initial 0.0 is never returned, because any failure rethrows.
    double jdouble = 0.0d;
    OlapiTracer.enter("DoubleHelper.SQL2Java");

    try {
      // Reads a length byte, a sign flag and NUMBER bytes, the layout Java2SQL writes.
      int len = stream.read();
      byte[] bytes = new byte[len];
      byte sign = (byte) stream.read();
      stream.read(bytes);
      // Restores the first byte's top bit, which the writer moved into the flag.
      if (1 == sign)
        bytes[0] |= 0x80;
      jdouble = NUMBER.toDouble(bytes);
      OlapiTracer.log("jdouble = " + jdouble);
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }

    OlapiTracer.leave("DoubleHelper.SQL2Java");
    return jdouble;
  }

  /**
   * Write Java Double
   * @param stub Stub used for connecting to the server
   * @param stream Output stream
   * @param jdouble Java double to write
   */
  public static void Java2SQL(InterfaceStub stub, OlapiStreamable stream,
                              double jdouble) {
    OlapiTracer.enter("DoubleHelper.Java2SQL");
    OlapiTracer.log("jdouble = " + jdouble);

    try {
      byte[] bytes = NUMBER.toBytes(jdouble);
      stream.write(bytes.length);
      // The first byte's top bit is sent as a separate 0/1 flag and cleared in the data.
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

    OlapiTracer.leave("DoubleHelper.Java2SQL");
  }

}
