/*
 * Builds a one-dimension cube in code, runs the statements that AggPlanWizard and AggDeployWizard
 * generate, and checks which cells are then stored. The steps run in order: source tables, an
 * AWXML model of the workspace, creation through the workspace's create action and endTransaction,
 * a BuildDatabase build of the model read back from the database, the plan wizard with its name
 * and level chosen, its script, a catalog check, and the deploy wizard's script. The nested
 * subclasses exist only to call getStatements and return each wizard's SQL for the test to
 * execute.
 */
package oracle.olap.awm.wizard.aggdeploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import oracle.AWAction.BuildDatabase;
import oracle.AWXML.AW;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimensionSourceExpression;
import oracle.AWXML.CubeMapGroup;
import oracle.AWXML.Dimension;
import oracle.AWXML.DimensionMapGroup;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.MeasureSourceExpression;
import oracle.AWXML.OlapMeasure;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.StandinFolder;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.wizard.aggplanner.AggPlanWizard;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * An aggregation plan of a built 10g cube at its CLASS level, deployed: a
 * class's value is the sum of its items' values; the total is not stored.
 */
public class AggDeployWizardTest
{
    @ClassRule
    public static StandinFolder s_dir = new StandinFolder();

    private static class Plan extends AggPlanWizard
    {
        Plan(WorkspaceDO wdo, AwCubeDO acdo)
        {
            super(wdo, acdo);
        }

        List<String> script()
        {
            return getStatements();
        }
    }

    private static class Deploy extends AggDeployWizard
    {
        Deploy(WorkspaceDO wdo, AwCubeDO acdo)
        {
            // The third constructor argument is passed as null.
            super(wdo, acdo, null);
        }

        List<String> script()
        {
            return getStatements();
        }
    }

