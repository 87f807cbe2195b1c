package oracle.olap.awm.dataobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.jdbc.ConnectionDetails;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The OLAP API session of a database connection (DatabaseDO): metadata made in
 * a workspace's AW is kept by commitOLAPI and dropped by rollbackOLAPI, as a
 * new session shows.
 */
public class DatabaseDOTest
{
    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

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

    /**
     * Logs on as AWM does and names the workspace SALES_AW of the user.
     */
    private static WorkspaceDO openWorkspace() throws Exception
    {
        DatabaseDO databaseDO =
            ConnectionManager.getInstance().connect(new ConnectionDetails("olaptrain", "olap", "localhost:1521:orcl"));
        WorkspaceDO workspaceDO = new WorkspaceDO(databaseDO);
        workspaceDO.setName("SALES_AW");
        workspaceDO.setOwner("OLAPTRAIN");
        return workspaceDO;
    }

    private static void addDimension(WorkspaceDO workspaceDO, String name)
    {
        MdmPrimaryDimension dimension = workspaceDO.getSchema().findOrCreateStandardDimension(name);
        dimension.findOrCreateAWPrimaryDimensionOrganization(workspaceDO.getUnifiedAW());
    }

    @Test
    public void committedMetadataIsReadInANewSessionAndRolledBackIsNot() throws Exception
    {
        WorkspaceDO workspaceDO = openWorkspace();
        addDimension(workspaceDO, "PRODUCT");
        workspaceDO.commitOLAPI();
        addDimension(workspaceDO, "CHANNEL");
        workspaceDO.getDatabaseDO().rollbackOLAPI();
        // a commit after the rollback has nothing of CHANNEL left to store
        workspaceDO.commitOLAPI();
        workspaceDO.getDatabaseDO().disconnect();

        WorkspaceDO again = openWorkspace();
        AW aw = again.getUnifiedAW();
        assertEquals(1, aw.getDimensions().size());
        assertEquals("PRODUCT", ((MdmPrimaryDimension)aw.getDimensions().get(0)).getName());
        assertNotNull(again.getSchema().getTopLevelObject("PRODUCT"));
        assertNull(again.getSchema().getTopLevelObject("CHANNEL"));
    }
}
