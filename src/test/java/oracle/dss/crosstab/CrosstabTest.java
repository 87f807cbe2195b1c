package oracle.dss.crosstab;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;

import oracle.dss.appmodule.client.BISession;
import oracle.dss.connection.client.Connection;
import oracle.dss.connection.client.QueryDriver;
import oracle.dss.dataSource.client.QueryManager;
import oracle.dss.dataSource.common.Query;
import oracle.dss.datautil.QueryAccess;
import oracle.dss.metadataManager.client.MetadataManager;
import oracle.dss.security.BIUser;
import oracle.dss.selection.Selection;
import oracle.dss.selection.step.AllStep;
import oracle.dss.selection.step.MemberStep;
import oracle.dss.selection.step.Step;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The data viewer's crosstab shows what the query driver returns, and a changed selection re-runs it. */
public class CrosstabTest
{
    private static final String SALES = "MDM!SALES", TIME = "MDM!TIME", PROD = "MDM!PROD";

    /** Time: ALL > Y1, Y2; products P1, P2 (flat); SALES = year number * 10 + product number, ALL sums years. */
    private static class Driver implements QueryDriver
    {
        public String[] getMeasures() { return new String[] { SALES }; }
        public String[] getDimensions(String[] measures) { return new String[] { TIME, PROD }; }
        public String[] getHierarchies(String dim) { return TIME.equals(dim) ? new String[] { "MDM!TIME.H" } : new String[0]; }
        public List<String> getChildren(String dim, String hier, String parent)
        {
            if (PROD.equals(dim))
                return parent == null ? Arrays.asList("P1", "P2") : Collections.<String>emptyList();
            return parent == null ? Arrays.asList("ALL") : "ALL".equals(parent) ? Arrays.asList("Y1", "Y2")
                   : Collections.<String>emptyList();
        }
        public String getLevel(String dim, String hier, String member) { return member.startsWith("Y") ? "YEAR" : "TOP"; }
        public String getLabel(String dim, String id) { return dim == null ? id.substring(4) : "Label " + id; }
        public Object[][] getValues(String[] measures, String[] dims, List<String[]> tuples)
        {
            Object[][] values = new Object[tuples.size()][1];
            for (int i = 0; i < tuples.size(); i++)
            {
                int prod = tuples.get(i)[1].charAt(1) - '0';
                String year = tuples.get(i)[0];
                values[i][0] = "ALL".equals(year) ? 30.0 + 2 * prod : (year.charAt(1) - '0') * 10.0 + prod;
            }
            return values;
        }
        public void close() { }
    }

    private Query m_query;
    private Crosstab m_crosstab;

    @Before
    public void setUp() throws Exception
    {
        Connection.setDriverFactory(new QueryDriver.Factory()
        {
            public QueryDriver create(Connection connection) { return new Driver(); }
        });
        BISession session = new BISession();
        session.setBIUser(new BIUser("SCOTT"));
        session.connect();
        Connection connection = new Connection();
        connection.setSession(session);
        connection.setDriverType("MDM");
        MetadataManager manager = new MetadataManager();
        manager.setConnection(connection);
        manager.attach();
        QueryManager queryManager = new QueryManager();
        queryManager.setSession(session);
        queryManager.setMetadataManager(manager);
        m_query = queryManager.createQuery();
        m_crosstab = new Crosstab();
        m_crosstab.setDataSource(m_query);
        m_query.initCubeQuery(new String[] { SALES }, null);
    }

    @After
    public void tearDown()
    {
        Connection.setDriverFactory(null);
    }

    @Test
    public void showsMembersDownTheRowsAndValuesAtThePageMember()
    {
        JTable table = m_crosstab.getTable();
        assertEquals(3, table.getRowCount());
        assertEquals("SALES", table.getColumnName(1));
        assertEquals("    Label Y2", table.getValueAt(2, 0));
        assertEquals(32.0, table.getValueAt(0, 1));     // ALL at page member P1
        m_query.setPageMember(PROD, "P2");
        assertEquals(22.0, table.getValueAt(2, 1));
    }

    @Test
    public void appliedSelectionStepsRerunTheQuery()
    {
        QueryAccess access = m_query.createQueryAccess();
        Selection selection = new Selection(TIME);
        AllStep years = new AllStep(TIME);
        years.setLevels(new Vector<String>(Arrays.asList("YEAR")));
        selection.addStep(years);
        MemberStep notY1 = new MemberStep(TIME);
        notY1.addMembers(new Vector<String>(Arrays.asList("Y1")));
        notY1.setAction(Step.REMOVE);
        selection.addStep(notY1);
        access.setSelection(selection);
        assertEquals(3, m_crosstab.getTable().getRowCount());   // not applied yet

        m_query.applyQueryAccess(access, true);
        assertEquals(1, m_crosstab.getTable().getRowCount());
        assertEquals(21.0, m_crosstab.getTable().getValueAt(0, 1));
    }
}
