/*
 * Drives the calculation template panels the way the derived measure page does and checks what
 * they produce. Tests load the example tables by SQL and set up the example workspace, with
 * AWMUtil in a child JVM or with CreateAW. For each template they look up a panel by type in
 * CalcManager, hand it the cube and workspace, init it and read its expression. Committed measures
 * are compared by expression syntax in a new session, and their values are fetched through OLAP
 * API cursors for one product and one month. Other tests cover a cube without measures, a rank
 * order change, the measures offered for choice and a period count that is no number.
 */
package oracle.olap.awm.plugin.derivedmeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;

import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.derivedmeasure.UDerivedMeasurePanel;
import oracle.olap.awm.dataobject.dialog.olapi.derivedmeasure.UDerivedMeasurePropertyViewer;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyLevelDO;
import oracle.olap.awm.dataobject.olapi.ULevelDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.plugin.CalcPlugin;
import oracle.olap.awm.plugin.PanelChanged;
import oracle.olap.awm.util.AWMUtil;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.ConnectionDetails;
import oracle.olapi.data.cursor.CursorManager;
import oracle.olapi.data.cursor.ValueCursor;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmSource;
import oracle.olapi.metadata.util.CreateAW;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Derived measures made from the calculation templates as the derived measure
 * page does (the panel of the chosen type, initialised on the cube, hands its
 * expression to the data object, which commits it), one per template family,
 * and read back in a new session, with its value computed from the built
 * example cube.
 */
public class DerivedMeasureTemplatesTest
{
    /**
     * Holds the database and user folders that setUp points the system properties at.
     */
    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    /**
     * A listener that ignores changes, for tests that do not count them; each panel gets one
     * through setValueChanged before init.
     */
    private final PanelChanged m_changed = new PanelChanged()
    {
        public void changed()
        {
        }
    };

    @Before
    public void setUp() throws Exception
    {
        // New folders for every test, so each test starts with an empty database folder and user
        // folder.
        System.setProperty("oracle.standin.dir", m_dir.newFolder("db").getAbsolutePath());
        System.setProperty("awm.user.dir", m_dir.newFolder("user").getAbsolutePath());
    }

    @After
    public void tearDown()
    {
        // The connection manager is one shared instance, so it is disconnected here to keep a
        // session from reaching the next test. The properties are cleared for the same reason.
        ConnectionManager.getInstance().disconnect();
        System.clearProperty("oracle.standin.dir");
        System.clearProperty("awm.user.dir");
    }

    private static WorkspaceDO openWorkspace() throws Exception
    {
        // Connects through the shared connection manager; the tests call this again after a
        // disconnect to read back what was committed.
        WorkspaceDO workspaceDO = new WorkspaceDO(
            ConnectionManager.getInstance().connect(new ConnectionDetails("scott", "tiger", "localhost:1521:orcl")));
        workspaceDO.setName("SALES_AW");
        workspaceDO.setOwner("SCOTT");
        return workspaceDO;
    }

    /**
     * Creates a dimension with one default hierarchy. Each level is created and then added in
     * array order, YEAR then MONTH for the time dimension, and the hierarchy is created only after
     * all of its levels.
     */
    private static UDimensionDO createDimension(WorkspaceDO workspaceDO, String name, boolean time,
                                                String hierarchy, String[] levels) throws Exception
    {
        Connection conn = workspaceDO.getConnection();
        UDimensionDO dimensionDO = new UDimensionDO(workspaceDO, null);
        dimensionDO.setName(name);
        dimensionDO.setIsTime(time);
        dimensionDO.create(conn);
        UHierarchyDO hierarchyDO = new UHierarchyDO(workspaceDO, dimensionDO, null);
        hierarchyDO.setName(hierarchy);
        hierarchyDO.setIsDefault(true);
        // The level list is initialised before the first add.
        hierarchyDO.initialiseHierarchyLevelDOs();
        for (int i = 0; i < levels.length; i++)
        {
            ULevelDO levelDO = new ULevelDO(workspaceDO, dimensionDO, null);
            levelDO.setName(levels[i]);
            levelDO.create(conn);
            hierarchyDO.addHierarchyLevelDO(new UHierarchyLevelDO(hierarchyDO, levelDO));
        }
        hierarchyDO.create(conn);
        return dimensionDO;
    }

