package oracle.olap.awm.businessobject.aw;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.AwUtils;

/**
 * Reads analytic workspaces from the database's catalog (ALL_AWS) and the
 * session's attached workspaces (OLAP DML AW LIST).
 */
public class WorkspaceBO {
  private static final String OWNED_SQL =
    "SELECT AW_NAME, AW_VERSION FROM ALL_AWS WHERE OWNER = ? ORDER BY AW_NAME";

  private WorkspaceBO() {
  }

  /**
   * @return the workspaces (WorkspaceDO) the schema owns, by name
   * @param owner the schema's name
   */
  public static List getWorkspacesOwnedBySchema(final Connection conn, final SchemaDO schemaDO, final String owner)
    throws SQLException {
    final List workspaces = new ArrayList();
    final PreparedStatement stmt = conn.prepareStatement(OWNED_SQL);
    try {
      stmt.setString(1, owner.toUpperCase());
      final ResultSet rs = stmt.executeQuery();
      while (rs.next()) {
        final WorkspaceDO wdo = new WorkspaceDO(schemaDO.getDatabaseDO());
        wdo.setOwner(owner);
        wdo.setSchemaDO(schemaDO);
        wdo.setName(rs.getString(1));
        wdo.setVersion(rs.getString(2));
        workspaces.add(wdo);
      }
      rs.close();
    }
    finally {
      stmt.close();
    }
    return workspaces;
  }

  /**
   * @return the names of the workspaces the session has attached, as AW LIST
   *   prints them (its first word on each line), without the EXPRESS workspace
   *   every session has
   */
  public static Vector getAttachedWorkspaces(final Connection conn, final String user) throws SQLException {
    final Vector names = new Vector();
    final String[] lines = AwUtils.executeDMLGetOutput(conn, "aw list").split("\r?\n");
    for (int i = 0; i < lines.length; i++) {
      final StringTokenizer words = new StringTokenizer(lines[i]);
      if (!words.hasMoreTokens())
        continue;
      final String name = words.nextToken();
      if (!name.equalsIgnoreCase("EXPRESS"))
        names.add(name);
    }
    return names;
  }
}
