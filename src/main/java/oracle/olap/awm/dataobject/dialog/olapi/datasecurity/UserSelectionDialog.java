/*
 * Fills multiple-selection lists from the database when constructed: user names, role names and,
 * only when kinds is USERS_ROLES_AND_DOCUMENTS, the names of public ACL documents. Each list
 * leaves out names already present in the vector passed for it. The caller shows the dialog, then
 * reads the choices through getSelectedUsers, getSelectedRoles and getSelectedDocs, each a new
 * Vector. Query errors are logged and leave the affected list empty or partly filled.
 */
package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.XDSUtil;

/**
 * Chooses users (ALL_USERS), roles (DBA_ROLES) and, for an instance set,
 * public ACL documents (by name) of the database to add to an access setting
 * table; those already in the table are not offered.
 */
public class UserSelectionDialog extends ThreadedDialog
{
  /** what the dialog offers: users and roles, or also the public ACL documents */
  public static final int USERS_AND_ROLES = 1;
  public static final int USERS_ROLES_AND_DOCUMENTS = 2;

  private final JList m_userList;
  private final JList m_roleList;
  private final JList m_docList;
  /**
   * Stays null until setCenterOver is called; after that it overrides the component given to
   * setLocationRelativeTo.
   */
  private Component m_centerOver;

  public UserSelectionDialog(Frame owner, String title, Connection conn, Vector usersInTable,
                             Vector rolesInTable, Vector docsInTable, int kinds)
  {
    super(owner, title, BUTTON_OK | BUTTON_CANCEL | BUTTON_HELP);
    m_userList = newList(read(conn, "SELECT USERNAME FROM ALL_USERS ORDER BY USERNAME", usersInTable));
    m_roleList = newList(read(conn, "SELECT ROLE FROM DBA_ROLES ORDER BY ROLE", rolesInTable));
    // The document list is created even when documents are not offered, so getSelectedDocs then
    // returns an empty Vector.
    Vector docs = new Vector();
    if (kinds == USERS_ROLES_AND_DOCUMENTS)
    {
      try
      {
        // Each path is reduced to its name component before comparison, so docsInTable must hold
        // names, not paths.
        for (String path : ACLDocument.getDocumentPaths(conn, XDSUtil.getPublicAclDocPath(true)))
        {
          String name = XDSUtil.getNameComponentFromACLDocument(path);
          if (!docsInTable.contains(name))
            docs.addElement(name);
        }
      }
      catch (SQLException e)
      {
        Logger.logError("UserSelectionDialog", e);
      }
    }
    m_docList = newList(docs);

    ThreadedDialogPanel content = new ThreadedDialogPanel(this, "awmmod_cs_prop_instset");
    // The grid has two rows for users and roles, plus a third for documents when they are offered,
    // with 8 pixels between rows.
    content.setLayout(new GridLayout(kinds == USERS_ROLES_AND_DOCUMENTS ? 3 : 2, 1, 0, 8));
    content.add(titled("MODELER.DS.ACCESS_SETTING_PANEL.USER.LABEL", m_userList));
    content.add(titled("MODELER.DS.ACCESS_SETTING_PANEL.ROLE.LABEL", m_roleList));
    if (kinds == USERS_ROLES_AND_DOCUMENTS)
      content.add(titled("MODELER.DS.ACCESS_SETTING_PANEL.SECURITY_ROLE.LABEL", m_docList));
    setContent(content);
  }

  /**
   * The names a query lists, less those given.
   */
  private static Vector read(Connection conn, String sql, Vector exclude)
  {
    Vector names = new Vector();
    try
    {
      Statement stmt = conn.createStatement();
      try
      {
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next())
        {
          // Vector.contains compares with equals on the exact string, so names differing only in
          // case count as different.
          if (!exclude.contains(rs.getString(1)))
            names.addElement(rs.getString(1));
        }
        rs.close();
      }
      finally
      {
        stmt.close();
      }
    }
    catch (SQLException e)
    {
      // A failure partway through keeps the names read so far.
      Logger.logError("UserSelectionDialog", e);
    }
    return names;
  }

  private static JList newList(Vector names)
  {
    JList list = new JList(names);
    list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    return list;
  }

  private static JPanel titled(String key, JList list)
  {
    JPanel panel = new JPanel(new GridLayout(1, 1));
    panel.setBorder(BorderFactory.createTitledBorder(MiscUtils.StripMnemonic(ResourceUtils.getString(key))));
    panel.add(new JScrollPane(list));
    return panel;
  }

  /**
   * Shows the dialog centred over the component rather than its owner.
   */
  public void setCenterOver(Component component)
  {
    m_centerOver = component;
  }

  public void setLocationRelativeTo(Component component)
  {
    // Once m_centerOver is set, any positioning request centres over it, whatever component the
    // request names.
    super.setLocationRelativeTo(m_centerOver != null ? m_centerOver : component);
  }

  public Vector getSelectedUsers()
  {
    return selected(m_userList);
  }

  public Vector getSelectedRoles()
  {
    return selected(m_roleList);
  }

  public Vector getSelectedDocs()
  {
    return selected(m_docList);
  }

  private static Vector selected(JList list)
  {
    // Values come back in list order, and an empty selection gives an empty Vector.
    List values = list.getSelectedValuesList();
    return new Vector(values);
  }
}