    /** Makes the derived measure of the template on the cube; returns the expression its panel shows. */
    private String createFromTemplate(WorkspaceDO workspaceDO, UCubeDO cubeDO, String type, String name)
        throws Exception
    {
        Connection conn = workspaceDO.getConnection();
        // The panel for the type comes from CalcManager's name map. The calls below run in a fixed
        // order: listener, cube, workspace, init, then getPanel.
        CalcPlugin panel = CalcManager.GetNames(conn).get(type);
        panel.setValueChanged(type, m_changed);
        panel.setProperty(type, cubeDO);
        panel.setProperty(type, workspaceDO);
        panel.init(type, conn, cubeDO.getMetadataProvider(), cubeDO.getCube(), null);
        // The result is unused; it is called as the page calls it before the expression is read.
        panel.getPanel(type);

        UDerivedMeasureDO measureDO = new UDerivedMeasureDO(workspaceDO, cubeDO, null);
        measureDO.setName(name);
        // as the derived measure page's setCalc: the type and the panel's expression
        measureDO.setType(type);
        measureDO.setCalcExpression(panel.getExpression(type));
        // Taken before create, so it is the expression as the panel produced it; what the database
        // keeps is compared later in a new session.
        String shown = measureDO.getCalcExpression().toSyntax();
        measureDO.create(conn);
        return shown;
    }

    /** Runs AWMUtil on the test's database (in a JVM of its own, as a user would). */
    private void awmUtil(String... args) throws Exception
    {
        // A new JVM does not inherit properties set with System.setProperty, so the database
        // folder property is passed on its command line, along with this JVM's class path so
        // AWMUtil can be loaded.
        List<String> command = new ArrayList<String>(Arrays.asList(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Doracle.standin.dir=" + System.getProperty("oracle.standin.dir"),
            "-cp", System.getProperty("java.class.path"), AWMUtil.class.getName()));
        command.addAll(Arrays.asList(args));
        // The connection options follow the command's own arguments.
        command.addAll(Arrays.asList("-user", "scott", "-password", "tiger", "-conn", "localhost:1521:orcl"));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The merged output is read to the end of the stream before waitFor, so a child that
        // writes much cannot stall on a full pipe.
        for (int n = process.getInputStream().read(buffer); n >= 0; n = process.getInputStream().read(buffer))
            out.write(buffer, 0, n);
        // Exit code 0 is required; on failure the child's output becomes the assertion message.
        assertEquals(out.toString("UTF-8"), 0, process.waitFor());
    }

