package oracle.express.idl.util;

import oracle.sql.NUMBER;

/**
 * Reads and writes an IDL long long (a Java long) in a call stream, encoded like IntegerHelper.
 */
public class LongHelper
{
  private LongHelper()
  {
  }

  public static long SQL2Java(InterfaceStub stub, OlapiStreamable stream)
  {
    OlapiTracer.enter("LongHelper.SQL2Java");
    long jlong;
    try
    {
      jlong = NUMBER.toLong(NUMBERHelper.readBytes(stream));
      OlapiTracer.log("jlong = " + jlong);
    }
    catch (Exception e)
    {
      throw new OlapiException(e);
    }
    OlapiTracer.leave("LongHelper.SQL2Java");
    return jlong;
  }

  public static void Java2SQL(InterfaceStub stub, OlapiStreamable stream, long jlong)
  {
    OlapiTracer.enter("LongHelper.Java2SQL");
    OlapiTracer.log("jlong = " + jlong);
    NUMBERHelper.writeBytes(stream, NUMBER.toBytes(jlong));
    OlapiTracer.leave("LongHelper.Java2SQL");
  }
}
