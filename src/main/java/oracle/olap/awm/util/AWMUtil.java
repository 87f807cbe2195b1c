/*
 * Turns command-line arguments into a key/value map and runs one command against an OLAP analytic
 * workspace (AW) schema or a session log file. CmdRun parses and dispatches. Most commands open a
 * JDBC connection with GetConection, wrap it in a metadata provider with GetMetadataProvider, do
 * their work, and Commit. Session logs are plain text in which "--- TXML", "--- Build" and "---
 * SQL" Start/End marker lines surround blocks. The session commands either replay those blocks at
 * once (importXML, RunBuild, ExecuteSQL) or write them to numbered files that run_session_dir
 * later replays in sorted order. The only shared state is the static ExitCode, which CmdRun passes
 * to System.exit.
 */
package oracle.olap.awm.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.olapi.data.source.BuildProperties;
import oracle.olapi.data.source.BuildResult;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLWriterCallback;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.syntax.BuildItem;
import oracle.olapi.syntax.BuildProcess;
import oracle.olapi.syntax.Buildable;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.transaction.NotCommittableException;
import oracle.olapi.transaction.TransactionProvider;
import oracle.sql.CLOB;

import org.xml.sax.SAXException;

/**
 * Every member is static, so the class works only as a command-line entry point plus helper
 * routines. ExecuteOLAPDML and ExtractSessionToFiles are public and can be called from other code.
 */
public class AWMUtil {
    /**
     * Printed by ShowHelp, which appends each alias pair directly after the closing "Alias list"
     * heading.
     */
    private static final String HELP = "awmutil is a utility for Analytic Workspace Manager 11g\n\n" +
            "  jane.doe@example.com\n\n" +
            "  See http://wiki.example/wiki/index.php/AWM for more details\n" +
            "  Steps to using utility (Delete cube and dimension not working)\n" +
            "  1) Add application.log_level=DEBUG and application.log_file=awm.log to awm.properties\n" +
            "  2) Delete awm.log\n" +
            "  3) Run AWM session and exit, your session will be saved to awm.log\n" +
            "  4) drop AW \n        awmutil.sh -cmd dropaw -name global -user global -pasword global -conn dbhost.example:1521:main\n" +
            "  5) Replay Session \n        awmutil -cmd run_session -log awm.log -user global -password global -conn dbhost.example:1521:main\n\n\n" +
            "  awmutil.sh -cmd run_session -log awm.log -user global -password global -conn dbhost.example:1521:main\n" +
            "  awmutil.sh -cmd import -file foo.xml -bind1 aw_name=GLOBAL -u global -p global -c dbhost.example:1521:main\n" +
            "  awmutil.sh -cmd export -object global.product -file foo.xml -u global -p global -c dbhost.example:1521:main\n" +
            "  awmutil.sh -cmd listdimensions -user global -password global -conn dbhost.example:1521:main\n" +
            "  awmutil.sh -cmd listcubes -user global -password global -conn dbhost.example:1521:main\n" +
            "  awmutil.sh -cmd extract_session -log awm.log -dir ~/awmses\n" +
            "  awmutil.sh -cmd run_session_dir -dir ~/awmses -user global -password global -conn dbhost.example:1521:main\n" +
            "  awmutil.sh -cmd build -object global.time -user global -password global -conn dbhost.example:1521:main\n" +
            "  awmutil.sh -cmd sql -sql select aw_name from user_aws -user global -password global -conn dbhost.example:1521:main\n" +
            "  awmutil.sh -cmd olapdml -olapdml 'aw attach global ro;dsc channel' -user global -password global -conn dbhost.example:1521:main\n" +
            "  awmutil.sh -cmd cleanlog -log awm.log -log2 awm2.log\n\nAlias list";


    // Aliases
    private static final String AliasList[][] = new String[][] { { "es", "extract_session"},
                                                                 { "exs", "extract_session"},
                                                                 { "rsd", "run_session_dir" },
                                                                 { "rs", "run_session"},
                                                                 { "u", "user" },
                                                                 { "p", "password" },
                                                                 { "pwd", "password" },
                                                                 { "c", "conn" },
                                                                 { "f", "file" },
                                                                 { "obj", "object" },
                                                                 { "ld", "listdimensions" },
                                                                 { "lc", "listcubes" }};


    /**
     * Prefix shared by the numbered files that WriteFile(dir, count, ...) creates and by the
     * filter in CmdRunSessionFromDir. The filter matches it case-insensitively, so renaming it
     * changes both the writer and the reader.
     */
    private static final String AWM_SESSION_FILE_NAME = "awmsess";

    /**
     * Process exit status. It starts at 0 and catch blocks set it to 1. Messages such as "not
     * found" or "object parameter required" leave it at 0, so those outcomes still exit
     * successfully.
     */
    private static int ExitCode = 0;
    
    /**
     * Passes all parsing and dispatch to CmdRun, which ends the JVM through System.exit. Nothing
     * after the call would run.
     */
    public static void main(String[] args) {

        // For testing from WinXP
        String debug1[] = new String[] { "-cmd", "extract_session", "-log", "c:\\awms\\awm.log", "-dir",  "c:\\awms" };
        String debug2[] = new String[] { "-cmd", "gen_olapi_test", "-log", "c:\\awms\\awm.log", "-dir",  "c:\\awms" };
        String debug3[] = new String[] { "-cmd", "run_session_dir", "-user", "gobal", "-password", "global", "-conn", "dbhost.example:1521:main5", "-dir",  "c:\\awms" };
        String debug4[] = new String[] { "-cmd", "run_session", "-user", "global", "-password", "global", "-conn", "dbhost.example:1521:main5", "-log", "c:\\awms\\awm.log" };
        String debug5[] = new String[] { "-cmd", "dropaw", "-name", "global", "-user", "global", "-password", "global", "-conn", "dbhost.example:1521:main4" };
        String debug6[] = new String[] { "-cmd", "import", "-bind1", "AW_NAME=GLOB88", "-file", "c:\\GCUBE88.XML", "-user", "global", "-password", "global", "-conn", "dbhost.example:1521:main5" };
        String debug7[] = new String[] { "-cmd", "export", "-file", "c:\\gc.xml", "-user", "global", "-password", "global", "-conn", "dbhost.example:1521:main5", "-object", "glob93" };
        String debug8[] = new String[] { "-cmd", "build", "-user", "global", "-password", "global", "-conn", "dbhost.example:1521:main5", "-object", "global.time93" };
        String debug9[] = new String[] { "-cmd", "sql", "-sql", "select", "dimension_name", "from all_cube_dimensions", "-user", "global", "-password", "global", "-conn", "dbhost.example:1521:main5" };
        String debug10[] = new String[] { "-cmd", "olapdml", "-olapdml", "aw attach glob82 ro;dsc gchan82", "-user", "global", "-password", "global", "-conn", "dbhost.example:1521:main5" };
        String debug11[] = new String[] { "-cmd", "ld", "-user", "global", "-password", "global", "-conn", "dbhost.example:1521:main5" };
        String debug12[] = new String[] {"-cmd", "listcubes", "-user", "global", "-password", "global", "-conn", "dbhost.example:1521:main5" };

        CmdRun(args);

    }

