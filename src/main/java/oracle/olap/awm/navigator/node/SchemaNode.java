package oracle.olap.awm.navigator.node;

import java.util.Vector;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.navigator.node.olapcatalog.AwSchemaCubesNode;

/**
 * A schema of a connected database; its child is the folder of the analytic
 * workspaces the schema owns (in the OLAP catalog view: its cubes by workspace).
 */
public class SchemaNode extends BaseNode {
  private static final String ICON_FILENAME = "schema.gif";

  public SchemaNode(final SchemaDO schemaDO) {
    super(schemaDO, ICON_FILENAME, true);
    setDatabaseDO(schemaDO.getDatabaseDO());
    setLabel(schemaDO.getName());
  }

  public Vector getChildren() {
    final Vector children = new Vector();
    // the OLAP catalog view (neither model view nor object view) shows the schema's cubes by workspace
    if (!AwmFrame.getInstance().isModelView() && !AwmFrame.getInstance().isObjectView())
      children.add(new AwSchemaCubesNode((SchemaDO)getDataObject()));
    else
      children.add(new WorkspaceFolderNode((SchemaDO)getDataObject()));
    return children;
  }
}
