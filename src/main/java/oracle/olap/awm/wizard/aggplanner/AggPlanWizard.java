/*
 * The constructor reads every level of each dimension the cube uses and the cube's measures, and
 * lists them on two check list pages; the first page also holds the plan name. getStatements
 * builds the script from the ticked items: delete the old spec when editing, create it, add each
 * ticked level and measure, then commit. showInDialog reports true only when the base dialog and
 * succeeded() both hold.
 */
package oracle.olap.awm.wizard.aggplanner;

import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AggPlanDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.ui.wizard.CheckListPage;
import oracle.olap.awm.ui.wizard.ScriptWizard;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Creates (or changes) an aggregation plan of a cube of a 10g analytic
 * workspace: the levels of its dimensions to pre-aggregate and the measures
 * it covers, as a DBMS_AWM aggregation specification.
 */
public class AggPlanWizard extends ScriptWizard {
  private final WorkspaceDO m_workspaceDO;
  private final AwCubeDO m_cubeDO;
  private final AggPlanDO m_planDO;
  private final List<String[]> m_levels;
  private final List<String[]> m_measures;
  private final CheckListPage m_levelPage;
  private final CheckListPage m_measurePage;

  /**
   * Without a plan, the wizard creates a new one and its name can be typed in.
   */
  public AggPlanWizard(final WorkspaceDO wdo, final AwCubeDO acdo) {
    this(wdo, acdo, null);
  }

  public AggPlanWizard(final WorkspaceDO wdo, final AwCubeDO acdo, final AggPlanDO apdo) {
    super(ResourceUtils.getString("AGGPLAN_WIZARD.NAME", acdo.getName()), wdo.getConnection());
    m_workspaceDO = wdo;
    m_cubeDO = acdo;
    m_planDO = apdo;
    final String owner = wdo.getOwner().toUpperCase();
    final String aw = wdo.getName().toUpperCase();
    final String cube = acdo.getName().toUpperCase();
    // The cube's dimension uses are matched by AW_LOGICAL_NAME and then joined to all levels of
    // each used dimension in the same workspace; each row holds dimension then level, sorted by
    // dimension and then by level.
    m_levels = query(getConnection(), "SELECT L.AW_DIMENSION_NAME, L.AW_LEVEL_NAME FROM ALL_OLAP2_AW_CUBE_DIM_USES U, "
                     + "ALL_OLAP2_AW_DIM_LEVELS L WHERE U.AW_OWNER = ? AND U.AW_NAME = ? AND U.AW_LOGICAL_NAME = ? "
                     + "AND L.AW_OWNER = U.AW_OWNER AND L.AW_NAME = U.AW_NAME "
                     + "AND L.AW_DIMENSION_NAME = U.AW_DIMENSION_NAME ORDER BY 1, 2", owner, aw, cube);
    m_measures = query(getConnection(), "SELECT AW_MEASURE_NAME FROM ALL_OLAP2_AW_CUBE_MEASURES "
                       + "WHERE AW_OWNER = ? AND AW_NAME = ? AND AW_CUBE_NAME = ? ORDER BY 1", owner, aw, cube);
    final List<String> levelItems = new ArrayList<String>();
    // Each item reads DIMENSION.LEVEL and keeps the order of m_levels, so a ticked index of the
    // page is also an index into m_levels; measure items below map to m_measures the same way.
    for (String[] l : m_levels)
      levelItems.add(l[0] + "." + l[1]);
    final List<String> measureItems = new ArrayList<String>();
    for (String[] m : m_measures)
      measureItems.add(m[0]);
    // The level page starts with nothing ticked, while the measure page starts with every measure
    // ticked.
    m_levelPage = new CheckListPage(ResourceUtils.getString("AGGPLAN_WIZARD.PAGE.LEVELS.TITLE"),
                                    "AGGPLAN_WIZARD.PLAN_NAME.LABEL", apdo != null ? apdo.getName() : "",
                                    "AGGPLAN_WIZARD.LEVELS.LABEL", levelItems, false);
    // When editing, the name is fixed, because getStatements uses the page's name both to delete
    // the existing spec and to create the new one.
    m_levelPage.setNameEditable(apdo == null);
    m_measurePage = new CheckListPage(ResourceUtils.getString("AGGPLAN_WIZARD.PAGE.MEASURES.TITLE"), null, null,
                                      "AGGPLAN_WIZARD.MEASURES.LABEL", measureItems, true);
    addPage(m_levelPage);
    addPage(m_measurePage);
    addScriptOptionsPage();
  }

  protected List<String> getStatements() {
    final String awOwner = m_workspaceDO.getOwner();
    final String awName = m_workspaceDO.getName();
    final String cube = m_cubeDO.getName();
    // Only the plan name is upper-cased here; owner, workspace and cube are passed as the data
    // objects hold them.
    final String plan = m_levelPage.getName().toUpperCase();
    final List<String> statements = new ArrayList<String>();
    // Editing replaces the spec as a whole: it is deleted and created again, so only the levels
    // and measures ticked now end up in it, and unticking an item drops it from the plan.
    if (m_planDO != null)
      statements.add(call("DBMS_AWM.DELETE_AWCUBEAGG_SPEC", plan, awOwner, awName, cube));
    statements.add(call("DBMS_AWM.CREATE_AWCUBEAGG_SPEC", plan, awOwner, awName, cube));
    for (Integer i : m_levelPage.getTicked()) {
      final String[] level = m_levels.get(i.intValue());
      // Each level call passes dimension and level as separate arguments, taken from the row of
      // m_levels that the ticked index points to.
      statements.add(call("DBMS_AWM.ADD_AWCUBEAGG_SPEC_LEVEL", plan, awOwner, awName, cube, level[0], level[1]));
    }
    for (Integer i : m_measurePage.getTicked())
      statements.add(call("DBMS_AWM.ADD_AWCUBEAGG_SPEC_MEASURE", plan, awOwner, awName, cube,
                          m_measures.get(i.intValue())[0]));
    statements.add("COMMIT");
    return statements;
  }

  public boolean showInDialog(final java.awt.Frame owner) {
    // The && short-circuits, so succeeded() is checked only when the base dialog returns true.
    return super.showInDialog(owner) && succeeded();
  }
}