    /**
     * Reads args as "-key value [more words]" groups into props, pulls bindN entries into a binds
     * map, and calls the matching Cmd method. For example, "-cmd sql -sql select aw_name from
     * user_aws -u global" yields cmd=sql, sql="select aw_name from user_aws" and user=global. A
     * key given twice keeps its last value, because HashMap.put overwrites.
     */
    private static void CmdRun(String[] args) {
        
        // Parse commandline and build hash
        Map props = new HashMap();
        
        int i = 0;

        while (i < args.length) {

            String key1 = args[i++];        // Key
            // The dash is stripped and the key lowercased only when it begins with '-'. Alias
            // lookup then runs on that form, so "-U" becomes "u" and then "user".
            if (key1.startsWith("-"))
                key1 = key1.substring(1,key1.length()).toLowerCase();

            // See if command is an alias and expand it
            key1 = LookupAlias(key1);

            // A key that is the last argument gets an empty value rather than null.
            String value = "";
            if (i < args.length) {
                // The first value is taken without checking for a leading dash, so "-name -x"
                // stores "-x" under name.
                value = args[i++];
            }

            // If command then expand its alias; then append everything from i to next thing to start with -
            String compareString = "cmd";
            // Only the command value is alias-expanded. For example, "-cmd ld" becomes
            // "listdimensions" and "-cmd rsd" becomes "run_session_dir".
            if (key1.equals(compareString))
                value = LookupAlias(value);
            // Gathers the following words up to the next argument that starts with '-' and joins
            // them with single spaces. This is how an unquoted SQL statement spread over several
            // arguments ends up as one value.
            if (i < args.length) {
                while (! args[i].startsWith("-")){
                    value += " "+args[i++];
                    if (i >= args.length)
                        break; // End of array
                }
            }

            // The key is lowercased again so that undashed keys are stored the same way. The trim
            // removes the leading space that the word joining adds when the first value was empty.
            props.put(key1.toLowerCase(), value.trim());
        }
        String cmd = (String)props.get("cmd");
        String log = (String)props.get("log");
        String log2 = (String)props.get("log2");
        String dir = (String)props.get("dir");
        String user = (String)props.get("user");
        String password = (String)props.get("password");
        String conn = (String)props.get("conn");
        String name = (String)props.get("name"); // AW Name
        String filename = (String)props.get("file");
        String object = (String)props.get("object");
        String olapdml = (String)props.get("olapdml");
        String sql = (String)props.get("sql");
        String includeSQLText = (String)props.get("include_sql");
        boolean includeSQL = false;
        // Only TRUE or YES, in any case, enables SQL extraction. A missing option or any other
        // text leaves includeSQL false.
        if (includeSQLText != null)
            includeSQL = (includeSQLText.toUpperCase().equals("TRUE") || includeSQLText.toUpperCase().equals("YES")) ;

        // Extract binds
        Map binds = new HashMap();
        // Every key that starts with "bind" (bind1, bind2, and so on) is treated as name=value.
        // For example, "-bind1 aw_name=GLOBAL" adds aw_name -> GLOBAL, and these become the named
        // inputs for importXML.
        Set key = props.keySet();
        Iterator iter = key.iterator();
        while (iter.hasNext()) {
            String k = (String)iter.next();
            if (k.startsWith("bind")) {
                String bind = (String)props.get(k);
                // Extract name and value
                String name1 = "";
                String value1 = "";
                // StringTokenizer drops empty tokens. "a=b=c" therefore gives name a and value b,
                // and "=x" gives name x with an empty value. Because of the length check below,
                // that second entry is skipped.
                StringTokenizer st = new StringTokenizer(bind,"=");
                if (st.hasMoreTokens())
                    name1 = st.nextToken();
                if (st.hasMoreTokens())
                    value1 = st.nextToken();
                if (name1.length() > 0 && value1.length() > 0)
                    binds.put(name1, value1);

            }
        }


        // An absent command becomes "" so that the equals checks below can run, and it falls
        // through to ShowHelp.
        if (cmd == null)
            cmd = "";
        
        // Each branch passes only the options that command reads. listdimensions and listcubes run
        // fixed dictionary queries that print owner.name pairs. Any unrecognised command shows the
        // help text.
        if (cmd.equals("extract_session"))
            CmdExtractSession(log, dir, includeSQL);
        else if (cmd.equals("run_session"))
            CmdRunSessionFromLog(user, password, conn, log);
        else if (cmd.equals("cleanlog"))
            CmdCleanLog(log, log2);
        else if (cmd.equals("run_session_dir"))
            CmdRunSessionFromDir(user, password, conn, dir);
        else if (cmd.equals("dropaw"))
            CmdDropAW(user, password, conn, name);
        else if (cmd.equals("build"))
            CmdBuild(user, password, conn, object);
        else if (cmd.equals("import"))
            CmdImportXML(user, password, conn, filename, binds);
        else if (cmd.equals("export"))
            CmdExportXML(user, password, conn, filename, object);
        else if (cmd.equals("listdimensions"))
            CmdRunSQL(user, password, conn, "select owner || '.' || dimension_name from all_cube_dimensions");
        else if (cmd.equals("listcubes"))
            CmdRunSQL(user, password, conn, "select owner || '.' || cube_name from all_cubes");
        else if (cmd.equals("sql"))
            CmdRunSQL(user, password, conn, sql);
        else if (cmd.equals("olapdml"))
            CmdRunOLAPDML(user, password, conn, olapdml);
        else
            ShowHelp();

        // Runs after every branch, including help, so the exit status reflects the last failure
        // recorded in ExitCode.
        System.exit(ExitCode);
    }

