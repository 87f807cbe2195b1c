/*
 * Builds a property viewer with a single page, UACLDocumentFolderPanel, titled from a resource
 * string. The viewer, the page and the help lookup all use the same help ID.
 */
package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows the data security policies of a folder (a UACLDocumentFolderDO).
 */
public class UACLDocumentFolderPropertyViewer extends PropertyViewer
{
  private UACLDocumentFolderPanel m_folderPanel = null;

  public UACLDocumentFolderPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_acldocfolder");

    m_folderPanel = new UACLDocumentFolderPanel(this);
    addPanel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.ACL_DOCUMENTS"), m_folderPanel);
    AwmHelp.getInstance().setHelpID(m_folderPanel, "awmmod_cs_prop_acldocfolder");
    setHelpID("awmmod_cs_prop_acldocfolder");
  }
}
