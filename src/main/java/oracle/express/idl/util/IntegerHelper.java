package oracle.express.idl.util;

import oracle.sql.NUMBER;

/**
 * Reads and writes an IDL long (a Java int) in a call stream: the length of its NUMBER bytes,
 * a sign byte (1 when the first byte had its high bit set) and the bytes with that bit cleared.
 */
public class IntegerHelper
{
  private IntegerHelper()
  {
  }

  public static int SQL2Java(InterfaceStub stub, OlapiStreamable stream)
  {
    OlapiTracer.enter("IntegerHelper.SQL2Java");
    int jint;
    try
    {
      jint = NUMBER.toInt(NUMBERHelper.readBytes(stream));
      OlapiTracer.log("jint = " + jint);
    }
    catch (Exception e)
    {
      throw new OlapiException(e);
    }
    OlapiTracer.leave("IntegerHelper.SQL2Java");
    return jint;
  }

  public static void Java2SQL(InterfaceStub stub, OlapiStreamable stream, int jint)
  {
    OlapiTracer.enter("IntegerHelper.Java2SQL");
    OlapiTracer.log("jint = " + jint);
    NUMBERHelper.writeBytes(stream, NUMBER.toBytes(jint));
    OlapiTracer.leave("IntegerHelper.Java2SQL");
  }
}