    private static String LookupAlias(String alias1) {

        for (int i = 0; i < AliasList.length; i++) {
            // Matches exactly and case-sensitively on the short form. A string with no alias is
            // returned unchanged, so full names pass through.
            if (alias1.equals(AliasList[i][0])) {
                return AliasList[i][1];
            }
        }
        return alias1;
    }
    /**
     * Echoes a resource named mf.xml, found beside this class on the classpath, line by line to
     * standard output. Errors are printed rather than rethrown.
     */
    private static void Test() {
        try {
            InputStream stream = AWMUtil.class.getResourceAsStream("mf.xml");
            InputStreamReader streamReader = new InputStreamReader(stream);
            BufferedReader reader = new BufferedReader(streamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                System.out.println(line);
            }
            reader.close();
            streamReader.close();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Finds the AW whose ID is USER.NAME.AW in the connecting user's schema, removes it and
     * commits. For example, user global and name global look for "GLOBAL.GLOBAL.AW".
     */
    private static void CmdDropAW(String user, String password, String conn, String name) {
        OracleConnection connection = null;

        // The name is uppercased before the try block so that it matches the uppercase IDs that
        // the metadata returns.
        name = name.toUpperCase();

        try {

            // Create metadataProvider with 11g metadata as the default
            connection = GetConection(user, password, conn);

            MdmMetadataProvider metadataProvider = GetMetadataProvider(connection);

            // Get user database schema

            MdmObject userSchema = metadataProvider.getMetadataObject(user.toUpperCase());
            // If the user name does not resolve to a database schema, the method does nothing and
            // prints nothing.
            if (userSchema != null && userSchema instanceof MdmDatabaseSchema) {
                MdmDatabaseSchema databaseSchema = ((MdmDatabaseSchema)userSchema);

                // Find AW
                List aws = databaseSchema.getAWs();
                // Fullyqualified name
                String fqname = user.toUpperCase() + "." + name.toUpperCase()+".AW";
                boolean found = false;
                Iterator iter =  aws.iterator();
                while (iter.hasNext()) {
                    AW aw = (AW)iter.next();
                    if (aw.getID().equals(fqname)) {
                        System.out.println("Dropping AW " + name);
                        found = true;

                        // The removal is made permanent by Commit. The break stops after the first
                        // AW that matches.
                        databaseSchema.removeAW(aw, true);

                        Commit(metadataProvider);
                        break;
                    }

                }
                if (! found)
                    System.out.println(name+" not found");
            }

        }
        catch(Exception e) {
            // Any failure, whether connecting, looking up or committing, is reported with a stack
            // trace and marks the run failed. The finally block still closes the connection and
            // ignores errors from close.
            ExitCode = 1;
            e.printStackTrace();
        }
        finally {
            if (connection != null)
                try {connection.close();} catch(SQLException e) {}
        }
    }


    private static void CmdRunSessionFromDir(String user, String password, String conn, String dir) {

        if (dir == null || dir.length() == 0)
            System.out.println("dir parameter not specified");

        OracleConnection connection = null;
        try {

            // Create metadataProvider with 11g metadata as the default
            connection = GetConection(user, password, conn);

            MdmMetadataProvider metadataProvider = GetMetadataProvider(connection);

            // get list of files in directory
            File directory = new File(dir);
            // File.list returns null when dir is not a readable directory, and in that case no
            // file is run.
            String[] files = directory.list();

            if (files != null) {
                // A lexical sort replays files in extraction order because WriteFile pads numbers
                // to four digits, so awmsess0002.build sorts before awmsess0010.xml. Past 9999 the
                // names grow longer and lexical order no longer matches numeric order:
                // awmsess10000 sorts before awmsess9999.
                Arrays.sort(files);
                for (int i = 0; i < files.length; i++) {
                    // Only names that start with awmsess and end in .xml, .build or .sql, in any
                    // case, are replayed. Other files in the directory are ignored.
                    if (files[i].toLowerCase().startsWith(AWM_SESSION_FILE_NAME) &&
                        (files[i].toLowerCase().endsWith(".xml") || files[i].toLowerCase().endsWith(".build") || files[i].toLowerCase().endsWith(".sql"))) {

                        // Append directory if it does not end with a separator
                        if (dir != null && (!dir.endsWith(File.separator)))
                            dir = dir + File.separator;
                        
                        // dir has already been given a trailing separator, which is appended once
                        // and then reused for later files.
                        String fullfileName = dir + files[i];

                        System.out.println("Loading " + fullfileName);

                        // XML files are imported with no binds and committed inside
                        // ImportFromFile. Build files go to RunBuild, which commits after a build.
                        // SQL files are echoed and run through ExecuteSQL. The first exception
                        // stops the loop, so later files are not loaded.
                        if (fullfileName.toLowerCase().endsWith(".xml")) {
                            ImportFromFile(metadataProvider, user, fullfileName, null);
                        } else if (fullfileName.toLowerCase().endsWith(".build")){ // Build
                            RunBuild(metadataProvider, ReadFile(fullfileName));
                        } else if  (fullfileName.toLowerCase().endsWith(".sql")){
                            ExecuteSQL(connection, ReadFile(fullfileName), true);
                        }
                    }
                }
            }

        } catch (Exception e) {
            ExitCode = 1;
            e.printStackTrace();
        } finally {
            if (connection != null)
                try {connection.close();} catch(SQLException e) {}
        }

    }

    private static void CmdImportXML(String user, String password, String conn, String filename, Map binds) {

        OracleConnection connection = null;
        try {

            // Create metadataProvider with 11g metadata as the default
            connection = GetConection(user, password, conn);
            MdmMetadataProvider metadataProvider = GetMetadataProvider(connection);
            ImportFromFile(metadataProvider, user, filename, binds);
            // ImportFromFile has already committed when the user schema was found, so this second
            // commit follows that one on the same provider.
            Commit(metadataProvider);


        } catch (Exception e) {
            ExitCode = 1;
            e.printStackTrace();
        } finally {
            if (connection != null)
                try {connection.close();} catch(SQLException e) {}
        }
    }


    private static void CmdExportXML(String user, String password, String conn, String filename, String object) {

        // The check happens before connecting, so a missing -object needs no database access.
        if (object == null) {
            System.out.println("Object name missing");
            return;
        }

        OracleConnection connection = null;
        try {

            // Create metadataProvider with 11g metadata as the default
            connection = GetConection(user, password, conn);
            MdmMetadataProvider metadataProvider = GetMetadataProvider(connection);

           // The first lookup uses the name exactly as given, without uppercasing it.
           BaseMetadataObject obj =  metadataProvider.getMetadataObject(object);

           if (obj == null) {
               // compare with AW name
                List dbschemas = ((MdmRootSchema)metadataProvider.getRootSchema()).getDatabaseSchemas();
                Iterator i = dbschemas.iterator();
                while (i.hasNext()) {
                    MdmDatabaseSchema dbschema = (MdmDatabaseSchema)i.next();
                    List aws = dbschema.getAWs();
                    Iterator j = aws.iterator();
                    while (j.hasNext()) {
                        AW aw =(AW)j.next();
                        if (aw.getName().equals(object.toUpperCase())) {
                            obj = aw;
                            break;
                        }
                    }
                }
           }

           // exportFullXML takes a list, so the single object is wrapped in one.
           List list = new ArrayList();
           list.add(obj);

           ExportToXML(metadataProvider, list, filename);

        } catch (Exception e) {
            ExitCode = 1;
            e.printStackTrace();
        } finally {
            if (connection != null)
                try {connection.close();} catch(SQLException e) {}
        }
    }


    private static void CmdGenerateOLAPITestCase(String logFile, String dir, boolean includeSQL) {

        // Extracts the session into numbered files, then writes two further files into dir. The
        // first is OLAPITest.java, a classpath template in which the quoted FILE_LIST token is
        // replaced by the extracted paths. The second is m.sh, copied verbatim from the classpath.
        if (logFile == null)
             System.out.println("Missing -log parameter");

        // Append directory if it does not end with a separator
        if (dir != null && (!dir.endsWith(File.separator)))
            dir = dir + File.separator;

        // Returns without changing ExitCode when the log is missing.
        if (! new File(logFile).exists()) {
            System.out.println(logFile + " not found");
            return;
        }

        BufferedReader reader = null;

        try {

            // Extract files
            List fileList = ExtractSessionToFiles(dir, logFile, includeSQL);

            String line;
            BufferedReader charReader = null;
            InputStream inputStream = null;
            InputStreamReader inputStreamReader = null;

            // Generate a class for running them
            inputStream = AWMUtil.class.getResourceAsStream("OLAPITest.java");
            inputStreamReader = new InputStreamReader(inputStream);
            charReader = new BufferedReader(inputStreamReader);

            StringBuffer code = new StringBuffer();

            while ((line = charReader.readLine()) != null) {
                // Only the first occurrence on a line is replaced. Each path is quoted and
                // followed by a comma and a newline. For example, `{"FILE_LIST"}` with files a and
                // b becomes `{"a",` then `"b",` then `}` on three lines.
                int pos = line.indexOf("\"FILE_LIST\"");
                if (pos >= 0) {
                    // Get everything before and after file list
                    String startString = line.substring(0, pos);
                    String endString = line.substring(pos+"\"FILE_LIST\"".length(),line.length());
                    // Replace list with java file list
                    StringBuffer translatedList = new StringBuffer();
                    Iterator iterator = fileList.iterator();
                    while (iterator.hasNext()) {
                        String fName = (String)iterator.next();
                        translatedList.append("\""+fName+"\",\n");
                    }
                    line = startString + translatedList + endString;
                }
                code.append(line + "\n");
            }
            charReader.close();
            inputStreamReader.close();
            inputStream.close();

            // The generated source goes to dir plus the file name, so dir must already end with a
            // separator, which was ensured above.
            WriteFile(dir, dir+"OLAPITest.java", code.toString());


            // Generate shell script for running them
            inputStream = AWMUtil.class.getResourceAsStream("m.sh");
            inputStreamReader = new InputStreamReader(inputStream);
            charReader = new BufferedReader(inputStreamReader);

            code = new StringBuffer();

            while ((line = charReader.readLine()) != null) {
                code.append(line + "\n");
            }
            charReader.close();
            inputStreamReader.close();
            inputStream.close();

            WriteFile(dir, dir+"m.sh", code.toString());


        } catch (IOException e) {
            // An I/O error prints its message, or the exception class name when the message is
            // empty, and marks the run failed.
            ExitCode = 1;
            String errStr = e.getMessage();
            if (errStr == null || errStr.length() == 0)
                errStr = e.getClass().toString();

            System.out.println(errStr);
        } finally {
            if (reader != null)
                try {reader.close();} catch(IOException e) {}
        }

    }
    private static void CmdExtractSession(String logFile, String dir, boolean includeSQL) {

        // Append directory if it does not end with a separator
        if (dir != null && (!dir.endsWith(File.separator)))
            dir = dir + File.separator;

        // The separator is appended first so that WriteFile's dir + prefix concatenation places
        // the files inside dir. For example, "out" becomes "out/" and the first file becomes
        // "out/awmsess0001.xml".
        if (! new File(logFile).exists()) {
            System.out.println(logFile + " not found");
            return;
        }

        try {

            // Extract files
            ExtractSessionToFiles(dir, logFile, includeSQL);

        } catch (IOException e) {
            ExitCode = 1;
            String errStr = e.getMessage();
            if (errStr == null || errStr.length() == 0)
                errStr = e.getClass().toString();

            System.out.println(errStr);
        }
    }
    private static void CmdRunSessionFromLog(String user, String password, String conn, String logFile) {
        OracleConnection connection = null;

        BufferedReader reader = null;
        StringBuffer block = null;
        try {

            // Create metadataProvider with 11g metadata as the default
            connection = GetConection(user, password, conn);
            MdmMetadataProvider metadataProvider = GetMetadataProvider(connection);
            String line = null;
            boolean log = false;

            // This existence check runs after the connection and provider have been created, so a
            // missing log still opens a database session. The finally block closes it.
            if (! new File(logFile).exists()) {
                System.out.println(logFile + " not found");
                return;
            }

            // A line-driven state machine. A start marker begins a new block and switches
            // collection on, lines are then appended with the platform line separator, and an end
            // marker runs the block. The block kind comes from the end marker alone. Lines outside
            // any block are ignored.
            reader = new BufferedReader(new FileReader(logFile));

            // Counts only the TXML imports that are actually run, and is used just for progress
            // output.
            int importCount = 1;

            while ((line = reader.readLine()) != null) {

                if (line.startsWith("--- TXML Start") || line.startsWith("--- Build Start") || line.startsWith("--- SQL Start")) {
                    block = new StringBuffer();
                    log = true;
                }
                else if (line.startsWith("--- TXML End")) {
                    log = false;

                    // A TXML block that is empty after trimming is skipped and does not advance
                    // the counter. Build and SQL blocks run even when empty.
                    if (block.toString().trim().length() != 0) {
                        System.out.println("Importing "+importCount++);
                        ImportFromXML(metadataProvider, user, block.toString(), null);

                    }
                } else if (line.startsWith("--- Build End")) {
                    // Each block runs and commits before the next log line is read. When a later
                    // block fails, the earlier ones are therefore already committed.
                    log = false;
                    RunBuild(metadataProvider, block.toString());
                } else if (line.startsWith("--- SQL End")) {
                    // SQL blocks are echoed before running because logSql is true.
                    log = false;
                    ExecuteSQL(connection, block.toString(), true);
                } else if (log) {
                    block.append(line);
                    block.append(System.getProperty("line.separator"));
                }
            }
        }
        catch (Exception e) {
            // The first failing block stops the replay. Because block still holds the text whose
            // import, build or query threw, it is printed under "Failed on" to show where the
            // replay stopped.
            ExitCode = 1;
            String errStr = e.getMessage();
            if (errStr == null || errStr.length() == 0)
                errStr = e.getClass().toString();

            System.out.println(errStr);
            e.printStackTrace();

            if (block != null) {
                System.out.println("------------------------ Failed on ----------- ");
                System.out.println(block.toString());
            }
        } finally {
            if (connection != null)
                try {connection.close();} catch(SQLException e) {}
            if (reader != null)
                try {reader.close();} catch(IOException e) {}
        }

    }

    private static void CmdCleanLog(String logFile, String outputFile) {

        BufferedReader reader = null;
        BufferedWriter writer = null;
        StringBuffer block = null;
        try {

            // Rewrites a session log into outputFile keeping only the marked blocks. Lines outside
            // markers and any text after a marker on the same line are dropped, and empty TXML
            // blocks are removed. The result can then be replayed with run_session or
            // extract_session.
            if (! new File(logFile).exists()) {
                System.out.println(logFile + " not found");
                return;
            }

            // Create empty file
            File outFile = new File(outputFile);
            // The writer is opened before reading, so the output file is created or truncated even
            // when the log holds no blocks.
            writer = new BufferedWriter (new FileWriter(outFile));

            reader = new BufferedReader(new FileReader(logFile));
            String line;
            boolean log = false;

            while ((line = reader.readLine()) != null) {

                if (line.startsWith("--- TXML Start") || line.startsWith("--- Build Start") || line.startsWith("--- SQL Start")) {
                    block = new StringBuffer();
                    log = true;
                } else if (line.startsWith("--- TXML End")) {
                    log = false;
                    // Markers are rewritten with "\n", while block lines keep the platform
                    // separator added below.
                    if (block.toString().trim().length() != 0) {
                        writer.write("--- TXML Start\n"+block+"--- TXML End\n");
                    }
                } else if (line.startsWith("--- Build End")) {
                    log = false;
                    writer.write("--- Build Start\n"+block+"--- Build End\n");
                } else if (line.startsWith("--- SQL End")) {
                    log = false;
                    writer.write("--- SQL Start\n"+block+"--- SQL End\n");
                } else if (log) {
                    block.append(line);
                    block.append(System.getProperty("line.separator"));
                }
            }
        }
        catch (Exception e) {
            ExitCode = 1;
            String errStr = e.getMessage();
            if (errStr == null || errStr.length() == 0)
                errStr = e.getClass().toString();

            System.out.println(errStr);
            e.printStackTrace();

            if (block != null) {
                System.out.println("------------------------ Failed on ----------- ");
                System.out.println(block.toString());
            }
        } finally {
            if (reader != null)
                try {reader.close();} catch(IOException e) {}
            if (writer != null)
                try {writer.close();} catch(IOException e) {}
        }

    }


    private static void CmdBuild(String user, String password, String conn, String object) {

        OracleConnection connection = null;
        try {

            // Create metadataProvider with 11g metadata as the default
            connection = GetConection(user, password, conn);
            MdmMetadataProvider metadataProvider = GetMetadataProvider(connection);


            // The check comes after the connection is opened. The finally block closes that
            // connection on this early return.
            if (object == null) {
                System.out.println("object parameter required");
                return;
            }

            // The name is uppercased before lookup. For example, "global.time" is searched as
            // "GLOBAL.TIME".
            MdmObject obj = metadataProvider.getMetadataObject(object.toUpperCase());
            if (obj != null) {

                Buildable buildable = null;
                // Only cubes and primary dimensions can be built. Any other object type leads to
                // the "not a cube or dimension" message with ExitCode left at 0.
                if (obj instanceof MdmCube)
                    buildable = (MdmCube)obj;
                if (obj instanceof MdmPrimaryDimension)
                    buildable = (MdmPrimaryDimension)obj;

                if (buildable == null) {
                    System.out.println("Object not a cube or dimension");
                } else {
                    // Builds a one-item BuildProcess for the object, uses default BuildProperties
                    // except that add-dimensions is on, executes it through the data provider, and
                    // commits.
                    BuildItem item = new BuildItem(buildable);
                    BuildItem items[] = new BuildItem[] {item};
                    BuildProcess process = new BuildProcess(items);

                    BuildProperties properties = new BuildProperties();
                    properties.setAddDimensions(true);
                    BuildResult results = new BuildResult();
                    System.out.println("Running Build");
                    metadataProvider.getDataProvider().executeBuild(process, properties, results);

                    Commit(metadataProvider);
                }
            } else {
                System.out.println(object + " not found!");
            }

        } catch (Exception e) {
            ExitCode = 1;
            e.printStackTrace();
        } finally {
            if (connection != null)
                try {connection.close();} catch(SQLException e) {}
        }
    }

    private static void CmdRunSQL(String user, String password, String conn, String sql) {

        Connection connection = null;
        try {

            connection = GetConection(user, password, conn);
            // logSql is false here, so only the result rows are printed, without the SQL echo or
            // the separators.
            ExecuteSQL(connection, sql, false);

        } catch (Exception e) {
            ExitCode = 1;
            String errStr = e.getMessage();
            if (errStr == null || errStr.length() == 0)
                errStr = e.getClass().toString();

            System.out.println(errStr);
            e.printStackTrace();
        } finally {
            if (connection != null)
                try {connection.close();} catch(SQLException e) {}
        }

    }
    private static void CmdRunOLAPDML(String user, String password, String conn, String olapdml) {

        Connection connection = null;
        try {

            connection = GetConection(user, password, conn);
            // The whole -olapdml value goes to the database as one string, and the text it returns
            // is printed as-is.
            System.out.println(ExecuteOLAPDML(connection, olapdml));


        } catch (Exception e) {
            ExitCode = 1;
            String errStr = e.getMessage();
            if (errStr == null || errStr.length() == 0)
                errStr = e.getClass().toString();

            System.out.println(errStr);
            e.printStackTrace();
        } finally {
            if (connection != null)
                try {connection.close();} catch(SQLException e) {}
        }

    }

    private static void ExecuteSQL(Connection connection, String sql, boolean logSql) throws SQLException {
        Statement statement = null;

        try {

            // Echoes the statement between dashed rules when running session SQL, so the log shows
            // which statement produced which rows.
            if (logSql) {
                System.out.println(sql);
                System.out.println("---------------------------------");
            }

            statement = connection.createStatement();

            // Always uses executeQuery, so the text is run as a single query whose rows are
            // printed.
            ResultSet rs = statement.executeQuery(sql);
            if (rs != null) {
                ResultSetMetaData metaData = rs.getMetaData();
                if (metaData != null) {
                    int cols = metaData.getColumnCount();


                    // Prints one line per row with columns separated by commas. A NULL column
                    // prints nothing, so the row (GLOBAL, null, 3) prints "GLOBAL,,3".
                    while (rs.next()) {
                        for (int i = 0; i < cols; i++) {
                            Object obj = rs.getObject(i+1);
                            if (obj != null) {
                                String val = obj.toString();
                                System.out.print(val);
                            }
                            // A comma is printed only between columns, never after the last one. A
                            // one-column result therefore has no commas.
                            if (i < cols-1)
                                System.out.print(",");
                        }
                        System.out.println();
                    }
                }
            }
            
            if (logSql) {
                System.out.println("---------------------------------");
            }
        } finally {
            if (statement != null)
                try {statement.close();} catch(SQLException e) {}
        }
    }
    private static void ExportToXML(MdmMetadataProvider metadataProvider, List objects, String filename) throws IOException {

        // The callback suppresses owner names on every reference because it always returns true,
        // so the XML carries no schema owner. It also drops TablespaceName from AW objects, while
        // every other attribute is kept.
        String xml = metadataProvider.exportFullXML(objects, new HashMap(), false, new HashMap(),  new XMLWriterCallback() {

            public boolean suppressOwnerName(BaseMetadataObject obj,
                                                String propertyName, SyntaxObject sos,
                                                boolean fullyQualifiedName) {
                return true;
            }

            public boolean suppressXMLAttribute(BaseMetadataObject obj,
                                                String xmlPropertyName,
                                                String oraclePropertyName) {
                // if AW hide TablespaceName property
                if (obj instanceof AW && xmlPropertyName != null && xmlPropertyName.equals("TablespaceName"))
                    return true;
                else
                    return false;
            }

        }  );

        // With no -file, the XML goes to standard output.
        if (filename == null)
            System.out.println(xml);
        else {
            String filename2 = filename;
            // The extension check ignores case. "foo" becomes "foo.xml", and "foo.XML" is kept as
            // it is.
            if (! filename2.toUpperCase().endsWith(".XML"))
                filename2 = filename2+".xml";
            FileOutputStream outStream = new FileOutputStream(filename2);
            // The XML is written as UTF-8, which matches the UTF-8 decoding in ReadFile used by
            // import.
            OutputStreamWriter streamWriter = new OutputStreamWriter(outStream, "UTF-8");
            BufferedWriter  writer = new BufferedWriter(streamWriter);
            writer.write(xml);
            writer.close();
            streamWriter.close();
            outStream.close();

            System.out.println("Created " + filename2);
        }
    }

    private static void ImportFromFile(MdmMetadataProvider metadataProvider, String user, String filename, Map namedInputs) throws IOException, SAXException, SQLException {

        // Read all contents of file into a variable
        System.out.println("Loading " + filename);
        // ReadFile returns "" for a missing file after printing "not found", and that empty string
        // is what gets imported.
        String metadatainXML = ReadFile(filename);

        // Get user dbschema
        MdmObject userSchema = metadataProvider.getMetadataObject(user.toUpperCase());
        // The import goes into the schema named by the uppercased connecting user. When that name
        // does not resolve to a database schema, nothing is imported or committed.
        if (userSchema != null && userSchema instanceof MdmDatabaseSchema) {
            MdmDatabaseSchema databaseSchema = (MdmDatabaseSchema)userSchema;

            System.out.println("Importing " + filename);
            // namedInputs carries the -bindN values for the import command and is null for session
            // replays.
            metadataProvider.importXML(metadatainXML, databaseSchema, true, namedInputs);

            System.out.println("Committing");
            Commit(metadataProvider);
        }


    }

    private static void ImportFromXML(MdmMetadataProvider metadataProvider, String user, String xml, Map namedInputs) throws IOException, SAXException, SQLException {

        MdmObject userSchema = metadataProvider.getMetadataObject(user.toUpperCase());
        if (userSchema != null && userSchema instanceof MdmDatabaseSchema) {
            MdmDatabaseSchema databaseSchema = (MdmDatabaseSchema)userSchema;

            // The XML text comes straight from a TXML block in the log. Each block is committed
            // separately.
            metadataProvider.importXML(xml, databaseSchema, true, namedInputs);

            System.out.println("Committing");
            Commit(metadataProvider);
        }


    }

    private static MdmMetadataProvider GetMetadataProvider(OracleConnection connection) throws SQLException {
        // Sets the provider to read 11g-style metadata and use the 11g transaction mode.
        Properties connectionProperties = new Properties();
        connectionProperties.setProperty("Read11gMetadata", "YES");
        connectionProperties.setProperty("TransactionMode", "11g");

        DataProvider dataProvider2 = new DataProvider(null, connectionProperties);
        // The session is bound to the caller's connection. The caller still owns the connection
        // and closes it, and every command creates its own provider this way.
        dataProvider2.createSession(connection);

        // Commit later reaches the transaction provider through getDataProvider on this metadata
        // provider.
        return (MdmMetadataProvider)dataProvider2.getDefaultMetadataProvider();

    }


    private static void RunBuild(MdmMetadataProvider metadataProvider, String buildProperties) {
        // Parse properties, e.g.
        // method=OPTIMIZED
        //refresh_after_errors=true
        //atomic_refresh=true
        //automatic_order=true
        //add_dimensions=true
        //scheduler_job=null
        //script=null
        StringTokenizer st = new StringTokenizer(buildProperties, "\r\n");

        // The input is split into non-empty lines on CR and LF. Leading key=value lines set build
        // properties. The first line without '=' starts the script, and every later line,
        // including ones containing '=', joins the script. A script= line instead takes its value
        // plus all remaining lines.
        BuildProperties properties = new BuildProperties();

        // The script stays empty when no script line is found, and then nothing is built.
        String script = "";
        boolean foundScript = false;

        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            // If script has no equal signs
            if (token.indexOf("=") == -1)
                foundScript = true;

            // foundScript never resets, so once a script line is seen the property parsing below
            // is skipped for the rest of the text.
            if (foundScript)
                script = script + token + "\n";
            else {
                // Only the text between the first and second '=' becomes the value. For example,
                // "method=OPTIMIZED" gives OPTIMIZED, but "a=b=c" gives just b.
                StringTokenizer st2 = new StringTokenizer(token, "=");
                String propName = null;
                String propValue = null;
                if (st2.hasMoreTokens())
                    propName = st2.nextToken();
                if (st2.hasMoreTokens())
                    propValue = st2.nextToken();

                // The literal text "null", as written for unset properties such as
                // scheduler_job=null, is mapped to null, so that property is not set.
                if (propValue.equals("null"))
                    propValue = null;

                if (propName != null && propValue != null) {
                    if (propName.equals("method"))
                        properties.setRefreshMethod(propValue);

                    if (propName.equals("refresh_after_errors")) {
                        // For the boolean properties, every value other than exactly "false"
                        // counts as true. For example, "FALSE" or "no" set true.
                        boolean v = true;
                        if (propValue.equals("false"))
                            v = false;
                        properties.setRefreshAfterErrors(v);
                    }

                    if (propName.equals("atomic_refresh")) {
                        boolean v = true;
                        if (propValue.equals("false"))
                            v = false;
                        properties.setAtomicRefresh(v);
                    }

                    if (propName.equals("automatic_order")) {
                        boolean v = true;
                        if (propValue.equals("false"))
                            v = false;
                        properties.setAutomaticOrder(v);
                    }

                    if (propName.equals("add_dimensions")) {
                        boolean v = true;
                        if (propValue.equals("false"))
                            v = false;
                        properties.setAddDimensions(v);
                    }

                    if (propName.equals("scheduler_job"))
                        properties.setSchedulerJobName(propValue);

                    // For example, the lines "method=OPTIMIZED", "script=BUILD SPEC X (" and
                    // "LOAD)" give the script "BUILD SPEC X (\nLOAD)\n". The remaining lines are
                    // consumed here, so the outer loop ends.
                    if (propName.equals("script")) {
                        script = propValue + "\n";
                        while (st.hasMoreTokens())
                            script = script + st.nextToken() + "\n";
                    }
                }
            }
        }

        // An empty script runs no build and does not commit.
        if (script != null && script.length() != 0) {

            // The script text is parsed with this provider's metadata. Only a BuildProcess is
            // executed, and any other syntax object is reported and skipped.
            SyntaxObject obj = SyntaxObject.fromSyntax(script, metadataProvider);
            if ((Object)obj instanceof BuildProcess) {
                BuildProcess buildProcess = (BuildProcess)(Object)obj;

                BuildResult results = new BuildResult();
                System.out.println("Running Build");
                metadataProvider.getDataProvider().executeBuild(buildProcess, properties, results);
                Commit(metadataProvider);

             } else {
                System.out.println("Not a build process");
            }
        }


    }

    private static void Commit(MdmMetadataProvider metadataProvider) {
        TransactionProvider transactionProvider =
            metadataProvider.getDataProvider().getTransactionProvider();
        try {
            // A NotCommittableException from prepare is only printed. The commit below is still
            // attempted, and any exception it raises propagates to the caller.
            transactionProvider.prepareCurrentTransaction();
        }
        catch (NotCommittableException e) {
            e.printStackTrace();
        }
        transactionProvider.commitCurrentTransaction();

    }


    public static String ExecuteOLAPDML(Connection connection, String olapdml) throws SQLException, IOException {
        // Runs the OLAP DML text through dbms_aw.interp in an anonymous PL/SQL block, with
        // parameter 1 receiving the output as a CLOB and parameter 2 holding the DML text.
        OracleCallableStatement statement =
            (OracleCallableStatement) connection.prepareCall("begin ? := dbms_aw.interp(?); end;");
        statement.registerOutParameter(1, OracleTypes.CLOB);
        statement.setString(2, olapdml.toString());
        statement.execute();
        CLOB clob = statement.getCLOB(1);

        Reader reader = clob.getCharacterStream();
        char buffer[] = new char[1000];
        int count;
        int pos = 0;
        StringBuffer content = new StringBuffer(2000);
        // Reads the CLOB in chunks of up to 1000 characters until -1. For example, 2500 characters
        // arrive as 1000, 1000 and 500, and all are appended.
        while ((count = reader.read(buffer)) != -1) {
            content.append(new String(buffer, 0, count));
        }
        reader.close();
        statement.close();

        return content.toString();
    }

    public static List<String> ExtractSessionToFiles(String dir, String logName, boolean includeSQL) throws IOException {

        // Splits a session log into numbered files in dir and returns their paths in order. It
        // uses the same start/end marker state machine as the replay and clean methods.
        List list = new ArrayList();

        BufferedReader reader = null;
        StringBuffer block = null;
        try {

            reader = new BufferedReader(new FileReader(logName));
            String line = null;
            boolean log = false;
            // One counter is shared across all block types, so the original order survives. For
            // example, a TXML, a Build and an SQL block become awmsess0001.xml, awmsess0002.build
            // and awmsess0003.sql.
            int count = 1;
            File file = null;

            while ((line = reader.readLine()) != null) {

                if (line.startsWith("--- TXML Start") || line.startsWith("--- Build Start") || line.startsWith("--- SQL Start")) {
                    block = new StringBuffer();
                    log = true;
                } else if (line.startsWith("--- TXML End")) {
                    log = false;
                    // An empty TXML block writes no file and does not use up a number.
                    if (block.toString().trim().length() != 0) {
                        String newName = WriteFile(dir, count++, ".xml", block.toString());
                        list.add(newName);
                    }
                } else if (line.startsWith("--- Build End")) {
                    log = false;
                    String newName = WriteFile(dir, count++, ".build", block.toString());
                    list.add(newName);
                } else if (includeSQL && line.startsWith("--- SQL End")) {
                    // When includeSQL is false, this branch never matches, and the SQL End line
                    // and the lines after it keep being collected. A later start marker then
                    // replaces that block without writing it, unless a TXML or Build end marker
                    // comes first.
                    log = false;
                    String newName = WriteFile(dir, count++, ".sql", block.toString());
                    list.add(newName);
                } else if (log) {
                    // The platform line separator is added after each line. RunBuild and ReadFile
                    // both handle CR and LF.
                    block.append(line);
                    block.append(System.getProperty("line.separator"));
                }
            }

        } finally {
            if (reader != null)
                try {reader.close();} catch(IOException e) {}
        }
        // The returned paths include dir, as built by WriteFile.
        return list;
    }

    private static String ReadFile(String filename) throws IOException {
        File file1 = new File(filename);
        // A missing file yields "" rather than an exception, after printing "not found".
        if (! file1.exists()) {
            System.out.println(filename + " not found");
            return "";
        }

        // Create variable big enough for file, +100 for safety
        long fileSize = file1.length() + 100;
        char bigstring[] = new char[(int)fileSize];
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(filename);
            // Decodes the file as UTF-8 regardless of the platform default.
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            int count = 0;
            int retval = 0;
            // Reads one char per call until end of stream (-1) or until the buffer is full. The
            // slot index advances even on the final -1 read, but nothing is written to it.
            while (retval >= 0 && count < fileSize) {
                retval = inputStreamReader.read(bigstring, count++, 1);
            }

            inputStreamReader.close();
            fileInputStream.close();

            return new String(bigstring).trim();
        } finally {
            if (fileInputStream != null)
                try {fileInputStream.close();} catch(IOException e) {}
        }
    }

