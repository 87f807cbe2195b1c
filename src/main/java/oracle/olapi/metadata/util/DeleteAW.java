package oracle.olapi.metadata.util;

import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * This example deletes an AW from the database.
 *
 * To run this utility, use the following parameters:
 *    -url                    URLForTargetDatabase
 *    -user                   XSUserName
 *    -password               XSPassword
 *    -aw                     Analytic Workspace to be deleted
 *
 * An example of usage could be:
 * <pre>
 *  DeleteAW -aw MyAW
 *           -url jdbc:oracle:oci8:@MyLocalDB
 *           -user MyUserName
 *           -password MyPassword
 * </pre>
 */
public final class DeleteAW extends UtilityBase
{
  /** This property specifies the name of the AW to be deleted.
    */
  public static final String AW_NAME_PROPERTY="aw";

  public static void main(String[] args)
  {
    OracleConnection conn;
    DataProvider provider;
    MdmMetadataProvider mdmProvider;
    Properties properties;
    String awName;

    properties = parseCommandLineProperties(args);

    // Checked before connecting, so a missing -aw fails without opening a session.
    String awTemp = (String)properties.get(AW_NAME_PROPERTY);
    if (null == awTemp)
      throw new IllegalArgumentException("Must specifiy -"+AW_NAME_PROPERTY);

    // Upper-cased and then trimmed, so " myAw " becomes "MYAW". The log line below prints the same
    // value.
    awName = awTemp.toUpperCase().trim();

    try
    {
      conn = connect(properties);

      /*
       * Create the data provider for the database session and instantiate a
       * session with it.
       */
      provider = createDataProvider(conn, properties);

      /*
       * Obtain a reference to the metadata provider instance.
       */
      mdmProvider = provider.getMdmMetadataProvider();

      /*
       * Obtain an object tree representation of the database root
       * specified by the command-line arguments.
       */
      MdmDatabaseSchema dbScheme = getDatabaseSchema(mdmProvider, properties);

      // The handle comes from findOrCreateAW rather than from a search of the schema's existing
      // AWs.
      AW aw = dbScheme.findOrCreateAW(awName);

      /*
       * Delete the specified AW.  The boolean parameter requests that
       * objects deployed into the AW are removed as well.
       */
      System.out.println("Deleting AW "+((String)properties.get(USER_ID_PROPERTY_NAME)).toUpperCase()+"."+awName.toUpperCase());
      dbScheme.removeAW(aw, true);

      /*
       * Commit the metadata changes to the database.
       */
      System.out.println("Committing...");
      // The removal above takes effect in the database only through this commit.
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
