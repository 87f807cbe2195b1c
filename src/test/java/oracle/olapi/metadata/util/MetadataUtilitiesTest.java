/*
 * Runs the metadata command-line programs through their main by reflection, as a user would. Each
 * run captures what the program prints and feeds typed answers through a line-at-a-time standard
 * input, and the test then checks the database with SQL. setUp points the system property
 * oracle.standin.dir at the test's temporary folder and runs the example table script. tearDown
 * puts System.out and System.in back and clears the property. The tests cover a full create, add
 * and delete sequence, a commit the server refuses, a missing argument, and deleting an AW that
 * does not exist.
 */
package oracle.olapi.metadata.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command-line utilities run one after another through their main, as a user would, against
 * the stand-in database: CreateAW imports the example template, AddDerivedMeasure adds a measure
 * to its cube, DeleteDBSchemaElements removes the cube and DeleteAW the AW.
 */
public class MetadataUtilitiesTest
{
    /**
     * JUnit makes a new folder for each test and deletes it afterward, so no database data carries
     * over between tests.
     */
    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    private static final String URL = "jdbc:oracle:thin:@localhost:1521:orcl";

    private PrintStream m_out;
    private InputStream m_in;

    @Before
    public void setUp() throws Exception
    {
        // The property is set before this test's first connection is opened.
        System.setProperty("oracle.standin.dir", m_dir.getRoot().getAbsolutePath());
        // The original streams are saved so that run and tearDown can restore them.
        m_out = System.out;
        m_in = System.in;
        Connection connection = DriverManager.getConnection(URL, "scott", "tiger");
        Statement st = connection.createStatement();
        // Comment lines are removed before the split, so a ';' inside a comment cannot cut a
        // statement. (?m) makes ^ and $ match at each line.
        String[] sql = new String(Files.readAllBytes(new File("examples/sales_aw_tables.sql").toPath()),
                                  StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "").split(";");
        for (int i = 0; i < sql.length; i++)
        {
            // Pieces that are empty after trimming, such as the text after the last ';', are not
            // executed.
            if (0 != sql[i].trim().length())
                st.execute(sql[i]);
        }
        connection.close();
    }

    @After
    public void tearDown()
    {
        System.setOut(m_out);
        System.setIn(m_in);
        System.clearProperty("oracle.standin.dir");
    }