    private static String WriteFile(String dir, int count, String ext, String contents) throws IOException {
        // build out file name
        Writer writer = null;
        try {
            // Pads the counter with leading zeros to four digits: 7 becomes "0007" and 123 becomes
            // "0123". Counts of five or more digits are used unpadded, such as "12345".
            String countStr = Integer.toString(count);
            // If length not four then add some zeros
            if (countStr.length() < 4) {
                int padding = 4 - countStr.length();
                for (int i = 0; i < padding; i++)
                    countStr = "0"+countStr;
            }

            // dir must already end with a separator, or the prefix is joined onto the directory
            // name itself.
            String file = dir + AWM_SESSION_FILE_NAME + countStr + ext;
            System.out.println("Writing file " + file);
            // FileWriter overwrites any existing file and encodes with the platform default
            // charset.
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(contents);
            return file;
        }
        finally {
            if (writer != null)
                try{writer.close();} catch(IOException e) {e.printStackTrace();}
        }
    }

    private static void WriteFile(String dir, String file, String contents) throws IOException {
        Writer writer = null;
        try {
            System.out.println("Writing file " + file);
            // The file argument is the full output path. It is overwritten and written with the
            // platform default charset.
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(contents);
        }
        finally {
            if (writer != null)
                try{writer.close();} catch(IOException e) {e.printStackTrace();}
        }
    }


