/*
 * Exercises the standard-form (10g) model data objects against a live database, logged in as
 * SCOTT. Each test builds AW XML objects, queues their Create actions on a WorkspaceDO, and sends
 * them with endTransaction. It then checks the result through a fresh WorkspaceDO, a second
 * connection, or OLAP DML on the attached AW. Data objects such as CubeDO only queue their actions
 * through ModelDO.addCreateAction, which fails unless setWorkspaceDO has been called first.
 * Nothing reaches the database before endTransaction runs.
 */
package oracle.olap.awm.dataobject.modeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.DriverManager;
import java.util.ArrayList;

import oracle.AWAction.BuildDatabase;
import oracle.AWXML.AW;
import oracle.AWXML.Cube;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.olap.awm.businessobject.aw.CubeBO;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.AwUtils;

import oracle.olap.awm.dataobject.StandinFolder;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * A 10g workspace of the model view: made from an AW template file, given a cube,
 * and read back in a new connection.
 */
public class CubeDOTest
{
    /**
     * One rule instance serves the whole class; the first test writes its template file into the
     * folder it provides.
     */
    @ClassRule
    public static StandinFolder s_dir = new StandinFolder();

    /**
     * Each call opens a new connection as SCOTT, so a read through a second DatabaseDO sees only
     * what endTransaction has sent.
     */
    private static DatabaseDO connect() throws Exception
    {
        DatabaseDO db = new DatabaseDO("orcl", "localhost:1521:orcl");
        db.setConnection(DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl", "scott", "tiger"));
        db.setUsername("SCOTT");
        return db;
    }

    @Test
    public void cubeCreatedInATemplateWorkspaceIsReadBackInANewConnection() throws Exception
    {
        // an AW template with a dimension: two levels in a hierarchy
        AW template = new AW();
        // The template names another owner; after the file is read back, the AW is renamed into
        // SCOTT's schema, so the owner stored in the file does not matter.
        template.setName("OTHER.SALESAW");
        Dimension product = new Dimension();
        product.setName("PRODUCT");
        Hierarchy standard = product.createHierarchy("STANDARD");
        standard.setIsDefault(true);
        standard.addLevel(product.createLevel("TOTAL"));
        standard.addLevel(product.createLevel("ITEM"));
        template.addDimension(product);
        File file = s_dir.newFile("salesaw.xml");
        // Writes the AW as a Create interaction, which is the form readInteractionFromFile parses
        // back into objects.
        ModelDO.saveToXMLFile(template, file.getPath());

        // the workspace is made from the file in the connected schema
        DatabaseDO db = connect();
        // With a null workspace the reader just returns the parsed objects, and the AW is the
        // first one.
        ArrayList objects = ModelDO.readInteractionFromFile(null, file.getPath());
        AW aw = (AW) objects.get(0);
        aw.setSchema("SCOTT");
        aw.setName("SCOTT.SALESAW");
        WorkspaceDO wdo = new WorkspaceDO(db, aw);
        // Queuing the AW and then ending the transaction makes the workspace before the cube's
        // Create action is sent.
        wdo.addCreateAction(aw);
        wdo.endTransaction();

        // a cube dimensioned by PRODUCT, made as the cube's create dialog does
        Cube sales = new Cube();
        sales.setName("SALES");
        sales.createMeasure("AMOUNT");
        CubeDO cubeDO = new CubeDO(sales);
        cubeDO.setWorkspaceDO(wdo);
        // The dimension is taken from the AW that was read back from the file, not from the
        // template, so the cube refers to the object the workspace actually holds.
        cubeDO.addDimensionDO(new DimensionPreSummarizationDO((Dimension) aw.getDimensions().get(0)));
        // create only queues the cube's Create action; the cube reaches the AW at the following
        // endTransaction.
        cubeDO.create(db.getConnection());
        wdo.endTransaction();
        db.disconnect();

        // the schema lists the workspace as a 10g (standard form) one
        DatabaseDO db2 = connect();
        WorkspaceDO wdo2 = null;
        for (Object o : WorkspaceBO.getWorkspacesOwnedBySchema(db2.getConnection(), new SchemaDO(db2, "SCOTT"), "SCOTT"))
        {
            if ("SALESAW".equals(((WorkspaceDO) o).getName()))
                wdo2 = (WorkspaceDO) o;
        }
        assertFalse(wdo2.isMode11g());
        assertTrue(wdo2.hasAWXMLCubes());
        CubeDO read = new CubeDO((Cube) wdo2.getModelAW().getCubes().get(0));
        read.setWorkspaceDO(wdo2);
        assertEquals("SALES", read.getName());
        DimensionDO dimDO = (DimensionDO) read.getDimensionDOs().get(0);
        assertEquals("PRODUCT", dimDO.getName());
        // ITEM was added to the hierarchy second, so it is hierarchy level 1, after TOTAL.
        assertEquals("ITEM", ((HierarchyLevelDO) ((HierarchyDO) dimDO.getHierarchyDOVector().get(0))
                     .getHierarchyLevelDOVector().get(1)).getLevelDO().getName());
        assertEquals("AMOUNT", ((MeasureDO) read.getMeasureDOs().get(0)).getName());
        // No aggregation was given to the cube, so the test expects the operator read back to be
        // SUM.
        assertEquals("SUM", read.getAggregateDO().getAggregationDefinition().getOperator());
        // SALES has just one measure, AMOUNT, so exactly one like-dimensioned measure is expected.
        assertEquals(1, wdo2.getLikeDimensionedMeasures(read).size());
        // the OLAP catalog's views of standard-form workspaces list the cube's measure
        assertEquals(1, CubeBO.getCountOfMeasuresOwnedByCubeInWorkspace(db2.getConnection(), "SCOTT", "SALESAW", "SCOTT", "SALES"));
        db2.disconnect();
    }

    @Test
    public void aCubeCannotBeCreatedInAWorkspaceTheDatabaseLacks() throws Exception
    {
        DatabaseDO db = connect();
        AW aw = new AW();
        aw.setSchema("SCOTT");
        aw.setName("SCOTT.NOSUCHAW");
        WorkspaceDO wdo = new WorkspaceDO(db, aw);
        Cube cube = new Cube();
        cube.setName("C");
        CubeDO cubeDO = new CubeDO(cube);
        cubeDO.setWorkspaceDO(wdo);
        // Succeeds even though the AW is missing, because it only queues an action; the failure
        // shows up when the transaction ends.
        cubeDO.create(db.getConnection());
        try
        {
            wdo.endTransaction();
            // This is an AssertionError, not an AWException, so the catch below does not absorb
            // it, and the test fails if endTransaction succeeds.
            throw new AssertionError("created a cube in a missing AW");
        }
        catch (oracle.AWXML.AWException e)
        {
            // The failure text is used as the assertion message, so an unexpected error is shown
            // in the test report.
            assertTrue(e.getMessage(), e.getMessage().contains("ORA-34344"));
        }
        // A workspace named after the missing AW finds no model AW at all.
        WorkspaceDO other = new WorkspaceDO(db);
        other.setOwner("SCOTT");
        other.setName("NOSUCHAW");
        assertNull(other.getModelAW());
        db.disconnect();
    }

    @Test
    public void deletedMeasureIsGoneFromTheWorkspace() throws Exception
    {
        DatabaseDO db = connect();
        AW aw = new AW();
        aw.setSchema("SCOTT");
        aw.setName("SCOTT.DELAW");
        Cube sales = new Cube();
        sales.setName("SALES");
        sales.createMeasure("AMOUNT");
        // COST is the cube's second measure, and it is wrapped before the AW exists, so the same
        // AW XML object is the one deleted later.
        MeasureDO cost = new MeasureDO(sales.createMeasure("COST"));
        aw.addCube(sales);
        WorkspaceDO wdo = new WorkspaceDO(db, aw);
        wdo.addCreateAction(aw);
        wdo.endTransaction();

        // Without the workspace, addCreateAction would throw when delete queues its action.
        cost.setWorkspaceDO(wdo);
        // The measure's owner is a Cube, so it is removed from the cube's measures and from every
        // measure folder. Then the whole AW is queued again and sent at the next endTransaction.
        cost.delete(db.getConnection());
        wdo.endTransaction();

        // Reading through a new workspace on a new connection checks what the AW holds now, not
        // the objects still in memory.
        WorkspaceDO wdo2 = new WorkspaceDO(connect());
        wdo2.setOwner("SCOTT");
        wdo2.setName("DELAW");
        java.util.Vector measures = ((Cube) wdo2.getModelAW().getCubes().get(0)).getMeasures();
        assertEquals(1, measures.size());
        assertEquals("AMOUNT", measures.get(0).toString());
        db.disconnect();
    }

    @Test
    public void mappedCubeBuildsItsMeasureFromTheFactTable() throws Exception
    {
        DatabaseDO db = connect();
        // Product A has two fact rows (1 and 2) and product B has one (5), so the build should sum
        // A to 3 and leave B at 5.
        db.getConnection().createStatement().execute("CREATE TABLE FACT (PROD VARCHAR2(10), AMT NUMBER)");
        db.getConnection().createStatement().execute("INSERT INTO FACT VALUES ('A', 1), ('A', 2), ('B', 5)");
        AW aw = new AW();
        aw.setSchema("SCOTT");
        aw.setName("SCOTT.FACTAW");
        Dimension product = new Dimension();
        product.setName("PRODUCT");
        aw.addDimension(product);
        Cube sales = new Cube();
        sales.setName("SALES");
        sales.createMeasure("AMOUNT");
        sales.createCubeDimRef().setDimension(product);
        aw.addCube(sales);
        WorkspaceDO wdo = new WorkspaceDO(db, aw);
        wdo.addCreateAction(aw);
        wdo.endTransaction();

        // the cube's mapping, made as the mapping editor's columns give it
        CubeDO cubeDO = new CubeDO(sales);
        cubeDO.setWorkspaceDO(wdo);
        ((DimensionDO) cubeDO.getDimensionDOs().get(0)).setColumn("SCOTT.FACT.PROD");
        ((MeasureDO) cubeDO.getMeasureDOs().get(0)).setColumn("SCOTT.FACT.AMT");
        // The mapping change is queued as a Create action of the cube and is sent at the next
        // endTransaction, which the build relies on.
        cubeDO.createMaps();
        wdo.endTransaction();

        BuildDatabase build = new BuildDatabase();
        build.addBuildList(cubeDO.getBaseObject());
        build.Execute();
        db.disconnect();

        DatabaseDO db2 = connect();
        // The AW must be attached before the DML show commands can read its variables; it is
        // attached read-only because these are only checks.
        AwUtils.executeDML(db2.getConnection(), "aw attach SCOTT.FACTAW ro");
        // 1 + 2 from the two A rows gives 3, which the show command prints with two decimals.
        assertEquals("3.00", AwUtils.executeDMLGetOutput(db2.getConnection(), "show SALES_AMOUNT(PRODUCT 'A')").trim());
        assertEquals("5.00", AwUtils.executeDMLGetOutput(db2.getConnection(), "show SALES_AMOUNT(PRODUCT 'B')").trim());
        db2.disconnect();
    }

    @Test
    public void dimensionBuildsItsMembersAndParentsFromItsLevelColumns() throws Exception
    {
        DatabaseDO db = connect();
        db.getConnection().createStatement().execute("CREATE TABLE PRODUCTS (ITEM VARCHAR2(10), CLASS VARCHAR2(10))");
        db.getConnection().createStatement().execute("INSERT INTO PRODUCTS VALUES ('TV', 'VIDEO'), ('DVD', 'VIDEO'), ('RADIO', 'AUDIO')");
        AW aw = new AW();
        aw.setSchema("SCOTT");
        aw.setName("SCOTT.PRODAW");
        Dimension product = new Dimension();
        product.setName("PRODUCT");
        Hierarchy standard = product.createHierarchy("STANDARD");
        // CLASS is added to the hierarchy before ITEM, which makes CLASS the parent level of ITEM.
        oracle.AWXML.HierarchyLevelAssociation classLevel = standard.addLevel(product.createLevel("CLASS"));
        oracle.AWXML.HierarchyLevelAssociation itemLevel = standard.addLevel(product.createLevel("ITEM"));
        oracle.AWXML.DimensionMapGroup classMap = new oracle.AWXML.DimensionMapGroup();
        classLevel.getSourceMapGroup().add(classMap);
        // Each level's key map reads its members from one column of PRODUCTS.
        classMap.createKeyMap().CreateSourceColumn().setColumn("SCOTT.PRODUCTS.CLASS");
        oracle.AWXML.DimensionMapGroup itemMap = new oracle.AWXML.DimensionMapGroup();
        itemLevel.getSourceMapGroup().add(itemMap);
        itemMap.createKeyMap().CreateSourceColumn().setColumn("SCOTT.PRODUCTS.ITEM");
        aw.addDimension(product);
        WorkspaceDO wdo = new WorkspaceDO(db, aw);
        wdo.addCreateAction(aw);
        wdo.endTransaction();

        DimensionDO dimDO = new DimensionDO(product);
        // The test expects a dimension with mapped levels to report itself as buildable.
        assertTrue(dimDO.isBuildable());
        BuildDatabase build = new BuildDatabase();
        build.addBuildList(dimDO.getBaseObject());
        build.Execute();

        AwUtils.executeDML(db.getConnection(), "aw attach SCOTT.PRODAW ro");
        // TV's row carries class VIDEO, so after the build the parent relation of TV is VIDEO.
        assertEquals("VIDEO", AwUtils.executeDMLGetOutput(db.getConnection(), "show PRODUCT_STANDARD_PARENT(PRODUCT 'TV')").trim());
        assertEquals("AUDIO", AwUtils.executeDMLGetOutput(db.getConnection(), "show PRODUCT_STANDARD_PARENT(PRODUCT 'RADIO')").trim());
        // The three items plus two distinct classes (VIDEO counted once, even though it appears in
        // two rows) give 5 members.
        assertEquals("5", AwUtils.executeDMLGetOutput(db.getConnection(), "show STATLEN(PRODUCT)").trim());
        db.disconnect();
    }

    @Test
    public void calculationPlanWithAnAllocationStepIsReadBack() throws Exception
    {
        DatabaseDO db = connect();
        AW aw = new AW();
        aw.setSchema("SCOTT");
        aw.setName("SCOTT.PLANAW");
        Dimension time = new Dimension();
        time.setName("TIME");
        aw.addDimension(time);
        Cube budget = new Cube();
        budget.setName("BUDGET");
        budget.createMeasure("TARGET");
        budget.createMeasure("SOURCE");
        budget.createCubeDimRef().setDimension(time);
        aw.addCube(budget);
        WorkspaceDO wdo = new WorkspaceDO(db, aw);
        wdo.addCreateAction(aw);
        wdo.endTransaction();

        // a new plan with an aggregation and an allocation step, as the plan's pages make them
        CalcPlanDO planDO = new CalcPlanDO();
        planDO.setWorkspaceDO(wdo);
        planDO.setName("PLAN1");
        planDO.init();
        planDO.readDefinitions(true);
        CubeDO budgetDO = new CubeDO(budget);
        budgetDO.setWorkspaceDO(wdo);
        AggregateDO aggregateDO = new AggregateDO();
        aggregateDO.setWorkspaceDO(wdo);
        aggregateDO.setCalcPlanDO(planDO);
        // The aggregation step is attached to the plan's own solve group model object, which is
        // why it needs the plan to have been initialised first.
        aggregateDO.createAggregationSolve(planDO.getModelObject());
        aggregateDO.setOwnerCubeDO(budgetDO);
        planDO.addCreateSolveDO(aggregateDO);
        AllocateDO allocateDO = new AllocateDO();
        allocateDO.setWorkspaceDO(wdo);
        allocateDO.setCalcPlanDO(planDO);
        allocateDO.createAllocationSolve(planDO.getModelObject());
        allocateDO.setOwnerCubeDO(budgetDO);
        allocateDO.setTargetMeasure((MeasureDO) budgetDO.getMeasureDOs().get(0));
        allocateDO.setSourceMeasure((MeasureDO) budgetDO.getMeasureDOs().get(1));
        // EVEN is stored as the allocation's operator over TIME; the test reads it back for the
        // TIME dimension once the AW has been read again.
        allocateDO.getModelObjectAllocSolve().setOperator(time, "EVEN");
        planDO.addCreateSolveDO(allocateDO);
        // the allocation runs first
        java.util.List order = new java.util.ArrayList();
        order.add(allocateDO);
        order.add(aggregateDO);
        planDO.setSolveOrder(order);
        planDO.create(db.getConnection());
        wdo.endTransaction();
        // The test expects the allocation step not to be marked as still awaiting creation once
        // the plan has been sent.
        assertFalse(allocateDO.getCreateState());

        WorkspaceDO wdo2 = new WorkspaceDO(connect());
        wdo2.setOwner("SCOTT");
        wdo2.setName("PLANAW");
        // PLAN1 is the only solve group in the AW, so it is at index 0.
        CalcPlanDO read = new CalcPlanDO((oracle.AWXML.SolveGroup) wdo2.getModelAW().getSolveGroups().get(0));
        read.setWorkspaceDO(wdo2);
        read.init();
        read.readDefinitions(false);
        assertEquals("PLAN1", read.getName());
        AllocateDO step = (AllocateDO) read.getSolveDOs().get(0);
        assertEquals("TARGET", step.getModelObjectAllocSolve().getTarget().getName());
        assertEquals("SOURCE", step.getModelObjectAllocSolve().getSource().getName());
        assertEquals("BUDGET", step.getOwnerCubeDO().getName());
        assertEquals("EVEN", step.getModelObjectAllocSolve().getOperator((Dimension) wdo2.getModelAW().getDimensions().get(0)));
        assertTrue(read.getSolveDOs().get(1) instanceof AggregateDO);
        db.disconnect();
    }
}