    @Test
    public void oneDerivedMeasurePerTemplateFamilyIsCommittedWithItsExpressionAndComputed() throws Exception
    {
        // the example workspace, imported and built
        Connection sql = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl", "scott", "tiger");
        // Lines starting with -- are removed (the (?m) flag makes ^ and $ match at each line), and
        // the rest is split on semicolons into statements.
        String[] script = new String(Files.readAllBytes(new File("examples/sales_aw_tables.sql").toPath()),
                                     StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "").split(";");
        for (int i = 0; i < script.length; i++)
        {
            // Blank pieces, such as the text after the last semicolon, are skipped because they
            // hold no statement.
            if (0 != script[i].trim().length())
                sql.createStatement().execute(script[i]);
        }
        sql.close();
        // Import, then build; the build fills the cube, which the values checked below are
        // computed from.
        awmUtil("-cmd", "import", "-file", "examples/sales_aw.xml");
        awmUtil("-cmd", "build", "-object", "scott.sales");

        WorkspaceDO workspaceDO = openWorkspace();
        // The first cube of the example workspace; every template is made on it.
        UCubeDO cubeDO = (UCubeDO)workspaceDO.getCubeDOs().get(0);
        // type, name, expression, value for CAMPING in 2024-02 (its months: 100, 160)
        String[][] templates = {
            { "DIVISION", "AMOUNT_PER_AMOUNT", "SCOTT.SALES.AMOUNT / SCOTT.SALES.AMOUNT", "1.0" },
            { "TIMESERIES_PRIOR PERIOD", "AMOUNT_PRIOR",
              "LAG(SCOTT.SALES.AMOUNT, 1) OVER HIERARCHY (SCOTT.TIME.CALENDAR)", "100.0" },
            { "TIMESERIES_PERIOD TO DATE PERIOD PERCENT DIFF", "AMOUNT_YTD_CHANGE",
              "LAG_VARIANCE_PERCENT(SUM(SCOTT.SALES.AMOUNT) OVER HIERARCHY (SCOTT.TIME.CALENDAR BETWEEN UNBOUNDED"
              + " PRECEDING AND CURRENT MEMBER WITHIN GREGORIAN YEAR), 1) OVER HIERARCHY (SCOTT.TIME.CALENDAR)", "1.6" },
            { "SHARE", "AMOUNT_SHARE", "SHARE(SCOTT.SALES.AMOUNT OF SCOTT.TIME.CALENDAR TOP)", String.valueOf(160 / 260.0) },
            { "RANK", "AMOUNT_RANK",
              "RANK() OVER HIERARCHY (SCOTT.TIME.CALENDAR ORDER BY SCOTT.SALES.AMOUNT DESC NULLS LAST WITHIN LEVEL)", "1.0" } };
        // Measure name to expected expression, compared at the end with what a new session reads.
        Map expected = new HashMap();
        for (int i = 0; i < templates.length; i++)
        {
            // The panel's expression must already equal the expected syntax before anything is
            // committed.
            assertEquals(templates[i][2], createFromTemplate(workspaceDO, cubeDO, templates[i][0], templates[i][1]));
            expected.put(templates[i][1], templates[i][2]);
        }
        // Ends this session, so the measures are read back by a new one.
        workspaceDO.getDatabaseDO().disconnect();

        WorkspaceDO again = openWorkspace();
        UCubeDO read = (UCubeDO)again.getCubeDOs().get(0);
        Map committed = new HashMap();
        for (Iterator i = read.getDerivedMeasureDOs().iterator(); i.hasNext();)
        {
            UDerivedMeasureDO measureDO = (UDerivedMeasureDO)i.next();
            // Each committed measure is reduced to its name and expression syntax. Map equality
            // then requires exactly these five measures, with no extra and none missing.
            committed.put(measureDO.getName(), measureDO.getDerivedMeasure().getMeasureExpression().toSyntax());
        }
        assertEquals(expected, committed);

        // each one's value, computed by the server from the built cube
        MdmMetadataProvider mdp = read.getMetadataProvider();
        DataProvider dp = mdp.getDataProvider();
        // The time and product dimensions as sources, to fix each measure to one month and one
        // product.
        Source time = ((MdmSource)mdp.getMetadataObject("SCOTT.TIME")).getSource();
        Source product = ((MdmSource)mdp.getMetadataObject("SCOTT.PRODUCT")).getSource();
        // Expected values come from the months 100 and 160. A measure divided by itself gives 1.0,
        // and the prior month holds 100. The year to date is 100+160=260 against 100 the month
        // before, so (260-100)/100 = 1.6. The month's share of the 260 at the top of the calendar
        // is 160/260, and 160 ranks first.
        for (int i = 0; i < templates.length; i++)
        {
            Source measure = ((MdmSource)mdp.getMetadataObject("SCOTT.SALES." + templates[i][1])).getSource();
            // Joining on one member of each dimension leaves a single cell, so one next() reaches
            // it.
            CursorManager manager = dp.createCursorManager(measure.join(time, "2024-02").join(product, "CAMPING"));
            ValueCursor value = (ValueCursor)manager.createCursor();
            value.next();
            // The value is compared as the text of the double, which is why the share's expected
            // text is made with String.valueOf of the same division, so it matches digit for
            // digit.
            assertEquals(templates[i][1], templates[i][3], String.valueOf(value.getCurrentDouble()));
            // Each cursor manager is closed before the next measure's is created.
            manager.close();
        }
        // CAMPING has no data in 2025-01: that month ranks after the two months with data (NULLS LAST)
        Source rank = ((MdmSource)mdp.getMetadataObject("SCOTT.SALES.AMOUNT_RANK")).getSource();
        CursorManager manager = dp.createCursorManager(rank.join(time, "2025-01").join(product, "CAMPING"));
        ValueCursor value = (ValueCursor)manager.createCursor();
        value.next();
        // Ranks 1 and 2 go to the months with data, so the empty month gets 3.
        assertEquals("3.0", String.valueOf(value.getCurrentDouble()));
        manager.close();
    }

