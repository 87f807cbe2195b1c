package oracle.olapi.metadata.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmNamedBuildProcess;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmOrganizationalSchema;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmRootSchema;

/**
 * This example deletes a list of specific elements, which may be of type AW,
 * dimension, cube, organizational schema or build process.
 *
 * To run this utility, use the following parameters:
 *    -url                    URLForTargetDatabase
 *    -user                   XSUserName
 *    -password               XSPassword
 *    -aw                     Optional, AW to be deleted
 *    -dimension              Optional, primary dimension to be deleted
 *    -cube                   Optional, cube to be deleted
 *    -orgSchema              Optional, organizational schema to be deleted
 *    -buildProcess           Optional, build process to be deleted
 *
 * An example of usage could be:
 * <pre>
 *  DeleteDBSchemaElements -dimension MyDim
 *                         -url jdbc:oracle:oci8:@MainDB
 *                         -user MyUserName
 *                         -password MyPassword
 * </pre>
 *
 * The syntax for naming the elements is in the format specified below.
 *
 * <ul>
 * <li><tt>-aw AW-NAME</tt>; removes AW
 * <li><tt>-dimension DIM-NAME</tt>; removes dimension
 * <li><tt>-cube CUBE-NAME</tt>; removes cube
 * <li><tt>-orgSchema ORG-SCHEMA-NAME</tt>; removes organizational schema
 * <li><tt>-buildProcess BUILD-PROCESS-NAME</tt>; removes build process
 * </ul>
 *
 * You can specify as few or as many as you wish by adding the as many -aw -dimension -cube -orgSchema -buildProcess
 * clauses as needed. Each element of a category is suffixed with an ordered id to make it unique.
 * For instance, the following CLI snippet would delete
 * AW named salesAW as well as dimensions named geog, prod, fact.
 *
 *<pre>
 * DeleteDBSchemaElements -aw salesAW
 *                        -dimension geog
 *                        -dimension prod
 *                        -dimension fact
 *                        -url jdbc:oracle:oci8:@MainDB
 *                        -user MyUserName
 *                        -password MyPassword
 * </pre>
 *
 */