    @Test
    public void deployedPlanAggregatesTheClasses() throws Exception
    {
        DatabaseDO db = new DatabaseDO("orcl", "localhost:1521:orcl");
        db.setConnection(DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl", "scott", "tiger"));
        db.setUsername("SCOTT");
        Statement st = db.getConnection().createStatement();
        st.execute("CREATE TABLE PRODUCTS (ITEM VARCHAR2(10), CLASS VARCHAR2(10), TOT VARCHAR2(10))");
        // Items roll up as TV and CAMERA to VIDEO, RADIO to AUDIO, and every class to ALL.
        st.execute("INSERT INTO PRODUCTS VALUES ('TV', 'VIDEO', 'ALL'), ('CAMERA', 'VIDEO', 'ALL'), ('RADIO', 'AUDIO', 'ALL')");
        st.execute("CREATE TABLE FACT (ITEM VARCHAR2(10), AMT NUMBER)");
        // TV has two facts, so its loaded value is 1 + 2 = 3. VIDEO's value should be 3 + 4 = 7
        // and AUDIO's 5.
        st.execute("INSERT INTO FACT VALUES ('TV', 1), ('TV', 2), ('CAMERA', 4), ('RADIO', 5)");

        AW aw = new AW();
        aw.setSchema("SCOTT");
        aw.setName("SCOTT.AGGAW");
        Dimension product = new Dimension();
        product.setName("PRODUCT");
        Hierarchy standard = product.createHierarchy("STANDARD");
        // Levels are added from the top: TOTAL, then CLASS, then ITEM. Each lower level also maps
        // its parent column, which links it to the level above, so TOTAL has only a key map.
        HierarchyLevelAssociation totalLevel = standard.addLevel(product.createLevel("TOTAL"));
        DimensionMapGroup totalMap = new DimensionMapGroup();
        totalLevel.getSourceMapGroup().add(totalMap);
        totalMap.createKeyMap().CreateSourceColumn().setColumn("SCOTT.PRODUCTS.TOT");
        HierarchyLevelAssociation classLevel = standard.addLevel(product.createLevel("CLASS"));
        DimensionMapGroup classMap = new DimensionMapGroup();
        classLevel.getSourceMapGroup().add(classMap);
        classMap.createKeyMap().CreateSourceColumn().setColumn("SCOTT.PRODUCTS.CLASS");
        classMap.createParentMap().CreateSourceColumn().setColumn("SCOTT.PRODUCTS.TOT");
        HierarchyLevelAssociation itemLevel = standard.addLevel(product.createLevel("ITEM"));
        DimensionMapGroup itemMap = new DimensionMapGroup();
        itemLevel.getSourceMapGroup().add(itemMap);
        itemMap.createKeyMap().CreateSourceColumn().setColumn("SCOTT.PRODUCTS.ITEM");
        itemMap.createParentMap().CreateSourceColumn().setColumn("SCOTT.PRODUCTS.CLASS");
        aw.addDimension(product);
        Cube sales = new Cube();
        sales.setName("SALES");
        sales.createCubeDimRef().setDimension(product);
        OlapMeasure amount = sales.createMeasure("AMOUNT");
        CubeMapGroup group = sales.createSourceCubeMapGroup();
        // The fact is keyed by ITEM only, so the build loads values at the item level.
        CubeDimensionSourceExpression key = group.CreateKeyMap();
        key.setDimension(product);
        key.CreateSourceColumn().setColumn("SCOTT.FACT.ITEM");
        MeasureSourceExpression measureMap = group.CreateAttributeMap();
        measureMap.setTargetObject(amount);
        measureMap.CreateSourceColumn().setColumn("SCOTT.FACT.AMT");
        aw.addCube(sales);
        WorkspaceDO wdo = new WorkspaceDO(db, aw);
        // The create action and endTransaction make the workspace in the database. The second
        // WorkspaceDO reads it back by owner and name, and that model is what BuildDatabase
        // builds.
        wdo.addCreateAction(aw);
        wdo.endTransaction();
        WorkspaceDO read = new WorkspaceDO(db);
        read.setOwner("SCOTT");
        read.setName("AGGAW");
        BuildDatabase build = new BuildDatabase();
        build.addBuildList(read.getModelAW());
        build.Execute();
        String video = "SELECT CELL_VALUE FROM STANDIN_OLAP.AW_CELLS WHERE AW_NAME = 'AGGAW' "
            + "AND VARIABLE_NAME = 'SALES_AMOUNT' AND CELL_KEY = 'VIDEO'";
        // After the plain build, no cell exists for the class VIDEO, so any class value found
        // later comes from the deployed plan.
        assertNull(query(st, video));
        AwCubeDO cubeDO = new AwCubeDO(wdo, "SCOTT", "SALES");

        Plan plan = new Plan(wdo, cubeDO);
        ((JTextField) components(plan, JTextField.class).get(0)).setText("BYCLASS");
        for (Component c : components(plan, JCheckBox.class))
            if ("PRODUCT.CLASS".equals(((JCheckBox) c).getText()))
                ((JCheckBox) c).setSelected(true);
        run(st, plan.script());
        // The catalog view lists each level that the plan named BYCLASS aggregates.
        assertEquals("PRODUCT.CLASS", query(st, "SELECT AW_DIMENSION_NAME || '.' || AW_LEVEL_NAME "
                                            + "FROM ALL_OLAP2_AW_CUBE_AGG_LVL WHERE AGGREGATIONSPEC_NAME = 'BYCLASS'"));

        run(st, new Deploy(wdo, cubeDO).script());
        // VIDEO is 1 + 2 + 4 = 7, and TV stays at its loaded 3.
        assertEquals("7", query(st, video));
        assertEquals("3", query(st, video.replace("'VIDEO'", "'TV'")));
        // the level above is not in the plan
        assertNull(query(st, video.replace("'VIDEO'", "'ALL'")));
        db.getConnection().close();
    }

    private static void run(Statement st, List<String> script) throws Exception
    {
        for (String sql : script)
            st.execute(sql);
    }

    private static String query(Statement st, String sql) throws Exception
    {
        ResultSet rs = st.executeQuery(sql);
        try
        {
            // Gives null when the query returns no row, so a cell that is not stored reads as
            // null.
            return rs.next() ? rs.getString(1) : null;
        }
        finally
        {
            rs.close();
        }
    }

    /**
     * Depth-first search: a matching component is added, and any child container is searched as
     * well.
     */
    private static List<Component> components(Container c, Class<?> type)
    {
        List<Component> found = new java.util.ArrayList<Component>();
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child))
                found.add(child);
            if (child instanceof Container)
                found.addAll(components((Container) child, type));
        }
        return found;
    }
}
