package oracle.olap.awm.businessobject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the materialized views that the server keeps for cube-organized
 * cubes (CB$CUBE) and dimension hierarchies (CB$DIMENSION_HIERARCHY), and the
 * materialized view logs of tables, from the data dictionary (ALL_MVIEWS,
 * ALL_MVIEW_LOGS).
 */
public class MaterializedViewBO {
  private static final String MV_PREFIX = "CB$";

  private MaterializedViewBO() {
  }

  /**
   * The name of the cube's materialized view (refresh or rewrite), or "" if it has none.
   */
  public static String getCubeMVName(final Connection conn, final String owner, final String cube,
                                     final String mvType) throws SQLException {
    final String name = MV_PREFIX + cube.toUpperCase();
    final List<String[]> rows = query(conn, "SELECT MVIEW_NAME FROM ALL_MVIEWS WHERE OWNER = ? AND MVIEW_NAME = ?",
                                      owner.toUpperCase(), name);
    return rows.isEmpty() ? "" : rows.get(0)[0];
  }

  /**
   * The cube's materialized view as name/value rows (one per ALL_MVIEWS column);
   * none if it has none.
   */
  public static List getCubeMVMetadata(final Connection conn, final String owner, final String cube,
                                       final String mvType) throws SQLException {
    return describe(conn, owner, MV_PREFIX + cube.toUpperCase());
  }

  /**
   * The materialized view of a hierarchy of the dimension as name/value rows.
   */
  public static List getDimensionMVMetadata(final Connection conn, final String owner, final String dimension,
                                            final String hierarchy, final String mvType) throws SQLException {
    return describe(conn, owner, MV_PREFIX + dimension.toUpperCase() + "_" + hierarchy.toUpperCase());
  }

  /**
   * The materialized view log of the table, or null if it has none.
   */
  public static String getMVLogName(final Connection conn, final String owner, final String table)
    throws SQLException {
    final List<String[]> rows = query(conn, "SELECT LOG_TABLE FROM ALL_MVIEW_LOGS WHERE LOG_OWNER = ? AND MASTER = ?",
                                      owner.toUpperCase(), table.toUpperCase());
    return rows.isEmpty() ? null : rows.get(0)[0];
  }

  private static List<String[]> describe(final Connection conn, final String owner, final String mview)
    throws SQLException {
    final List<String[]> pairs = new ArrayList<String[]>();
    final PreparedStatement stmt = conn.prepareStatement("SELECT * FROM ALL_MVIEWS WHERE OWNER = ? AND MVIEW_NAME = ?");
    try {
      stmt.setString(1, owner.toUpperCase());
      stmt.setString(2, mview);
      final ResultSet rs = stmt.executeQuery();
      final ResultSetMetaData md = rs.getMetaData();
      if (rs.next()) {
        for (int c = 1; c <= md.getColumnCount(); c++)
          pairs.add(new String[] { md.getColumnName(c), rs.getString(c) });
      }
      rs.close();
    }
    finally {
      stmt.close();
    }
    return pairs;
  }

  private static List<String[]> query(final Connection conn, final String sql, final String a, final String b)
    throws SQLException {
    final List<String[]> rows = new ArrayList<String[]>();
    final PreparedStatement stmt = conn.prepareStatement(sql);
    try {
      stmt.setString(1, a);
      stmt.setString(2, b);
      final ResultSet rs = stmt.executeQuery();
      while (rs.next())
        rows.add(new String[] { rs.getString(1) });
      rs.close();
    }
    finally {
      stmt.close();
    }
    return rows;
  }
}
