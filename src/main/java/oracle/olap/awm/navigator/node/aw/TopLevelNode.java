/*
 * Lists, in the workspace navigator, every analytic workspace in ALL_AWS, whatever its owner, as
 * WorkspaceNode children of a connected database. getChildren() reads each row's owner, name and
 * version into a WorkspaceDO tied to a SchemaDO of its owner. It then filters the list and builds
 * one node per remaining workspace in this node's tree type.
 */
package oracle.olap.awm.navigator.node.aw;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.WorkspaceNode;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The workspace navigator's folder of a connected database: every analytic
 * workspace the user can see (ALL_AWS), whoever owns it.
 */
public class TopLevelNode extends BaseNode {
  private static final String ICON_FILENAME = "folder.gif";
  /**
   * Rows come sorted by owner, then name: HR's W2 comes before SCOTT's W1.
   */
  private static final String ALL_AWS_SQL = "SELECT OWNER, AW_NAME, AW_VERSION FROM ALL_AWS ORDER BY OWNER, AW_NAME";

  public TopLevelNode(final DatabaseDO databaseDO) {
    super(databaseDO, ICON_FILENAME, true);
    setDatabaseDO(databaseDO);
    setLabel(ResourceUtils.getString("NAVIGATOR.ANALYTIC.WORKSPACES"));
  }

  public Vector getChildren() {
    final DatabaseDO ddo = getDatabaseDO();
    final Vector workspaces = new Vector();
    try {
      final PreparedStatement stmt = ddo.getConnection().prepareStatement(ALL_AWS_SQL);
      try {
        final ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
          final WorkspaceDO wdo = new WorkspaceDO(ddo);
          wdo.setOwner(rs.getString(1));
          // The owner's schema is set here because each WorkspaceNode below takes its schema from
          // getSchemaDO().
          wdo.setSchemaDO(new SchemaDO(ddo, rs.getString(1)));
          wdo.setName(rs.getString(2));
          wdo.setVersion(rs.getString(3));
          workspaces.add(wdo);
        }
        rs.close();
      }
      finally {
        stmt.close();
      }
    }
    catch (SQLException e) {
      // After a SQL error is logged and shown, the workspaces read before it still go on to the
      // filtering below.
      Logger.logError("aw.TopLevelNode.getChildren", e);
      MiscUtils.showError(e);
    }
    // Only the workspaces applyFilters returns become nodes.
    final Vector shown = applyFilters(workspaces);
    final Vector children = new Vector();
    for (int i = 0; i < shown.size(); i++) {
      final WorkspaceDO wdo = (WorkspaceDO)shown.get(i);
      children.add(new WorkspaceNode(wdo, wdo.getSchemaDO(), getTreeType()));
    }
    return children;
  }
}
