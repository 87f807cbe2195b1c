package oracle.olap.awm.navigator.node;

import java.util.Vector;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.olapi.UACLDocumentFolderDO;
import oracle.olap.awm.navigator.RootNodeModel;
import oracle.olap.awm.navigator.node.olapi.UACLDocumentFolderNode;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A database in the navigator. Expanding it asks the user to log on (the
 * connection dialog) unless a connection is open; its child is the folder of
 * the database's schemas (in the workspace navigator: the folder of all its
 * workspaces), in the 11g model view followed by the folder of its ACL
 * documents. getDatabaseDO() gives the database only while it is connected.
 */
public class DatabaseNode extends BaseNode {
  private static final String ICON_FILENAME = "database.gif";

  public DatabaseNode(final DatabaseDO databaseDO) {
    super(databaseDO, ICON_FILENAME, true);
    setLabel(databaseDO.getName());
  }

  private DatabaseDO getDatabase() {
    return (DatabaseDO)getDataObject();
  }

  public String getLabel() {
    return getDatabase().getName();
  }

  /**
   * @return the database while it is connected, else null
   */
  public DatabaseDO getDatabaseDO() {
    return (getDatabase().getConnection() != null) ? getDatabase() : null;
  }

  public void setExpanded(final boolean expanded) {
    if (expanded && getDatabase().getConnection() == null) {
      if (!AwmFrame.getInstance().openConnection(null, getDatabase().getConnectionDetails()))
        return;
    }
    super.setExpanded(expanded);
  }

  public Vector getChildren() {
    final Vector children = new Vector();
    if (getDatabase().getConnection() == null)
      return children;
    if (getTreeType() == RootNodeModel.WORKSPACE_NAVIGATOR)
      children.add(new oracle.olap.awm.navigator.node.aw.TopLevelNode(getDatabase()));
    else
      children.add(new SchemaFolderNode(getDatabase()));
    // 11g data security: the database's public ACL documents (UACLDocumentFolderDO is the database's)
    if (getTreeType() != RootNodeModel.WORKSPACE_NAVIGATOR && AwmFrame.getInstance().isModelView()
        && getDatabase().isMode11g())
      children.add(new UACLDocumentFolderNode(new UACLDocumentFolderDO(getDatabase())));
    return children;
  }

  public boolean canDelete() {
    return true;
  }

  public String getDeleteMenuString() {
    return ResourceUtils.getString("NAVIGATOR.NODE.DATABASE.POPUP_MENU.REMOVE.LABEL");
  }
}
