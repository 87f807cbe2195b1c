package oracle.olap.awm.dataobject.dialog.modelview.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.JPanel;
import javax.swing.JTable;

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
import oracle.dss.dataSource.common.Query;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;

import oracle.olap.awm.dataobject.StandinFolder;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The 10g measure data viewer reads a built 10g workspace's members and values
 * (its OLAP DML dimension, parent relation and measure variable).
 */
public class MeasureDataViewerTest
{
    /**
     * A class rule, so before() and after() run once around the whole class instead of around each
     * test.
     */
    @ClassRule
    public static StandinFolder s_dir = new StandinFolder();

    @Test
    public void showsTheBuiltValuesOfACube() throws Exception
    {
        // The tables hold two items in two classes and three fact rows; TV has two rows in month
        // M1 (1 and 2), and RADIO has one row in M2 (5).
        DatabaseDO db = new DatabaseDO("orcl", "localhost:1521:orcl");
        db.setConnection(DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl", "scott", "tiger"));
        db.setUsername("SCOTT");
        Statement st = db.getConnection().createStatement();
        st.execute("CREATE TABLE PRODUCTS (ITEM VARCHAR2(10), CLASS VARCHAR2(10))");
        st.execute("INSERT INTO PRODUCTS VALUES ('TV', 'VIDEO'), ('RADIO', 'AUDIO')");
        st.execute("CREATE TABLE FACT (MON VARCHAR2(10), ITEM VARCHAR2(10), AMT NUMBER)");
        st.execute("INSERT INTO FACT VALUES ('M1', 'TV', 1), ('M1', 'TV', 2), ('M2', 'RADIO', 5)");

        // TIME gets no source map; PRODUCT's STANDARD hierarchy has CLASS above ITEM, and each
        // ITEM takes its parent from the CLASS column.
        AW aw = new AW();
        aw.setSchema("SCOTT");
        aw.setName("SCOTT.VIEWAW");
        Dimension time = new Dimension();
        time.setName("TIME");
        aw.addDimension(time);
        Dimension product = new Dimension();
        product.setName("PRODUCT");
        Hierarchy standard = product.createHierarchy("STANDARD");
        standard.setIsDefault(true);
        HierarchyLevelAssociation classLevel = standard.addLevel(product.createLevel("CLASS"));
        DimensionMapGroup classMap = new DimensionMapGroup();
        classLevel.getSourceMapGroup().add(classMap);
        classMap.createKeyMap().CreateSourceColumn().setColumn("SCOTT.PRODUCTS.CLASS");
        HierarchyLevelAssociation itemLevel = standard.addLevel(product.createLevel("ITEM"));
        DimensionMapGroup itemMap = new DimensionMapGroup();
        itemLevel.getSourceMapGroup().add(itemMap);
        itemMap.createKeyMap().CreateSourceColumn().setColumn("SCOTT.PRODUCTS.ITEM");
        itemMap.createParentMap().CreateSourceColumn().setColumn("SCOTT.PRODUCTS.CLASS");
        aw.addDimension(product);
        // SALES is keyed by FACT.MON for TIME and FACT.ITEM for PRODUCT, and AMOUNT is loaded from
        // FACT.AMT.
        Cube sales = new Cube();
        sales.setName("SALES");
        sales.createCubeDimRef().setDimension(time);
        sales.createCubeDimRef().setDimension(product);
        OlapMeasure amount = sales.createMeasure("AMOUNT");
        CubeMapGroup group = sales.createSourceCubeMapGroup();
        CubeDimensionSourceExpression key = group.CreateKeyMap();
        key.setDimension(time);
        key.CreateSourceColumn().setColumn("SCOTT.FACT.MON");
        key = group.CreateKeyMap();
        key.setDimension(product);
        key.CreateSourceColumn().setColumn("SCOTT.FACT.ITEM");
        MeasureSourceExpression measureMap = group.CreateAttributeMap();
        measureMap.setTargetObject(amount);
        measureMap.CreateSourceColumn().setColumn("SCOTT.FACT.AMT");
        aw.addCube(sales);
        // The create action plus endTransaction() make the workspace but do not load any data into
        // it.
        WorkspaceDO wdo = new WorkspaceDO(db, aw);
        wdo.addCreateAction(aw);
        wdo.endTransaction();

        // A separate WorkspaceDO, found by owner and name, so the cube is read back from the
        // database rather than taken from the model above.
        WorkspaceDO read = new WorkspaceDO(db);
        read.setOwner("SCOTT");
        read.setName("VIEWAW");
        CubeDO cubeDO = new CubeDO((Cube) read.getModelAW().getCubes().get(0));
        cubeDO.setWorkspaceDO(read);
        MeasureDataViewer viewer = new MeasureDataViewer(read);
        viewer.initBeans(cubeDO, null);
        Query query = viewer.getQuery();
        viewer.doQueryTop3(query, new String[] { "MDM!M_SCOTT.SALES.AMOUNT" });
        JTable table = viewer.getCrosstab(new JPanel(), query).getTable();
        // not built yet: nothing to show, and no error
        assertEquals(0, table.getRowCount());

        // The build loads the tables into the workspace. The first viewer is cleaned up and a new
        // one is made, so the second query runs on built data.
        BuildDatabase build = new BuildDatabase();
        build.addBuildList(read.getModelAW());
        build.Execute();
        viewer.cleanup();
        viewer = new MeasureDataViewer(read);
        viewer.initBeans(cubeDO, null);
        query = viewer.getQuery();
        viewer.doQueryTop3(query, new String[] { "MDM!M_SCOTT.SALES.AMOUNT" });
        table = viewer.getCrosstab(new JPanel(), query).getTable();
        // TIME down the rows, PRODUCT the page item
        assertEquals(2, table.getRowCount());
        assertEquals("M1", table.getValueAt(0, 0));
        query.setPageMember("MDM!D_SCOTT.PRODUCT", "TV");
        // TV at M1 sums its two fact rows, 1 + 2 = 3.0; TV has nothing at M2, and RADIO at M2 is
        // 5.0.
        assertEquals(3.0, table.getValueAt(0, 1));
        assertNull(table.getValueAt(1, 1));
        query.setPageMember("MDM!D_SCOTT.PRODUCT", "RADIO");
        assertEquals(5.0, table.getValueAt(1, 1));
        // the status helpers list the top members, the first one drilled
        assertEquals("[AUDIO, RADIO, VIDEO]", String.valueOf(viewer.getValues(
            new DimensionDO((Dimension) read.getModelAW().getDimensions().get(1)), null)));
        // The viewer is cleaned up before the connection it queries is closed.
        viewer.cleanup();
        db.disconnect();
    }
}
