package oracle.olap.awm.navigator.node;

import java.util.Vector;

import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The "Databases" node at the top of the navigator: lists the databases the user
 * added (kept by the ConnectionManager) and creates new entries.
 */
public class TopLevelNode extends BaseNode {
  private static final String ICON_FILENAME = "database.gif";

  public TopLevelNode() {
    super(ICON_FILENAME, true);
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.DATABASES.LABEL"));
  }

  public Vector getChildren() {
    final Vector databases = ConnectionManager.getInstance().getDatabaseServiceList();
    final Vector children = new Vector();
    for (int i = 0; i < databases.size(); i++)
      children.add(new DatabaseNode((DatabaseDO)databases.get(i)));
    return children;
  }

  public Class[] getCreateDataObjectTypes() {
    return new Class[] { DatabaseDO.class };
  }
}