    /**
     * Returns what the program printed, decoded as UTF-8. System.out is restored in finally even
     * when main throws. An exception from main arrives as an InvocationTargetException, which the
     * tests unwrap with getCause. When input is null, the current System.in is kept.
     */
    private String run(String program, String[] args, String input) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        if (null != input)
            System.setIn(new TerminalInput(input));
        try
        {
            // The (Object) cast passes the array as main's single String[] argument instead of
            // spreading it over invoke's varargs.
            Class.forName("oracle.olapi.metadata.util." + program).getMethod("main", String[].class)
                 .invoke(null, (Object)args);
        }
        finally
        {
            System.setOut(m_out);
        }
        return out.toString("UTF-8");
    }

    /**
     * The connection options are put in front of the program's own options, and the whole line is
     * split on single spaces. A value containing a space would therefore become two arguments.
     */
    private static String[] args(String more)
    {
        return ("-url " + URL + " -user scott -password tiger " + more).split(" ");
    }

    /**
     * Joins the first column of every row, each followed by ';'. Two rows A and B give "A;B;", and
     * no rows give "".
     */
    private static String query(String sql) throws Exception
    {
        Connection connection = DriverManager.getConnection(URL, "scott", "tiger");
        StringBuffer rows = new StringBuffer();
        ResultSet rs = connection.createStatement().executeQuery(sql);
        while (rs.next())
            rows.append(rs.getString(1)).append(';');
        connection.close();
        return rows.toString();
    }

    @Test
    public void createAddDeleteAsAUserWould() throws Exception
    {
        String out = run("CreateAW", args("-SchemaFile examples/sales_aw.xml -AW_NAME SALES_AW"), null);
        assertTrue(out, out.contains("Commit Successful"));
        // (?s) lets .* cross lines, so the listing must show the AWS, DIMENSIONS and CUBES
        // sections in that order, each with its names.
        assertTrue(out, out.matches("(?s).*\\*\\* AWS \\*\\*.*SALES_AW.*\\*\\* DIMENSIONS \\*\\*.*PRODUCT.*TIME"
                                    + ".*\\*\\* CUBES \\*\\*.*SALES.*"));

        // The answers the program reads at its prompts, one per line. The cube is named in lower
        // case on the command line.
        out = run("AddDerivedMeasure", args("-cube_name sales"), "AMOUNT_TWICE\nSALES.AMOUNT * 2\n\n");
        assertTrue(out, out.contains("Commit Successful"));
        // ORDER BY 1 sorts the concatenated text, so AMOUNT:BASE comes before
        // AMOUNT_TWICE:DERIVED.
        assertEquals("AMOUNT:BASE;AMOUNT_TWICE:DERIVED;",
                     query("SELECT MEASURE_NAME || ':' || MEASURE_TYPE FROM USER_CUBE_MEASURES ORDER BY 1"));

        out = run("DeleteDBSchemaElements", args("-cube sales"), null);
        assertTrue(out, out.contains("Deleting MdmCube SCOTT.SALES"));
        assertEquals("", query("SELECT CUBE_NAME FROM USER_CUBES"));

        out = run("DeleteAW", args("-aw sales_aw"), null);
        assertTrue(out, out.contains("Deleting AW SCOTT.SALES_AW"));
        // Both queries must return no rows, so their concatenation is "".
        assertEquals("", query("SELECT AW_NAME FROM USER_AWS") + query("SELECT DIMENSION_NAME FROM USER_CUBE_DIMENSIONS"));
    }

    @Test
    public void aCommitIsStoredWholeOrRefusedWholeWithTheServersError() throws Exception
    {
        // the cube's measure is named as its dimension: its view cannot be made, so none of the AW is stored
        File clash = m_dir.newFile("clash.xml");
        // Renames the measure AMOUNT, and every reference to it, to TIME, the name of a dimension
        // in the same file.
        Files.write(clash.toPath(), new String(Files.readAllBytes(new File("examples/sales_aw.xml").toPath()), "UTF-8")
                    .replace("Name=\"AMOUNT\"", "Name=\"TIME\"").replace("SALES.AMOUNT", "SALES.TIME").getBytes("UTF-8"));
        try
        {
            run("CreateAW", args("-SchemaFile " + clash.getPath()), null);
            fail();
        }
        catch (java.lang.reflect.InvocationTargetException e)
        {
            // The server's error is expected as the message of the exception main threw.
            assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("Duplicate column name \"TIME\""));
        }
        // Neither the AW nor the cube from the refused commit may be in the database.
        assertEquals("", query("SELECT AW_NAME FROM USER_AWS") + query("SELECT CUBE_NAME FROM USER_CUBES"));

        // a new cube with a derived measure only (no column for a view) is stored
        run("CreateAW", args("-SchemaFile examples/sales_aw.xml"), null);
        // The cube named on the command line does not exist before this run.
        String out = run("AddDerivedMeasure", args("-cube_name no_such_cube"), "SALES_AW\nM1\n1\n\n");
        assertTrue(out, out.contains("Commit Successful"));
        assertEquals("M1;", query("SELECT MEASURE_NAME FROM USER_CUBE_MEASURES WHERE CUBE_NAME = 'NO_SUCH_CUBE'"));

        // the option in other letter case names the cube as well
        run("DeleteDBSchemaElements", args("-Cube no_such_cube"), null);
        // The option was given as -Cube, and the cube is gone all the same.
        assertEquals("", query("SELECT CUBE_NAME FROM USER_CUBES WHERE CUBE_NAME = 'NO_SUCH_CUBE'"));
    }

    @Test
    public void missingArgumentGivesTheProgramsMessage() throws Exception
    {
        try
        {
            // The arguments are built by hand here, without args(), so -url is missing.
            run("DeleteAW", "-user scott -password tiger -aw SALES_AW".split(" "), null);
            fail();
        }
        catch (java.lang.reflect.InvocationTargetException e)
        {
            // The whole message is compared exactly, including the IllegalArgumentException class
            // name at its front.
            assertEquals("java.lang.IllegalArgumentException: Must specifiy -url", e.getCause().getMessage());
        }
    }

    @Test
    public void deletingAnAWThatDoesNotExistLeavesNone() throws Exception
    {
        // DeleteAW finds or creates the AW and removes it: nothing is to be committed
        String out = run("DeleteAW", args("-aw NOSUCH_AW"), null);
        // The program still reports a successful commit, and no AW is left in the database.
        assertTrue(out, out.contains("Commit Successful"));
        assertEquals("", query("SELECT AW_NAME FROM USER_AWS"));
    }

    /** Standard input as a terminal gives it: one line per read. */
    private static final class TerminalInput extends ByteArrayInputStream
    {
        TerminalInput(String text)
        {
            super(text.getBytes(StandardCharsets.UTF_8));
        }

        /**
         * Always reports 0, so a reader that checks available() never sees input waiting beyond
         * what it has already read.
         */
        public synchronized int available()
        {
            return 0;
        }

        /**
         * Copies bytes up to and including the first newline. With "M1\n1\n" and a len of 8192,
         * the first call returns 3 bytes and the next returns 2. At the end of the input it
         * returns -1, but a call with len 0 returns 0.
         */
        public synchronized int read(byte[] b, int off, int len)
        {
            int n = 0;
            int c;
            while (n < len && (c = read()) != -1)
            {
                b[off + n++] = (byte)c;
                if ('\n' == c)
                    break;
            }
            return (0 == n && len > 0) ? -1 : n;
        }
    }
}
