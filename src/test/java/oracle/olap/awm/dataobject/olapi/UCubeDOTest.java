package oracle.olap.awm.dataobject.olapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.List;

import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A cube made through the 11g data objects on the stand-in database: its
 * dimension, a measure and a cube script, read back in a new session.
 */
public class UCubeDOTest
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

    private static WorkspaceDO openWorkspace() throws Exception
    {
        WorkspaceDO workspaceDO = new WorkspaceDO(
            ConnectionManager.getInstance().connect(new ConnectionDetails("olaptrain", "olap", "localhost:1521:orcl")));
        workspaceDO.setName("SALES_AW");
        workspaceDO.setOwner("OLAPTRAIN");
        return workspaceDO;
    }

    @Test
    public void cubeWithMeasureAndScriptIsCommittedAndReadBack() throws Exception
    {
        WorkspaceDO workspaceDO = openWorkspace();
        Connection conn = workspaceDO.getConnection();
        UDimensionDO dimensionDO = new UDimensionDO(workspaceDO, null);
        dimensionDO.setName("PRODUCT");
        dimensionDO.create(conn);

        UCubeDO cubeDO = new UCubeDO(workspaceDO, null);
        cubeDO.setName("SALES");
        cubeDO.getDimensionDOs().add(new UDimensionPreSummarizationDO(workspaceDO, dimensionDO.getDimension()));
        cubeDO.create(conn);

        UMeasureDO measureDO = new UMeasureDO(workspaceDO, cubeDO, null);
        measureDO.setName("AMOUNT");
        measureDO.create(conn);

        UCubeScriptDO scriptDO = new UCubeScriptDO(workspaceDO, cubeDO, null);
        scriptDO.setName("RELOAD");
        ULoadStepDO load = new ULoadStepDO(workspaceDO, cubeDO);
        load.setSynch(true);
        scriptDO.addEditBuildCommandDO(load);
        scriptDO.addEditBuildCommandDO(new UAggregateStepDO(workspaceDO, cubeDO, null));
        scriptDO.create(conn);
        workspaceDO.getDatabaseDO().disconnect();

        WorkspaceDO again = openWorkspace();
        List cubes = again.getCubeDOs();
        assertEquals(1, cubes.size());
        UCubeDO read = (UCubeDO)cubes.get(0);
        assertEquals("SALES", read.getName());
        assertEquals(1, read.getDimensionDOs().size());
        assertEquals("PRODUCT", read.getDimensionDOs().get(0).getName());
        List<UMeasureDO> measures = read.getMeasureDOs();
        assertEquals(1, measures.size());
        assertEquals("AMOUNT", measures.get(0).getName());
        UCubeScriptDO readScript = null;
        for (UCubeScriptDO script : read.getCubeScriptDOs())
        {
            if (script.getName().equals("RELOAD"))
                readScript = script;
        }
        List<USolveDO> steps = readScript.getBuildCommandDOList();
        assertEquals(2, steps.size());
        assertTrue(((ULoadStepDO)steps.get(0)).isSynch());
        assertTrue(steps.get(1) instanceof UAggregateStepDO);
    }
}
