package oracle.olap.awm.plugin.derivedmeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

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
import oracle.olap.awm.plugin.CalcPlugin;
import oracle.olap.awm.plugin.PanelChanged;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Derived measures made from the calculation templates as the derived measure
 * page does (the panel of the chosen type, initialised on the cube, hands its
 * expression to the data object, which commits it), one per template family,
 * and read back in a new session.
 */
public class DerivedMeasureTemplatesTest
{
    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    private final PanelChanged m_changed = new PanelChanged()
    {
        public void changed()
        {
        }
    };

    @Before
    public void setUp() throws Exception
    {
        System.setProperty("oracle.standin.dir", m_dir.newFolder("db").getAbsolutePath());
        System.setProperty("awm.user.dir", m_dir.newFolder("user").getAbsolutePath());
    }

    @After
    public void tearDown()
    {
        ConnectionManager.getInstance().disconnect();
        System.clearProperty("oracle.standin.dir");
        System.clearProperty("awm.user.dir");
    }

    private static WorkspaceDO openWorkspace() throws Exception
    {
        WorkspaceDO workspaceDO = new WorkspaceDO(
            ConnectionManager.getInstance().connect(new ConnectionDetails("olaptrain", "olap", "localhost:1521:orcl")));
        workspaceDO.setName("SALES_AW");
        workspaceDO.setOwner("OLAPTRAIN");
        return workspaceDO;
    }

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
        CalcPlugin panel = CalcManager.GetNames(conn).get(type);
        panel.setValueChanged(type, m_changed);
        panel.setProperty(type, cubeDO);
        panel.setProperty(type, workspaceDO);
        panel.init(type, conn, cubeDO.getMetadataProvider(), cubeDO.getCube(), null);
        panel.getPanel(type);

        UDerivedMeasureDO measureDO = new UDerivedMeasureDO(workspaceDO, cubeDO, null);
        measureDO.setName(name);
        // as the derived measure page's setCalc: the type and the panel's expression
        measureDO.setType(type);
        measureDO.setCalcExpression(panel.getExpression(type));
        String shown = measureDO.getCalcExpression().toSyntax();
        measureDO.create(conn);
        return shown;
    }

    @Test
    public void oneDerivedMeasurePerTemplateFamilyIsCommittedWithItsExpression() throws Exception
    {
        WorkspaceDO workspaceDO = openWorkspace();
        Connection conn = workspaceDO.getConnection();
        UDimensionDO time = createDimension(workspaceDO, "TIME", true, "CALENDAR", new String[] { "YEAR", "MONTH" });
        UDimensionDO product = createDimension(workspaceDO, "PRODUCT", false, "STANDARD", new String[] { "TOTAL", "ITEM" });
        UCubeDO cubeDO = new UCubeDO(workspaceDO, null);
        cubeDO.setName("SALES");
        cubeDO.getDimensionDOs().add(new UDimensionPreSummarizationDO(workspaceDO, time.getDimension()));
        cubeDO.getDimensionDOs().add(new UDimensionPreSummarizationDO(workspaceDO, product.getDimension()));
        cubeDO.create(conn);
        String[] measures = { "AMOUNT", "COST" };
        for (int i = 0; i < measures.length; i++)
        {
            UMeasureDO measureDO = new UMeasureDO(workspaceDO, cubeDO, null);
            measureDO.setName(measures[i]);
            measureDO.create(conn);
        }

        String[][] templates = {
            { "DIVISION", "AMOUNT_PER_AMOUNT",
              "OLAPTRAIN.SALES.AMOUNT / OLAPTRAIN.SALES.AMOUNT" },
            { "TIMESERIES_PRIOR PERIOD", "AMOUNT_PRIOR",
              "LAG(OLAPTRAIN.SALES.AMOUNT, 1) OVER HIERARCHY (OLAPTRAIN.TIME.CALENDAR)" },
            { "TIMESERIES_PERIOD TO DATE PERIOD AGO", "AMOUNT_YTD_AGO",
              "LAG(SUM(OLAPTRAIN.SALES.AMOUNT) OVER HIERARCHY (OLAPTRAIN.TIME.CALENDAR BETWEEN UNBOUNDED"
              + " PRECEDING AND CURRENT MEMBER WITHIN GREGORIAN YEAR), 1) OVER HIERARCHY (OLAPTRAIN.TIME.CALENDAR)" },
            { "SHARE", "AMOUNT_SHARE",
              "SHARE(OLAPTRAIN.SALES.AMOUNT OF OLAPTRAIN.TIME.CALENDAR TOP)" },
            { "RANK", "AMOUNT_RANK",
              "RANK() OVER HIERARCHY (OLAPTRAIN.TIME.CALENDAR ORDER BY OLAPTRAIN.SALES.AMOUNT DESC NULLS LAST WITHIN LEVEL)" } };
        Map expected = new HashMap();
        for (int i = 0; i < templates.length; i++)
        {
            String shown = createFromTemplate(workspaceDO, cubeDO, templates[i][0], templates[i][1]);
            assertTrue(shown, shown.equalsIgnoreCase(templates[i][2]));
            expected.put(templates[i][1], templates[i][2]);
        }
        workspaceDO.getDatabaseDO().disconnect();

        WorkspaceDO again = openWorkspace();
        UCubeDO read = (UCubeDO)again.getCubeDOs().get(0);
        Map committed = new HashMap();
        for (Iterator i = read.getDerivedMeasureDOs().iterator(); i.hasNext();)
        {
            UDerivedMeasureDO measureDO = (UDerivedMeasureDO)i.next();
            committed.put(measureDO.getName(), measureDO.getDerivedMeasure().getMeasureExpression().toSyntax());
        }
        assertEquals(expected, committed);
    }

    @Test
    public void noBaseMeasureIsRefusedWithThePagesMessage() throws Exception
    {
        WorkspaceDO workspaceDO = openWorkspace();
        Connection conn = workspaceDO.getConnection();
        UDimensionDO product = createDimension(workspaceDO, "PRODUCT", false, "STANDARD", new String[] { "TOTAL" });
        UCubeDO cubeDO = new UCubeDO(workspaceDO, null);
        cubeDO.setName("EMPTY");
        cubeDO.getDimensionDOs().add(new UDimensionPreSummarizationDO(workspaceDO, product.getDimension()));
        cubeDO.create(conn);

        CalcPlugin panel = CalcManager.GetNames(conn).get("DIVISION");
        panel.setValueChanged("DIVISION", m_changed);
        panel.setProperty("DIVISION", cubeDO);
        panel.setProperty("DIVISION", workspaceDO);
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
        ValidationError error = new UDerivedMeasurePanel(new UDerivedMeasurePropertyViewer(PropertyViewer.CREATE))
            .validateFields(measureDO);
        assertEquals(ResourceUtils.getString("PROPERTY_VIEWER.DERIVEDMEASURE.CALC.ERROR.NO_EXPRESSION"), error.getError());
    }
}
