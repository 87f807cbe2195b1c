/*
 * Builds a script that reloads the chosen dimensions and cubes of one analytic workspace from
 * their sources. The constructor reads the workspace's dimensions and then its cubes from the OLAP
 * catalog views, each sorted by logical name. It appends a row to m_objects and a label to the
 * check-list page in the same step, so index i of the page always names row i. getStatements maps
 * the ticked indices back to rows and emits, in order: attach read-write, a load spec and a
 * refresh call per object, UPDATE, then COMMIT.
 */
package oracle.olap.awm.wizard.refresh;

import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.ui.wizard.CheckListPage;
import oracle.olap.awm.ui.wizard.ScriptWizard;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Reloads dimensions and cubes of a 10g analytic workspace made from the OLAP
 * catalog from their sources with DBMS_AWM, then updates and commits it.
 */
public class RefreshWizard extends ScriptWizard {
  private final WorkspaceDO m_workspaceDO;
  /**
   * Each row is {kind, logical name, source owner, source name}, where kind is "D" for a dimension
   * or "C" for a cube.
   */
  private final List<String[]> m_objects = new ArrayList<String[]>();
  private final CheckListPage m_page;

  /**
   * @param workspacesExistenceVerified whether the workspace is known to exist (as the navigator shows it)
   */
  public RefreshWizard(final WorkspaceDO wdo, final boolean workspacesExistenceVerified) {
    super(ResourceUtils.getString("REFRESH_WIZARD.NAME", wdo.getName()), wdo.getConnection());
    m_workspaceDO = wdo;
    // The uppercased owner and name are what the catalog queries compare against AW_OWNER and
    // AW_NAME.
    final String owner = wdo.getOwner().toUpperCase();
    final String name = wdo.getName().toUpperCase();
    final List<String> items = new ArrayList<String>();
    for (String[] d : query(getConnection(), "SELECT AW_LOGICAL_NAME, SOURCE_OWNER, SOURCE_NAME "
                            + "FROM ALL_OLAP2_AW_DIMENSIONS WHERE AW_OWNER = ? AND AW_NAME = ? ORDER BY 1", owner, name)) {
      m_objects.add(new String[] { "D", d[0], d[1], d[2] });
      items.add(ResourceUtils.getString("REFRESH_WIZARD.DIMENSION", d[0]));
    }
    for (String[] c : query(getConnection(), "SELECT AW_LOGICAL_NAME, SOURCE_OWNER, SOURCE_NAME "
                            + "FROM ALL_OLAP2_AW_CUBES WHERE AW_OWNER = ? AND AW_NAME = ? ORDER BY 1", owner, name)) {
      m_objects.add(new String[] { "C", c[0], c[1], c[2] });
      items.add(ResourceUtils.getString("REFRESH_WIZARD.CUBE", c[0]));
    }
    m_page = new CheckListPage(ResourceUtils.getString("REFRESH_WIZARD.PAGE.OBJECTS.TITLE"), null, null,
                               "REFRESH_WIZARD.OBJECTS.LABEL", items, true);
    addPage(m_page);
    addScriptOptionsPage();
  }

  protected List<String> getStatements() {
    final List<String> statements = new ArrayList<String>();
    final String awOwner = m_workspaceDO.getOwner();
    final String awName = m_workspaceDO.getName();
    // The attach must come first so that every later refresh call and the UPDATE act on the
    // workspace attached read-write.
    statements.add(call("DBMS_AW.EXECUTE", "AW ATTACH " + m_workspaceDO.getQualifiedName() + " RW FIRST"));
    for (Integer i : m_page.getTicked()) {
      final String[] o = m_objects.get(i.intValue());
      // The spec name is the logical name plus "_LOAD", so PRODUCT gives PRODUCT_LOAD; the same
      // name is passed to the create call and to the refresh call that follows it.
      final String spec = o[1] + "_LOAD";
      if ("D".equals(o[0])) {
        statements.add(call("DBMS_AWM.CREATE_AWDIMLOAD_SPEC", spec, o[2], o[3], "FULL_LOAD_ADDITIONS_ONLY"));
        statements.add(call("DBMS_AWM.REFRESH_AWDIMENSION", awOwner, awName, o[1], spec));
      }
      else {
        statements.add(call("DBMS_AWM.CREATE_AWCUBELOAD_SPEC", spec, o[2], o[3], "LOAD_DATA"));
        statements.add(call("DBMS_AWM.REFRESH_AWCUBE", awOwner, awName, o[1], spec));
      }
    }
    // UPDATE writes the refreshed objects into the workspace, and the COMMIT after it makes the
    // change permanent; with nothing ticked, the script only attaches, updates and commits.
    statements.add(call("DBMS_AW.EXECUTE", "UPDATE"));
    statements.add("COMMIT");
    return statements;
  }

  /**
   * Whether the refresh was only saved as a script, not run.
   */
  public boolean getSaveAWRefreshScripts() {
    // True only when the script was saved and not run now.
    return getSaveScript() && !getRunNow();
  }
}
