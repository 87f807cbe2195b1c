package oracle.olap.awm.dataobject;

import static oracle.olap.awm.dataobject.StandinFolder.openWorkspace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

import org.junit.Rule;
import org.junit.Test;

/**
 * The OLAP API session of a database connection (DatabaseDO): metadata made in
 * a workspace's AW is kept by commitOLAPI and dropped by rollbackOLAPI, as a
 * new session shows.
 */
public class DatabaseDOTest
{
    @Rule
    public StandinFolder m_dir = new StandinFolder();

    private static void addDimension(WorkspaceDO workspaceDO, String name)
    {
        MdmPrimaryDimension dimension = workspaceDO.getSchema().findOrCreateStandardDimension(name);
        dimension.findOrCreateAWPrimaryDimensionOrganization(workspaceDO.getUnifiedAW());
    }

    @Test
    public void committedMetadataIsReadInANewSessionAndRolledBackIsNot() throws Exception
    {
        WorkspaceDO workspaceDO = openWorkspace();
        // The steps are: commit PRODUCT, add CHANNEL, roll back, commit again, disconnect. A new
        // session must then see PRODUCT only.
        addDimension(workspaceDO, "PRODUCT");
        workspaceDO.commitOLAPI();
        addDimension(workspaceDO, "CHANNEL");
        workspaceDO.getDatabaseDO().rollbackOLAPI();
        // a commit after the rollback has nothing of CHANNEL left to store
        workspaceDO.commitOLAPI();
        // Disconnecting makes openWorkspace below start a new session.
        workspaceDO.getDatabaseDO().disconnect();

        WorkspaceDO again = openWorkspace();
        AW aw = again.getUnifiedAW();
        // Exactly one dimension, so CHANNEL's AW organization did not outlast the rollback either.
        assertEquals(1, aw.getDimensions().size());
        assertEquals("PRODUCT", ((MdmPrimaryDimension)aw.getDimensions().get(0)).getName());
        assertNotNull(again.getSchema().getTopLevelObject("PRODUCT"));
        assertNull(again.getSchema().getTopLevelObject("CHANNEL"));
    }
}
