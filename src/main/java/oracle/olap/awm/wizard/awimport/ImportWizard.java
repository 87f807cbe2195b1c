/*
 * Loads the catalog's cubes when constructed and shows them as OWNER.CUBE entries on a check-list
 * page. getStatements turns the ticked entries into the calls that create or attach the workspace,
 * then create and load each needed dimension, then create and load each cube. The database comes
 * from the object the wizard was opened on, or from the connected database when there is no
 * object; with no database, the list is empty and no statements are produced. For a new workspace
 * the typed name is upper-cased; an existing workspace is attached read-write and its name can't
 * be edited.
 */
package oracle.olap.awm.wizard.awimport;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.eif.EifUtils;
import oracle.olap.awm.ui.wizard.CheckListPage;
import oracle.olap.awm.ui.wizard.ScriptWizard;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Creates a 10g analytic workspace from cubes of the OLAP catalog (or adds
 * cubes to one): the workspace is created (AW CREATE through DBMS_AW), then
 * for each chosen cube its dimensions and the cube are created in it and
 * loaded with DBMS_AWM, and the workspace is updated and committed.
 */
public class ImportWizard extends ScriptWizard {
  private final DatabaseDO m_databaseDO;
  /**
   * True when opened on a workspace; it decides between creating a workspace and attaching the
   * existing one.
   */
  private final boolean m_workspaceExisted;
  /**
   * Owner and cube-name rows in the same order as the page's items, so a ticked index maps
   * straight back to its row.
   */
  private final List<String[]> m_cubes;
  private final CheckListPage m_page;
  /**
   * For a new workspace this stays null until getStatements runs and builds it.
   */
  private WorkspaceDO m_workspaceDO;

  public ImportWizard(final DataObject dataObject) {
    this(dataObject, ResourceUtils.getString("IMPORT_WIZARD.NAME"));
  }

  public ImportWizard(final DataObject dataObject, final String title) {
    // database(dataObject) is called twice here because super must come first; a null database
    // gives a null connection.
    super(title, database(dataObject) == null ? null : database(dataObject).getConnection());
    m_databaseDO = database(dataObject);
    m_workspaceExisted = dataObject instanceof WorkspaceDO;
    m_workspaceDO = m_workspaceExisted ? (WorkspaceDO)dataObject : null;
    // Without a connection the list is empty and no query runs.
    m_cubes = getConnection() == null ? new ArrayList<String[]>()
      : query(getConnection(), "SELECT OWNER, CUBE_NAME FROM ALL_OLAP2_CUBES ORDER BY 1, 2");
    final List<String> items = new ArrayList<String>();
    // For example, owner SH and cube SALES show as SH.SALES.
    for (String[] c : m_cubes)
      items.add(c[0] + "." + c[1]);
    m_page = new CheckListPage(ResourceUtils.getString("IMPORT_WIZARD.PAGE.CUBES.TITLE"),
                               "IMPORT_WIZARD.WORKSPACE_NAME.LABEL",
                               m_workspaceDO != null ? m_workspaceDO.getName() : "",
                               "IMPORT_WIZARD.CUBES.LABEL", items, false);
    m_page.setNameEditable(!m_workspaceExisted);
    addPage(m_page);
    addScriptOptionsPage();
  }

  private static DatabaseDO database(final DataObject dataObject) {
    // With a null object, the wizard falls back to the currently connected database, which can
    // also be null.
    return dataObject != null ? dataObject.getDatabaseDO() : EifUtils.connectedDatabase();
  }

  protected List<String> getStatements() {
    final List<String> statements = new ArrayList<String>();
    if (m_databaseDO == null)
      return statements;
    final Connection conn = getConnection();
    if (!m_workspaceExisted) {
      // A new WorkspaceDO is built on each call from the current page name, so running
      // getStatements again picks up a changed name.
      m_workspaceDO = new WorkspaceDO(m_databaseDO);
      m_workspaceDO.setOwner(m_databaseDO.getUsername());
      m_workspaceDO.setName(m_page.getName().toUpperCase());
      statements.add(call("DBMS_AW.EXECUTE", "AW CREATE " + m_workspaceDO.getQualifiedName()));
    }
    else {
      statements.add(call("DBMS_AW.EXECUTE", "AW ATTACH " + m_workspaceDO.getQualifiedName() + " RW FIRST"));
    }
    final String awOwner = m_workspaceDO.getOwner();
    final String awName = m_workspaceDO.getName();
    // A LinkedHashSet keeps each dimension once, in the order it is first met, even when several
    // ticked cubes share it.
    final Set<String> dimensions = new LinkedHashSet<String>();
    final List<String[]> cubes = new ArrayList<String[]>();
    for (Integer i : m_page.getTicked()) {
      final String[] cube = m_cubes.get(i.intValue());
      cubes.add(cube);
      for (String[] d : query(conn, "SELECT DIMENSION_OWNER, DIMENSION_NAME FROM ALL_OLAP2_CUBE_DIM_USES "
                                    + "WHERE OWNER = ? AND CUBE_NAME = ?", cube[0], cube[1]))
        dimensions.add(d[0] + "." + d[1]);
    }
    // All dimension statements come before any cube statement.
    for (String dim : dimensions) {
      // The key is split at its first dot: SH.TIMES gives owner SH and name TIMES.
      final String owner = dim.substring(0, dim.indexOf('.'));
      final String name = dim.substring(dim.indexOf('.') + 1);
      // The load spec is named after the dimension, for example TIMES_LOAD, and the workspace
      // dimension keeps the catalog name.
      final String spec = name + "_LOAD";
      statements.add(call("DBMS_AWM.CREATE_AWDIMENSION", owner, name, awOwner, awName, name));
      statements.add(call("DBMS_AWM.CREATE_AWDIMLOAD_SPEC", spec, owner, name, "FULL_LOAD_ADDITIONS_ONLY"));
      statements.add(call("DBMS_AWM.REFRESH_AWDIMENSION", awOwner, awName, name, spec));
    }
    for (String[] cube : cubes) {
      final String spec = cube[1] + "_LOAD";
      statements.add(call("DBMS_AWM.CREATE_AWCUBE", cube[0], cube[1], awOwner, awName, cube[1]));
      statements.add(call("DBMS_AWM.CREATE_AWCUBELOAD_SPEC", spec, cube[0], cube[1], "LOAD_DATA"));
      statements.add(call("DBMS_AWM.REFRESH_AWCUBE", awOwner, awName, cube[1], spec));
    }
    // The update and the commit are added once, after all the loads.
    statements.add(call("DBMS_AW.EXECUTE", "UPDATE"));
    statements.add("COMMIT");
    return statements;
  }

  public WorkspaceDO getWorkspaceDO() {
    return m_workspaceDO;
  }

  public boolean workspaceExisted() {
    return m_workspaceExisted;
  }

  public boolean importSucceeded() {
    return succeeded();
  }

  public boolean getRunAWCreateNow() {
    return getRunNow();
  }

  public boolean getSaveAWCreateScripts() {
    return getSaveScript();
  }
}