public final class DeleteDBSchemaElements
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


  /** The following specify the category of an element to be deleted.
   * Each element of the category is suffixed with an ordered id, e.g.
   * aw1, aw2, dimension1
   */
  public static final String AW_NAME_PROPERTY="aw";
  /**
   * The parser renumbers each category from 1 in command-line order, so "-dimension geog
   * -dimension prod" is stored as dimension1=geog, dimension2=prod.
   */
  public static final String DIMENSION_NAME_PROPERTY="dimension";
  public static final String CUBE_NAME_PROPERTY="cube";
  public static final String ORG_SCHEMA_NAME_PROPERTY="orgSchema";
  public static final String BUILD_PROCESS_NAME_PROPERTY="buildProcess";


  /**
   * Category names are matched ignoring case and renamed with a per-category counter. All other
   * names are stored as typed, minus the first character. A literal numbered key can collide:
   * "-dimension1 a -dimension b" leaves dimension1=b. Unlike the other utilities, no
   * TransactionMode entry is added.
   */
  private static Properties parseCommandLineProperties(String[] arguments)
  {
    int j, nArgs;
    Properties rc;
    String key, value;

    int awCount = 0;
    int dimCount = 0;
    int cubeCount = 0;
    int orgCount = 0;
    int buildCount = 0;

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

      // check if the key is marked to be in a category
      if (key.equalsIgnoreCase(AW_NAME_PROPERTY)) {

          // Pre-increment makes the first element number 1, matching the deletion loops in main
          // that start at ix=1.
          key = AW_NAME_PROPERTY + ++awCount;
      } else if (key.equalsIgnoreCase(DIMENSION_NAME_PROPERTY)) {

          key = DIMENSION_NAME_PROPERTY + ++dimCount;
      } else if (key.equalsIgnoreCase(CUBE_NAME_PROPERTY)) {

          key = CUBE_NAME_PROPERTY + ++cubeCount;
      } else if (key.equalsIgnoreCase(ORG_SCHEMA_NAME_PROPERTY)) {

          key = ORG_SCHEMA_NAME_PROPERTY + ++orgCount;
      } else if (key.equalsIgnoreCase(BUILD_PROCESS_NAME_PROPERTY)) {

          key = BUILD_PROCESS_NAME_PROPERTY + ++buildCount;
      }

      rc.put(key, value);
    }

    rc.put("MetadataReaderMode", "11_ONLY");

    // Only category arguments are counted, so a run with only connection arguments is rejected
    // before any connection is made. An odd argument count is reported first, from the loop.
    if (0 == (awCount + dimCount + cubeCount + orgCount + buildCount))
        throw new IllegalArgumentException(
          "Must specifiy at least one of: -" + AW_NAME_PROPERTY + ", -" +
          DIMENSION_NAME_PROPERTY + ", -" + CUBE_NAME_PROPERTY + ", -" +
          ORG_SCHEMA_NAME_PROPERTY + ", -" + BUILD_PROCESS_NAME_PROPERTY);

    return rc;
  }

  /**
   * Read only by connect below.
   */
  public static final String
  TRACE="trace";

  private static OracleConnection connect(Properties properties)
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

    // Only "yes", in any case, enables tracing here. No other trace setting is recognized by this
    // class.
    if ("YES".equalsIgnoreCase(trace)){
      stmt = conn.createStatement();
      stmt.execute("ALTER SESSION SET EVENTS='10046 trace name context forever, level 4'");
      stmt.execute("ALTER SESSION SET TIMED_STATISTICS=TRUE");
      stmt.execute("ALTER SESSION SET \"_XSOLAPI_DML_TRACE\"=TRUE");
      stmt.execute("ALTER SESSION SET EVENTS='37377 trace name context forever, level 4'");
    }

    return (OracleConnection)conn;
  }

  /**
   * Searches fromList for the first element whose name matches ignoring case, and returns null
   * when none matches. Every element must be an AW or an MdmObject, or the cast fails. A message
   * is printed only when a match is found.
   */
  private static Object getObjectToDelete (MdmDatabaseSchema aSchema, String objectName, List fromList) {

      Object obj = null;
      String objName = null;

      for (Iterator iter = fromList.iterator(); iter.hasNext();) {

        obj = iter.next();

        // AWs do not extend MdmObject, need special check
        if (obj instanceof AW) {

            objName = ((AW)obj).getName();
        } else {

            objName = ((MdmObject)obj).getName();
        }

        if (objName.equalsIgnoreCase(objectName)) {

          // Prints the requested name upper-cased, which can differ from the stored name in case.
          System.out.println(
              "Deleting " + obj.getClass().getSimpleName() + " " +
              aSchema.getName().toUpperCase() + "." + objectName.toUpperCase());
          return obj;
        }
      }

      return (Object)null;
    }

  private static void deleteAW (MdmDatabaseSchema aSchema, String objectName)
  {
    // A name matching no AW is skipped silently. The delete helpers below all follow this rule.
    AW obj=(AW)getObjectToDelete(aSchema, objectName, aSchema.getAWs());
    // delete the AW; "true" forces the deletion even if objects
    // are deployed to the AW
    if (obj != null) {
      aSchema.removeAW(obj, true);
    }
  }

  private static void deleteDim (MdmDatabaseSchema aSchema, String objectName)
  {
    MdmPrimaryDimension obj=(MdmPrimaryDimension)getObjectToDelete(aSchema, objectName, aSchema.getDimensions());
    if (obj != null) {
      aSchema.removeDimension(obj);
    }
  }

  private static void deleteCube (MdmDatabaseSchema aSchema, String objectName)
  {
    MdmCube obj=(MdmCube)getObjectToDelete(aSchema, objectName, aSchema.getCubes());
    if (obj != null) {
      aSchema.removeCube(obj);
    }
  }

  private static void deleteOrgSchema (MdmDatabaseSchema aSchema, String objectName)
  {
    MdmOrganizationalSchema obj=(MdmOrganizationalSchema)getObjectToDelete(aSchema, objectName, aSchema.getOrganizationalSchemas());
    if (obj != null) {
      aSchema.removeOrganizationalSchema(obj);
    }
  }

  private static void deleteBuildProcess (MdmDatabaseSchema aSchema, String objectName)
  {
    MdmNamedBuildProcess obj=(MdmNamedBuildProcess)getObjectToDelete(aSchema, objectName, aSchema.getNamedBuildProcesses());
    if (obj != null) {
      aSchema.removeNamedBuildProcess(obj);
    }
  }

  public static void main(String[] args)
  {
    OracleConnection conn;
    DataProvider provider;
    MdmMetadataProvider mdmProvider;
    MdmRootSchema mdmRootSchema;
    Properties
      properties;
    MdmDatabaseSchema dbScheme;

    // Parsing is inside the try here, so argument errors are printed with a stack trace and
    // rethrown as RuntimeException.
    try
    {
        properties = parseCommandLineProperties(args);

        conn = connect(properties);

        System.out.println("Connected");

        /*
         * Create the data provider for the database session and instantiate a
         * session with it.
         */
        provider = new DataProvider(null, properties);
        provider.createSession(conn);

        // The pause comes after the session is created and before any metadata is read.
        String pause = (String)properties.get("pause");

        if ("YES".equalsIgnoreCase(pause)) {

            System.out.println("Execution paused. Press return to continue.");
            try {

                System.in.read();
            } catch (Exception e) {
            }
        }

        System.out.println("Create OLAP API Session");

        /*
         * Obtain a reference to the metadata provider instance.
         */
        mdmProvider = provider.getMdmMetadataProvider();

        mdmRootSchema = (MdmRootSchema)mdmProvider.getRootSchema();

        /*
         * Obtain an object tree representation of the database root
         * specified by the command-line arguments.
         */
        dbScheme = mdmRootSchema.getDatabaseSchema(
            ((String)properties.get(USER_ID_PROPERTY_NAME)).toUpperCase());

        String propName;

        // Each loop stops at the first missing index. The parser numbers names without gaps, so
        // every name given is visited. A hand-typed "-aw5" with no aw1 to aw4 is never reached.
        // Categories run in order: AWs, dimensions, cubes, organizational schemas, build
        // processes.
        for (int ix = 1;
            (propName = (String)properties.get(AW_NAME_PROPERTY + ix)) != null;
            ix++) {

            deleteAW(dbScheme, propName);
        }

        for (int ix = 1;
            (propName = (String)properties.get(DIMENSION_NAME_PROPERTY + ix)) != null;
            ix++) {

            deleteDim(dbScheme, propName);
        }

        for (int ix = 1;
            (propName = (String)properties.get(CUBE_NAME_PROPERTY + ix)) != null;
            ix++) {

            deleteCube(dbScheme, propName);
        }

        for (int ix = 1;
            (propName = (String)properties.get(ORG_SCHEMA_NAME_PROPERTY + ix)) != null;
            ix++) {

            deleteOrgSchema(dbScheme, propName);
        }

        for (int ix = 1;
            (propName = (String)properties.get(BUILD_PROCESS_NAME_PROPERTY + ix)) != null;
            ix++) {

            deleteBuildProcess(dbScheme, propName);
        }

        /*
         * Commit the metadata changes to the database.
         */
        System.out.println("Committing...");
        // One commit covers every removal. If any removal throws, the commit is skipped.
        provider.getTransactionProvider().commitCurrentTransaction();
        System.out.println("Commit Successful");

        provider.close();

        conn.close();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      throw new RuntimeException(ex.toString());
    }
  }
}
