package oracle.express.idl.util;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Helper class for DateHolder.
 * @see DateHolder
 */

public class DateHelper {

  private DateHelper() {}

  /**
   * Converts a SQL Timestamp to a Java Date.
   * @param stub Stub used for connecting to the server
   * @param sqldate SQL DateTime to convert
   * @return Java Date
   */
  public static Date SQL2Java(InterfaceStub stub, Timestamp sqldate) {
    // No conversion happens: the same Timestamp instance is returned typed as Date.
    Date jdate = (Date) sqldate;
    OlapiTracer.log("DateHelper.SQL2Java: sqldate = " + sqldate +
                    ", jdate = " + jdate);
    return jdate;
  }

  /**
   * Converts a Java Date to a SQL Timestamp.
   * @param stub Stub used for connecting to the server
   * @param jdate Java Date to convert
   * @return SQL Timestamp
   */
  public static Timestamp Java2SQL(InterfaceStub stub, Date jdate) {
    // A null jdate throws NullPointerException.
    Timestamp sqldate = new Timestamp(jdate.getTime());
    OlapiTracer.log("DateHelper.Java2SQL: jdate = " + jdate + ", sqldate = " +
                    sqldate);
    return sqldate;
  }

  /**
   * Read bytes to Date
   * @param stub Stub used for connecting to the server
   * @param stream Input stream
   * @return Java Date
   */
  public static Date SQL2Java(InterfaceStub stub, OlapiStreamable stream) {
    OlapiTracer.enter("DateHelper.SQL2Java");
    Date jdate = null;

    try {
      long seconds = LongHelper.SQL2Java(stub, stream);
      // The wire carries whole seconds, so milliseconds are lost. 1500 ms is written as 1 and read
      // back as 1000 ms.
      jdate = new Date(seconds * 1000L);
      OlapiTracer.log("jdate = " + jdate);
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }

    OlapiTracer.leave("DateHelper.SQL2Java");
    return jdate;
  }

  /**
   * Write Java Date
   * @param stub Stub used for connecting to the server
   * @param stream Output stream
   * @param jdate Java date to write
   */
  public static void Java2SQL(InterfaceStub stub, OlapiStreamable stream,
                              Date jdate) {
    OlapiTracer.enter("DateHelper.Java2SQL");
    OlapiTracer.log("jdate = " + jdate);

    try {
      // Division truncates toward zero, so -1500 ms is sent as -1 second.
      LongHelper.Java2SQL(stub, stream, jdate.getTime() / 1000L);
    }
    catch (Exception exp) {
      throw new OlapiException(exp);
    }

    OlapiTracer.leave("DateHelper.Java2SQL");
  }

}
