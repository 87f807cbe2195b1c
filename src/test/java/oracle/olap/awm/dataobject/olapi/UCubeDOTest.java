/*
 * Builds a PRODUCT dimension, a SALES cube dimensioned by it, an AMOUNT measure and a RELOAD
 * script through the OLAP API data objects, runs a build of the dimension and the cube, and then
 * checks the result from a second workspace session. Each object is created on the same JDBC
 * connection in dependency order: the dimension before the cube that uses it, and the cube before
 * its measure and script. After the first session disconnects, the second session reads back the
 * cube's structure and the completed rows of the build log table.
 */
package oracle.olap.awm.dataobject.olapi;

import static oracle.olap.awm.dataobject.StandinFolder.openWorkspace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;

import oracle.olap.awm.dataobject.StandinFolder;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.data.source.BuildProperties;
import oracle.olapi.data.source.BuildResult;
import oracle.olapi.syntax.BuildItem;
import oracle.olapi.syntax.BuildProcess;

import org.junit.Rule;
import org.junit.Test;

/**
 * A cube made through the 11g data objects on the stand-in database: its
 * dimension, a measure and a cube script, read back in a new session; built
 * as AWM's build wizard runs it (the cube by its default build specification,
 * each object by its own refresh method), the build's log outlives the session.
 */
public class UCubeDOTest
{
    @Rule
    public StandinFolder m_dir = new StandinFolder();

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
        // The cube is dimensioned through a pre-summarization wrapper around the dimension's OLAP
        // API object, so the dimension is created first.
        cubeDO.getDimensionDOs().add(new UDimensionPreSummarizationDO(workspaceDO, dimensionDO.getDimension()));
        cubeDO.create(conn);

        UMeasureDO measureDO = new UMeasureDO(workspaceDO, cubeDO, null);
        measureDO.setName("AMOUNT");
        measureDO.create(conn);

        UCubeScriptDO scriptDO = new UCubeScriptDO(workspaceDO, cubeDO, null);
        scriptDO.setName("RELOAD");
        ULoadStepDO load = new ULoadStepDO(workspaceDO, cubeDO);
        // The load step is set to synch, and the read-back below checks that this flag survives
        // the round trip.
        load.setSynch(true);
        scriptDO.addEditBuildCommandDO(load);
        // Steps are added in order, load then aggregate, and the read-back expects them at indexes
        // 0 and 1.
        scriptDO.addEditBuildCommandDO(new UAggregateStepDO(workspaceDO, cubeDO, null));
        scriptDO.create(conn);
        BuildProperties properties = new BuildProperties();
        // The expected log pairs PRODUCT with C and SALES with S, the two letters of this value
        // taken in the order of the build items.
        properties.setRefreshMethod("CS");
        workspaceDO.getDatabaseDO().getMetadataProvider().getDataProvider().executeBuild(new BuildProcess(new BuildItem[] {
            new BuildItem(dimensionDO.getDimension()), new BuildItem(cubeDO.getCube()) }), properties, new BuildResult());
        // Disconnecting ends the first session, so everything asserted below comes through the
        // session that openWorkspace opens next.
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
        // If no script is named RELOAD, readScript stays null and the list call below fails with a
        // NullPointerException; if several scripts match, the last one wins.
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

        ResultSet rs = again.getConnection().createStatement().executeQuery(
            "SELECT COMMAND, BUILD_OBJECT, REFRESH_METHOD FROM CUBE_BUILD_LOG WHERE STATUS = 'COMPLETED' ORDER BY TIME");
        StringBuilder log = new StringBuilder();
        // Each completed row becomes "COMMAND OBJECT METHOD, ". A null column is appended as the
        // text null, which is why the final row reads "BUILD null C".
        while (rs.next())
            log.append(rs.getString(1)).append(' ').append(rs.getString(2)).append(' ').append(rs.getString(3)).append(", ");
        assertEquals("LOAD PRODUCT C, LOAD SALES S, SOLVE SALES S, BUILD null C, ", log.toString());
    }
}
