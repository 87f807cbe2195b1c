/*
 * The constructor runs two catalog queries bound with the same four keys and writes the plan's
 * levels, then its measures, into one text under two headings. It then hands the text to a
 * ValidateDialog. The queries run before any window is built, so a SQLException reaches the caller
 * and no dialog is made; show() only displays the finished dialog.
 */
package oracle.olap.awm.wizard.aggplanner;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JFrame;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AggPlanDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.ValidateDialog;

/**
 * Shows an aggregation plan of a cube of a 10g analytic workspace: the levels
 * it pre-aggregates and the measures it covers.
 */
public class AggPlanViewDialog {
  private final ValidateDialog m_dialog;

  public AggPlanViewDialog(final JFrame owner, final WorkspaceDO wdo, final AwCubeDO acdo, final AggPlanDO apdo)
    throws SQLException {
    final Connection conn = wdo.getConnection();
    // The order of the keys matches the four "?" marks of both queries: owner, workspace, cube,
    // plan.
    final String[] keys = { wdo.getOwner().toUpperCase(), wdo.getName().toUpperCase(), acdo.getName().toUpperCase(),
                            apdo.getName().toUpperCase() };
    final StringBuffer text = new StringBuffer();
    text.append(ResourceUtils.getString("AGGPLAN_VIEW.LEVELS")).append('\n');
    // Each level comes back as one string joining dimension and level, e.g. TIME.MONTH.
    append(conn, "SELECT AW_DIMENSION_NAME || '.' || AW_LEVEL_NAME FROM ALL_OLAP2_AW_CUBE_AGG_LVL WHERE AW_OWNER = ? "
           + "AND AW_NAME = ? AND AW_CUBE_NAME = ? AND AGGREGATIONSPEC_NAME = ? ORDER BY 1", keys, text);
    text.append('\n').append(ResourceUtils.getString("AGGPLAN_VIEW.MEASURES")).append('\n');
    append(conn, "SELECT AW_MEASURE_NAME FROM ALL_OLAP2_AW_CUBE_AGG_MEAS WHERE AW_OWNER = ? AND AW_NAME = ? "
           + "AND AW_CUBE_NAME = ? AND AGGREGATIONSPEC_NAME = ? ORDER BY 1", keys, text);
    m_dialog = new ValidateDialog(owner, ResourceUtils.getString("AGGPLAN_VIEW.TITLE", apdo.getName()),
                                  text.toString());
  }

  /**
   * Binds the keys to the "?" marks in order and adds each row's first column on its own line,
   * indented by two spaces. When the query returns no rows, the heading written just before stays
   * with nothing under it. The statement is closed in the finally block even when binding or the
   * query fails.
   */
  private static void append(final Connection conn, final String sql, final String[] keys, final StringBuffer text)
    throws SQLException {
    final PreparedStatement stmt = conn.prepareStatement(sql);
    try {
      for (int i = 0; i < keys.length; i++)
        stmt.setString(i + 1, keys[i]);
      final ResultSet rs = stmt.executeQuery();
      while (rs.next())
        text.append("  ").append(rs.getString(1)).append('\n');
      rs.close();
    }
    finally {
      stmt.close();
    }
  }

  /**
   * Because the dialog is modal, this call returns only after the user closes it.
   */
  public void show() {
    m_dialog.setVisible(true);
  }
}
