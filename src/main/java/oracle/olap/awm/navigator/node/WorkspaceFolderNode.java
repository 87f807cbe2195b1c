/*
 * Lists the analytic workspaces a schema owns as WorkspaceNode children, and prepares workspaces
 * created in it. getChildren() asks WorkspaceBO for the schema's workspaces over this node's
 * connection, filters them, and gives each node this folder's tree type.
 * initialiseWithCreateContext gives a new WorkspaceDO the folder's database, schema and owner.
 */
package oracle.olap.awm.navigator.node;

import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The "Analytic Workspaces" folder of a schema: one node per workspace the
 * schema owns; creates new workspaces in the schema.
 */
public class WorkspaceFolderNode extends BaseNode {
  private static final String ICON_FILENAME = "folder.gif";

  public WorkspaceFolderNode(final SchemaDO schemaDO) {
    super(schemaDO, ICON_FILENAME, true);
    setDatabaseDO(schemaDO.getDatabaseDO());
    setLabel(ResourceUtils.getString("NAVIGATOR.ANALYTIC.WORKSPACES"));
  }

  private SchemaDO getSchemaDO() {
    return (SchemaDO)getDataObject();
  }

  public Vector getChildren() {
    final Vector children = new Vector();
    try {
      final List workspaces =
        WorkspaceBO.getWorkspacesOwnedBySchema(getConnection(), getSchemaDO(), getSchemaDO().getName());
      // applyFilters takes a Vector, so the List is copied into one; only the workspaces it
      // returns become nodes.
      final Vector shown = applyFilters(new Vector(workspaces));
      for (int i = 0; i < shown.size(); i++) {
        final WorkspaceNode node = new WorkspaceNode((WorkspaceDO)shown.get(i), getSchemaDO(), getTreeType());
        node.setTreeType(getTreeType());
        children.add(node);
      }
    }
    catch (SQLException e) {
      // On a SQL error the folder still opens, showing the nodes built so far, or none if the
      // query failed.
      Logger.logError("WorkspaceFolderNode.getChildren", e);
      MiscUtils.showError(e);
    }
    return children;
  }

  public Class[] getCreateDataObjectTypes() {
    return new Class[] { WorkspaceDO.class };
  }

  /**
   * A new workspace belongs to this folder's schema and database.
   */
  public void initialiseWithCreateContext(final DataObject dataObject) {
    // The cast expects a WorkspaceDO, the one type getCreateDataObjectTypes offers for this
    // folder.
    final WorkspaceDO wdo = (WorkspaceDO)dataObject;
    wdo.setDatabaseDO(getSchemaDO().getDatabaseDO());
    wdo.setSchemaDO(getSchemaDO());
    wdo.setOwner(getSchemaDO().getName());
  }
}
