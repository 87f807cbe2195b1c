/*
 * Upgrades a workspace made with OLAP DML to the 10.2 form, either directly or through a submitted
 * job, and checks how the object view and standard-form lists see it. Each test builds its
 * workspace through oldWorkspace, which logs on, creates OLDAW with DML and reads it back from the
 * object view list. Temporary folders are handed over as system properties before connecting, and
 * the singleton connection is dropped after each test.
 */
package oracle.olap.awm.businessobject.aw;

import java.util.Vector;

import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Upgrading an OLAP DML workspace to the 10.2 standard form, as the workspace
 * node's popup menu does, and the workspace lists of the object and model views.
 */
public class WorkspaceBOTest {
  @Rule
  public TemporaryFolder m_dir = new TemporaryFolder();

  @Before
  public void setUp() throws Exception {
    System.setProperty("oracle.standin.dir", m_dir.newFolder("db").getAbsolutePath());
    System.setProperty("awm.user.dir", m_dir.newFolder("user").getAbsolutePath());
  }

  @After
  public void tearDown() {
    ConnectionManager.getInstance().disconnect();
    System.clearProperty("oracle.standin.dir");
    System.clearProperty("awm.user.dir");
  }

  /** Logs on and makes the OLAP DML workspace SCOTT.OLDAW; answers it as the object view lists it. */
  private static WorkspaceDO oldWorkspace() throws Exception {
    final DatabaseDO databaseDO =
      ConnectionManager.getInstance().connect(new ConnectionDetails("scott", "tiger", "localhost:1521:orcl", false));
    // Update and commit keep the workspace, and it is then detached so the upgrades below start
    // from an unattached workspace.
    AwUtils.executeDML(databaseDO.getConnection(), "aw create OLDAW");
    AwUtils.executeDML(databaseDO.getConnection(), "update");
    AwUtils.executeDML(databaseDO.getConnection(), "commit");
    AwUtils.executeDML(databaseDO.getConnection(), "aw detach OLDAW");
    final SchemaDO schemaDO = new SchemaDO(databaseDO, "SCOTT");
    final Vector all = WorkspaceBO.getWorkspacesOwnedBySchemaInObjectView(databaseDO.getConnection(), schemaDO, "SCOTT");
    // The schema is new for each test, so OLDAW must be its only workspace.
    assertEquals(1, all.size());
    return (WorkspaceDO)all.get(0);
  }

  @Test
  public void upgradedWorkspaceIsInStandardForm() throws Exception {
    final WorkspaceDO wdo = oldWorkspace();
    final DatabaseDO databaseDO = wdo.getDatabaseDO();
    assertEquals("SCOTT.OLDAW", wdo.getQualifiedName());
    // Before the upgrade, the workspace is not yet in standard form.
    assertFalse(WorkspaceBO.checkIfStandardFormAW(wdo));

    // updateAWVersionTo10_2 returns false here, after which the version reads 10.2 and both checks
    // hold.
    assertFalse(WorkspaceBO.updateAWVersionTo10_2(wdo));
    assertEquals("10.2", wdo.getVersion());
    assertTrue(WorkspaceBO.checkAWVersion(wdo));
    assertTrue(WorkspaceBO.checkIfStandardFormAW(wdo));
    // With the owner argument ***ALL***, the standard-form list holds just OLDAW.
    final Vector standard =
      WorkspaceBO.getWorkspacesOwnedBySchemaInStandardForm(databaseDO.getConnection(), databaseDO, "***ALL***");
    assertEquals(1, standard.size());
    assertEquals("SCOTT.OLDAW", ((WorkspaceDO)standard.get(0)).getQualifiedName());
  }

  @Test
  public void upgradeSubmittedToTheJobQueueRuns() throws Exception {
    final WorkspaceDO wdo = oldWorkspace();
    // no date: the job runs at once
    WorkspaceBO.batchUpgradeAWTo10_2(wdo, null);
    // The workspace still exists and already reads 10.2 when batchUpgradeAWTo10_2 returns, so the
    // test expects the job to have finished by then.
    assertTrue(wdo.exists());
    assertEquals("10.2", wdo.getVersion());
  }
}
