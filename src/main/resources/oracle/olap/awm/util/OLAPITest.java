/*
 * Runs a list of files against an OLAP API session in array order. Each file is read whole as
 * UTF-8 and handled by its extension, and a file with none of the three extensions is only read
 * and announced. One JDBC connection serves both the DataProvider session, which imports templates
 * and runs builds, and the plain SQL statements, so each step sees what earlier commits made. Any
 * exception, including an unchecked one from a failed commit, ends main at that file.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.olapi.data.source.BuildProperties;
import oracle.olapi.data.source.BuildResult;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.syntax.BuildProcess;
import oracle.olapi.syntax.SyntaxObject;

/**
 * Replays an AWM session that awmutil extracted from awm.log: each file of FILES in turn,
 * a template (.xml) is imported into the user's schema and committed, a build (.build) is run,
 * SQL (.sql) is executed.
 *
 * Usage: java OLAPITest user password host:port:sid
 */
public class OLAPITest
{
    /**
     * Entries are file paths resolved against the working directory; the extension at the end of
     * each decides how it is run.
     */
    private static final String[] FILES = {
        "FILE_LIST"
    };

    public static void main(String[] args) throws Exception
    {
        // Fewer than three arguments print the usage and return before any connection is made.
        if (args.length < 3)
        {
            System.out.println("Usage: java OLAPITest user password host:port:sid");
            return;
        }
        String user = args[0];
        // Loading the driver class registers it with DriverManager before the connection is
        // requested.
        Class.forName("oracle.jdbc.OracleDriver");
        // The third argument is appended as host:port:sid to the thin-driver prefix.
        OracleConnection connection =
            (OracleConnection)DriverManager.getConnection("jdbc:oracle:thin:@" + args[2], user, args[1]);

        Properties properties = new Properties();
        properties.setProperty("Read11gMetadata", "YES");
        properties.setProperty("TransactionMode", "11g");
        // The properties are handed to the DataProvider before createSession opens the session on
        // the connection.
        DataProvider dataProvider = new DataProvider(null, properties);
        dataProvider.createSession(connection);
        MdmMetadataProvider metadataProvider = dataProvider.getMdmMetadataProvider();

        for (int i = 0; i < FILES.length; i++)
        {
            String file = FILES[i];
            String text = read(file);
            System.out.println("Running " + file);
            if (file.endsWith(".xml"))
            {
                // The schema is looked up by the upper-cased user name, so a user given as
                // olaptrain imports into OLAPTRAIN.
                MdmDatabaseSchema schema = (MdmDatabaseSchema)metadataProvider.getMetadataObject(user.toUpperCase());
                metadataProvider.importXML(text, schema, true, null);
                // Each import is committed at once so that later builds and SQL find the imported
                // objects.
                dataProvider.getTransactionProvider().commitCurrentTransaction();
            }
            else if (file.endsWith(".build"))
            {
                int pos = text.indexOf("script=");
                // Only the text after the first "script=" is kept. For "build script=X", pos is 6
                // and the substring starts at 13, giving "X"; without the marker, the whole file
                // is the script.
                String script = (pos < 0) ? text : text.substring(pos + "script=".length());
                BuildProcess process = (BuildProcess)(Object)SyntaxObject.fromSyntax(script.trim(), metadataProvider);
                dataProvider.executeBuild(process, new BuildProperties(), new BuildResult());
                dataProvider.getTransactionProvider().commitCurrentTransaction();
            }
            else if (file.endsWith(".sql"))
            {
                Statement statement = connection.createStatement();
                // execute returns true only when the statement yields a result set, so DDL and DML
                // print nothing.
                if (statement.execute(text.trim()))
                {
                    ResultSet rs = statement.getResultSet();
                    while (rs.next())
                    {
                        // Only the first column of each row is printed.
                        System.out.println(rs.getString(1));
                    }
                }
                statement.close();
            }
        }
        // The session is closed before the connection it was opened on.
        dataProvider.close();
        connection.close();
    }

    private static String read(String file) throws Exception
    {
        Reader reader = new InputStreamReader(new FileInputStream(new File(file)), "UTF-8");
        StringBuffer text = new StringBuffer();
        char[] buffer = new char[4096];
        int count;
        // read returns -1 at end of file, and only the count characters actually read are
        // appended, so a short last block adds no stale characters.
        while ((count = reader.read(buffer)) != -1)
        {
            text.append(buffer, 0, count);
        }
        reader.close();
        return text.toString();
    }
}
