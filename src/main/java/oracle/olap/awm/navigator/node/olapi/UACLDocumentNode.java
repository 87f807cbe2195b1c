/*
 * Leaf node for one ACL document. Its label is read from the data object's name on each call, so a
 * rename shows without rebuilding the node, and it always allows deletion.
 */
package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.olapi.UACLDocumentDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * An access control list (ACL) document.
 */
public class UACLDocumentNode extends BaseNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UACLDocumentNode.class, UACLDocumentDO.class);

  private static final String ICON_FILENAME = "aclDocument.gif"; //NLS$IGNORE

  public UACLDocumentNode(UACLDocumentDO documentDO)
  {
    super(documentDO, ICON_FILENAME, false);
  }

  public String getLabel()
  {
    return getDataObject().getName();
  }

  public boolean canDelete()
  {
    return true;
  }

  public String getPluginType()
  {
    return "ACL_DOCUMENT"; //NLS$IGNORE
  }
}
