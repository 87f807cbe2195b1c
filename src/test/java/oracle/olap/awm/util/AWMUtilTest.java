/*
 * Runs AWMUtil's command-line main in child JVMs and checks each run's exit code and output, then
 * checks the database the runs changed. Before each test, createSourceTables runs the example's
 * table script over a direct JDBC connection. The run method builds a java command from the
 * current JVM's home and class path, adds LOGON and the command's arguments, and returns
 * "exitcode:output", so the assertions test the prefix before the colon. Both connect and run
 * point oracle.standin.dir at the test's temporary folder, so the child processes and this JVM use
 * the same database. The three tests cover three sequences: import, list, build, query and export;
 * a session logged by AWM's own classes that is then extracted, cleaned and replayed; and a build
 * with a custom solve, a scheduler job and a failing build.
 */
package oracle.olap.awm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.jdbc.ConnectionDetails;
import oracle.olap.awm.util.jdbc.SQLWrapper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * AWMUtil's commands through its main, as a user runs them one after another against the stand-in
 * database (the build loads the cube from the example's tables and sums it up the hierarchies; a build
 * whose mapped fact table is gone reports the engine's error in CUBE_BUILD_LOG); a session that AWM logged
 * is split, cleaned and replayed. main ends with System.exit, so each runs in a JVM of its own.
 */
public class AWMUtilTest
{
    /**
     * TemporaryFolder gives each test method a new empty folder, so every test starts from a
     * database holding only the tables that createSourceTables makes.
     */
    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    /**
     * Every run call puts these options before its own arguments, so a repeated option such as
     * -conn in a test comes after the one here.
     */
    private static final String[] LOGON = { "-user", "scott", "-password", "tiger", "-conn", "localhost:1521:orcl" };

    /** Connects to the stand-in database of the test as SCOTT. */
    private Connection connect() throws Exception
    {
        // The property is set only while the connection is opened and is cleared in finally, so it
        // does not stay set for later code in this JVM.
        System.setProperty("oracle.standin.dir", m_dir.getRoot().getAbsolutePath());
        try
        {
            // The URL and credentials match LOGON, so this connection sees the same schema as the
            // AWMUtil child processes.
            return DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl", "scott", "tiger");
        }
        finally
        {
            System.clearProperty("oracle.standin.dir");
        }
    }

    /**
     * Runs before each test, after the TemporaryFolder rule has created the folder that connect
     * uses.
     */
    @Before
    public void createSourceTables() throws Exception
    {
        Connection connection = connect();
        Statement st = connection.createStatement();
        // The regex removes only lines that begin with "--", and the split breaks at every
        // semicolon. The script must therefore hold plain statements, with no semicolon inside a
        // literal or a block and no trailing comment after code.
        String[] sql = new String(Files.readAllBytes(new File("examples/sales_aw_tables.sql").toPath()),
                                  StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "").split(";");
        for (int i = 0; i < sql.length; i++)
        {
            // Pieces that are empty after trimming are skipped: the text after the last semicolon,
            // and pieces left holding only blank lines or stripped comments.
            if (0 != sql[i].trim().length())
                st.execute(sql[i]);
        }
        connection.close();
    }

    /** Runs AWMUtil's main with the logon and the arguments (which may name another); returns its exit code and output. */
    private String run(String... args) throws Exception
    {
        // The child runs the same java binary and class path as this JVM. The folder is passed
        // with -D, so AWMUtil in the child opens the same database.
        List command = new ArrayList(Arrays.asList(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Doracle.standin.dir=" + m_dir.getRoot().getAbsolutePath(),
            "-cp", System.getProperty("java.class.path"), AWMUtil.class.getName() }));
        command.addAll(Arrays.asList(LOGON));
        command.addAll(Arrays.asList(args));
        // stderr is merged into stdout, so error text appears in the returned string and only one
        // stream has to be drained. The stream is read to the end before waitFor so the child
        // cannot block on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        InputStream in = process.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1)
            out.write(buffer, 0, count);
        // For example, a build that exits with 1 gives "1:" followed by everything it printed,
        // decoded as UTF-8.
        return process.waitFor() + ":" + out.toString("UTF-8");
    }

    /**
     * Each row becomes its columns joined by "|" and ended by a newline, for example
     * "260|2024|CAMPING\n". A null column is written as the text "null", because
     * StringBuffer.append(String) writes null that way. No rows gives "".
     */
    private static String query(Statement st, String sql) throws Exception
    {
        ResultSet rs = st.executeQuery(sql);
        StringBuffer rows = new StringBuffer();
        while (rs.next())
        {
            for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++)
                rows.append(c > 1 ? "|" : "").append(rs.getString(c));
            rows.append('\n');
        }
        rs.close();
        return rows.toString();
    }

    @Test
    public void importListBuildReportAndExportTheExample() throws Exception
    {
        // -bind1 supplies AW_NAME for the import; later commands in this test refer to the
        // workspace as GLOBAL_AW.
        String out = run("-cmd", "import", "-file", "examples/sales_aw.xml", "-bind1", "AW_NAME=GLOBAL_AW");
        assertTrue(out, out.startsWith("0:") && out.contains("Importing examples/sales_aw.xml\nCommitting"));

        // Carriage returns are removed so the checks written with "\n" hold whatever line
        // separator the child prints.
        out = run("-cmd", "ld").replace("\r", "");
        assertTrue(out, out.startsWith("0:") && out.contains("SCOTT.PRODUCT\n") && out.contains("SCOTT.TIME\n"));

        // Without -object the build only prints a message and still exits with 0.
        assertEquals("0:object parameter required\n", run("-cmd", "build").replace("\r", ""));
        assertTrue(run("-cmd", "build", "-object", "scott.sales").startsWith("0:Running Build"));
        out = run("-cmd", "olapdml", "-olapdml", "aw attach global_aw ro;limit time to '2024';limit product to 'CAMPING';"
                  + "rpr sales_amount");
        // (?s) lets .* cross line ends. The report must hold a row with 2024, CAMPING and 260.00
        // separated by spaces.
        assertTrue(out, out.startsWith("0:") && out.matches("(?s).*2024 +CAMPING +260\\.00.*"));
        // the server's views of the cube and the hierarchy show the built data
        Connection connection = connect();
        Statement st = connection.createStatement();
        // The SQL view gives the same 260 that the OLAP DML report shows, as plain number text
        // without decimals.
        assertEquals("260|2024|CAMPING\n", query(st, "SELECT AMOUNT, TIME, PRODUCT FROM SALES_VIEW "
                                                    + "WHERE TIME = '2024' AND PRODUCT = 'CAMPING'"));
        // The month row of the calendar hierarchy view has level MONTH, parent 2024, its year and
        // month columns, and its long description.
        assertEquals("2024-02|MONTH|2024|2024|2024-02|February 2024\n", query(st, "SELECT DIM_KEY, LEVEL_NAME, PARENT, "
                     + "\"YEAR\", \"MONTH\", LONG_DESCRIPTION FROM TIME_CALENDAR_VIEW WHERE DIM_KEY = '2024-02'"));
        connection.close();
        // numbers in their plain form, as Oracle's driver gives them
        out = run("-cmd", "sql", "-sql", "SELECT AMOUNT * 2 FROM SALES_VIEW WHERE TIME = '2024' AND PRODUCT = 'TENT'");
        // 440 is twice TENT's 2024 amount, which is the sum of its two months, 100 + 120 = 220.
        assertEquals("0:440\n", out.replace("\r", ""));

        // The path is given without an extension; export writes global.xml, as the next assertions
        // show.
        File file = new File(m_dir.getRoot(), "global");
        out = run("-cmd", "export", "-object", "global_aw", "-file", file.getPath());
        assertTrue(out, out.startsWith("0:Created " + file.getPath() + ".xml"));
        String xml = new String(Files.readAllBytes(new File(file.getPath() + ".xml").toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.startsWith("<Metadata Version=\"1.0\"><AW Name=\"GLOBAL_AW\">"));
        // The export must name the cube with its view and write its organization as compressed
        // with MVOption NONE, inside the GLOBAL_AW element.
        assertTrue(xml, xml.contains("<Cube Name=\"SALES\" ETViewName=\"SALES_VIEW\"><Organization><AWCubeOrganization MVOption=\"NONE\" "
                                     + "SparseType=\"COMPRESSED\"><AW Name=\"GLOBAL_AW\"/>"));
    }

    @Test
    public void extractCleanAndReplayTheSessionAwmLogged() throws Exception
    {
        // AWM set up to log its session as AWMUtil's help says; a dimension (and its AW) made and a query run
        File user = m_dir.newFolder("user");
        // The test later reads awm.log from this folder, so this setting makes AWM write its
        // session log there.
        Files.write(new File(user, "awm.properties").toPath(), "application.log_file=awm.log\n".getBytes("UTF-8"));
        System.setProperty("awm.user.dir", user.getPath());
        System.setProperty("oracle.standin.dir", m_dir.getRoot().getAbsolutePath());
        // The static s_instance field is cleared before the block and again in finally. A
        // PreferencesManager made under the temporary awm.user.dir is then not kept after the
        // block, and one made earlier is not used inside it.
        Field preferences = PreferencesManager.class.getDeclaredField("s_instance");
        preferences.setAccessible(true);
        preferences.set(null, null);
        try
        {
            // The connection, the dimension's creation and the query all go through AWM's classes,
            // so they are what awm.log records.
            WorkspaceDO workspaceDO = new WorkspaceDO(ConnectionManager.getInstance().connect(
                new ConnectionDetails("scott", "tiger", "localhost:1521:orcl")));
            workspaceDO.setName("GLOBAL_AW");
            workspaceDO.setOwner("SCOTT");
            UDimensionDO dimensionDO = new UDimensionDO(workspaceDO, null);
            dimensionDO.setName("CHANNEL");
            dimensionDO.create(workspaceDO.getConnection());
            SQLWrapper.execute(workspaceDO.getConnection(), "select dimension_name from user_cube_dimensions")
                .closeResultSet();
        }
        finally
        {
            // Cleanup is in finally so the connection, the preferences and both properties are
            // reset even when creating the dimension throws.
            ConnectionManager.getInstance().disconnect();
            preferences.set(null, null);
            System.clearProperty("awm.user.dir");
            System.clearProperty("oracle.standin.dir");
        }
        String log = new File(user, "awm.log").getPath();
        File session = new File(m_dir.getRoot(), "session");
        session.mkdir();
        // extract_session writes the log's steps as numbered files in -dir: the workspace and
        // dimension XML as awmsess0001.xml, and, with -include_sql yes, the query as
        // awmsess0002.sql.
        String out = run("-cmd", "extract_session", "-log", log, "-dir", session.getPath(), "-include_sql", "yes");
        assertTrue(out, out.startsWith("0:"));
        String xml = new String(Files.readAllBytes(new File(session, "awmsess0001.xml").toPath()), "UTF-8");
        assertTrue(xml, xml.contains("<AW Name=\"GLOBAL_AW\"") && xml.contains("<StandardDimension Name=\"CHANNEL\""));
        assertEquals("select dimension_name from user_cube_dimensions\n",
                     new String(Files.readAllBytes(new File(session, "awmsess0002.sql").toPath()), "UTF-8"));

        File clean = new File(m_dir.getRoot(), "clean.log");
        // cleanlog copies the log to -log2 as TXML and SQL sections between their start and end
        // marker lines, as the assertion below expects.
        assertTrue(run("-cmd", "cleanlog", "-log", log, "-log2", clean.getPath()).startsWith("0:"));
        String cleaned = new String(Files.readAllBytes(clean.toPath()), "UTF-8");
        assertTrue(cleaned, cleaned.startsWith("--- TXML Start\n<Metadata") && cleaned.endsWith(
            "--- SQL Start\nselect dimension_name from user_cube_dimensions\n--- SQL End\n"));

        // replayed on another database: the AW and the dimension are made again, the query prints them
        out = run("-cmd", "run_session", "-log", log, "-conn", "localhost:1521:copy").replace("\r", "");
        // "Importing 1" is the replay of the first XML step, and the replayed query prints
        // CHANNEL.
        assertTrue(out, out.startsWith("0:Importing 1\nCommitting\n") && out.contains("CHANNEL\n"));
        out = run("-cmd", "listdimensions", "-conn", "localhost:1521:copy").replace("\r", "");
        // Listing the other database shows the replayed dimension first.
        assertTrue(out, out.startsWith("0:SCOTT.CHANNEL\n"));
    }

    @Test
    public void buildTheExampleCubeThenFailOnAMissingTable() throws Exception
    {
        Connection connection = connect();
        Statement st = connection.createStatement();
        // a sale twice (both count) and one of an item that PRODUCTS has not (rejected)
        st.execute("INSERT INTO SALES_FACT VALUES ('2024-02', 'STOVE', 40)");
        st.execute("INSERT INTO SALES_FACT VALUES ('2024-02', 'KAYAK', 5)");
        connection.close();
        // the example with the cube aggregated by MAX over time (and so by SUM over product, after it)
        File template = new File(m_dir.getRoot(), "sales_max.xml");
        // The solve is set by a plain text replace of the opening Cube tag. If that exact tag text
        // is not in the example, the template keeps the example's default aggregation.
        Files.write(template.toPath(), new String(Files.readAllBytes(new File("examples/sales_aw.xml").toPath()),
            StandardCharsets.UTF_8).replace("<Cube Name=\"SALES\">",
            "<Cube Name=\"SALES\" ConsistentSolve=\"SOLVE (MAX OVER SCOTT.TIME)\">").getBytes(StandardCharsets.UTF_8));
        String out = run("-cmd", "import", "-file", template.getPath());
        assertTrue(out, out.startsWith("0:"));
        out = run("-cmd", "build", "-object", "scott.sales");
        assertTrue(out, out.startsWith("0:"));

        connection = connect();
        st = connection.createStatement();
        // 2024: TENT max(100, 120), STOVE 40 + 40; CAMPING their sum
        assertEquals("2024\tCAMPING|200\n2024\tTENT|120\n2024-02\tCAMPING|200\n",
                     query(st, "SELECT CELL_KEY, CELL_VALUE FROM STANDIN_OLAP.AW_CELLS WHERE VARIABLE_NAME = "
                               + "'SALES_AMOUNT' AND CELL_KEY IN ('2024\tCAMPING', '2024\tTENT', '2024-02\tCAMPING') "
                               + "ORDER BY 1"));
        // The built hierarchy puts the month at level MONTH under the year.
        assertEquals("2024-01|MONTH|2024\n",
                     query(st, "SELECT MEMBER, LEVEL_NAME, PARENT FROM STANDIN_OLAP.AW_HIERARCHIES WHERE "
                               + "DIMENSION_NAME = 'TIME' AND MEMBER = '2024-01'"));
        // Level descriptions are stored as cells of the TIME_LONG_DESCRIPTION variable, keyed by
        // member.
        assertEquals("2024|Year 2024\n2024-01|January 2024\n",
                     query(st, "SELECT CELL_KEY, CELL_VALUE FROM STANDIN_OLAP.AW_CELLS WHERE VARIABLE_NAME = "
                               + "'TIME_LONG_DESCRIPTION' AND CELL_KEY IN ('2024', '2024-01') ORDER BY 1"));
        // one row per step with its last status, grouped as the build wizard's log query does
        assertEquals("BUILD|null|COMPLETED\nLOAD|TIME|COMPLETED\nLOAD|PRODUCT|COMPLETED\nLOAD|SALES|COMPLETED\n"
                     + "SOLVE|SALES|COMPLETED\n",
                     query(st, "SELECT COMMAND, BUILD_OBJECT, MAX(STATUS) KEEP (DENSE_RANK LAST ORDER BY TIME) "
                               + "FROM CUBE_BUILD_LOG WHERE BUILD_ID = 1 GROUP BY COMMAND, BUILD_OBJECT, SEQ_NUMBER "
                               + "ORDER BY MIN(TIME)"));
        // Seven fact rows are read: the KAYAK row is rejected, and the other six load, including
        // both STOVE rows.
        assertEquals("6 rows loaded, 1 rejected\n", query(st, "SELECT OUTPUT FROM CUBE_BUILD_LOG WHERE BUILD_ID = 1 "
                                                           + "AND COMMAND = 'LOAD' AND BUILD_OBJECT = 'SALES' AND STATUS = 'COMPLETED'"));

        // the aggregates solved again from the stored leaves, as a job as AWM's build wizard creates it
        String plsql = "BEGIN DBMS_CUBE.BUILD('SCOTT.SALES USING (CLEAR AGGREGATES, SOLVE)', 'C', false, 1, true, "
            + "true, false, 'OLAP$_9'); END;";
        // Quotes are doubled so the block can sit inside a SQL literal. The positional CREATE_JOB
        // arguments give no job arguments, no start, interval or end, the default class, enabled
        // and auto-drop, and the workspace name as the comment.
        st.executeUpdate("begin DBMS_SCHEDULER.CREATE_JOB('OLAP$_9', 'plsql_block', '" + plsql.replaceAll("'", "''")
                         + "', 0, null, null, null, 'DEFAULT_JOB_CLASS', true, true, 'SCOTT.SALES_AW'); end;");
        assertEquals("SCOTT|OLAP$_9|SUCCEEDED\n",
                     query(st, "SELECT OWNER, JOB_NAME, STATUS FROM ALL_SCHEDULER_JOB_RUN_DETAILS"));
        // CLEAR AGGREGATES runs before SOLVE, and the solve's output names the order: MAX over
        // time, then SUM over product.
        assertEquals("CLEAR|SALES|C|11 cells cleared\nSOLVE|SALES|C|aggregated: MAX OVER TIME, SUM OVER PRODUCT\n",
                     query(st, "SELECT COMMAND, BUILD_OBJECT, REFRESH_METHOD, OUTPUT FROM CUBE_BUILD_LOG WHERE "
                               + "SCHEDULER_JOB = 'OLAP$_9' AND STATUS = 'COMPLETED' AND COMMAND <> 'BUILD' ORDER BY TIME"));
        // Solved again from the kept leaf cells, CAMPING's 2024 value is the same 200 as after the
        // first build.
        assertEquals("2024\tCAMPING|200\n", query(st, "SELECT CELL_KEY, CELL_VALUE FROM STANDIN_OLAP.AW_CELLS WHERE "
                                                  + "VARIABLE_NAME = 'SALES_AMOUNT' AND CELL_KEY = '2024\tCAMPING'"));

        // The fact table is dropped only after every check on the successful builds, so the next
        // build fails and exits with 1.
        st.execute("DROP TABLE SALES_FACT");
        connection.close();
        out = run("-cmd", "build", "-object", "scott.sales");
        assertTrue(out, out.startsWith("1:"));
        connection = connect();
        st = connection.createStatement();
        // The SALES load fails first and then the whole build; the first nine characters of both
        // outputs are the ORA-00942 error code.
        assertEquals("LOAD|SALES|ORA-00942\nBUILD|null|ORA-00942\n",
                     query(st, "SELECT COMMAND, BUILD_OBJECT, SUBSTR(OUTPUT, 1, 9) FROM CUBE_BUILD_LOG "
                               + "WHERE STATUS = 'FAILED' ORDER BY TIME"));
        connection.close();
    }
}