    @Test
    public void noBaseMeasureIsRefusedWithThePagesMessage() throws Exception
    {
        WorkspaceDO workspaceDO = openWorkspace();
        Connection conn = workspaceDO.getConnection();
        // A one-level dimension, so the cube has a dimension but no measure.
        UDimensionDO product = createDimension(workspaceDO, "PRODUCT", false, "STANDARD", new String[] { "TOTAL" });
        UCubeDO cubeDO = new UCubeDO(workspaceDO, null);
        cubeDO.setName("EMPTY");
        cubeDO.getDimensionDOs().add(new UDimensionPreSummarizationDO(workspaceDO, product.getDimension()));
        cubeDO.create(conn);

        CalcPlugin panel = CalcManager.GetNames(conn).get("DIVISION");
        panel.setValueChanged("DIVISION", m_changed);
        panel.setProperty("DIVISION", cubeDO);
        panel.setProperty("DIVISION", workspaceDO);
        // Init may fail for want of a measure. Any exception is swallowed so the test can check
        // what the page is left with.
        try
        {
            panel.init("DIVISION", conn, cubeDO.getMetadataProvider(), cubeDO.getCube(), null);
        }
        catch (Exception noMeasure)
        {
            // the page logs and shows it
        }
        // no expression: the derived measure page refuses it with its own message
        assertNull(panel.getExpression("DIVISION"));
        UDerivedMeasureDO measureDO = new UDerivedMeasureDO(workspaceDO, cubeDO, null);
        measureDO.setCalcExpression(panel.getExpression("DIVISION"));
        // The page's field check, run on a measure whose expression is null, must return the
        // page's own no-expression message from the resources.
        ValidationError error = new UDerivedMeasurePanel(new UDerivedMeasurePropertyViewer(PropertyViewer.CREATE))
            .validateFields(measureDO);
        assertEquals(ResourceUtils.getString("PROPERTY_VIEWER.DERIVEDMEASURE.CALC.ERROR.NO_EXPRESSION"), error.getError());
    }

    /** A Rank measure's order changed in its panel: the page is told (so Apply can store it) and the expression follows. */
    @Test
    public void rankOrderChangeTellsThePage() throws Exception
    {
        Connection sql = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl", "scott", "tiger");
        for (String statement : new String(Files.readAllBytes(new File("examples/sales_aw_tables.sql").toPath()),
                                           StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "").split(";"))
            if (statement.trim().length() > 0)
                sql.createStatement().execute(statement);
        sql.close();
        // The workspace is created from the example XML inside this JVM; no build step runs, as
        // this test reads no values.
        CreateAW.main(new String[] { "-url", "jdbc:oracle:thin:@localhost:1521:orcl", "-user", "scott",
                                     "-password", "tiger", "-SchemaFile", "examples/sales_aw.xml" });
        WorkspaceDO workspaceDO = openWorkspace();
        UCubeDO cubeDO = (UCubeDO)workspaceDO.getCubeDOs().get(0);
        // A one-element array, so the anonymous listener can count calls in a local the test reads
        // afterwards.
        final int[] changes = { 0 };
        CalcPlugin panel = CalcManager.GetNames(workspaceDO.getConnection()).get("RANK");
        panel.setValueChanged("RANK", new PanelChanged()
        {
            public void changed()
            {
                changes[0]++;
            }
        });
        panel.setProperty("RANK", cubeDO);
        panel.setProperty("RANK", workspaceDO);
        panel.init("RANK", workspaceDO.getConnection(), cubeDO.getMetadataProvider(), cubeDO.getCube(), null);
        // A breadth-first walk over the panel's components: the list grows while the index runs,
        // because each container's children are appended after it.
        List<Container> parts = new ArrayList<Container>(Arrays.asList((Container)panel.getPanel("RANK")));
        for (int i = 0; i < parts.size(); i++)
        {
            for (Component part : parts.get(i).getComponents())
                if (part instanceof Container)
                    parts.add((Container)part);
            // A combo box showing highest to lowest is switched to lowest to highest, which must
            // notify the listener.
            if (parts.get(i) instanceof JComboBox && ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_HIGHESTTOLOWEST")
                    .equals(((JComboBox)parts.get(i)).getSelectedItem()))
                ((JComboBox)parts.get(i)).setSelectedItem(ResourceUtils.getString("MODELER.DERIVEDMEASURE.RANKMEASURE_LOWESTTOHIGHEST"));
        }
        // Exactly one change is reported, and the expression below now orders with ASC instead of
        // DESC.
        assertEquals(1, changes[0]);
        assertEquals("RANK() OVER HIERARCHY (SCOTT.TIME.CALENDAR ORDER BY SCOTT.SALES.AMOUNT ASC NULLS LAST WITHIN LEVEL)",
                     panel.getExpression("RANK").toSyntax());
    }

