package oracle.olapi.metadata.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmRootSchema;

/**
 * Abstract base class for (very small) example applications.
 * This class encapsulates common functionality that might be used in
 * examples.  While the code is not necessarily representative of how real
 * applications should be architected, they might be useful as a convenience
 * for experimentations.
 *
 */
public abstract class UtilityBase
{
  /** This parameter specifies the JDBC URL to the port on which a database is
    * listening.  An example value for a Oracle connection might be
    * <tt>jdbc:oracle:oci8:@DBInstance</tt>, while for a local in-process
    * Oracle connection, one might use <tt>jdbc:oci8:@</tt>.
    */
  public static final String
  JDBC_URL_PROPERTY_NAME="url";

  /** This parameter specifies the name of the user whose credentials are to be
    * used to connect to Oracle Database and to manage catalog information.
    */
  public static final String
  USER_ID_PROPERTY_NAME="user";

  /** This parameter specifies the password associated with the user indicated
    * by the <tt>USER_ID_PROPERTY_NAME</tt> parameter.
    */
  public static final String
  PASSWORD_PROPERTY_NAME="password";

  /** This parameter indicates that trace should be placed on the connection.
    */
  public static final String
  TRACE="trace";

  /**
   * The first character of each name is dropped whatever it is, so "--url x" is stored as "-url"
   * and not found by connect. Only MetadataReaderMode is forced, and it overrides a user-supplied
   * value.
   */
  protected static Properties parseCommandLineProperties(String[] arguments)
  {
    int
      j, nArgs;
    Properties
      rc;
    String
      key, value;

    nArgs = arguments.length;

    rc = new Properties();

    for (j=0; j<nArgs; j+=2)
    {
      if ((j+1) == nArgs)
        throw new IllegalArgumentException(
          "Command-line arguments must be specified in the form " +
          "-<PropertyName> <PropertyValue>, with name and value " +
          "separated by whitespace.");

      key = arguments[j].substring(1);
      value = arguments[j+1];

      rc.put(key, value);
    }

    rc.put("MetadataReaderMode", "11_ONLY");

    return rc;
  }

  /**
   * Requires -url. The whole Properties, including every other command-line entry, is passed to
   * the driver. A trace value of "yes" sets all four session settings, "dml" sets only the DML
   * one, and any other value sets none. With -pause yes, the method blocks after connecting.
   */
  protected static OracleConnection connect(Properties properties)
    throws SQLException
  {
    String
      jdbcURL;
    Statement
      stmt;
    String
      trace;

    jdbcURL=(String)properties.get(JDBC_URL_PROPERTY_NAME);

    if (null==jdbcURL)
      throw new IllegalArgumentException("Must specifiy -"
                                         +JDBC_URL_PROPERTY_NAME);

    /* Register the JDBC Oracle Driver */
    DriverManager.registerDriver(new OracleDriver());

    /* Connect the database */
    Connection conn=DriverManager.getConnection(jdbcURL, properties);

    trace = (String)properties.get(TRACE);

    if ("YES".equalsIgnoreCase(trace)){
      stmt = conn.createStatement();
      stmt.execute("ALTER SESSION SET EVENTS='10046 trace name context forever, level 4'");
      stmt.execute("ALTER SESSION SET TIMED_STATISTICS=TRUE");
      stmt.execute("ALTER SESSION SET \"_XSOLAPI_DML_TRACE\"=TRUE");
      stmt.execute("ALTER SESSION SET EVENTS='37377 trace name context forever, level 4'");
    } else if ("DML".equalsIgnoreCase(trace)) {
      stmt = conn.createStatement();
      stmt.execute("ALTER SESSION SET \"_XSOLAPI_DML_TRACE\"=TRUE");
    }

    System.out.println("Connected");

    String pause = (String)properties.get("pause");

    if ("YES".equalsIgnoreCase(pause)) {

      System.out.println("Execution paused. Press return to continue.");
      try {

          // Reads one byte. Any other input typed on that line stays unread in standard input, and
          // read errors are ignored.
          System.in.read();
      } catch (Exception e) {
      }
    }

    return (OracleConnection)conn;
  }

