/*
 * Converts strings between Java and the RPC stream encoding, where each encoded string begins with
 * a one-byte flag from ByteHelper and lengths go through IntegerHelper. Flag 0 marks null, flag 1
 * a char count followed by the chars, flag 3 gzip-compressed UTF-8 segments, and flag 7 a
 * compressed layout for XMLWriter chains. The writers choose compression from the stub's RPC
 * properties and the server version check. The reader handles flags 1 and 3 and returns null for
 * any other flag.
 */
package oracle.express.idl.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class WstringHelper
{
  private WstringHelper() { }

  /**
   * The plain-string overloads only turn null into the empty string, in both directions.
   */
  public static String SQL2Java ( InterfaceStub info, String sqlstring )
  {
    String jstring = (null==sqlstring)?(""):(sqlstring);
    if (OlapiTracer.isTracingEnabled())
      OlapiTracer.log("WstringHelper.SQL2Java: sqlstring = "+sqlstring+", jstring = "+jstring);
    return jstring;
  }

  public static String Java2SQL ( InterfaceStub info, String jstring )
  {
    String sqlstring = (null==jstring)?(""):(jstring);
    if (OlapiTracer.isTracingEnabled())
      OlapiTracer.log("WstringHelper.Java2SQL: jstring = "+jstring+", sqlstring = "+sqlstring);
    return sqlstring;
  }

  public static String SQL2Java ( InterfaceStub info, OlapiStreamable osStream )
  {
    OlapiTracer.enter("WstringHelper.SQL2Java");
    String jstring = null;
    try
    {
      byte flag = ByteHelper.SQL2Java(info, osStream);
      OlapiTracer.log("flag = "+flag);
      // flag 3: gzip-compressed segments, flag 1: plain string, otherwise null
      if (3 == flag)
      {
        OlapiTracer.log("compressed");
        StringBuffer sb = new StringBuffer();
        byte[] bytes = null;
        GZIPInputStream gzi = null;
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        // After the flag the reader expects a segment count, then for each segment the
        // uncompressed byte length, the gzip length and the gzip bytes; each segment's UTF-8 text
        // is decoded on its own and appended.
        int nSegments = IntegerHelper.SQL2Java(info, osStream);
        for (int i=0; i<nSegments; i++)
        {
          int nBytes = IntegerHelper.SQL2Java(info, osStream);
          int nGzBytes = IntegerHelper.SQL2Java(info, osStream);
          OlapiTracer.log("seg = "+i+", byteslen = "+nBytes+", gzbyteslen = "+nGzBytes);
          bytes = new byte[nGzBytes];
          osStream.read(bytes);
          byte[] buf = new byte[nBytes];
          bais = new ByteArrayInputStream(bytes);
          baos = new ByteArrayOutputStream();
          gzi = new GZIPInputStream(bais);
          // Reads until the declared uncompressed length is reached or the gzip stream ends.
          // Example: 100 declared bytes arriving as reads of 60 and 40 leave nBytes at 0 and stop
          // the loop.
          while(0!=nBytes)
          {
            int n = gzi.read(buf, 0, buf.length);
            if (-1 == n)
              break;
            baos.write(buf, 0, n);
            nBytes -= n;
          }
          gzi.close();
          baos.close();
          bytes = baos.toByteArray();
          String str = new String(bytes, "UTF-8");
          OlapiTracer.log("uncompressed string segment = "+str);
          sb.append(str.toCharArray());
        }
        jstring = sb.toString();
      }
      else
      {
        OlapiTracer.log("uncompressed");
        if (1 == flag)
        {
          // A count of 0 gives the empty string without reading chars, which fits the writer below
          // sending only the count for an empty string.
          int nChars = IntegerHelper.SQL2Java(info, osStream);
          if (0 == nChars)
            jstring = "";
          else
          {
            char[] chars = new char[nChars];
            osStream.read(chars);
            jstring = new String(chars);
          }
        }
      }
      if (OlapiTracer.isTracingEnabled())
      {
        if (null != jstring)
          OlapiTracer.log("jstring.length = "+jstring.length());
        OlapiTracer.log("jstring = "+jstring);
      }
    }
    catch ( Exception exception )
    {
      throw new OlapiException(exception);
    }
    OlapiTracer.leave("WstringHelper.SQL2Java");
    return jstring;
  }

  /**
   * Compresses only when the server passes the version check, the string is non-null, the RPC
   * style is not 1, and the compression limit is zero or more and below the string's char count,
   * so a negative limit turns compression off. Otherwise null becomes flag 0 and any other string
   * becomes flag 1 with its char count.
   */
  public static void Java2SQL ( InterfaceStub info, OlapiStreamable osStream, String jstring )
  {
    OlapiTracer.enter("WstringHelper.Java2SQL");
    if (OlapiTracer.isTracingEnabled())
    {
      if (null != jstring)
        OlapiTracer.log("jstring.length = "+jstring.length());
      OlapiTracer.log("jstring = "+jstring);
    }
    try
    {
      int rpcType = info.getRpcProperties().getRpcStyle();
      long compressLimit = info.getRpcProperties().getRpcCompression();
      if ( (info.isPostServerVsnnum("10.1.0.3.0"))
        && (null != jstring)
        && (1 != rpcType)
        && (0<=compressLimit)
        && (compressLimit<jstring.length()) )
      {
        OlapiTracer.log("compressed");
        ByteHelper.Java2SQL(info, osStream, (byte) 3);
        IntegerHelper.Java2SQL(info, osStream, jstring.length());
        byte[] bytes = jstring.getBytes("UTF-8");
        // the UTF-8 bytes are gzipped in segments of at most 31744 bytes
        int nSegments = (bytes.length/31744)+1;
        int nBytes = bytes.length;
        IntegerHelper.Java2SQL(info, osStream, nSegments);
        for (int i=0; i<nSegments; i++)
        {
          int n = Math.min(nBytes, 31744);
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          GZIPOutputStream gzo = new GZIPOutputStream( baos );
          gzo.write(bytes, (i*31744), n);
          // Closing the gzip stream before toByteArray finishes the deflate data and writes the
          // gzip trailer, so the bytes sent form a whole gzip stream.
          gzo.close();
          byte[] gzBytes = baos.toByteArray();
          OlapiTracer.log("seg = "+i+", byteslen = "+n+", gzbyteslen = "+gzBytes.length);
          IntegerHelper.Java2SQL(info, osStream, gzBytes.length);
          osStream.write(gzBytes);
          nBytes -= n;
        }
      }
      else
      {
        OlapiTracer.log("uncompressed");
        if (null == jstring)
          ByteHelper.Java2SQL(info, osStream, (byte) 0);
        else
        {
          ByteHelper.Java2SQL(info, osStream, (byte) 1);
          IntegerHelper.Java2SQL(info, osStream, jstring.length());
          if (0 != jstring.length())
            osStream.write(jstring);
        }
      }
    }
    catch ( Exception exception )
    {
      throw new OlapiException(exception);
    }
    OlapiTracer.leave("WstringHelper.Java2SQL");
  }

  /**
   * Sends a chain of XMLWriters linked by getNextXMLWriter as one string. A first pass sums their
   * lengths and notes whether any of them compressed; if none did, every writer's segmented
   * strings go out after flag 1 and the total length. Otherwise each writer compresses its last
   * segment, and the output uses flag 7, with all segment lengths ahead of all byte segments, on
   * servers passing the newer version check, or flag 3, with each segment's length just before its
   * bytes.
   */
  public static void Java2SQL ( InterfaceStub info, OlapiStreamable osStream, XMLWriter writer )
  {
    OlapiTracer.enter("WstringHelper.Java2SQL");
    // determine overall characteristics
    boolean bIsCompressed = false;
    int nOverralLength = 0;
    XMLWriter w = writer;
    try
    {
      while (null != w)
      {
        bIsCompressed |= w.isCompressed();
        nOverralLength += w.getStringLength();
        if (OlapiTracer.isTracingEnabled())
          OlapiTracer.log("writer: isCompressed = "+w.isCompressed()+", length = "+w.getStringLength());
        w = w.getNextXMLWriter();
      }
      if (OlapiTracer.isTracingEnabled())
        OlapiTracer.log("overral: isCompressed = "+bIsCompressed+", totalLength = "+nOverralLength);

      // write in one-lump if not compressed
      if (!bIsCompressed)
      {
        ByteHelper.Java2SQL(info, osStream, (byte) 1);
        IntegerHelper.Java2SQL(info, osStream, nOverralLength);
        w = writer;
        while (null != w)
        {
          osStream.write(w.getSegmentedStrings());
          w = w.getNextXMLWriter();
        }
      }
      else
      {
        int nOverralSegments = 0;
        // Recounted in the second pass, after compressLast has run on each writer.
        nOverralLength = 0;
        w = writer;
        while (null != w)
        {
          w.compressLast();
          // The segment count comes from the lengths vector on newer servers and from the number
          // of byte segments otherwise, which matches what each branch below writes once per
          // segment.
          if (info.isPostServerVsnnum("10.1.0.4.0"))
            nOverralSegments += w.getCompressedBytesSegLengths().size();
          else
            nOverralSegments += w.getCompressedBytes().length;
          nOverralLength += w.getStringLength();
          w = w.getNextXMLWriter();
        }
        if (OlapiTracer.isTracingEnabled())
          OlapiTracer.log("overral: numsegs = "+nOverralSegments+", totalLength = "+nOverralLength);

        if (info.isPostServerVsnnum("10.1.0.4.0"))
        {
          ByteHelper.Java2SQL(info, osStream, (byte) 7);
          IntegerHelper.Java2SQL(info, osStream, nOverralLength);
          IntegerHelper.Java2SQL(info, osStream, nOverralSegments);
          // write Vector<Integer> segLengths
          w = writer;
          while (null != w)
          {
            Vector segLengths = w.getCompressedBytesSegLengths();
            for (int i=0; i<segLengths.size(); i++)
              IntegerHelper.Java2SQL(info, osStream, ((Integer)(segLengths.get(i))).intValue());
            w = w.getNextXMLWriter();
          }
          // write byte[][][] segmentedBytes;
          w = writer;
          while (null != w)
          {
            osStream.write(w.getCompressedBytes());
            w = w.getNextXMLWriter();
          }
        }
        else
        {
          ByteHelper.Java2SQL(info, osStream, (byte) 3);
          IntegerHelper.Java2SQL(info, osStream, nOverralLength);
          IntegerHelper.Java2SQL(info, osStream, nOverralSegments);
          w = writer;
          while (null != w)
          {
            byte[][] bytes = w.getCompressedBytes();
            for (int i=0; i<bytes.length; i++)
            {
              IntegerHelper.Java2SQL(info, osStream, bytes[i].length);
              osStream.write(bytes[i]);
            }
            w = w.getNextXMLWriter();
          }
        }
      }
    }
    catch ( Exception exception )
    {
      throw new OlapiException(exception);
    }
    OlapiTracer.leave("WstringHelper.Java2SQL");
  }

}
