package oracle.express.idl.util;

import oracle.sql.NUMBER;

/**
 * Reads and writes an Oracle NUMBER (e.g. a remote object pointer) in a call stream: the
 * length of its bytes, a sign byte (1 when the first byte had its high bit set) and the bytes
 * with that bit cleared. The other number helpers use the same encoding.
 */
public class NUMBERHelper
{
  private NUMBERHelper()
  {
  }

  public static NUMBER SQL2Java(InterfaceStub stub, OlapiStreamable stream)
  {
    OlapiTracer.enter("NUMBERHelper.SQL2Java");
    NUMBER jnumber;
    try
    {
      jnumber = new NUMBER(readBytes(stream));
      OlapiTracer.log("jnumber = " + jnumber);
    }
    catch (Exception e)
    {
      throw new OlapiException(e);
    }
    OlapiTracer.leave("NUMBERHelper.SQL2Java");
    return jnumber;
  }

  public static void Java2SQL(InterfaceStub stub, OlapiStreamable stream, NUMBER jnumber)
  {
    OlapiTracer.enter("NUMBERHelper.Java2SQL");
    OlapiTracer.log("jnumber = " + jnumber);
    // writeBytes clears the high bit of the first byte in the array it is given, so it gets a copy
    // and the NUMBER's own bytes stay as they are.
    writeBytes(stream, jnumber.getBytes().clone());
    OlapiTracer.leave("NUMBERHelper.Java2SQL");
  }

  static byte[] readBytes(OlapiStreamable stream)
  {
    // The count comes first, then the sign byte; writeBytes writes them in this order.
    int length = stream.read();
    byte sign = (byte) stream.read();
    byte[] bytes = new byte[length];
    stream.read(bytes);
    // A sign of 1 puts back the high bit that writeBytes cleared, e.g. a received 0x41 becomes
    // 0xC1.
    if (1 == sign)
      bytes[0] |= 0x80;
    return bytes;
  }

  static void writeBytes(OlapiStreamable stream, byte[] bytes)
  {
    try
    {
      stream.write(bytes.length);
      // The first byte is signed, so a negative value means its high bit is set. For example, 0xC1
      // (-63) is sent as sign 1 and then 0x41. An empty array fails here and is rethrown as
      // OlapiException.
      if (bytes[0] >= 0)
        stream.write(0);
      else
      {
        stream.write(1);
        bytes[0] &= 0x7F;
      }
      stream.write(bytes);
    }
    catch (Exception e)
    {
      throw new OlapiException(e);
    }
  }
}
