/*
 * Runs one end-to-end check of the example cube. The SQL tables are created over JDBC, and AWMUtil
 * is run in a child JVM, first to import the cube and later to build it. After each of those steps
 * a new connection and OLAP session fetch Sources through cursors, so every assertion compares
 * text. connect() and the child process point at the same temporary folder through a system
 * property, so both see the same data. clearFolder removes that property after the test.
 */
package oracle.olapi.data.cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.olap.awm.util.AWMUtil;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmSource;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.SyntaxObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The example cube imported and built by AWMUtil, read back through the OLAP API: empty
 * before the build; after it a dimension's members,
 * a hierarchy's children of a member, the measure's and a derived measure's values by
 * members, from Sources and cursors that the stand-in server computes; a measure whose
 * dimensions are not joined can't be fetched.
 */
public class CursorFetchTest
{
    /**
     * The rule gives each test a new folder and deletes it afterwards, so no database state
     * carries over between tests.
     */
    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    @After
    public void clearFolder()
    {
        // Removes the property that connect() sets, so later code in the same JVM doesn't point at
        // a folder that no longer exists.
        System.clearProperty("oracle.standin.dir");
    }

    /** A connection to the test's database (the server's logon check connects there too). */
    private Connection connect() throws Exception
    {
        // Set on every call, before the connection opens, so each connection uses the same folder
        // that awmUtil passes to the child JVM.
        System.setProperty("oracle.standin.dir", m_dir.getRoot().getAbsolutePath());
        return DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl", "scott", "tiger");
    }

    /**
     * Runs AWMUtil's main in a separate JVM with this JVM's classpath and the test folder, and
     * asserts that it exits with 0.
     */
    private void awmUtil(String... args) throws Exception
    {
        String[] head = { new File(System.getProperty("java.home"), "bin/java").getPath(),
                          "-Doracle.standin.dir=" + m_dir.getRoot().getAbsolutePath(),
                          "-cp", System.getProperty("java.class.path"), AWMUtil.class.getName() };
        String[] logon = { "-user", "scott", "-password", "tiger", "-conn", "localhost:1521:orcl" };
        // The command is head, then args, then logon; for example 5 + 4 ("-cmd import -file x") +
        // 6 gives 15 entries.
        String[] command = new String[head.length + args.length + logon.length];
        System.arraycopy(head, 0, command, 0, head.length);
        System.arraycopy(args, 0, command, head.length, args.length);
        System.arraycopy(logon, 0, command, head.length + args.length, logon.length);
        // Merging stderr into stdout leaves one stream to drain, and reading it to the end before
        // waitFor keeps the child from blocking on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        InputStream in = process.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer))
            out.write(buffer, 0, n);
        // The captured output is the failure message, so a failed import or build shows what
        // AWMUtil printed.
        assertEquals(out.toString("UTF-8"), 0, process.waitFor());
    }

