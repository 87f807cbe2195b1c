/*
 * Builds a small fact table over JDBC, imports an XML metadata template that maps a
 * three-dimension cube onto it, and then runs the cube advisor twice through USparsityDO. The
 * first run, with partitioning off, checks the dense or sparse choice for each dimension in the
 * cube's dimensionality order. The second run, with partitioning on, checks the dimension,
 * hierarchy and level chosen for partitions. Temporary folders are handed over as system
 * properties before connecting, and the shared connection is dropped afterwards so no session
 * carries over.
 */
package oracle.olap.awm.SparsityAdvise.olapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.modelview.sparsity.DimensionSparsity;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.USparsityDO;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The 11g cube advisors (USparsityDO over USparsityAdvisor, as the cube
 * viewer's advisor buttons run them) on a cube mapped to a fact table: the
 * time dimension, whose months each appear with every product and customer,
 * is dense, product and customer sparse; the cube is partitioned by the time
 * dimension's years (the product has no level above its items).
 */
public class USparsityAdvisorTest
{
    /**
     * The rule makes a new root folder for each test and removes it afterwards, so database files
     * from one run never reach the next.
     */
    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    @Before
    public void setUp() throws Exception
    {
        // Both properties are set before the test connects, so anything that reads them while
        // connecting finds this run's folders; newFolder fails if a folder of that name already
        // exists under the rule's root.
        System.setProperty("oracle.standin.dir", m_dir.newFolder("db").getAbsolutePath());
        System.setProperty("awm.user.dir", m_dir.newFolder("user").getAbsolutePath());
    }

    @After
    public void tearDown()
    {
        // The singleton manager is disconnected before the properties are cleared, leaving no
        // session or folder setting for a later test in the same JVM.
        ConnectionManager.getInstance().disconnect();
        System.clearProperty("oracle.standin.dir");
        System.clearProperty("awm.user.dir");
    }

    /**
     * Time has YEAR above MONTH in hierarchy CALENDAR, while PRODUCT and CUSTOMER have only ITEM.
     * The cube map keys TIME at MONTH and the others at ITEM, each from a SALES_FACT column. The
     * asserts below expect the advice in the order of the Dimensionality elements: TIME, PRODUCT,
     * CUSTOMER.
     */
    private static final String TEMPLATE =
        "<Metadata Version=\"1.0\"><AW Name=\"SALES_AW\"/>"
        + "<TimeDimension Name=\"TIME\"><Organization><AWPrimaryDimensionOrganization><AW Name=\"SALES_AW\"/>"
        + "</AWPrimaryDimensionOrganization></Organization>"
        + "<DimensionLevel Name=\"YEAR\"/><DimensionLevel Name=\"MONTH\"/>"
        + "<Hierarchy><LevelHierarchy Name=\"CALENDAR\">"
        + "<HierarchyLevel Name=\"YEAR\" DimensionLevel=\"YEAR\">"
        + "<HierarchyLevelMap Query=\"SCOTT.SALES_FACT\" KeyExpression=\"SCOTT.SALES_FACT.YEAR_ID\"/></HierarchyLevel>"
        + "<HierarchyLevel Name=\"MONTH\" DimensionLevel=\"MONTH\">"
        + "<HierarchyLevelMap Query=\"SCOTT.SALES_FACT\" KeyExpression=\"SCOTT.SALES_FACT.MONTH_ID\"/></HierarchyLevel>"
        + "</LevelHierarchy></Hierarchy><DefaultHierarchy Name=\"TIME.CALENDAR\"/></TimeDimension>"
        + dimension("PRODUCT", "PROD_ID") + dimension("CUSTOMER", "CUST_ID")
        + "<Cube Name=\"SALES\"><Organization><AWCubeOrganization MVOption=\"NONE\" SparseType=\"SPARSE\">"
        + "<AW Name=\"SALES_AW\"/></AWCubeOrganization></Organization>"
        + "<Dimensionality Name=\"TIME\"><Dimension Name=\"TIME\"/></Dimensionality>"
        + "<Dimensionality Name=\"PRODUCT\"><Dimension Name=\"PRODUCT\"/></Dimensionality>"
        + "<Dimensionality Name=\"CUSTOMER\"><Dimension Name=\"CUSTOMER\"/></Dimensionality>"
        + "<Measure><BaseMeasure Name=\"AMOUNT\" SQLDataType=\"NUMBER\"/></Measure>"
        + "<CubeMap Name=\"MAP1\" Query=\"SCOTT.SALES_FACT\">"
        + "<MeasureMap Name=\"AMOUNT\" Expression=\"SCOTT.SALES_FACT.AMT\"><Measure Name=\"SALES.AMOUNT\"/></MeasureMap>"
        + cubeKey("TIME", "MONTH", "MONTH_ID") + cubeKey("PRODUCT", "ITEM", "PROD_ID")
        + cubeKey("CUSTOMER", "ITEM", "CUST_ID")
        + "</CubeMap></Cube></Metadata>";

    /** A dimension of one level ITEM, its keys from the fact table's column. */
    private static String dimension(String name, String column)
    {
        // For example, dimension("PRODUCT", "PROD_ID") gives the key expression
        // SCOTT.SALES_FACT.PROD_ID and the default hierarchy PRODUCT.STANDARD.
        return "<StandardDimension Name=\"" + name + "\"><Organization><AWPrimaryDimensionOrganization>"
            + "<AW Name=\"SALES_AW\"/></AWPrimaryDimensionOrganization></Organization>"
            + "<DimensionLevel Name=\"ITEM\"/><Hierarchy><LevelHierarchy Name=\"STANDARD\">"
            + "<HierarchyLevel Name=\"ITEM\" DimensionLevel=\"ITEM\"><HierarchyLevelMap Query=\"SCOTT.SALES_FACT\" "
            + "KeyExpression=\"SCOTT.SALES_FACT." + column + "\"/></HierarchyLevel></LevelHierarchy></Hierarchy>"
            + "<DefaultHierarchy Name=\"" + name + ".STANDARD\"/></StandardDimension>";
    }

    /**
     * For example, cubeKey("TIME", "MONTH", "MONTH_ID") yields a map named TIME with expression
     * SCOTT.SALES_FACT.MONTH_ID, dimensionality SALES.TIME and mapped dimension TIME.MONTH. The
     * cube's facts are therefore keyed at month and item grain.
     */
    private static String cubeKey(String dimension, String level, String column)
    {
        return "<CubeDimensionalityMap Name=\"" + dimension + "\" Expression=\"SCOTT.SALES_FACT." + column + "\">"
            + "<Dimensionality Name=\"SALES." + dimension + "\"/><MappedDimension Name=\"" + dimension + "." + level
            + "\"/></CubeDimensionalityMap>";
    }

    @Test
    public void advisesDenseTimeSparseProductAndPartitionByYear() throws Exception
    {
        // This connection comes from the singleton manager, which tearDown disconnects; both the
        // table and the metadata are created through it.
        DatabaseDO databaseDO =
            ConnectionManager.getInstance().connect(new ConnectionDetails("scott", "tiger", "localhost:1521:orcl"));
        Statement st = databaseDO.getConnection().createStatement();
        // The loop inserts 12 × 4 = 48 rows. YEAR_ID is m / 6, giving Y0 for months 0 to 5 and Y1
        // for months 6 to 11. Customer Cp always pairs with product Pp, so every month has all 4
        // products but only 4 of the 16 product-customer pairs.
        st.execute("CREATE TABLE SALES_FACT (YEAR_ID VARCHAR2(10), MONTH_ID VARCHAR2(10), PROD_ID VARCHAR2(10), "
                   + "CUST_ID VARCHAR2(10), AMT NUMBER)");
        // each customer buys one product, in each of 12 months of 2 years
        for (int m = 0; m < 12; m++)
            for (int p = 0; p < 4; p++)
                st.execute("INSERT INTO SALES_FACT VALUES ('Y" + (m / 6) + "', 'M" + m + "', 'P" + p + "', 'C" + p
                           + "', 1)");
        st.close();
        // The workspace object gets the AW name the template uses and the owner of the fact
        // table's schema, so its cube list below reaches the imported cube.
        WorkspaceDO workspaceDO = new WorkspaceDO(databaseDO);
        workspaceDO.setName("SALES_AW");
        workspaceDO.setOwner("SCOTT");
        Map bindValues = new HashMap();
        bindValues.put("AW_NAME", "SALES_AW");
        // The import runs in the connected schema, and commitOLAPI stores the result before the
        // workspace's cubes are read.
        databaseDO.getMetadataProvider().importXML(TEMPLATE, databaseDO.getSchema(), true, bindValues);
        databaseDO.commitOLAPI();
        // The template defines a single cube, so index 0 is SALES.
        UCubeDO cubeDO = (UCubeDO)workspaceDO.getCubeDOs().get(0);

        // Each advisor run uses a fresh USparsityDO. setPartitionState is called before
        // invokeAdvisor because it selects which advice the run produces.
        USparsityDO storage = new USparsityDO(workspaceDO, cubeDO.getCube());
        storage.setPartitionState(false);
        storage.invokeAdvisor();
        // The outcome is asserted before any result is read, and updateSparsity comes before
        // getCubeDimref is asked for the per-dimension advice.
        assertTrue(storage.getSparsityOutcome());
        storage.updateSparsity();
        List advice = storage.getCubeDimref();
        assertEquals(3, advice.size());
        assertEquals("TIME", ((DimensionSparsity)advice.get(0)).getDimName());
        // TIME is dense because each of its 12 months has rows for all 4 products. PRODUCT and
        // CUSTOMER are sparse because only 4 of their 16 combinations ever occur.
        assertFalse(((DimensionSparsity)advice.get(0)).getSparsity());
        assertTrue(((DimensionSparsity)advice.get(1)).getSparsity());
        assertTrue(((DimensionSparsity)advice.get(2)).getSparsity());

        // TIME is the only dimension with a level above its keyed level, so the expected partition
        // is its YEAR level in CALENDAR, whose two members are Y0 and Y1.
        USparsityDO partitioning = new USparsityDO(workspaceDO, cubeDO.getCube());
        partitioning.setPartitionState(true);
        partitioning.invokeAdvisor();
        assertTrue(partitioning.getSparsityOutcome());
        assertEquals("TIME", partitioning.getPartitionDimName());
        assertEquals("CALENDAR", partitioning.getHierarchyName());
        assertEquals("YEAR", partitioning.getLevelName());
    }
}
