/*
 * Checks the sparsity advisor in two ways. The first test fills SALES_FACT so that each product
 * pairs with exactly one customer and appears in every month. It then describes a cube of three
 * dimensions whose key maps point at those columns, runs the advisor, and reads its advice from
 * AW_SPARSITY_ADVICE. The second test builds the example workspace from the example SQL and AW XML
 * files, runs the advisor's main, and reads the advice for all three dimensions.
 */
package oracle.olap.awm.SparsityAdvise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.nio.file.Files;
import java.nio.file.Paths;

import oracle.AWXML.AWConnection;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeMapGroup;
import oracle.AWXML.CubeDimensionSourceExpression;
import oracle.AWXML.Dimension;
import oracle.AWXML.DimensionMapGroup;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.jdbc.OracleConnection;

import oracle.olap.awm.dataobject.StandinFolder;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The 10g sparsity advisor on a cube mapped to a fact table: a dimension whose
 * members appear with every combination of the others is dense, one whose
 * members each appear with few of them is sparse.
 */
public class SparsityAdvisorTest
{
    /**
     * A class rule, so JUnit creates one instance for both tests.
     */
    @ClassRule
    public static StandinFolder s_dir = new StandinFolder();

    /**
     * Builds a dimension with a hierarchy H and a single level named after it. For example, TIME
     * gets level TIME_L, whose key map reads the given owner-qualified column, such as
     * SCOTT.SALES_FACT.MONTH_ID.
     */
    private static Dimension dimension(String name, String column)
    {
        Dimension d = new Dimension();
        d.setName(name);
        Hierarchy h = d.createHierarchy("H");
        HierarchyLevelAssociation level = h.addLevel(d.createLevel(name + "_L"));
        DimensionMapGroup map = new DimensionMapGroup();
        level.getSourceMapGroup().add(map);
        map.createKeyMap().CreateSourceColumn().setColumn(column);
        return d;
    }

    @Test
    public void advisesDenseTimeAndSparseProductAndCustomer() throws Exception
    {
        Connection c = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl", "scott", "tiger");
        Statement st = c.createStatement();
        // The loop below inserts 3 months times 6 products, 18 rows. Cp always equals Pp, so each
        // month appears with all 6 product and customer pairs. Each product, however, appears with
        // only 1 of the 6 customers.
        st.execute("CREATE TABLE SALES_FACT (MONTH_ID VARCHAR2(10), PROD_ID VARCHAR2(10), CUST_ID VARCHAR2(10), AMT NUMBER)");
        // each customer buys one product, in every month
        for (int m = 0; m < 3; m++)
            for (int p = 0; p < 6; p++)
                st.execute("INSERT INTO SALES_FACT VALUES ('M" + m + "', 'P" + p + "', 'C" + p + "', 1)");

        // The owner-qualified columns here are the same ones that the cube's key maps name below.
        Dimension time = dimension("TIME", "SCOTT.SALES_FACT.MONTH_ID");
        Dimension product = dimension("PRODUCT", "SCOTT.SALES_FACT.PROD_ID");
        Dimension customer = dimension("CUSTOMER", "SCOTT.SALES_FACT.CUST_ID");
        Cube cube = new Cube();
        cube.setName("SALES");
        cube.createCubeDimRef().setDimension(time);
        cube.createCubeDimRef().setDimension(product);
        cube.createCubeDimRef().setDimension(customer);
        // One key map per dimension, each tied to its dimension and to the fact column for it, in
        // the same order as the cube's dimension references.
        CubeMapGroup group = cube.createSourceCubeMapGroup();
        CubeDimensionSourceExpression timeKey = group.CreateKeyMap();
        timeKey.setDimension(time);
        timeKey.CreateSourceColumn().setColumn("SCOTT.SALES_FACT.MONTH_ID");
        CubeDimensionSourceExpression productKey = group.CreateKeyMap();
        productKey.setDimension(product);
        productKey.CreateSourceColumn().setColumn("SCOTT.SALES_FACT.PROD_ID");
        CubeDimensionSourceExpression customerKey = group.CreateKeyMap();
        customerKey.setDimension(customer);
        customerKey.CreateSourceColumn().setColumn("SCOTT.SALES_FACT.CUST_ID");

        SparsityAdvisor advisor = new SparsityAdvisor(c, cube);
        // The outcome must be true before any advice rows are read.
        assertTrue(advisor.getSparsityOutcome());
        // Rows are ordered by POSITION. Only the first two are checked: TIME, seen with every
        // pair, is dense, and PRODUCT, seen with one customer each, is sparse.
        ResultSet rs = st.executeQuery("SELECT DIMENSION, ADVICE FROM AW_SPARSITY_ADVICE WHERE CUBENAME = 'SALES' ORDER BY POSITION");
        assertTrue(rs.next());
        assertEquals("TIME", rs.getString(1));
        assertEquals("DENSE", rs.getString(2));
        assertTrue(rs.next());
        assertEquals("PRODUCT", rs.getString(1));
        assertEquals("SPARSE", rs.getString(2));
        c.close();
    }

    /** The README's recipe: the example 10g workspace made through AW XML, then the advisor's main. */
    @Test
    public void mainAdvisesOnTheExampleWorkspace() throws Exception
    {
        Connection c = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:olapdb", "txxshortdriver", "txx");
        Statement st = c.createStatement();
        // (?m) makes ^ and $ match at each line, so every line starting with -- is blanked. The
        // text is then split into statements at ';', and empty pieces, such as the one after the
        // last ';', are skipped.
        String sql = new String(Files.readAllBytes(Paths.get("examples/sparsity_ro_tables.sql")), "UTF-8");
        for (String s : sql.replaceAll("(?m)^--.*$", "").split(";"))
            if (s.trim().length() > 0)
                st.execute(s.trim());
        // The AW XML is run through AWConnection on the same connection, which needs the cast to
        // OracleConnection; the connection is closed before main runs.
        new AWConnection((OracleConnection) c).execute(
            new String(Files.readAllBytes(Paths.get("examples/sparsity_ro.xml")), "UTF-8"));
        c.close();

        // main runs with no arguments; its advice is then read through a new connection as another
        // user.
        SparsityAdvisor.main(new String[0]);
        c = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:olapdb", "olapuser", "<password>");
        ResultSet rs = c.createStatement().executeQuery(
            "SELECT DIMENSION, ADVICE FROM AW_SPARSITY_ADVICE WHERE CUBENAME = 'SALES' ORDER BY POSITION");
        StringBuilder advice = new StringBuilder();
        while (rs.next())
            advice.append(rs.getString(1)).append(' ').append(rs.getString(2)).append(';');
        // All three dimensions are expected, in position order, each followed by a ';'.
        assertEquals("TIME DENSE;PRODUCT SPARSE;CUSTOMER SPARSE;", advice.toString());
        c.close();
    }
}
