/*
 * The constructor reads the cube's aggregation plan names from the catalog and lists them on a
 * check list page. getStatements then turns the ticked plans into a script: attach the workspace
 * read-write, one AGGREGATE_AWCUBE call per ticked plan, UPDATE, then COMMIT.
 */
package oracle.olap.awm.wizard.aggdeploy;

import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.ui.wizard.CheckListPage;
import oracle.olap.awm.ui.wizard.ScriptWizard;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Aggregates a cube of a 10g analytic workspace by its aggregation plans
 * (DBMS_AWM.AGGREGATE_AWCUBE), then updates and commits the workspace.
 */
public class AggDeployWizard extends ScriptWizard {
  private final WorkspaceDO m_workspaceDO;
  private final AwCubeDO m_cubeDO;
  private final List<String[]> m_plans;
  private final CheckListPage m_page;

  /**
   * @param plan the plan to start with ticked (or null for all)
   */
  public AggDeployWizard(final WorkspaceDO wdo, final AwCubeDO acdo, final DataObject plan) {
    super(ResourceUtils.getString("AGGDEPLOY_WIZARD.NAME", acdo.getName()), wdo.getConnection());
    m_workspaceDO = wdo;
    m_cubeDO = acdo;
    // Owner, workspace and cube names are bound upper-cased, and ORDER BY 1 sorts the plans by
    // name; the page items below keep this order, so a ticked index also addresses the matching
    // row of m_plans.
    m_plans = query(getConnection(), "SELECT AGGREGATIONSPEC_NAME FROM ALL_OLAP2_AW_CUBE_AGG_SPECS WHERE AW_OWNER = ? "
                    + "AND AW_NAME = ? AND AW_CUBE_NAME = ? ORDER BY 1", wdo.getOwner().toUpperCase(),
                    wdo.getName().toUpperCase(), acdo.getName().toUpperCase());
    final List<String> items = new ArrayList<String>();
    for (String[] p : m_plans)
      items.add(p[0]);
    m_page = new CheckListPage(ResourceUtils.getString("AGGDEPLOY_WIZARD.PAGE.PLANS.TITLE"), null, null,
                               "AGGDEPLOY_WIZARD.PLANS.LABEL", items, plan == null);
    // With no plan given, the loop does not run and every item keeps the all-ticked start. With a
    // plan, only a case-insensitive name match stays ticked: for plans A, B, C and plan "b", only
    // index 1 is ticked, and a name that matches none leaves nothing ticked.
    for (int i = 0; plan != null && i < m_plans.size(); i++)
      m_page.setTicked(i, m_plans.get(i)[0].equalsIgnoreCase(plan.getName()));
    addPage(m_page);
    addScriptOptionsPage();
  }

  protected List<String> getStatements() {
    final List<String> statements = new ArrayList<String>();
    // The attach must come first, and read-write, so that the aggregate calls can write into the
    // workspace.
    statements.add(call("DBMS_AW.EXECUTE", "AW ATTACH " + m_workspaceDO.getQualifiedName() + " RW FIRST"));
    for (Integer i : m_page.getTicked())
      statements.add(call("DBMS_AWM.AGGREGATE_AWCUBE", m_workspaceDO.getOwner(), m_workspaceDO.getName(),
                          m_cubeDO.getName(), m_plans.get(i.intValue())[0]));
    // UPDATE and COMMIT are added even when no plan is ticked, so such a script only attaches,
    // updates and commits.
    statements.add(call("DBMS_AW.EXECUTE", "UPDATE"));
    statements.add("COMMIT");
    return statements;
  }
}
