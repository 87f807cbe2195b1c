/*
 * Converts Java shorts to and from their SQL-side forms. The direct form is an Integer. The stream
 * form is a length byte, then a sign flag byte, then the bytes of an Oracle NUMBER. Stream
 * failures are rethrown as OlapiException.
 */
package oracle.express.idl.util;

import oracle.sql.NUMBER;

public class ShortHelper
  {
    private ShortHelper()
    {
    }

    //--------------------------------------------------
    public static short SQL2Java(InterfaceStub stub, Integer sqlshort)
    {
      // Narrowing keeps only the low 16 bits, so out-of-range values wrap.
      short jshort = sqlshort.shortValue();
      OlapiTracer.log(
        "ShortHelper.SQL2Java: sqlshort = " + sqlshort + 
        ", jshort = " + jshort 
      );
      return jshort;
    }

    //--------------------------------------------------
    public static Integer Java2SQL(InterfaceStub stub, short jshort)
    {
      Integer sqlshort = new Integer(jshort);
      OlapiTracer.log(
        "ShortHelper.Java2SQL: jshort = " + jshort + 
        ", sqlshort = " + sqlshort 
      );
      return sqlshort;
    }

    //--------------------------------------------------
    public static short SQL2Java(InterfaceStub stub, OlapiStreamable stream)
    {
      OlapiTracer.enter("ShortHelper.SQL2Java");
      short jshort = 0;
      try
      {
        int length = stream.read();
        byte sign = (byte) stream.read();

        byte[] bytes = new byte[length];
        stream.read(bytes);
        // The writer clears the first byte's top bit and records it as flag 1; this puts the bit
        // back before decoding.
        if (1 == sign)
        {
          bytes[0] |= 0x80;
        }
        jshort = NUMBER.toShort(bytes);
        OlapiTracer.log("jshort = " + jshort);
      }
      catch (Exception e)
      {
        throw new OlapiException(e);
      }
      OlapiTracer.leave("ShortHelper.SQL2Java");
      return jshort;
    }

    //--------------------------------------------------
    public static void Java2SQL(InterfaceStub stub, OlapiStreamable stream, short jshort)
    {
      OlapiTracer.enter("ShortHelper.Java2SQL");
      OlapiTracer.log("jshort = " + jshort);
      try
      {
        byte[] bytes = NUMBER.toBytes(jshort);
        stream.write(bytes.length);

        // A set top bit makes the signed byte negative. It is moved into the flag byte and cleared
        // before the bytes are written.
        if (bytes[0] >= 0)
        {
          stream.write(0);
        }
        else
        {
          stream.write(1);
          bytes[0] &= 0x7f;
        }
        stream.write(bytes);
      }
      catch (Exception e)
      {
        throw new OlapiException(e);
      }
      OlapiTracer.leave("ShortHelper.Java2SQL");
    }
  }
//end of file
