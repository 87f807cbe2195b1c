/*
 * Checks that dimension data objects survive a round trip through the database. Each test opens a
 * workspace and creates objects through its connection in parent-first order: dimension, then
 * levels, then hierarchy. It then disconnects the DatabaseDO, so the next openWorkspace call reads
 * the objects back in a new session. One test moves a dimension to a second database through an
 * XML template file kept in the rule's folder. Another runs the cube page's materialized view
 * compatibility check on a dimension that has no levels yet.
 */
package oracle.olap.awm.dataobject.olapi;

import static oracle.olap.awm.dataobject.StandinFolder.openWorkspace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oracle.olap.awm.dataobject.StandinFolder;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.olapi.cube.UMaterializedViewPanelCompatibilityTest;

import org.junit.Rule;
import org.junit.Test;

/**
 * Dimensions made through the 11g data objects on the stand-in database:
 * committed by the DatabaseDO's OLAP API session and read back in another.
 */
public class UDimensionDOTest
{
    @Rule
    public StandinFolder m_dir = new StandinFolder();

    @Test
    public void dimensionWithLevelsAndHierarchyIsCommittedAndReadBack() throws Exception
    {
        WorkspaceDO workspaceDO = openWorkspace();
        Connection conn = workspaceDO.getConnection();

        // The levels and hierarchy below take this object as their parent, so it is created first.
        UDimensionDO dimensionDO = new UDimensionDO(workspaceDO, null);
        dimensionDO.setName("PRODUCT");
        dimensionDO.setLongName("Product");
        dimensionDO.create(conn);

        ULevelDO total = new ULevelDO(workspaceDO, dimensionDO, null);
        total.setName("TOTAL");
        total.create(conn);
        ULevelDO item = new ULevelDO(workspaceDO, dimensionDO, null);
        item.setName("ITEM");
        item.create(conn);

        UHierarchyDO hierarchyDO = new UHierarchyDO(workspaceDO, dimensionDO, null);
        hierarchyDO.setName("STANDARD");
        hierarchyDO.setIsDefault(true);
        // The level list is initialised before the first add. The order of the adds is the order
        // read back, TOTAL first and ITEM second, as the assertions below expect.
        hierarchyDO.initialiseHierarchyLevelDOs();
        hierarchyDO.addHierarchyLevelDO(new UHierarchyLevelDO(hierarchyDO, total));
        hierarchyDO.addHierarchyLevelDO(new UHierarchyLevelDO(hierarchyDO, item));
        hierarchyDO.create(conn);
        // Ends this session, so the checks below run against what a new session reads back rather
        // than these objects.
        workspaceDO.getDatabaseDO().disconnect();

        WorkspaceDO again = openWorkspace();
        List dimensions = again.getDimensionDOs();
        assertEquals(1, dimensions.size());
        UDimensionDO read = (UDimensionDO)dimensions.get(0);
        assertEquals("PRODUCT", read.getName());
        assertEquals("Product", read.getLongName());
        assertEquals(2, read.getLevelDOs().size());
        assertEquals(1, read.getHierarchyDOs().size());
        UHierarchyDO readHierarchy = read.getHierarchyDOs().get(0);
        assertEquals("STANDARD", readHierarchy.getName());
        assertTrue(readHierarchy.getIsDefault());
        List<UHierarchyLevelDO> levels = readHierarchy.getHierarchyLevelDOs();
        assertEquals(2, levels.size());
        assertEquals("TOTAL", levels.get(0).getLevelName());
        assertEquals("ITEM", levels.get(1).getLevelName());
        // A non-null hierarchy level shows the read-back entry is bound to a metadata object, not
        // only to a level name.
        assertNotNull(levels.get(1).getHierarchyLevel());
    }

    @Test
    public void dimensionSavedAsTemplateIsCreatedInAnotherDatabase() throws Exception
    {
        WorkspaceDO workspaceDO = openWorkspace();
        Connection conn = workspaceDO.getConnection();
        UDimensionDO dimensionDO = new UDimensionDO(workspaceDO, null);
        dimensionDO.setName("CHANNEL");
        dimensionDO.create(conn);
        ULevelDO level = new ULevelDO(workspaceDO, dimensionDO, null);
        level.setName("CHANNEL");
        level.create(conn);
        // The template is written after the level exists, so the file carries it and the second
        // database gets the CHANNEL level checked below.
        File template = m_dir.newFile("channel.xml");
        dimensionDO.saveToXMLFile(template.getPath());
        workspaceDO.getDatabaseDO().disconnect();

        // Another database, opened by its connect string; the template file is the only thing
        // passed between the two.
        WorkspaceDO other = openWorkspace("localhost:1521:other");
        UXMLParserCallback callback = new UXMLParserCallback(other.getMetadataProvider());
        UDimensionDO.CreateFromFile(other, template.getPath(), callback);
        // Parser problems are read from the callback, and its message becomes the failure text.
        assertFalse(callback.getErrorMessage(), callback.hasErrors());
        other.getDatabaseDO().disconnect();

        // Opened once more after the disconnect, so the read-back comes from a new session of the
        // second database.
        UDimensionDO read = (UDimensionDO)openWorkspace("localhost:1521:other").getDimensionDOs().get(0);
        assertEquals("CHANNEL", read.getName());
        assertEquals("CHANNEL", read.getLevelDOs().get(0).getName());
    }

    /** A dimension being created has its levels and hierarchies on other tabs: their checks are skipped. */
    @Test
    public void materializedViewChecksOfANewDimensionSkipItsLevels() throws Exception
    {
        WorkspaceDO workspaceDO = openWorkspace();
        UDimensionDO dimensionDO = new UDimensionDO(workspaceDO, null);
        dimensionDO.setName("PRODUCT");
        dimensionDO.create(workspaceDO.getConnection());
        // A row whose first cell is ERROR fails the test, with the whole row as the message; rows
        // of any other kind are allowed.
        for (String[] row : new UMaterializedViewPanelCompatibilityTest().compatibilityTest(
                 dimensionDO.getUDimensionMVDO(), true, false, false, null, new HashMap<String, String>()))
            assertFalse(Arrays.toString(row), "ERROR".equals(row[0]));
    }
}
