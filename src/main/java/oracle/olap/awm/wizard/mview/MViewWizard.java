/*
 * Queries the cube's dimensions when constructed and offers them on a check-list page.
 * getStatements adds two calls for each ticked dimension and then always adds the cube's
 * level-tuple call and fact-view call.
 */
package oracle.olap.awm.wizard.mview;

import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.ui.wizard.CheckListPage;
import oracle.olap.awm.ui.wizard.ScriptWizard;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Creates the summary materialized views of a cube of the 10g OLAP catalog:
 * the level combinations of its dimensions with DBMS_ODM, then a
 * materialized view per chosen dimension and one for the cube's facts.
 */
public class MViewWizard extends ScriptWizard {
  private final CubeDO m_cubeDO;
  private final List<String[]> m_dimensions;
  private final CheckListPage m_page;

  public MViewWizard(final CubeDO cdo) {
    super(ResourceUtils.getString("MVIEW_WIZARD.NAME", cdo.getName()), cdo.getConnection());
    m_cubeDO = cdo;
    // Rows are ordered by dimension name, and the page's ticked indexes map back to these rows.
    m_dimensions = query(getConnection(), "SELECT DIMENSION_OWNER, DIMENSION_NAME FROM ALL_OLAP2_CUBE_DIM_USES "
                         + "WHERE OWNER = ? AND CUBE_NAME = ? ORDER BY 2", cdo.getOwner().toUpperCase(),
                         cdo.getName().toUpperCase());
    final List<String> items = new ArrayList<String>();
    for (String[] d : m_dimensions)
      items.add(d[0] + "." + d[1]);
    m_page = new CheckListPage(ResourceUtils.getString("MVIEW_WIZARD.PAGE.DIMENSIONS.TITLE"), null, null,
                               "MVIEW_WIZARD.DIMENSIONS.LABEL", items, true);
    addPage(m_page);
    addScriptOptionsPage();
  }

  protected List<String> getStatements() {
    final String owner = m_cubeDO.getOwner().toUpperCase();
    final String cube = m_cubeDO.getName().toUpperCase();
    final List<String> statements = new ArrayList<String>();
    for (Integer i : m_page.getTicked()) {
      final String[] d = m_dimensions.get(i.intValue());
      // For each dimension the level tuples come before its materialized view.
      statements.add(call("DBMS_ODM.CREATEDIMLEVTUPLE", d[0], d[1]));
      statements.add(call("DBMS_ODM.CREATEDIMMV", d[0], d[1]));
    }
    // These two calls are added even when no dimension is ticked.
    statements.add(call("DBMS_ODM.CREATECUBELEVELTUPLES", owner, cube));
    statements.add(call("DBMS_ODM.CREATEFACTMV", owner, cube));
    return statements;
  }
}
