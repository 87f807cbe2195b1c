/*
 * Shows a folder's ACL documents as navigator children. getChildren asks the UACLDocumentFolderDO
 * for its document data objects on every call and wraps each one in a new UACLDocumentNode, so the
 * list follows the data object's current contents and nothing is cached. Creating from this folder
 * makes a UACLDocumentDO that is tied to the folder and has a null second argument.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UACLDocumentDO;
import oracle.olap.awm.dataobject.olapi.UACLDocumentFolderDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The folder of the access control list (ACL) documents that data security
 * policies grant through: one node per document.
 */
public class UACLDocumentFolderNode extends BaseNode
{
  /**
   * Registers this node type against its folder data-object class and lists UACLDocumentNode as
   * the only kind of child node it holds.
   */
  public final static NodeInfo NODE_INFO = new NodeInfo(UACLDocumentFolderNode.class, UACLDocumentFolderDO.class,
                                           new NodeInfo[] { UACLDocumentNode.NODE_INFO });

  private static final String ICON_FILENAME = "folder.gif"; //NLS$IGNORE

  public UACLDocumentFolderNode(UACLDocumentFolderDO folderDO)
  {
    super(folderDO, ICON_FILENAME, true);
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.ACL_DOCUMENTS"));
  }

  public Vector getChildren()
  {
    Vector vec = new Vector();
    Iterator it = ((UACLDocumentFolderDO)getDataObject()).getACLDocumentDOs().iterator();
    while (it.hasNext())
    {
      vec.add(new UACLDocumentNode((UACLDocumentDO)it.next()));
    }
    return vec;
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ UACLDocumentDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    return new UACLDocumentDO((UACLDocumentFolderDO)getDataObject(), null);
  }

  public String getPluginType()
  {
    return "ACL_DOCUMENT_FOLDER"; //NLS$IGNORE
  }
}