    /**
     * Turns every cursor position into one space-separated entry. For a compound cursor each
     * output's string is followed by '|', then the value as a double; a plain value cursor gives
     * its string. A position without a value gives NA, so an output TENT with value 220 reads
     * "TENT|220.0", and an empty cursor gives "".
     */
    private static String values(Cursor cursor)
    {
        StringBuffer sb = new StringBuffer();
        while (cursor.next())
        {
            if (cursor instanceof CompoundCursor)
            {
                CompoundCursor compound = (CompoundCursor)cursor;
                for (int i = 0; i < compound.getOutputs().size(); i++)
                    sb.append(((ValueCursor)compound.getOutputs().get(i)).getCurrentString()).append('|');
                cursor = compound;
                ValueCursor value = compound.getValueCursor();
                sb.append(value.hasCurrentValue() ? String.valueOf(value.getCurrentDouble()) : "NA");
            }
            else
                sb.append(((ValueCursor)cursor).hasCurrentValue() ? ((ValueCursor)cursor).getCurrentString() : "NA");
            sb.append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * The manager is closed in finally, so it is also released when reading throws, as in the
     * unjoined-measure case at the end.
     */
    private static String fetch(DataProvider dp, Source source)
    {
        CursorManager manager = dp.createCursorManager(source);
        try
        {
            return values(manager.createCursor());
        }
        finally
        {
            manager.close();
        }
    }

    /**
     * The DataProvider is given the same user and password as the connection; the cast needs
     * connect() to return an OracleConnection, and the caller closes dp before the connection.
     */
    private static DataProvider session(Connection connection) throws Exception
    {
        Properties properties = new Properties();
        properties.setProperty("user", "scott");
        properties.setProperty("password", "tiger");
        DataProvider dp = new DataProvider(null, properties);
        dp.createSession((OracleConnection)connection);
        return dp;
    }

    @Test
    public void fetchMembersAndValuesOfTheBuiltCube() throws Exception
    {
        Connection connection = connect();
        Statement st = connection.createStatement();
        // Strips whole-line "--" comments ((?m) makes ^ and $ match at every line) and splits on
        // ';', so the script must not contain ';' inside a literal.
        String[] sql = new String(Files.readAllBytes(new File("examples/sales_aw_tables.sql").toPath()),
                                  StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "").split(";");
        for (int i = 0; i < sql.length; i++)
        {
            // Skips empty pieces, such as the one after the last ';'.
            if (0 != sql[i].trim().length())
                st.execute(sql[i]);
        }
        connection.close();
        // After the import alone the fetches below expect empty strings, with no error, because no
        // members exist yet.
        awmUtil("-cmd", "import", "-file", "examples/sales_aw.xml");

        // not built yet: no members, so no values (and no error)
        connection = connect();
        DataProvider dp = session(connection);
        MdmMetadataProvider mdp = dp.getMdmMetadataProvider();
        Source product = ((MdmSource)mdp.getMetadataObject("SCOTT.PRODUCT")).getSource();
        Source time = ((MdmSource)mdp.getMetadataObject("SCOTT.TIME")).getSource();
        Source amount = ((MdmSource)mdp.getMetadataObject("SCOTT.SALES.AMOUNT")).getSource();
        assertEquals("", fetch(dp, product));
        assertEquals("", fetch(dp, amount.join(time, "2024").join(product, "TENT")));
        dp.close();
        connection.close();

        // The build runs in a child JVM, so a new connection and session are opened afterwards and
        // all Sources are looked up again rather than reused.
        awmUtil("-cmd", "build", "-object", "scott.sales");
        connection = connect();
        dp = session(connection);
        mdp = dp.getMdmMetadataProvider();
        product = ((MdmSource)mdp.getMetadataObject("SCOTT.PRODUCT")).getSource();
        time = ((MdmSource)mdp.getMetadataObject("SCOTT.TIME")).getSource();
        String members = fetch(dp, product);
        // Checks that CAMPING is present and that there are exactly five members, without fixing
        // their order.
        assertTrue(members, (" " + members + " ").contains(" CAMPING ") && members.split(" ").length == 5);

        MdmHierarchy standard = (MdmHierarchy)mdp.getMetadataObject("SCOTT.PRODUCT.STANDARD");
        // Keeps the STANDARD members whose parent attribute is CAMPING; with the last argument
        // false the parent isn't an output, so only child names come back.
        Source children = standard.getSource().join(standard.getParentAttribute().getSource(),
            dp.createListSource(new String[] { "CAMPING" }), Source.COMPARISON_RULE_SELECT, false);
        assertEquals("STOVE TENT", fetch(dp, children));

        amount = ((MdmSource)mdp.getMetadataObject("SCOTT.SALES.AMOUNT")).getSource();
        // With true the product stays an output, giving "member|value" entries; they come in
        // dimension order (CAMPING, BIKE, TENT), not in the list's order.
        Source byProduct = amount.join(time, "2024")
            .join(product, dp.createListSource(new String[] { "CAMPING", "TENT", "BIKE" }),
                  Source.COMPARISON_RULE_SELECT, true);
        assertEquals("CAMPING|260.0 BIKE|250.0 TENT|220.0", fetch(dp, byProduct));

        // a derived measure computed from the stored one
        MdmCube cube = (MdmCube)mdp.getMetadataObject("SCOTT.SALES");
        // For TENT in 2024: |20 - 220| / 2 = 100, as asserted below.
        cube.findOrCreateDerivedMeasure("AMOUNT_SHARE").setMeasureExpression(
            (Expression)SyntaxObject.fromSyntax("ABS(20 - SALES.AMOUNT) / 2", mdp, "SCOTT"));
        cube.findOrCreateDerivedMeasure("AMOUNT_BEFORE").setMeasureExpression(
            (Expression)SyntaxObject.fromSyntax("LAG(SALES.AMOUNT, 1) OVER HIERARCHY (TIME.CALENDAR)", mdp, "SCOTT"));
        cube.findOrCreateDerivedMeasure("TENT_YTD").setMeasureExpression((Expression)SyntaxObject.fromSyntax(
            "SUM(SALES.AMOUNT[PRODUCT = 'TENT']) OVER HIERARCHY (TIME.CALENDAR BETWEEN UNBOUNDED PRECEDING AND "
            + "CURRENT MEMBER WITHIN ANCESTOR AT LEVEL TIME.CALENDAR.YEAR)", mdp, "SCOTT"));
        cube.findOrCreateDerivedMeasure("AMOUNT_RANK").setMeasureExpression((Expression)SyntaxObject.fromSyntax(
            "DENSE_RANK() OVER HIERARCHY (PRODUCT.STANDARD ORDER BY SALES.AMOUNT DESC NULLS FIRST WITHIN PARENT)", mdp, "SCOTT"));
        // The derived measures are committed before they are looked up by name and fetched.
        dp.getTransactionProvider().commitCurrentTransaction();
        // the months of TENT to date within their year (whatever product the cell is of)
        Source ytd = ((MdmSource)mdp.getMetadataObject("SCOTT.SALES.TENT_YTD")).getSource();
        // The [PRODUCT = 'TENT'] qualifier makes a BIKE cell show TENT's running total: 100 in
        // January, 220 by February. The window restarts each year, and 2025-01 has no value.
        assertEquals("2024-01|100.0 2024-02|220.0 2025-01|NA", fetch(dp, ytd.join(product, "BIKE")
            .join(time, dp.createListSource(new String[] { "2024-01", "2024-02", "2025-01" }),
                  Source.COMPARISON_RULE_SELECT, true)));
        // in 2024 among the members of the same parent
        Source rank = ((MdmSource)mdp.getMetadataObject("SCOTT.SALES.AMOUNT_RANK")).getSource();
        // Ranks compare siblings only: CAMPING 260 over CYCLING; BIKE is alone under its parent;
        // TENT 220 over STOVE.
        assertEquals("CAMPING|1.0 CYCLING|2.0 BIKE|1.0 STOVE|2.0 TENT|1.0", fetch(dp, rank.join(time, "2024")
            .join(product, dp.createListSource(new String[] { "CAMPING", "CYCLING", "TENT", "STOVE", "BIKE" }),
                  Source.COMPARISON_RULE_SELECT, true)));
        // in 2025 CAMPING has no data: NULLS FIRST puts it before CYCLING
        assertEquals("CAMPING|1.0 CYCLING|2.0", fetch(dp, rank.join(time, "2025")
            .join(product, dp.createListSource(new String[] { "CAMPING", "CYCLING" }), Source.COMPARISON_RULE_SELECT, true)));
        Source derived = ((MdmSource)mdp.getMetadataObject("SCOTT.SALES.AMOUNT_SHARE")).getSource();
        assertEquals("TENT|100.0", fetch(dp, derived.join(time, "2024")
            .join(product, dp.createListSource(new String[] { "TENT" }), Source.COMPARISON_RULE_SELECT, true)));
        // the month before within the months, the year before within the years
        Source before = ((MdmSource)mdp.getMetadataObject("SCOTT.SALES.AMOUNT_BEFORE")).getSource();
        // LAG stays within a level: 2025 gets 2024's 220, 2024-01 has no earlier month (NA), and
        // 2024-02 gets January's 100.
        assertEquals("2025|220.0 2024-01|NA 2024-02|100.0", fetch(dp, before.join(product, "TENT")
            .join(time, dp.createListSource(new String[] { "2024-01", "2024-02", "2025" }),
                  Source.COMPARISON_RULE_SELECT, true)));

        // Product is left unjoined, so fetching must throw; fail raises an AssertionError, which
        // is not a RuntimeException, so the catch below doesn't swallow it.
        try
        {
            fetch(dp, amount.join(time, "2024"));
            fail("a measure with an unjoined dimension was fetched");
        }
        catch (RuntimeException e)
        {
            // String.valueOf turns a null message into "null", so the assertion fails instead of
            // throwing a NullPointerException.
            assertTrue(String.valueOf(e.getMessage()), String.valueOf(e.getMessage()).contains("inputs"));
        }
        dp.close();
        connection.close();
    }
}
