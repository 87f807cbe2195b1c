package oracle.olapi.metadata.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.SyntaxObject;

/**
 * This example finds or creates a cube in Catalog MDM and persists it.
 * It then builds a derived measure from a user provided expression.
 *
 * Whenever possible, target names are canonicalized to upper case to make
 * repeated usage of this example more convenient.
 *
 * To run this utility, use the following parameters:
 *    -url                     URLForTargetDatabase
 *    -user                    XSUserName
 *    -password                XSPassword
 *    -cube_name               CubeName
 *
 * This utility assumes the measure to be on the same schema as the cube.
 *
 * A sample usage is:
 * <pre>
 *    AddDerivedMeasure -url jdbc:oracle:oci8:@DBInstance -user MyUserName -password MyPassword -cube_name MyCubeName
 * </pre>
 */
public final class AddDerivedMeasure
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

  /** This parameter specifies the name of the cube for the measure to reside in.
    */
  public static final String
  CUBE_NAME_PROPERTY = "cube_name";

  /**
   * Splits "-name value" pairs into Properties. The first character of each name is dropped, and a
   * later duplicate name replaces an earlier value. The fixed entries are put after the loop, so
   * they override any user-supplied value of the same name.
   */
  private static Properties parseCommandLineProperties(String[] arguments)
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
      // An odd argument count leaves a name with no value. Zero arguments pass and yield only the
      // fixed entries.
      if ((j+1) == nArgs)
        throw new IllegalArgumentException(
          "Command-line arguments must be specified in the form " +
          "-<PropertyName> <PropertyValue>, with name and value " +
          "separated by whitespace.");

      key = arguments[j].substring(1);
      value = arguments[j+1];

      rc.put(key, value);
    }

    /*
     * Use the 11g transaction model.
     */
    rc.put("TransactionMode", "11g");

    // Put after the loop, so this replaces any -MetadataReaderMode given on the command line.
    rc.put("MetadataReaderMode", "11_ONLY");

    return rc;
  }

  private static OracleConnection connect(Properties properties)
    throws SQLException
  {
    String
      jdbcURL;

    jdbcURL=(String)properties.get(JDBC_URL_PROPERTY_NAME);

    if (null==jdbcURL)
      throw new IllegalArgumentException("Must specifiy -"
                                         +JDBC_URL_PROPERTY_NAME);

    /* Register the JDBC Oracle Driver */
    DriverManager.registerDriver(new OracleDriver());

    /* Connect the database */
    return (OracleConnection)DriverManager.getConnection(jdbcURL, properties);
  }

  /**
   * Reads standard input until end of input, an empty line, or a line holding only "/". The
   * terminating line is not included, and lines are joined with "\n" with no trailing newline.
   * With isOneLine at most the first line is returned. A read error is printed and the text
   * gathered so far is returned.
   */
  private static String getInput(String prompt, boolean isOneLine)
  {
    BufferedReader
    rc;
    String
    line;

    System.out.println(prompt);

    InputStreamReader
    in=new InputStreamReader(System.in);
    rc = new BufferedReader(in);
    boolean
    first = true;
    StringBuffer
    sb = new StringBuffer();
    try
    {
      while (true)
      {
        line = rc.readLine();
        if ((line == null) || line.equals("") || line.equals("/"))
          break;
        // The separator goes only between lines, so "a", "b" gives "a\nb".
        if (first) {
            first = false;
        } else {
            sb.append("\n");
        }
        sb.append(line);
        if (isOneLine)
        {
          break;
        }
      }
    }
    catch (IOException ex)
    {
      System.err.println(ex);
    }

    return sb.toString();
  }

  public static void main(String[] args)
  {
    OracleConnection conn;
    DataProvider provider;
    MdmMetadataProvider mdmProvider;
    Properties
      properties;

    // Parsing runs outside the try, so argument errors reach the caller as
    // IllegalArgumentException rather than the rewrapped RuntimeException.
    properties = parseCommandLineProperties(args);

    try
    {
      conn = connect(properties);
      System.out.println("Connected");

      /*
       * Create the data provider for the database session and instantiate a
       * session with it.
       */
      provider = new DataProvider(null, properties);
      provider.createSession(conn);
      System.out.println("Create OLAP API Session");

      /*
       * Obtain a reference to the metadata provider instance.
       */
      mdmProvider = provider.getMdmMetadataProvider();

      /*
       * Obtain an object tree representation of the database roots containing
       * the objects to which you would like to add a new cube.
       */
      MdmDatabaseSchema dbScheme = ((MdmRootSchema)(mdmProvider.getRootSchema()))
        .getDatabaseSchema(((String)properties.get(USER_ID_PROPERTY_NAME)).toUpperCase());

      // A missing -cube_name throws NullPointerException here, which the catch below reports. A
      // missing -user fails the same way on the line above.
      String cubeName = ((String)properties.get(CUBE_NAME_PROPERTY)).toUpperCase();
      // Because this finds or creates, a second run with the same name reuses the existing cube.
      MdmCube targetCube = dbScheme.findOrCreateCube(cubeName);

      // if the cube does not have an AW yet, create one
      if (targetCube.getOrganization() == null) {
        // Asked only when the cube has no organization. The AW name is used as typed, not
        // upper-cased.
        String awName = getInput("Enter the aw name for the new cube : ", true);
        AW anAW = dbScheme.findOrCreateAW(awName);
        targetCube.createAWOrganization(anAW, true);
      }

      // The measure name is used as typed, so case matters, unlike the cube name.
      String measName =
        getInput("Enter new derived measure name : ", true);
      // The expression may span several lines and ends at an empty line or "/". It is parsed with
      // the metadata provider and the upper-cased user name.
      Expression aMeasExpression = (Expression)SyntaxObject.fromSyntax(
          getInput(
            "Enter measure expression followed by empty line : ", false),
                         mdmProvider,
                         ((String)properties.get(USER_ID_PROPERTY_NAME)).toUpperCase());
      // create a new derived measure with the found or created name
      // and associate the measure expression
      targetCube.findOrCreateDerivedMeasure(measName).setMeasureExpression(aMeasExpression);

      /*
       * Try to post the new measure to the underlying database
       * schemas.  When posting metadata, it is necessary to commit the
       * transaction in order to persist the changes to the database.
       */
      System.out.println("Committing...");
      // An exception anywhere above skips this commit.
      provider.getTransactionProvider().commitCurrentTransaction();
      System.out.println("Commit Successful");

      conn.close();
    }
    catch (Exception ex)
    {
      System.err.println(ex.toString());
      // Only the exception text is carried forward; the original exception is not attached as the
      // cause.
      throw new RuntimeException(ex.toString());
    }
  }
}
