/*
 * Lists the workspace's cubes from the catalog view when constructed and shows them on a
 * check-list page with no name field. For each ticked cube, getStatements adds an access call for
 * each of its dimensions not handled yet, then the cube's own call, so a dimension shared by
 * several cubes is set up once.
 */
package oracle.olap.awm.wizard.export;

import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.ui.wizard.CheckListPage;
import oracle.olap.awm.ui.wizard.ScriptWizard;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Makes the cubes of a 10g analytic workspace readable by relational tools
 * (Discoverer): the relational views of each chosen cube and of its
 * dimensions are created with DBMS_AWM.
 */
public class ExportWizard extends ScriptWizard {
  private final WorkspaceDO m_workspaceDO;
  private final List<String[]> m_cubes;
  private final CheckListPage m_page;

  public ExportWizard(final WorkspaceDO wdo) {
    super(ResourceUtils.getString("EXPORT_WIZARD.NAME", wdo.getName()), wdo.getConnection());
    m_workspaceDO = wdo;
    // Owner and name are compared upper-cased; a workspace with no cubes gives an empty page.
    m_cubes = query(getConnection(), "SELECT AW_LOGICAL_NAME FROM ALL_OLAP2_AW_CUBES WHERE AW_OWNER = ? "
                    + "AND AW_NAME = ? ORDER BY 1", wdo.getOwner().toUpperCase(), wdo.getName().toUpperCase());
    final List<String> items = new ArrayList<String>();
    for (String[] c : m_cubes)
      items.add(c[0]);
    m_page = new CheckListPage(ResourceUtils.getString("EXPORT_WIZARD.PAGE.CUBES.TITLE"), null, null,
                               "EXPORT_WIZARD.CUBES.LABEL", items, true);
    addPage(m_page);
    addScriptOptionsPage();
  }

  /**
   * How many cubes the workspace has to export.
   */
  public int getCubesToExport() {
    return m_cubes.size();
  }

  protected List<String> getStatements() {
    final String owner = m_workspaceDO.getOwner().toUpperCase();
    final String aw = m_workspaceDO.getName().toUpperCase();
    final List<String> dimensions = new ArrayList<String>();
    final List<String> statements = new ArrayList<String>();
    for (Integer i : m_page.getTicked()) {
      final String cube = m_cubes.get(i.intValue())[0];
      for (String[] d : query(getConnection(), "SELECT AW_DIMENSION_NAME FROM ALL_OLAP2_AW_CUBE_DIM_USES "
                              + "WHERE AW_OWNER = ? AND AW_NAME = ? AND AW_LOGICAL_NAME = ?", owner, aw, cube)) {
        // A dimension used by several ticked cubes gets one call, before its first cube: cubes A
        // and B both over TIME give TIME, A, B.
        if (!dimensions.contains(d[0])) {
          dimensions.add(d[0]);
          statements.add(call("DBMS_AWM.CREATE_AWDIMENSION_ACCESS", owner, aw, d[0], "EXECUTE"));
        }
      }
      statements.add(call("DBMS_AWM.CREATE_AWCUBE_ACCESS", owner, aw, cube, "EXECUTE"));
    }
    // With no ticked cubes the list is empty.
    return statements;
  }
}