    private static OracleConnection GetConection(String user, String password, String conn) throws SQLException, ClassNotFoundException {

        // Build connection
        String ConnectionURL = "jdbc:oracle:oci8:@inst1"; // local connection
        // Without -password, the user name is also used as the password.
        if (password == null)
            password = user;

        // A conn value containing ':' is treated as host:port:sid and gets the thin URL. For
        // example, "host:1521:sid" becomes "jdbc:oracle:thin:@host:1521:sid". Other values use the
        // OCI form, such as "jdbc:oracle:oci8:@orcl". With no -conn, the OCI alias inst1 is used.
        if (conn != null) {
            // Check if host:port:sid format or a plain service name
            if (conn.indexOf(":") >= 0) // host:port:sid
               ConnectionURL = "jdbc:oracle:thin:@" + conn;
            else
                ConnectionURL = "jdbc:oracle:oci8:@" + conn;
        }

        // The caller owns the returned connection and must close it. Every Cmd method does this in
        // its finally block.
        OracleConnection connection = null;

        // Load Oracle Driver class file
        Class.forName("oracle.jdbc.OracleDriver");

        // Loading the driver class above registers it with DriverManager. The cast assumes the
        // driver returns OracleConnection, which the metadata provider and CLOB code require.
        connection = (OracleConnection)DriverManager.getConnection(ConnectionURL, user, password);

        return connection;
    }

    private static void ShowHelp() {
        System.out.println(HELP);
        // Lists each alias as "  short => long" under the "Alias list" heading that ends HELP.
        for (int i = 0; i < AliasList.length; i++) {
             System.out.println("  "+AliasList[i][0]+" => "+AliasList[i][1]);
        }


    }
}
