package oracle.olapi.metadata.util;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.transaction.CommitWarningsException;

/**
 * This example prototypes the creation of MDM artifacts from an XML file.
 *
 * To create an Analytic Workspace from XML, use the following parameters:
 *    -url JDBCURL
 *    -user USER
 *    -password PASSWORD
 *    -SchemaFile XML_FILE_NAME
 *
 * A sample usage is:
 * <pre>
 *    CreateAW -url jdbc:oracle:oci8:@DBInstance
 *             -user test
 *             -password password
 *             -SchemaFile MySchema.xml
 * </pre>
 */
public final class CreateAW extends UtilityBase
{
  /** This Java property specifies the name of the file that contains the XML
    * from which to build MDM artifacts.  The XML will be interpreted relative
    * to the current directory.
    */
  public static final String SCHEMA_FILE_PROPERTY="SchemaFile";

  /** This optional Java property specifies whether the application should
    * dump the XML of the metadata model through the
    * <tt>MdmMetadataProvider.exportFullXML</tt> API.  The default is to
    * import the XML and commit the changes to the database.
    */
  public static final String DUMP_XML="DumpXML";

  /** This optional java property specifies if the importer should use
    * tolerant parsing. The default is no.
    */
  public static final String TOLERANT="Tolerant";

  /**
   * Requires -SchemaFile. The name is resolved against the current directory. An open failure
   * becomes a RuntimeException naming the file, and the IOException detail is not kept.
   */
  private static FileReader openXMLFile(Properties properties)
  {
    FileReader rc;
    String xmlFileName = (String)properties.get(SCHEMA_FILE_PROPERTY);
    if (null == xmlFileName)
      throw new IllegalArgumentException("Must specifiy -"+SCHEMA_FILE_PROPERTY);

    try
    {
      rc = new FileReader(xmlFileName);
    }
    catch (IOException ex)
    {
      throw new RuntimeException("Unable to open file: "+xmlFileName);
    }

    return rc;
  }

  /**
   * Exports only this one schema and prints the XML to standard output.
   */
  private static void exportXML(MdmMetadataProvider mdmProvider, MdmDatabaseSchema dbScheme)
  {
    ArrayList toDump;
    String droppedXML;

    toDump = new ArrayList();
    toDump.add(dbScheme);

    try
    {
      droppedXML = mdmProvider.exportFullXML(toDump, null, false);
    }
    catch (IOException ex)
    {
      throw new RuntimeException(ex);
    }
    System.out.println(droppedXML);
  }

  public static void main(String[] args)
  {
    OracleConnection conn;
    DataProvider provider;
    MdmMetadataProvider mdmProvider;
    Properties properties;
    FileReader xmlReader;

    properties=parseCommandLineProperties(args);
    try
    {
      conn=connect(properties);
      // The file is opened after connecting, so a bad path is reported only once the connection
      // has succeeded.
      xmlReader=openXMLFile(properties);
      provider=createDataProvider(conn, properties);

      /*
       * Obtain a reference to the metadata provider instance.
       */
      mdmProvider = provider.getMdmMetadataProvider();

      /*
       * Obtain an object tree representation of the database root
       * specified by the command-line arguments.
       */
      MdmDatabaseSchema dbScheme = getDatabaseSchema(mdmProvider, properties);

      /*
       * Now, tell the object to import the XML.  When doing so, you must
       * indicate whether the existing object tree should be overwritten in the
       * event of a conflict.
       */
      System.out.println("Importing XML...");
      // Every property not excluded below is forwarded to importXML, including ones the parser
      // adds. For example, "-url u -user s -password p -SchemaFile f.xml -Foo 1" forwards {Foo=1,
      // MetadataReaderMode=11_ONLY}. A -pause entry would be forwarded too.
      Map modifiedProperties = new HashMap();
      Enumeration enumeration = properties.keys();
      String propertyName;
      while (enumeration.hasMoreElements())
      {
        propertyName = (String)enumeration.nextElement();

        if (!propertyName.equals(SCHEMA_FILE_PROPERTY) &&
          !propertyName.equals(DUMP_XML) &&
          !propertyName.equals(TOLERANT) &&
          !propertyName.equals(TRACE) &&
          !propertyName.equals(PASSWORD_PROPERTY_NAME) &&
          !propertyName.equals(USER_ID_PROPERTY_NAME) &&
          !propertyName.equals(JDBC_URL_PROPERTY_NAME))
        {
          modifiedProperties.put(propertyName,
              ((String)properties.get(propertyName)));
        }
      }

      TolerantXMLParserCallback callback = null;
      // Only "yes", in any case, sets a callback. Any other value, or none, passes null.
      if ("YES".equalsIgnoreCase((String)properties.get(TOLERANT))) {
        System.out.println("[Tolerant Mode]");
        callback = new TolerantXMLParserCallback();
      }

      mdmProvider.importXML(xmlReader, dbScheme, true, modifiedProperties, callback);
      System.out.println("Import Successful");

      /*
       * If the user requested the export of the XML, then do that
       * instead of committing.
       */
      if ("YES".equalsIgnoreCase((String)properties.get(DUMP_XML))) {

        // In this branch the transaction is never committed and the dictionary queries are not
        // run.
        exportXML(mdmProvider, dbScheme);
      } else {
        /*
         * Now commit the data to the database.
         */
        System.out.println("Committing...");
        try {
          // A CommitWarningsException still counts as a commit. Any other failure goes to the
          // outer catch.
          provider.getTransactionProvider().commitCurrentTransaction();
          System.out.println("Commit Successful");

        } catch (CommitWarningsException ex) {

          System.out.println("Commit Successful With Warnings");
          System.out.println(ex.getErrorText());
        }

        /*
         * Dump the SQL for objects to make it easy to see the results of the
         * operation.
         */
        dumpSQL(conn,
          "SELECT AW_NAME"+"\n"+
          "FROM USER_AWS"+"\n"+
          "ORDER BY AW_NAME",
          "\n** AWS **"+"\n");

        // These queries read USER_ views, so they list objects owned by the connected user.
        dumpSQL(conn,
          "SELECT DIMENSION_NAME"+"\n"+
          "FROM USER_CUBE_DIMENSIONS"+"\n"+
          "ORDER BY DIMENSION_NAME"+"\n",
          "\n** DIMENSIONS **"+"\n");

        dumpSQL(conn,
          "SELECT CUBE_NAME"+"\n"+
          "FROM USER_CUBES"+"\n"+
          "ORDER BY CUBE_NAME"+"\n",
          "\n** CUBES **"+"\n");

        dumpSQL(conn,
            "SELECT MVIEW_NAME"+"\n"+
            "FROM USER_MVIEWS"+"\n"+
            "ORDER BY MVIEW_NAME"+"\n",
            "\n** MATERIALIZED VIEWS **" + "\n");
      }

      // The provider is closed before its connection. Neither is closed when an exception occurs.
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