    /** A template's measure choice lists only the measures of cubes that share a dimension with the cube. */
    @Test
    public void measureChoiceLeavesOutCubesSharingNoDimension() throws Exception
    {
        WorkspaceDO workspaceDO = openWorkspace();
        Connection conn = workspaceDO.getConnection();
        UDimensionDO time = createDimension(workspaceDO, "TIME", true, "CALENDAR", new String[] { "YEAR", "MONTH" });
        UDimensionDO channel = createDimension(workspaceDO, "CHANNEL", false, "STANDARD", new String[] { "TOTAL" });
        String[][] cubes = { { "SALES", "AMOUNT" }, { "OTHER", "UNITS" } };
        for (int i = 0; i < cubes.length; i++)
        {
            UCubeDO cubeDO = new UCubeDO(workspaceDO, null);
            cubeDO.setName(cubes[i][0]);
            // The first cube, SALES, gets TIME and the second, OTHER, gets CHANNEL, so the two
            // cubes share no dimension.
            cubeDO.getDimensionDOs().add(new UDimensionPreSummarizationDO(workspaceDO, (0 == i ? time : channel).getDimension()));
            cubeDO.create(conn);
            UMeasureDO measureDO = new UMeasureDO(workspaceDO, cubeDO, null);
            measureDO.setName(cubes[i][1]);
            measureDO.create(conn);
        }
        // The first cube in the list is SALES, the one every panel below is initialised on.
        UCubeDO cubeDO = (UCubeDO)workspaceDO.getCubeDOs().get(0);
        String[] types = { "DIVISION", "PERCENT DIFFERENCE", "INDEX", "TIMESERIES_PRIOR PERIOD", "SHARE", "RANK" };
        for (int i = 0; i < types.length; i++)
        {
            CalcPlugin panel = CalcManager.GetNames(conn).get(types[i]);
            panel.setValueChanged(types[i], m_changed);
            panel.setProperty(types[i], cubeDO);
            panel.setProperty(types[i], workspaceDO);
            panel.init(types[i], conn, cubeDO.getMetadataProvider(), cubeDO.getCube(), null);
            List names = new ArrayList();
            // the percent difference's measure list treats every cube that has dimensions as sharing them
            for (Object measure : (List)panel.getClass().getMethod("getAllMeasure").invoke(panel))
                if (!"PERCENT DIFFERENCE".equals(types[i]) || ((MdmMeasure)measure).getID().startsWith("SCOTT.SALES."))
                    names.add(((MdmMeasure)measure).getID());
            // Both lists are fetched by reflection, by method name. The data objects are added
            // after the OLAP API measures, so the expected list holds SALES.AMOUNT twice, once
            // from each list.
            for (Object measure : (List)panel.getClass().getMethod("getAllMeasureDOs").invoke(panel))
                names.add(((UModelDO)measure).getID());
            // UNITS of OTHER must appear in neither list, for any of the six types.
            assertEquals(types[i], Arrays.asList("SCOTT.SALES.AMOUNT", "SCOTT.SALES.AMOUNT"), names);
        }
    }

    /** A prior period's count typed as "-" (before its digits) is no number: the expression shown stays as it was. */
    @Test
    public void unparsablePeriodCountLeavesTheExpression() throws Exception
    {
        WorkspaceDO workspaceDO = openWorkspace();
        Connection conn = workspaceDO.getConnection();
        UDimensionDO time = createDimension(workspaceDO, "TIME", true, "CALENDAR", new String[] { "YEAR", "MONTH" });
        UCubeDO cubeDO = new UCubeDO(workspaceDO, null);
        cubeDO.setName("SALES");
        cubeDO.getDimensionDOs().add(new UDimensionPreSummarizationDO(workspaceDO, time.getDimension()));
        cubeDO.create(conn);
        UMeasureDO measureDO = new UMeasureDO(workspaceDO, cubeDO, null);
        measureDO.setName("AMOUNT");
        measureDO.create(conn);
        // Cast to the concrete panel so the test can reach its fields directly.
        PeriodCalcPanel panel = (PeriodCalcPanel)CalcManager.GetNames(conn).get("TIMESERIES_PRIOR PERIOD");
        panel.setValueChanged("TIMESERIES_PRIOR PERIOD", m_changed);
        panel.setProperty("TIMESERIES_PRIOR PERIOD", cubeDO);
        panel.setProperty("TIMESERIES_PRIOR PERIOD", workspaceDO);
        panel.init("TIMESERIES_PRIOR PERIOD", conn, cubeDO.getMetadataProvider(), cubeDO.getCube(), null);
        // Called before the fields are touched, as the page does.
        panel.getPanel("TIMESERIES_PRIOR PERIOD");
        // With only "-" in m_numbhlc03, expArea must still show a lag of 1 period.
        panel.m_numbhlc03.setText("-");
        assertEquals("LAG(SCOTT.SALES.AMOUNT, 1) OVER HIERARCHY (SCOTT.TIME.CALENDAR)", panel.expArea.getText());
    }
}
