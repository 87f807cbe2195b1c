/*
 * Lists the names of the ACL documents that a UACLDocumentFolderDO returns, one per row. The list
 * is built in the constructor and refilled each time the viewer hands the panel a folder.
 */
package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.olapi.UACLDocumentDO;
import oracle.olap.awm.dataobject.olapi.UACLDocumentFolderDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The data security policies (ACL documents) of a folder, by name.
 */
public class UACLDocumentFolderPanel extends PropertyPanel
{
  private DefaultListModel m_listModel = new DefaultListModel();

  public UACLDocumentFolderPanel(PropertyViewer viewer)
  {
    super(viewer);
    setLayout(new BorderLayout(0, 8));
    add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.ACL_DOCUMENTS.DESC")), BorderLayout.NORTH);
    add(new JScrollPane(new JList(m_listModel)), BorderLayout.CENTER);
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    // The list is cleared first, so showing a second folder replaces the names of the one shown
    // before instead of adding to them.
    m_listModel.clear();
    // Any data object other than a UACLDocumentFolderDO makes this cast throw ClassCastException.
    // Names appear in the order the folder's iterator yields them.
    for (Iterator it = ((UACLDocumentFolderDO)dataObject).getACLDocumentDOs().iterator(); it.hasNext(); )
      m_listModel.addElement(((UACLDocumentDO)it.next()).getName());
  }
}
