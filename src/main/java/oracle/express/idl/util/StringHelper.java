/*
 * Maps Java strings to SQL-side values: null or empty strings become a single space going out, and
 * null comes back as an empty string. On streams, a string is a flag byte (0 for null), then an
 * int length, then ISO-8859-1 bytes, one per char.
 */
package oracle.express.idl.util;

public class StringHelper
  {
    private StringHelper()
    {
    }

    //--------------------------------------------------
    public static String SQL2Java(InterfaceStub stub, String sqlstring)
    {
      String jstring = null == sqlstring ? "" : sqlstring;
      if (OlapiTracer.isTracingEnabled())
      {
        OlapiTracer.log("StringHelper.SQL2Java: sqlstring = " + sqlstring + ", jstring = " + jstring);
      }
      return jstring;
    }

    //--------------------------------------------------
    public static String Java2SQL(InterfaceStub stub, String jstring)
    {
      String sqlstring = null == jstring || jstring.equals("") ? " " : jstring;
      if (OlapiTracer.isTracingEnabled())
      {
        OlapiTracer.log("StringHelper.Java2SQL: jstring = " + jstring + ", sqlstring = " + sqlstring);
      }
      return sqlstring;
    }

    //--------------------------------------------------
    public static String SQL2Java(InterfaceStub stub, OlapiStreamable stream)
    {
      OlapiTracer.enter("StringHelper.SQL2Java");
      String jstring = null;
      try
      {
        // Flag 0 leaves jstring null, so unlike the direct form this method can return null. A
        // length of 0 gives an empty string without reading any bytes.
        if (0 != ByteHelper.SQL2Java(stub, stream))
        {
          int length = IntegerHelper.SQL2Java(stub, stream);
          if (0 == length)
          {
            jstring = "";
          }
          else
          {
            byte[] bytes = new byte[length];
            stream.read(bytes);
            // ISO-8859-1 maps every byte to exactly one char, so decoding cannot fail on the data.
            jstring = new String(bytes, "ISO8859_1");
          }
        }
        if (OlapiTracer.isTracingEnabled())
        {
          if (null != jstring)
          {
            OlapiTracer.log("jstring.length = " + jstring.length());
          }
          OlapiTracer.log("jstring = " + jstring);
        }
      }
      catch (Exception e)
      {
        throw new OlapiException(e);
      }
      OlapiTracer.leave("StringHelper.SQL2Java");
      return jstring;
    }

    //--------------------------------------------------
    public static void Java2SQL(InterfaceStub stub, OlapiStreamable stream, String jstring)
    {
      OlapiTracer.enter("StringHelper.Java2SQL");
      if (OlapiTracer.isTracingEnabled())
      {
        if (null != jstring)
        {
          OlapiTracer.log("jstring.length = " + jstring.length());
        }
        OlapiTracer.log("jstring = " + jstring);
      }
      try
      {
        if (null == jstring)
        {
          ByteHelper.Java2SQL(stub, stream, (byte) 0);
        }
        else
        {
          ByteHelper.Java2SQL(stub, stream, (byte) 1);
          // Chars above U+00FF cannot be encoded in ISO-8859-1, and getBytes substitutes the
          // charset's replacement byte for them. The written length is the byte count, which
          // equals the char count.
          byte bytes[] = jstring.getBytes("ISO8859_1");
          IntegerHelper.Java2SQL(stub, stream, bytes.length);
          // Empty strings write only the flag and a zero length.
          if (0 != bytes.length)
          {
            stream.write(bytes);
          }
        }
      }
      catch (Exception e)
      {
         throw new OlapiException(e);
      }
      OlapiTracer.leave("StringHelper.Java2SQL");
    }
  }
//end of file
