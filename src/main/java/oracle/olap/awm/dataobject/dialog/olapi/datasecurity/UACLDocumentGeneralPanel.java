/*
 * Fills and reads back the page of one ACL document. initialiseFieldsFast must run first, because
 * it stores the data object and connection that populateDataObject later relies on. In create mode
 * the page shows an empty name field and empty table rows. In edit mode it shows the name as a
 * label and loads the document's stored ACEs into the table. populateDataObject turns each named
 * table row back into an AccessControlEntry.
 */
package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.xml.namespace.QName;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.olapi.UACLDocumentDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.StringAndImage;
import oracle.olap.awm.util.ResourceUtils;
import oracle.security.xs.admin.XSACE;

/**
 * The page of a data security policy (an ACL document): its name and the
 * users and roles it grants privileges to (ACEAccessSettingPanel).
 */
public class UACLDocumentGeneralPanel extends PropertyPanel
{
  // columns of the access setting table
  private static final int NAME_COLUMN = 0;
  /**
   * These are the columns of the SELECT, INSERT, UPDATE and DELETE boxes. Index i here must match
   * index i of the names array in getAccessControlEntriesFromTable.
   */
  private static final int[] PRIVILEGE_COLUMNS = { 2, 3, 4, 5 };

  private UACLDocumentDO m_dataObject;
  private Connection m_conn;
  private JLabel m_nameValueLabel = new JLabel();
  private RestrictedTextField m_nameTextField = new RestrictedTextField();
  private ACEAccessSettingPanel m_aceAccessSettingPanel;

  public UACLDocumentGeneralPanel(PropertyViewer viewer)
  {
    super(viewer);
    jbInit();
  }

  public UACLDocumentDO getACLDocumentDO()
  {
    return m_dataObject;
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    m_dataObject = (UACLDocumentDO)dataObject;
    m_conn = dataObject.getDatabaseDO().getConnection();
    m_aceAccessSettingPanel.initialiseFieldsFast(m_conn);
    m_nameTextField.setVisible(isCreate());
    m_nameValueLabel.setVisible(isEdit());

    if (isCreate())
    {
      m_nameTextField.setText("");
      m_aceAccessSettingPanel.addEmptyRowsForCreateDialog();
      // Returns early because a new document has no stored ACEs to read, so the table keeps only
      // the empty rows.
      return;
    }

    m_nameValueLabel.setText(m_dataObject.getName());
    String username = dataObject.getDatabaseDO().getUsername();
    // Reads the stored document at the object's path as the database user. The principals vector
    // is built from the same ACE list, so entry k names the principal of ACE k.
    ACLDocument document = new ACLDocument(username, m_dataObject.getDocumentPath(), m_conn);
    document.readACLDocument(m_dataObject.getDocumentPath());
    Vector principals = new Vector();
    List<XSACE> aces = document.getACEs();
    for (XSACE ace : aces)
      principals.addElement(ace.getPrincipal().getName());
    m_aceAccessSettingPanel.fillGridWithPrivilegeInfo(principals, aces, ACEAccessSettingPanel.USER_ROLE_ROWS);
  }

  public ValidationError validateFields(DataObject dataObject)
  {
    // Only a new document's name is checked. Because of trim, a name made only of blanks counts as
    // empty.
    if (isCreate() && m_nameTextField.getText().trim().length() == 0)
      return new ValidationError("PROPERTY_VIEWER.AW.BASIC.ERROR.INVALID_NAME2", null, this, m_nameTextField, null);
    return null;
  }

  public void populateDataObject(DataObject dataObject)
  {
    UACLDocumentDO documentDO = (UACLDocumentDO)dataObject;
    // The name is set only on create, so an existing document keeps its name.
    if (isCreate())
      documentDO.setName(m_nameTextField.getText().trim());
    documentDO.setAccessControlEntries(getAccessControlEntriesFromTable());
  }

  /**
   * One entry per user or role row of the table with the privileges checked
   * in it; a row with none checked grants SELECT.
   */
  private List<AccessControlEntry> getAccessControlEntriesFromTable()
  {
    DataSecurityPrivilege privilege = new DataSecurityPrivilege(m_conn, m_dataObject.getDatabaseDO().getUsername());
    privilege.readSecurityClass();
    QName[] privileges = new QName[4];
    String[] names = { "SELECT", "INSERT", "UPDATE", "DELETE" };
    for (QName qname : privilege.getQNamePrivileges())
    {
      for (int i = 0; i < names.length; i++)
      {
        // Matching uses the local part with case ignored, and the prefix is set to oa. For
        // example, a class privilege with local part select fills privileges[0]. A name the class
        // lacks leaves its slot null, so that column is then ignored for every row.
        if (names[i].equalsIgnoreCase(qname.getLocalPart()))
          privileges[i] = new QName(qname.getNamespaceURI(), qname.getLocalPart(), "oa");
      }
    }

    List<AccessControlEntry> aces = new ArrayList<AccessControlEntry>();
    for (int row = 0; row < m_aceAccessSettingPanel.getActualTableRowCount(); row++)
    {
      Object name = m_aceAccessSettingPanel.m_tableModel.getData(NAME_COLUMN, row);
      String principal = name instanceof StringAndImage ? ((StringAndImage)name).text : null;
      // Skips rows that have no StringAndImage name or an empty one, such as the empty rows added
      // for a new document.
      if (principal == null || principal.length() == 0)
        continue;
      Vector granted = new Vector();
      for (int i = 0; i < PRIVILEGE_COLUMNS.length; i++)
      {
        Object value = m_aceAccessSettingPanel.m_tableModel.getData(PRIVILEGE_COLUMNS[i], row);
        if (Boolean.TRUE.equals(value) && privileges[i] != null)
          granted.addElement(privileges[i]);
      }
      // Example: a row with nothing checked gets [SELECT]. A row with INSERT and DELETE checked
      // gets [INSERT, DELETE] and no SELECT. If the class lacks SELECT, an unchecked row yields an
      // entry with no privileges.
      if (granted.isEmpty() && privileges[0] != null)
        granted.addElement(privileges[0]);
      aces.add(new AccessControlEntry(principal, granted, true));
    }
    return aces;
  }

  private void jbInit()
  {
    setLayout(new BorderLayout(0, 8));
    JPanel namePanel = new JPanel(new GridBagLayout());
    String message = ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.NAME");
    JLabel nameLabel = new JLabel(StringUtils.stripMnemonic(message));
    nameLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(message));
    nameLabel.setLabelFor(m_nameTextField);
    m_nameTextField.setMaximumLength(30);

    GridBagConstraints c = new GridBagConstraints();
    c.gridy = 0;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(10, 10, 5, 12);
    namePanel.add(nameLabel, c);
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    namePanel.add(m_nameTextField, c);
    namePanel.add(m_nameValueLabel, c);
    add(namePanel, BorderLayout.NORTH);

    m_aceAccessSettingPanel = new ACEAccessSettingPanel(this);
    add(m_aceAccessSettingPanel, BorderLayout.CENTER);
  }
}
