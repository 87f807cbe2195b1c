/*
 * Lists a connected database's schemas as SchemaNode children. The logged-on user's own schema
 * always comes first, then one query adds the other owners of analytic workspaces; on a SQL error
 * the error is logged and shown, and the schemas gathered so far are kept.
 */
package oracle.olap.awm.navigator.node;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The "Schemas" folder of a connected database: the user's own schema and every
 * other schema that owns an analytic workspace the user can see.
 */
public class SchemaFolderNode extends BaseNode {
  private static final String ICON_FILENAME = "folder.gif";
  /**
   * The placeholder is bound to the user's name, so the own schema, already added first, is not
   * repeated. DISTINCT gives an owner of several workspaces one row: user SCOTT, with HR owning W1
   * and W2, yields SCOTT, HR.
   */
  private static final String SCHEMAS_SQL =
    "SELECT DISTINCT OWNER FROM ALL_AWS WHERE OWNER <> ? ORDER BY OWNER";

  public SchemaFolderNode(final DatabaseDO databaseDO) {
    super(databaseDO, ICON_FILENAME, true);
    setDatabaseDO(databaseDO);
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.SCHEMAS_FOLDER.LABEL"));
  }

  public Vector getChildren() {
    final DatabaseDO ddo = getDatabaseDO();
    final Vector children = new Vector();
    children.add(new SchemaNode(new SchemaDO(ddo, ddo.getUsername())));
    try {
      final PreparedStatement stmt = ddo.getConnection().prepareStatement(SCHEMAS_SQL);
      try {
        stmt.setString(1, ddo.getUsername());
        final ResultSet rs = stmt.executeQuery();
        while (rs.next())
          children.add(new SchemaNode(new SchemaDO(ddo, rs.getString(1))));
        rs.close();
      }
      finally {
        stmt.close();
      }
    }
    catch (SQLException e) {
      Logger.logError("SchemaFolderNode.getChildren", e);
      MiscUtils.showError(e);
    }
    return children;
  }
}
