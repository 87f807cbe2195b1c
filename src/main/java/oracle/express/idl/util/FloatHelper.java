package oracle.express.idl.util;

import oracle.sql.NUMBER;

/**
 * Helper class for FloatHolder.
 * @see FloatHolder
 */

public class FloatHelper {

  private FloatHelper() {}

  /**
   * Converts a SQL Float to a Java Float.
   * @param stub Stub used for connecting to the server
   * @param sqlfloat SQL Numeric to convert
   * @return Java Float
   */
  public static float SQL2Java(InterfaceStub stub, Double sqlfloat) {
    // Narrowing to float: values beyond float range become infinity, and others lose precision.
    float jfloat = sqlfloat.floatValue();
    OlapiTracer.log("FloatHelper.SQL2Java: sqlfloat = " + sqlfloat +
                    ", jfloat = " + jfloat);
    return jfloat;
  }

  /**
   * Converts a Java Float to a SQL Numeric.
   * @param stub Stub used for connecting to the server
   * @param jfloat Java Float to convert
   * @return SQL Numeric
   */
  public static Double Java2SQL(InterfaceStub stub, float jfloat) {
    // Widening is exact but shows float error, so 0.1f becomes 0.10000000149011612.
    Double sqlfloat = new Double(jfloat);
    OlapiTracer.log("FloatHelper.Java2SQL: jfloat = " + jfloat +
                    ", sqlfloat = " + sqlfloat);
    return sqlfloat;
  }

  /**
   * Read bytes to Float
   * @param stub Stub used for connecting to the server
   * @param stream Input stream
   * @return Java Float
   */
  public static float SQL2Java(InterfaceStub stub, OlapiStreamable stream) {
    float jfloat = 0.0f;
    OlapiTracer.enter("FloatHelper.SQL2Java");

    try {
      // Reads a length byte, a sign flag and NUMBER bytes, the layout Java2SQL writes.
      int len = stream.read();
      byte[] bytes = new byte[len];
      byte sign = (byte) stream.read();
      stream.read(bytes);
      // Restores the first byte's top bit, which the writer moved into the flag.
      if (1 == sign)
        bytes[0] |= 0x80;
      jfloat = NUMBER.toFloat(bytes);
      OlapiTracer.log("jfloat = " + jfloat);
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }

    OlapiTracer.leave("FloatHelper.SQL2Java");
    return jfloat;
  }

  /**
   * Write Java Float
   * @param stub Stub used for connecting to the server
   * @param stream Output stream
   * @param jfloat Java float to write
   */
  public static void Java2SQL(InterfaceStub stub, OlapiStreamable stream,
                              float jfloat) {
    OlapiTracer.enter("FloatHelper.Java2SQL");
    OlapiTracer.log("jfloat = " + jfloat);

    try {
      byte[] bytes = NUMBER.toBytes(jfloat);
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

    OlapiTracer.leave("FloatHelper.Java2SQL");
  }

}
