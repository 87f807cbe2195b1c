package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.AwDataObject;

/**
 * An OLAP DML object of a workspace in the workspace navigator: a leaf that
 * can be deleted.
 */
public class AwObjectNode extends AwNode {
  public AwObjectNode(final AwDataObject dataObject, final String iconFile) {
    super(iconFile, false);
    setDataObject(dataObject);
    setWorkspaceDO(dataObject.getWorkspaceDO());
    setLabel(dataObject.getName());
  }

  public boolean canDelete() {
    return true;
  }
}