  protected static DataProvider createDataProvider(OracleConnection conn,Properties properties)
    throws SQLException
  {
    DataProvider
      provider;

    /*
     * Create the data provider for the database session and instantiate a
     * session with it.
     */
    provider = new DataProvider(null, properties);
    // The provider is created with the same Properties that were given to the driver.
    provider.createSession(conn);
    System.out.println("Create OLAP API Session");

    return provider;
  }

  protected static MdmDatabaseSchema getDatabaseSchema(MdmMetadataProvider mdmProvider,
                                                       Properties properties)
  {
    // The schema name is the -user value upper-cased. A missing -user throws NullPointerException.
    return ((MdmRootSchema)(mdmProvider.getRootSchema())).getDatabaseSchema(
      ((String)properties.get(USER_ID_PROPERTY_NAME)).toUpperCase());
  }

  /**
   * Prints the column labels, a dashed separator, then one line per row. Column widths come from
   * the rule in printHeaderSep.
   */
  protected static void printResultSet(ResultSet rs)
    throws SQLException
  {
    ResultSetMetaData
      rsMetaData;
    int
      i, nColumns;

    rsMetaData=rs.getMetaData();
    nColumns=rsMetaData.getColumnCount();

    for (i=1; i<=nColumns; i++)
      printColumnHeader(rsMetaData, i);
    System.out.println();
    printHeaderSep(rsMetaData);
    System.out.println();

    while (rs.next())
    {
      for (i=1; i<=nColumns; i++)
         printColumnValue(rs, rsMetaData, i);
      System.out.println();
    }
  }

  /**
   * The header is printed before the query runs, so it appears even when the query fails. The
   * statement and result set are closed only on success.
   */
  protected static void dumpSQL(OracleConnection conn, String sql, String header)
    throws SQLException
  {
    Statement
      s;
    ResultSet rs;

    s=conn.createStatement();
    System.out.println(header);
    rs=s.executeQuery(sql);
    printResultSet(rs);
    rs.close();
    s.close();
  }

  private static void printColumnHeader(ResultSetMetaData rsMetaData, int columnIndex)
    throws SQLException
  {
    printColumnString(rsMetaData, columnIndex, rsMetaData.getColumnLabel(columnIndex));
  }

  private static void printHeaderSep(ResultSetMetaData rsMetaData)
    throws SQLException
  {
    int
      i, j, displaySize;

    for (i=1; i<=rsMetaData.getColumnCount(); i++)
    {
      if (i>1)
        System.out.print(" ");

      // Width is the display size capped at 30, but never less than the label length. A column
      // with display size 128 labelled AW_NAME gets 30. One with display size 2 labelled CUBE_NAME
      // gets 9.
      displaySize=rsMetaData.getColumnDisplaySize(i);
      if (displaySize>30)
        displaySize=30;

      if (displaySize<rsMetaData.getColumnLabel(i).length())
        displaySize=rsMetaData.getColumnLabel(i).length();

      for (j=0; j<displaySize; j++)
        System.out.print("-");
    }
  }

  private static void printColumnValue(ResultSet rs, ResultSetMetaData rsMetaData,
                                       int columnIndex)
    throws SQLException
  {
    printColumnString(rsMetaData, columnIndex, rs.getString(columnIndex));
  }

  private static void printColumnString(ResultSetMetaData rsMetaData, int columnIndex,
                                        String value)
    throws SQLException
  {
    int
      displaySize, padding, j;

    if (null==value)
      value="<null>";

    System.out.print(value);

    displaySize=rsMetaData.getColumnDisplaySize(columnIndex);
    if (displaySize>30)
      displaySize=30;

    if (displaySize<rsMetaData.getColumnLabel(columnIndex).length())
      displaySize=rsMetaData.getColumnLabel(columnIndex).length();

    // Values longer than the width are not cut, so the padding goes negative, no spaces are
    // printed and later columns shift. Every column but the last gets one extra space to match the
    // separator's " ". With width 9 and value "SALES", 4+1=5 spaces follow.
    padding=displaySize-value.length();
    if (columnIndex<rsMetaData.getColumnCount())
      padding++;

    for (j=0; j<padding; j++)
      System.out.print(" ");
  }
}
