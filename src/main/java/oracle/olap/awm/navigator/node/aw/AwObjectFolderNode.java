package oracle.olap.awm.navigator.node.aw;

import java.sql.SQLException;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A folder of a workspace in the workspace navigator that lists the workspace's
 * OLAP DML objects of its kinds (OLAP DML LISTNAMES) and creates new ones.
 */
public abstract class AwObjectFolderNode extends AwNode {
  private static final String ICON_FILENAME = "folder.gif";
  private final Class[] m_dataObjectClasses;

  /**
   * @param dataObjectClasses the AwDataObject classes of the kinds listed, in order
   */
  protected AwObjectFolderNode(final String labelKey, final Class[] dataObjectClasses) {
    super(ICON_FILENAME, true);
    m_dataObjectClasses = dataObjectClasses;
    setLabel(ResourceUtils.getString(labelKey));
  }

  /**
   * @return the node that shows one object of the folder
   */
  protected abstract AwNode createObjectNode(AwDataObject dataObject);

  private AwDataObject newDataObject(final Class dataObjectClass) throws Exception {
    final AwDataObject dataObject = (AwDataObject)dataObjectClass.newInstance();
    dataObject.setWorkspaceDO(getWorkspaceDO());
    return dataObject;
  }

  public Vector getChildren() {
    final Vector children = new Vector();
    try {
      final Vector objects = new Vector();
      for (int k = 0; k < m_dataObjectClasses.length; k++) {
        final String kind = newDataObject(m_dataObjectClasses[k]).getObjectType();
        final String output = AwUtils.executeDMLGetOutput(getConnection(),
          "listnames aw " + getWorkspaceDO().getQualifiedName() + " " + kind);
        final String[] names = parseListNames(output);
        for (int i = 0; i < names.length; i++) {
          final AwDataObject dataObject = newDataObject(m_dataObjectClasses[k]);
          dataObject.setName(names[i]);
          objects.add(dataObject);
        }
      }
      final Vector shown = applyFilters(objects);
      for (int i = 0; i < shown.size(); i++) {
        final AwNode node = createObjectNode((AwDataObject)shown.get(i));
        node.setWorkspaceDO(getWorkspaceDO());
        children.add(node);
      }
    }
    catch (SQLException e) {
      Logger.logError("AwObjectFolderNode.getChildren", e);
      MiscUtils.showError(e);
    }
    catch (Exception e) {
      Logger.logError("AwObjectFolderNode.getChildren", e);
    }
    return children;
  }

  /**
   * @return the names LISTNAMES printed: the lines after its "---" rule, up to
   *   the first empty line
   */
  static String[] parseListNames(final String output) {
    final String[] lines = output.split("\r?\n");
    final Vector names = new Vector();
    boolean inList = false;
    for (int i = 0; i < lines.length; i++) {
      final String line = lines[i].trim();
      if (!inList) {
        inList = line.startsWith("---");
        continue;
      }
      if (line.length() == 0)
        break;
      names.add(line);
    }
    return (String[])names.toArray(new String[names.size()]);
  }

  public Class[] getCreateDataObjectTypes() {
    return m_dataObjectClasses;
  }

  /**
   * A new object belongs to this folder's workspace.
   */
  public void initialiseWithCreateContext(final DataObject dataObject) {
    ((AwDataObject)dataObject).setWorkspaceDO(getWorkspaceDO());
  }
}
