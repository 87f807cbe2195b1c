package oracle.olap.awm.navigator.node;

import java.util.Vector;

import oracle.olap.awm.dataobject.SchemaDO;

/**
 * A schema of a connected database; its child is the folder of the analytic
 * workspaces the schema owns.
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
    children.add(new WorkspaceFolderNode((SchemaDO)getDataObject()));
    return children;
  }
}
