package oracle.express.idl.util;

import java.sql.Connection;

import oracle.sql.CLOB;

/**
 * Class that converts a String into the CLOB represented by a ClobStream
 * and converts a XMLWriter into a CLOB represented by a ClobStream.
 */

public class ClobStreamHelper {

  private ClobStreamHelper() {}

  /**
   * Converts a CLOB into a Java String.
   * @param stub Stub used for connecting to the server
   * @param sqlstring CLOB to convert
   * @return Java String
   */
  public static String SQL2Java(InterfaceStub stub, CLOB sqlstring) {
    OlapiTracer.enter("ClobStreamHelper.SQL2Java");

    // close at the end frees sqlstring if it is temporary, so the caller must not use it
    // afterwards.
    ClobStream clobStream = new ClobStream(sqlstring);
    String jstring = clobStream.readAll();
    clobStream.close();

    OlapiTracer.leave("ClobStreamHelper.SQL2Java");
    return jstring;
  }

  /**
   * Converts a Java String to a new CLOB.
   * @param stub Stub used for connecting to the server
   * @param jstring Java String to convert
   * @return CLOB
   */
  public static CLOB Java2SQL(InterfaceStub stub, String jstring) {
    OlapiTracer.enter("ClobStreamHelper.Java2SQL");

    // The ClobStream is not closed here, because close would free the temporary CLOB being
    // returned. The caller then owns that CLOB.
    ClobStream clobStream =
      new ClobStream((Connection) stub.getOlapiConnection());
    clobStream.writeAll(jstring);
    CLOB sqlstring = clobStream.getCLOB();

    OlapiTracer.leave("ClobStreamHelper.Java2SQL");
    return sqlstring;
  }

  /**
   * Converts the strings of a chain of XMLWriters to a new CLOB.
   * @param stub Stub used for connecting to the server
   * @param writer First XMLWriter of the chain to convert
   * @return CLOB
   */
  public static CLOB Java2SQL(InterfaceStub stub, XMLWriter writer) {
    OlapiTracer.enter("ClobStreamHelper.Java2SQL");

    ClobStream clobStream =
      new ClobStream((Connection) stub.getOlapiConnection());

    // Walks the whole chain in order, buffering every segment. A null writer yields an empty CLOB.
    XMLWriter location = writer;
    while (null != location) {
      StringBuffer[] strings = location.getSegmentedStrings();
      for (int i = 0; i < strings.length; i++)
        clobStream.write(strings[i].toString());
      location = location.getNextXMLWriter();
    }
    // Nothing reaches the CLOB without flush. With no bytes buffered, the strings start at
    // character 1.
    clobStream.flush();
    CLOB sqlstring = clobStream.getCLOB();

    OlapiTracer.leave("ClobStreamHelper.Java2SQL");
    return sqlstring;
  }

  /**
   * Reads a Java String from the stream.
   * @param stub Stub used for connecting to the server
   * @param stream Input stream
   * @return Java String
   */
  public static String SQL2Java(InterfaceStub stub, OlapiStreamable stream) {
    // The stream forms delegate to WstringHelper, so the wire format is its own.
    return WstringHelper.SQL2Java(stub, stream);
  }

  /**
   * Writes the strings of an XMLWriter to the stream.
   * @param stub Stub used for connecting to the server
   * @param stream Output stream
   * @param writer XMLWriter to write
   */
  public static void Java2SQL(InterfaceStub stub, OlapiStreamable stream,
                              XMLWriter writer) {
    WstringHelper.Java2SQL(stub, stream, writer);
  }

}
