/*
 * Counts the measures an analytic workspace holds for a named cube, as listed in
 * ALL_OLAP2_AW_CUBE_MEASURES.
 */
package oracle.olap.awm.businessobject.aw;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads the measures of a 10g OLAP catalog cube that an analytic workspace
 * holds (ALL_OLAP2_AW_CUBE_MEASURES).
 */
public class CubeBO {
  private CubeBO() {
  }

  public static int getCountOfMeasuresOwnedByCubeInWorkspace(final Connection conn, final String awOwner,
                                                             final String awName, final String cubeOwner,
                                                             final String cubeName) throws SQLException {
    final PreparedStatement stmt = conn.prepareStatement(
      "SELECT COUNT(*) FROM ALL_OLAP2_AW_CUBE_MEASURES WHERE AW_OWNER = ? AND AW_NAME = ? AND AW_CUBE_NAME = ?");
    try {
      // Names are upper-cased before binding, and a null argument throws NullPointerException.
      stmt.setString(1, awOwner.toUpperCase());
      stmt.setString(2, awName.toUpperCase());
      stmt.setString(3, cubeName.toUpperCase());
      final ResultSet rs = stmt.executeQuery();
      // COUNT(*) without GROUP BY returns exactly one row, so a cube with no measures gives 0.
      final int count = rs.next() ? rs.getInt(1) : 0;
      rs.close();
      return count;
    }
    finally {
      // Closing the statement in finally also closes its result set if the query throws.
      stmt.close();
    }
  }
}
