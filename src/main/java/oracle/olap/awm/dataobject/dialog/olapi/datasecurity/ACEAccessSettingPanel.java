/*
 * Shows and edits the access control entries of ACL documents in a nine-column spread table: six
 * visible columns (entity name, entity type and four privilege check boxes) and three hidden
 * control columns holding a row's kind, its child count and whether it is expanded. Rows fill from
 * the top, and m_highWater counts the ones in use. The fill methods reuse rows already in the
 * model and add rows only when the model runs out, so spare rows past m_highWater can exist. A
 * document row is written collapsed with a plus image and is followed by hidden child rows, one
 * per ACE; cellValueChanged shows or hides them when the document's name cell changes. The panel
 * listens to its own model and forwards privilege edits to the parent panel, whose concrete type
 * decides which rows may be removed and which changes are reported.
 */
package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.model.TwoDModelListener;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.ui.SpreadTableUtils;
import oracle.olap.awm.ui.StringAndImage;
import oracle.olap.awm.ui.StringAndImagePaintJoiner;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.XDSUtil;
import oracle.security.xs.admin.XSACE;

/**
 * This class provides a panel with a SpreadTable to edit ACE access permissions to a Dimension or Cube.
 * 
 * The clearTable() method clears the text and images in the table and clearAndInitTable() clears all the rows.
 */
public class ACEAccessSettingPanel extends JPanel implements TwoDModelListener
{
  /**
   * Owning panel. Its runtime type selects the behavior of removeRowFromTable, onFocusCell,
   * cellValueChanged and fillGridWithPrivilegeInfo.
   */
  JPanel   m_parentPanel = null;        // Dialog is either UACLDocumentGeneralPanel or UInstanceSetGeneralPanel
  /**
   * Both constructors set this to TOTAL_NUMBER_COLUMNS.
   */
  public int       m_numberOfColumns = 0;      // Number of columns in table.
  EWTScrollPane    m_scrollPaneTable;
  public SpreadTable m_table;            // The spread table we set data int.
  public ArrayTwoDModel m_tableModel;    // The model to hold the data in the table.
  /**
   * Grid of m_table, cached in jbInitAdd so the focus listener can read the focus cell.
   */
  Grid m_grid;
  /**
   * Layout constraints used when jbInitAdd adds the scroll pane.
   */
  GridBagConstraints c = new GridBagConstraints();
  /**
   * Row of the last focused cell, recorded by the focusCell listener in jbInitAdd; it stays -1
   * until a cell gets focus.
   */
  int m_rowClicked = -1;
  
  boolean m_allowUserToClickOnGrid = true;
  ACLDocument m_aclDocument;
  private boolean m_tableInitState;
  /**
   * Count of rows, from row 0, that hold real entries; rows at or past this index are spare. Every
   * fill method writes at this index and increments it once per row written.
   */
  private int m_highWater = 0;
  /**
   * Database role names, refreshed by each fillGridWithPrivilegeInfo call and used there to tell
   * roles from users.
   */
  private List          m_roleList;
  /**
   * Connection stored by initialiseFieldsFast and handed to each ACLDocument built to read child
   * entries.
   */
  private Connection    m_conn;
  private int           m_objectType = DIMENSION_TYPE;
  /**
   * The plus image marks a collapsed document row; the minus image marks an expanded document row
   * and every other row.
   */
  private Image         m_plus_image;
  private Image         m_minus_image;
  /**
   * Static, so it is shared by every panel instance. It is set to true around the image swap in
   * cellValueChanged so that the model event raised by that swap is ignored.
   */
  private static boolean    m_isSettingData = false;
  
  public static final int DIMENSION_TYPE     = 1;
  public static final int CUBE_TYPE          = 2;
  
  /**
   * Modes for fillGridWithPrivilegeInfo. USER_ROLE_ROWS replaces the table contents with top-level
   * user and role rows; CHILD_DOCUMENT_ROWS appends prefixed child rows under a document.
   */
  public static final int USER_ROLE_ROWS       = 1;
  public static final int CHILD_DOCUMENT_ROWS  = 2;

  /**
   * Values stored in the hidden CONTROL_TYPE_COLUMN and compared case-insensitively to decide what
   * a row is, independent of the localized text shown in the type column.
   */
  private static final String USER_TYPE_STR         = "User";
  private static final String ROLE_TYPE_STR         = "Role";
  private static final String DOC_TYPE_STR          = "Document";
  public  static final String DOC_CHILD_TYPE_STR    = "DocumentChild";
  
  
  /**
   * Model column indexes. Columns 6 to 8 are hidden in jbInitAdd and hold control data, and
   * TOTAL_NUMBER_COLUMNS must match the nine header titles built there.
   */
  private static final int ENTITY_NAME_COLUMN     = 0;
  private static final int ENTITY_TYPE_COLUMN     = 1;
  private static final int SELECT_PRIV_COLUMN     = 2;
  private static final int INSERT_PRIV_COLUMN     = 3;
  private static final int UPDATE_PRIV_COLUMN     = 4;
  private static final int DELETE_PRIV_COLUMN     = 5;
  public  static final int CONTROL_TYPE_COLUMN     = 6;
  private static final int CONTROL_CHILD_COUNT_COLUMN = 7;
  private static final int CONTROL_EXPAND_STATE_COLUMN = 8;
  private static final int TOTAL_NUMBER_COLUMNS = 9;

  /**
   * Both constructors do the same work. jbInitAdd builds the table and must run before any other
   * method touches m_table or m_tableModel.
   */
  public ACEAccessSettingPanel ( UACLDocumentGeneralPanel parentPanel )
  {
    m_parentPanel = parentPanel;
    m_numberOfColumns = TOTAL_NUMBER_COLUMNS;
    m_highWater = 0;
    jbInitAdd();
  }

  public ACEAccessSettingPanel ( JPanel parentPanel )
  {
    m_parentPanel = parentPanel;
    m_numberOfColumns = TOTAL_NUMBER_COLUMNS;
    m_highWater = 0;
    jbInitAdd();
  }

  /**
   * Records the object type and, for a cube, hides the insert and delete columns. Nothing here
   * shows them again, so a later call with DIMENSION_TYPE leaves them hidden.
   */
  public void setDimensionOrCubeType ( int objType )
  {
    m_objectType = objType;
    if (objType == CUBE_TYPE)
    {
      m_table.getGrid().setColumnVisible ( INSERT_PRIV_COLUMN, false );
      m_table.getGrid().setColumnVisible ( DELETE_PRIV_COLUMN, false );
    }
  }

  /**
   * Reset the table and store the connection.
   */
  public void initialiseFieldsFast( Connection conn )
  {
    // The listener is detached during the reset so the model events raised by removing rows do not
    // reach this panel's handlers, and it is reattached afterwards.
    removeModelListener();
    m_tableInitState = false;
    m_highWater = 0;
    m_conn = conn;
    clearAndInitTable();
    addModelListener();
  }

  /**
   * Return the number of rows in use in the table.
   */
  public int getActualTableRowCount()
  {
    // Can be smaller than the model's row count when spare rows exist, for example right after
    // addEmptyRowsForCreateDialog.
    return m_highWater;
  }

  /**
   * Return the list of users in the table.
   */
  public Vector getCurrentUsersInTable()
  {
    // Scans only the used rows and matches the localized user label in the visible type column, so
    // it relies on the same resource string the fill methods write there. Every used row must have
    // a non-null type string.
    Vector userList = new Vector();
    int rowCount = m_tableModel.getRowCount();
    int count = 0;
    for ( int i = 0; ( i < rowCount ) && ( i < m_highWater ); i++ )
    {
      String typeStr = ( String ) m_tableModel.getData ( ACEAccessSettingPanel.ENTITY_TYPE_COLUMN, i );
      if ( typeStr.compareToIgnoreCase ( ResourceUtils.getString ( "MODELER.DS.ACCESS_SETTING_PANEL.USER.LABEL" )) == 0 ) 
        userList.addElement ( (( StringAndImage ) m_tableModel.getData ( ACEAccessSettingPanel.ENTITY_NAME_COLUMN, i )).text ) ;
    }
    return userList; 
  }

   /**
   * Return the list of Roles in the table.
   */
  public Vector getCurrentRolesInTable()
  {
    // Same scan as getCurrentUsersInTable, matching the localized role label instead.
    Vector roleList = new Vector();
    int rowCount = m_tableModel.getRowCount();
    int count = 0;
    for ( int i = 0; ( i < rowCount ) && ( i < m_highWater ); i++ )
    {
      String typeStr = ( String ) m_tableModel.getData ( ACEAccessSettingPanel.ENTITY_TYPE_COLUMN, i );
      if ( typeStr.compareToIgnoreCase ( ResourceUtils.getString ( "MODELER.DS.ACCESS_SETTING_PANEL.ROLE.LABEL" )) == 0 ) 
        roleList.addElement ( (( StringAndImage ) m_tableModel.getData ( ACEAccessSettingPanel.ENTITY_NAME_COLUMN, i )).text ) ;
    }
    return roleList; 
  }

  /**
   * Return the list of Documents in the table.
   */
  public Vector getCurrentDocsInTable()
  {
    // Same scan, matching the localized security role label that document rows carry; the names
    // returned are the display text of those rows.
    Vector docList = new Vector();
    int rowCount = m_tableModel.getRowCount();
    int count = 0;
    for ( int i = 0; ( i < rowCount ) && ( i < m_highWater ); i++ )
    {
      String typeStr = ( String ) m_tableModel.getData ( ACEAccessSettingPanel.ENTITY_TYPE_COLUMN, i );
      if ( typeStr.compareToIgnoreCase ( ResourceUtils.getString ( "MODELER.DS.ACCESS_SETTING_PANEL.SECURITY_ROLE.LABEL" )) == 0 ) 
        docList.addElement ( (( StringAndImage ) m_tableModel.getData ( ACEAccessSettingPanel.ENTITY_NAME_COLUMN, i )).text ) ;
    }
    return docList; 
  }
  
  /**
   * Add the selected users, roles or documents to the table.
   */
  public void updateTableWithSelectedUsers ( Vector entityList, String typeStr )
  {
    // rowCount is the index of the next row to write. A typeStr of Users or Roles, in any case,
    // selects user or role rows; any other value treats each entry as an ACL document name.
    int rowCount = m_highWater;
    String controlStr = new String ( "" );
    if ( typeStr.compareToIgnoreCase ( "Users" ) == 0 )
      controlStr = ResourceUtils.getString ( "MODELER.DS.ACCESS_SETTING_PANEL.USER.LABEL" ); 
    else  if ( typeStr.compareToIgnoreCase ( "Roles" ) == 0 )
      controlStr = ResourceUtils.getString ( "MODELER.DS.ACCESS_SETTING_PANEL.ROLE.LABEL" ); 
    else 
      controlStr = ResourceUtils.getString ( "MODELER.DS.ACCESS_SETTING_PANEL.SECURITY_ROLE.LABEL" ); 
    for ( Enumeration e = entityList.elements(); e.hasMoreElements(); )
    {
      String entityStr = ( String ) e.nextElement();
      // Add a new row if we have to.
      if ( m_tableModel.getRowCount() <= m_highWater )
        m_tableModel.addRows ( rowCount, 1 );
      // Next, insert data into cells.
      StringAndImage entityStringAndImageName = new StringAndImage ( m_minus_image, entityStr );
      // Documents start with the plus image because their child rows are written hidden.
      if ( controlStr.compareToIgnoreCase ( ResourceUtils.getString ( "MODELER.DS.ACCESS_SETTING_PANEL.SECURITY_ROLE.LABEL" )) == 0 )
        entityStringAndImageName = new StringAndImage ( m_plus_image, entityStr );
      m_tableModel.setData ( ACEAccessSettingPanel.ENTITY_NAME_COLUMN,  rowCount, entityStringAndImageName );
      m_tableModel.setData ( ACEAccessSettingPanel.ENTITY_TYPE_COLUMN,  rowCount, controlStr );

      // Select_priv is true, all others false for Users and roles.
      if ( controlStr.compareToIgnoreCase ( ResourceUtils.getString ( "MODELER.DS.ACCESS_SETTING_PANEL.SECURITY_ROLE.LABEL" )) != 0 )
      {
        // New user and role rows get only the select privilege, which the user can then change.
        m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  rowCount, true );
        m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  rowCount, false );
        m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  rowCount, false );
        m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  rowCount, false );
      }
      else
      {
       // If we are a document add recursive entries
       int currRow = rowCount;
       // The document branch needs m_parentPanel to be a UInstanceSetGeneralPanel and m_conn to be
       // set by initialiseFieldsFast. The ACL name is turned into a full path and the document is
       // read, then one principal name is collected per ACE in the document's order, matching the
       // ACE list passed to the fill call.
       String userStr = ( ( UInstanceSetGeneralPanel ) m_parentPanel ).getInstanceSetDO().getUsername();
       String fullAclPath = XDSUtil.getFullPathFromAclName ( entityStr );
       ACLDocument aclDoc = new ACLDocument ( userStr, fullAclPath, m_conn );
       aclDoc.readACLDocument ( fullAclPath );
       Vector userRoleNames = new Vector();
       for ( Iterator ii = aclDoc.getACEs().iterator(); ii.hasNext(); )
       {
         userRoleNames.addElement ( (( XSACE )  ii.next() ).getPrincipal().getName() );
       }
       
       
       // If we are a doc, save some fields.
       m_tableModel.setData ( ACEAccessSettingPanel.CONTROL_TYPE_COLUMN,  rowCount, ACEAccessSettingPanel.DOC_TYPE_STR );
       // fill up ACE documents.
        m_highWater++;
        // m_highWater was advanced past the document row first, so the child rows start right
        // below it. Example: a document at row 3 with three ACEs moves m_highWater from 3 to 4,
        // the children land in rows 4 to 6, m_highWater ends at 7, and the stored child count is 7
        // - 3 - 1 = 3.
        fillGridWithPrivilegeInfo ( userRoleNames, aclDoc.getACEs(), ACEAccessSettingPanel.CHILD_DOCUMENT_ROWS ); 
        
        // fill up child rows number and set expand to false
        rowCount = m_highWater;
        m_tableModel.setData ( ACEAccessSettingPanel.CONTROL_CHILD_COUNT_COLUMN,  currRow, new Integer ( rowCount - currRow - 1 ) );
        // Now hide rows.
        for ( int i = currRow + 1; i < rowCount; i++ )
        {
          // Children start hidden to match the collapsed state stored on the next line.
          m_table.setRowVisible( i, false );
        }
        m_tableModel.setData ( ACEAccessSettingPanel.CONTROL_EXPAND_STATE_COLUMN,  currRow, new Boolean ( false ) );
      }
      // Only users and roles advance the counters here; the document branch has already moved
      // m_highWater and set rowCount past its children.
      if ( typeStr.compareToIgnoreCase ( "Users" ) == 0 )
      {
        m_tableModel.setData ( ACEAccessSettingPanel.CONTROL_TYPE_COLUMN, rowCount, ACEAccessSettingPanel.USER_TYPE_STR );
        rowCount++;
        m_highWater++;
      }
      else if ( typeStr.compareToIgnoreCase ( "Roles" ) == 0 )
      {
        m_tableModel.setData ( ACEAccessSettingPanel.CONTROL_TYPE_COLUMN, rowCount, ACEAccessSettingPanel.ROLE_TYPE_STR );
        rowCount++;
        m_highWater++;
      } 
    }
  }

  /**
   * Add a row with privilege settings for each user or role in the list.
   */
  public void fillGridWithPrivilegeInfo ( Vector userRoleList, List<XSACE> acePrivList, int rowType )
  {
    DatabaseDO databaseDO;
    
    // Clear the table first if we passed in user or roles.
    if ( rowType == ACEAccessSettingPanel.USER_ROLE_ROWS )
    {
      // USER_ROLE_ROWS mode blanks the used rows and restarts at row 0, keeping the model's rows
      // for reuse.
      clearTable();
      m_highWater = 0;
    }
    int rowCount = m_highWater;
    
    // Walked in step with userRoleList, so the n-th name pairs with the n-th ACE. acePrivList
    // needs at least as many entries as the name list, or next() throws NoSuchElementException.
    Iterator i = acePrivList.iterator();

    // The database object comes from the instance set's dimension when it has one, and otherwise
    // from its cube. Any other parent must be a UACLDocumentGeneralPanel.
    if ( m_parentPanel instanceof UInstanceSetGeneralPanel )
    {
      if ( ( ( UInstanceSetGeneralPanel ) m_parentPanel ).getDimensionDO() != null)
        databaseDO = ( ( UInstanceSetGeneralPanel ) m_parentPanel ).getDimensionDO().getDatabaseDO();
      else
        databaseDO = ( ( UInstanceSetGeneralPanel ) m_parentPanel ).getCubeDO().getDatabaseDO();
    }
    else
      databaseDO = ( ( UACLDocumentGeneralPanel ) m_parentPanel ).getACLDocumentDO().getDatabaseDO();

    // Get database roles list..
    m_roleList = databaseDO.getDatabaseRoles();
     
    // Iterate over Vector passed in, add User or Role and add privilege info
    for ( Enumeration e = userRoleList.elements(); e.hasMoreElements(); )
    {
      String currentUserRole = ( String ) e.nextElement();
      XSACE currentACE = ( XSACE ) i.next();
      // Add a new row if we have to.
      if ( m_tableModel.getRowCount() <= m_highWater )
        m_tableModel.addRows ( rowCount, 1 );
      // Next, insert data into cells.
      if ( rowType == ACEAccessSettingPanel.CHILD_DOCUMENT_ROWS )
      {
        // The three-dash prefix indents child rows under their document row.
        StringAndImage entityStringAndImageName = new StringAndImage ( m_minus_image, "---" + currentUserRole );
        m_tableModel.setData ( ACEAccessSettingPanel.ENTITY_NAME_COLUMN,  rowCount, entityStringAndImageName );
      }
      else
      {
        StringAndImage entityStringAndImageName = new StringAndImage ( m_minus_image, currentUserRole );
        m_tableModel.setData ( ACEAccessSettingPanel.ENTITY_NAME_COLUMN,  rowCount, entityStringAndImageName );
      }
      // A principal found among the database roles is a role, and any other name is treated as a
      // user. Child rows get the child labels and DOC_CHILD_TYPE_STR, which keeps them out of
      // removal and out of change notification to the parent.
      if ( m_roleList.contains ( currentUserRole ) )
      {
        if ( rowType == ACEAccessSettingPanel.USER_ROLE_ROWS )
        {
          m_tableModel.setData ( ACEAccessSettingPanel.ENTITY_TYPE_COLUMN,  rowCount, 
                               ResourceUtils.getString ( "MODELER.DS.ACCESS_SETTING_PANEL.ROLE.LABEL" ) );
          m_tableModel.setData ( ACEAccessSettingPanel.CONTROL_TYPE_COLUMN, rowCount, ACEAccessSettingPanel.ROLE_TYPE_STR );
        }
        else
        {
          m_tableModel.setData ( ACEAccessSettingPanel.ENTITY_TYPE_COLUMN,  rowCount,
                                 ResourceUtils.getString ( "MODELER.DS.ACCESS_SETTING_PANEL.CHILD_ROLE.LABEL" ) );
          m_tableModel.setData ( ACEAccessSettingPanel.CONTROL_TYPE_COLUMN, rowCount, ACEAccessSettingPanel.DOC_CHILD_TYPE_STR );
        }
      }
      else
      {
        if ( rowType == ACEAccessSettingPanel.USER_ROLE_ROWS )
        {
          m_tableModel.setData ( ACEAccessSettingPanel.ENTITY_TYPE_COLUMN,  rowCount,
                               ResourceUtils.getString ( "MODELER.DS.ACCESS_SETTING_PANEL.USER.LABEL" ) );
          m_tableModel.setData ( ACEAccessSettingPanel.CONTROL_TYPE_COLUMN, rowCount, ACEAccessSettingPanel.USER_TYPE_STR );
        }
        else
        {
          m_tableModel.setData ( ACEAccessSettingPanel.ENTITY_TYPE_COLUMN,  rowCount,
                                 ResourceUtils.getString ( "MODELER.DS.ACCESS_SETTING_PANEL.CHILD_USER.LABEL" ) );
          m_tableModel.setData ( ACEAccessSettingPanel.CONTROL_TYPE_COLUMN, rowCount, ACEAccessSettingPanel.DOC_CHILD_TYPE_STR );
        }
      }
      
      // Now set privileges.
      int currPriv = ACLDocument.getPrivilegeDetailFromACE ( currentACE );
      // The cases show that each decimal digit of the code is one flag: ones for select, tens for
      // insert, hundreds for update and thousands for delete. For example, 1101 sets select,
      // update and delete and clears insert. Any other code, including 0, reaches default and
      // leaves the four cells as they were; on a reused row that can be old data or the blanks
      // written by clearTable.
      switch ( currPriv )
      {
        case 1:
          m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  rowCount, false );
          break;
        case 10:
          m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  rowCount, false );
          break;
        case 11:
          m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  rowCount, false );
          break;
        case 100:
          m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  rowCount, false );
          break;
        case 101:
          m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  rowCount, false );
          break;
        case 110:
          m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  rowCount, false );
          break;
        case 111:
          m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  rowCount, false );
          break;
        case 1000:
          m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  rowCount, true );
          break;
        case 1001:
          m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  rowCount, true );
          break;
        case 1010:
          m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  rowCount, true );
          break;
        case 1011:
          m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  rowCount, true );
          break;
        case 1100:
          m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  rowCount, true );
          break;
        case 1101:
          m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  rowCount, true );
          break;
        case 1110:
          m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  rowCount, false );
          m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  rowCount, true );
          break;
        case 1111: 
          m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  rowCount, true );
          m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  rowCount, true );
          break;
        default:
      }
      // Both counters advance once per name, so rowCount and m_highWater stay equal throughout the
      // loop.
      m_highWater++;
      rowCount++;
    }
  }
  
  /**
   * Add a collapsed row for each ACL document, followed by its hidden child rows.
   */
  public void fillGridWithDocumentInfo ( Vector docList, String userStr )
  {
    // Each docList entry is a full ACL document name, and the row shows only the name component
    // XDSUtil extracts from it. userStr is passed to ACLDocument to read the document.
    int rowCount = m_highWater;
    
    // Iterate over Vector passed in
    for ( Enumeration e = docList.elements(); e.hasMoreElements(); )
    {
      String aclName = ( String ) e.nextElement();
      // Add a new row if we have to.
      if ( m_tableModel.getRowCount() <= m_highWater )
        m_tableModel.addRows ( rowCount, 1 );
      // Now fill row.
      StringAndImage entityStringAndImageName = new StringAndImage ( m_plus_image, XDSUtil.getNameComponentFromACLDocument ( aclName ) );
      m_tableModel.setData ( ACEAccessSettingPanel.ENTITY_NAME_COLUMN,  rowCount, entityStringAndImageName );
      m_tableModel.setData ( ACEAccessSettingPanel.ENTITY_TYPE_COLUMN,  rowCount, ResourceUtils.getString ( "MODELER.DS.ACCESS_SETTING_PANEL.SECURITY_ROLE.LABEL" ) );
      // If we are a doc, save some fields.
      m_tableModel.setData ( ACEAccessSettingPanel.CONTROL_TYPE_COLUMN,  rowCount, ACEAccessSettingPanel.DOC_TYPE_STR );
      // currRow keeps the document row's index so its child count and expand state can be written
      // after the children are added.
      int currRow = rowCount;
       // Now fill child rows.
      rowCount++;
      m_highWater++;
      
      // A new ACLDocument is built and read for each entry, through the connection stored in
      // m_conn.
      ACLDocument aclDocument = new ACLDocument ( userStr, aclName, m_conn );
      aclDocument.readACLDocument ( aclName );
      Vector userRoleNames = new Vector();
      for ( Iterator i = aclDocument.getACEs().iterator(); i.hasNext(); )
      {
        userRoleNames.addElement ( (( XSACE )  i.next() ).getPrincipal().getName() );
      }
      fillGridWithPrivilegeInfo ( userRoleNames, aclDocument.getACEs(), ACEAccessSettingPanel.CHILD_DOCUMENT_ROWS ); 
      
      // fill up child rows number and set expand to false
      rowCount = m_highWater;
      // The child count is the number of rows written for this document's ACEs. An ACL with no
      // ACEs gives 0 and hides nothing.
      m_tableModel.setData ( ACEAccessSettingPanel.CONTROL_CHILD_COUNT_COLUMN,  currRow, new Integer ( rowCount - currRow - 1 ) );
      // Now hide rows.
      for ( int i = currRow + 1; i < rowCount; i++ )
      {
        m_table.setRowVisible( i, false );
      }
      m_tableModel.setData ( ACEAccessSettingPanel.CONTROL_EXPAND_STATE_COLUMN,  currRow, new Boolean ( false ) );
    }
  }
  
  /**
   * Blanks every used row in place without removing rows or resetting m_highWater; callers reset
   * the counter themselves, as fillGridWithPrivilegeInfo does. Privilege cells get empty strings
   * rather than booleans, and the i < rowCount check skips indexes the model no longer has.
   */
  public void clearTable()
  {
    int rowCount = m_tableModel.getRowCount();
    if ( m_highWater > 0 )
    {
      for ( int i = 0; i < m_highWater; i++ )
      {
        if ( i < rowCount )
        {
          m_tableModel.setData ( ACEAccessSettingPanel.ENTITY_NAME_COLUMN,  i, new StringAndImage ( m_minus_image, "" ) );
          m_tableModel.setData ( ACEAccessSettingPanel.ENTITY_TYPE_COLUMN,  i, "" );
          m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  i, "" );
          m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  i, "" );
          m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  i, "" );
          m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  i, "" );
          m_tableModel.setData ( ACEAccessSettingPanel.CONTROL_TYPE_COLUMN, i, "" );
          m_tableModel.setData ( ACEAccessSettingPanel.CONTROL_CHILD_COUNT_COLUMN, i, new Integer ( 0 ) );
          m_tableModel.setData ( ACEAccessSettingPanel.CONTROL_EXPAND_STATE_COLUMN, i, new Boolean ( false ) );
        }
      }
    }
  }

  /**
   * Clear the table 
   */
  public void clearAndInitTable()
  {
    // Removes every model row and zeroes m_highWater, so the next fill starts at row 0 and adds
    // rows as it goes.
    int rowCount = m_tableModel.getRowCount();
    if ( rowCount > 0 )   
      m_tableModel.removeRows ( 0, m_tableModel.getRowCount() );
    m_highWater = 0;
  }

  /**
   * This method called from the UI dialogs. Only 15 rows filled for the initial display.
   */
  public void addEmptyRowsForCreateDialog()
  {
    // Adds 15 blank rows without moving m_highWater, so they count as spare and later fills
    // overwrite them instead of adding rows. Only the first six columns are set; the control
    // columns stay empty.
    for ( int i = 0; i < 15; i++ )
    {
      m_tableModel.addRows ( i, 1 );
      m_tableModel.setData ( ACEAccessSettingPanel.ENTITY_NAME_COLUMN,  i, new StringAndImage ( m_minus_image, "" ) );
      m_tableModel.setData ( ACEAccessSettingPanel.ENTITY_TYPE_COLUMN,  i, "" );
      m_tableModel.setData ( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  i, "" );
      m_tableModel.setData ( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  i, "" );
      m_tableModel.setData ( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  i, "" );
      m_tableModel.setData ( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  i, "" );
    }
  }

  /**
   * Remove all rows from the table.
   */
  public void clearEmptyRowsFromTable ( )
  {
    // Unlike clearAndInitTable, this leaves m_highWater unchanged.
    int rowCount = m_tableModel.getRowCount();
    if ( rowCount > 0 )   
      m_tableModel.removeRows ( 0, m_tableModel.getRowCount() );
  }

  /**
   * removeRowFromTable
   *
   * This method removes the row in the table which the user has selected.
   */
  public boolean removeRowFromTable()
  {
    // Returns false when nothing is selected or when the selection is a spare row past
    // m_highWater.
    int currRow = SpreadTableUtils.getTableSelectedRow ( m_table );

    if ( currRow < 0 )
       return false;
    if ( currRow >= m_highWater )
      return false;

    if ( m_parentPanel instanceof UInstanceSetGeneralPanel )
    {
      // Only users, roles and whole documents can be removed; document child rows cannot.
      String rowType = ( String ) m_tableModel.getData ( ACEAccessSettingPanel.CONTROL_TYPE_COLUMN,  currRow );
      if ( rowType.compareToIgnoreCase ( ACEAccessSettingPanel.USER_TYPE_STR ) == 0 ||
         rowType.compareToIgnoreCase ( ACEAccessSettingPanel.ROLE_TYPE_STR ) == 0 )
      {
        m_tableModel.removeRows( currRow, 1 );
        m_highWater--;
      }
      else if ( rowType.compareToIgnoreCase ( ACEAccessSettingPanel.DOC_TYPE_STR ) == 0 )
      {
        // Removing a document also removes the childCount rows below it, using the count stored
        // when it was filled. Example: a document with three children removes four rows and lowers
        // m_highWater by four.
        int childCount = ( ( Integer ) m_tableModel.getData ( ACEAccessSettingPanel.CONTROL_CHILD_COUNT_COLUMN,  currRow ) ).intValue();
        m_tableModel.removeRows( currRow, childCount + 1 );
        m_highWater = m_highWater - ( childCount + 1 );
      }
      else
        return false;
    }
    else
    {
      // Other parents allow removing any used row, one at a time.
      m_tableModel.removeRows( currRow, 1 );
      m_highWater--;
    }
    
    return true;
  }

  /**
  * setFocusOnTable
  *
  * Give focus to the table if a row is selected.
  */
 public void setFocusOnTable()
 {
   // Focus moves only when a row is selected.
   if ( SpreadTableUtils.getTableSelectedRow ( m_table ) < 0 )
     return;
    m_table.grabFocus();
 }
 
 /**
  * enableFields
  */
 public void enableFields(){}

 /**
  * registerFieldListeners
  */
 public void registerFieldListeners(){}

 /**
  * getPropertyPanel
  */
 public JPanel getPropertyPanel()
 {
   return m_parentPanel;
 }

 /**
  * Widths apply by index from column 0; array entries beyond the model's column count are ignored.
  */
 public void setColumnWidths ( int[] width )
 {
   for ( int i = 0; ( i < width.length ) && ( i < m_tableModel.getColumnCount() ); i++ )
     m_table.setColumnWidth(i, width[i]);
 }

 /**
  * Listen for changes to the table data.
  */
 public void addModelListener()
 {
   // Registers this panel for model events, which reach cellValueChanged through invalidateCells.
   m_tableModel.addModelListener( this );
 }
  
 public void removeModelListener()
 {
   m_tableModel.removeModelListener( this );
 }

 /**
 * addToButtonBar
 */
public void addToButtonBar( Component comp )
{
}

/*
 * Placeholders for the up & down buttons.
 */
protected void upButtonClicked()
{
}

protected void downButtonClicked()
{
}

/*
 * onFocusCell
 *
 * This method enables & disables the remove button depending on the type of the selected row.
 */
protected void onFocusCell(int row, int column)
{
  // Get the type of the current row.
  String rowType = ( String ) m_tableModel.getData ( ACEAccessSettingPanel.CONTROL_TYPE_COLUMN,  row );
  // A row without a type, such as a spare row, is treated as not removable.
  if ( rowType == null )
    rowType = "";
  
  // Only user, role and document rows can be removed.
  if ( rowType.compareToIgnoreCase ( ACEAccessSettingPanel.USER_TYPE_STR ) == 0 ||
       rowType.compareToIgnoreCase ( ACEAccessSettingPanel.ROLE_TYPE_STR ) == 0 ||
       rowType.compareToIgnoreCase ( ACEAccessSettingPanel.DOC_TYPE_STR  ) == 0 )
  {
    // Only instance-set parents have their remove button driven from here.
    if ( m_parentPanel instanceof UInstanceSetGeneralPanel )
      ( ( UInstanceSetGeneralPanel ) m_parentPanel ).setRemoveButton( true );
  }
  else
  {
    if ( m_parentPanel instanceof UInstanceSetGeneralPanel )
      ( ( UInstanceSetGeneralPanel ) m_parentPanel ).setRemoveButton( false );
  }
}

/**
 * jbInitAdd
 */
protected void jbInitAdd ()
{
  //  For moving up and down the rows.
  setOrderButtons( false );

  // Images are loaded before any row is written because every fill uses them.
  m_plus_image = MiscUtils.getImage ( "itemCollapsed.gif" );
  m_minus_image = MiscUtils.getImage ( "itemExpanded.gif" );

  // Name of the header columns for the SpreadTable
  String[] COL_TITLES_LONG = { 
                               ResourceUtils.getString ( "MODELER.DS.ACCESS_SETTING_PANEL.ENTITY.LABEL" ),
                               ResourceUtils.getString ( "MODELER.DS.ACCESS_SETTING_PANEL.ENTITY_TYPE.LABEL" ),
                               "Select",
                               "Insert",
                               "Update",
                               "Delete",
                               "hidden1",
                               "hidden2",
                               "hidden3"
                             };

  // Setup the model for column headers and tell it to the table.
  ArrayOneDModel columnHeaderModel = new ArrayOneDModel( COL_TITLES_LONG );

  // Create the data model with one column per header and no rows.
  m_tableModel = new ArrayTwoDModel( TOTAL_NUMBER_COLUMNS, 0 );
  // The model has TOTAL_NUMBER_COLUMNS columns and no rows. The header model takes the nine
  // titles, three of which belong to hidden columns.
  m_table = new SpreadTable( m_tableModel, columnHeaderModel, null );
  
  // Set field widths.
  m_table.setColumnWidth( 0, 200 );     // Entity Name (User, role, doc name, etc ).
  m_table.setColumnWidth( 1, 125 );     // User / Role / Document
  m_table.setColumnWidth( 2, 65 );      // Select.
  m_table.setColumnWidth( 3, 65 );      // Insert.
  m_table.setColumnWidth( 4, 65 );      // Update.
  m_table.setColumnWidth( 5, 65 );      // Delete
 
  // Make these columns invisible.
  m_table.setColumnVisible ( 6, false );  // Control type column.
  m_table.setColumnVisible ( 7, false );  // Control # of children column.
  m_table.setColumnVisible ( 8, false );  // Control expanded column.
  
  // put icon for document plus and minus signs for expand collapse.
  StringAndImagePaintJoiner str = new StringAndImagePaintJoiner();
  // The name column paints both the image and the text of each StringAndImage cell.
  m_table.getGrid().setColumnPainter( ACEAccessSettingPanel.ENTITY_NAME_COLUMN, str );
  
  m_grid = m_table.getGrid();

  // Install the grid selection manager.
  GeneralGridSelectionManager gridSelectionManager = new
    GeneralGridSelectionManager( 0, 1, 1 );

  // Set handler for clicks on the table.
  m_grid.addPropertyChangeListener( "focusCell", new PropertyChangeListener()
  {
    // Each time the focus cell changes, this records the focused row and updates the remove button
    // through onFocusCell. A null focus cell is ignored.
    public void propertyChange (PropertyChangeEvent e )
    {
      if ( e.getPropertyName().equals( "focusCell" )) {
        if ( m_grid.getFocusCell() == null )
          return;

        int seleRow = m_grid.getFocusCell().row;
        int seleCol = m_grid.getFocusCell().column;

        m_rowClicked = seleRow;
        onFocusCell(seleRow, seleCol);

        int rowCount = m_grid.getRowCount();
      }
    }
  }
    );

  m_grid.setGridSelectionManager( gridSelectionManager );

  Header headerColumn = m_table.getColumnHeader();
  headerColumn.setCanMoveItems( true );
  headerColumn.setHeaderSelectionManager( new
                                          GeneralHeaderSelectionManager( 1 ));

  // Set  tab order to the focus goes to user column when shift
  // tabbing from the SpreadTable.
  MiscUtils.setNextFocusableComponent( headerColumn, m_grid );

  // Now set up table properties and scroll pane.
  m_table.setMinimumSize( new Dimension( 400, 300) );
  // The table sits in a scroll pane that fills the panel's single grid cell and grows in both
  // directions through weights of 1.0 and fill BOTH.
  m_scrollPaneTable = new EWTScrollPane();
  m_scrollPaneTable.getViewport().add ( m_table );

  setLayout ( new GridBagLayout() );

    // Show scrollbars only as needed.
  m_scrollPaneTable.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
  m_scrollPaneTable.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
m_scrollPaneTable.setMinimumSize( new Dimension ( 200, 350 ));
  //add table
  c.gridx = 0;
  c.gridy = 0;
  c.gridheight = 1;
  c.gridwidth = 1;
  c.weightx = 1.0;
  c.weighty = 1.0;
  
  c.fill = GridBagConstraints.BOTH;
  add ( m_scrollPaneTable, c );
  
  // Handle clicks on the first column. for the open and close function.
  GridCellPrivInputHandler inputHandler = new GridCellPrivInputHandler ( this );
  // GridCellPrivInputHandler is given this panel and is shared by the name column and the four
  // privilege columns.
  m_table.getGrid().setColumnCellInputHandler( ACEAccessSettingPanel.ENTITY_NAME_COLUMN, inputHandler );
  
  // Allow nothing to happen for the entity type column.
  m_table.getGrid().setColumnCellInputHandler( ACEAccessSettingPanel.ENTITY_TYPE_COLUMN, NullInputHandler.getCellInputHandler() );
  
  // Allow just clicking on the check boxes.
  m_table.getGrid().setColumnCellInputHandler( ACEAccessSettingPanel.SELECT_PRIV_COLUMN, inputHandler );
  m_table.getGrid().setColumnCellInputHandler( ACEAccessSettingPanel.INSERT_PRIV_COLUMN, inputHandler );
  m_table.getGrid().setColumnCellInputHandler( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN, inputHandler );
  m_table.getGrid().setColumnCellInputHandler( ACEAccessSettingPanel.DELETE_PRIV_COLUMN, inputHandler );

  // Set painter (renderer ) for single check boxes in the table..
  m_table.getGrid().setColumnPainter( ACEAccessSettingPanel.SELECT_PRIV_COLUMN,  CheckPainter.getPainter() );
  m_table.getGrid().setColumnPainter( ACEAccessSettingPanel.INSERT_PRIV_COLUMN,  CheckPainter.getPainter() );
  m_table.getGrid().setColumnPainter( ACEAccessSettingPanel.UPDATE_PRIV_COLUMN,  CheckPainter.getPainter() );
  m_table.getGrid().setColumnPainter( ACEAccessSettingPanel.DELETE_PRIV_COLUMN,  CheckPainter.getPainter() );
  
  // Clear and init tree structures.
  clearAndInitTable();
} // end jbInitAdd()

/**
* setOrderButtons
*
* Up & down buttons are not used; does nothing.
*/
public void setOrderButtons( boolean bool)
{
}

public void setGridClicks ( boolean allowClicks )
{
  m_allowUserToClickOnGrid = allowClicks;
}

public void setFocus()
{
}

/**
 * Reacts to a changed cell reported by invalidateCells. It returns at once while m_isSettingData
 * is set, which happens only during the image swap below.
 */
public  void cellValueChanged ( int column, int row )
{
  if ( m_isSettingData )
    return;
    
  if ( m_parentPanel instanceof UACLDocumentGeneralPanel )
  {
    // For ACL document parents, name and type edits are ignored, and any other change on a used
    // row is reported to the parent.
    if ( column == ACEAccessSettingPanel.ENTITY_NAME_COLUMN || column == ACEAccessSettingPanel.ENTITY_TYPE_COLUMN )
      return;
    
    // Notify the parent that a privilege changed.
    if ( ( row < m_highWater ) )
      ( ( UACLDocumentGeneralPanel ) m_parentPanel ).fieldValueChanged();
  }
  // Must handle the children rows or child row if we are a dimension or cube dialog.
  else if ( m_parentPanel instanceof UInstanceSetGeneralPanel )
  {
    // Prevent recursion on setting visible the child rows when the user clicks on the folder.
    if ( column == ACEAccessSettingPanel.CONTROL_EXPAND_STATE_COLUMN )
      return;
      
    // A change to a document row's name cell toggles that document. When collapsed, its
    // childRowCount rows below are shown, the state is set to true and the image becomes minus;
    // when expanded, the reverse happens. Example: a document at row 2 with 3 children toggles
    // rows 3 to 5.
    if ( column == ACEAccessSettingPanel.ENTITY_NAME_COLUMN &&
         m_tableModel.getData ( ACEAccessSettingPanel.CONTROL_TYPE_COLUMN , row ) != null &&
         ( ( String ) m_tableModel.getData ( ACEAccessSettingPanel.CONTROL_TYPE_COLUMN , row )).compareToIgnoreCase ( ACEAccessSettingPanel.DOC_TYPE_STR  ) == 0 )
    {
      // Show or hide rows depending upon the current state in the column.
      Boolean rowExpanded = ( Boolean ) m_tableModel.getData ( ACEAccessSettingPanel.CONTROL_EXPAND_STATE_COLUMN, row );
      int childRowCount = ( ( Integer ) m_tableModel.getData ( ACEAccessSettingPanel.CONTROL_CHILD_COUNT_COLUMN,  row ) ).intValue();
      if ( rowExpanded.booleanValue() == false )
      {
        for ( int i = row + 1; i <= row + childRowCount; i++ )
          m_table.setRowVisible( i, true );
        // This write raises a change on the expand-state column, which returns early above.
        m_tableModel.setData ( ACEAccessSettingPanel.CONTROL_EXPAND_STATE_COLUMN, row, new Boolean ( true ) );
        StringAndImage entityStringAndImageName = ( StringAndImage ) m_tableModel.getData ( ACEAccessSettingPanel.ENTITY_NAME_COLUMN, row );
        StringAndImage si = new StringAndImage ( m_minus_image, entityStringAndImageName.text );
        // The name cell is rewritten with the flag set, so the change it raises does not toggle
        // the rows a second time.
        m_isSettingData = true;
        m_tableModel.setData ( ACEAccessSettingPanel.ENTITY_NAME_COLUMN, row, si );
        m_isSettingData = false;
      }
      else
      {
        for ( int i = row + 1; i <= row + childRowCount; i++ )
          m_table.setRowVisible( i, false );
        m_tableModel.setData ( ACEAccessSettingPanel.CONTROL_EXPAND_STATE_COLUMN, row, new Boolean ( false ) );
        StringAndImage entityStringAndImageName = ( StringAndImage ) m_tableModel.getData ( ACEAccessSettingPanel.ENTITY_NAME_COLUMN, row );
        StringAndImage si = new StringAndImage ( m_plus_image, entityStringAndImageName.text );
        m_isSettingData = true;
        m_tableModel.setData ( ACEAccessSettingPanel.ENTITY_NAME_COLUMN, row, si );
        m_isSettingData = false;
      }
    }
    
    // Notify the parent when a user or role privilege changed.
    if ( ( row < m_highWater ) && ( column >= ACEAccessSettingPanel.SELECT_PRIV_COLUMN ) && ( column <= ACEAccessSettingPanel.DELETE_PRIV_COLUMN ) )
    {
      // Only user and role rows report privilege edits to the parent; document rows and their
      // child rows do not.
      String typeStr = ( String ) m_tableModel.getData ( ACEAccessSettingPanel.CONTROL_TYPE_COLUMN, row );
      if ( typeStr.compareToIgnoreCase ( ACEAccessSettingPanel.USER_TYPE_STR ) == 0 || typeStr.compareToIgnoreCase ( ACEAccessSettingPanel.ROLE_TYPE_STR ) == 0  )
        ( ( UInstanceSetGeneralPanel ) m_parentPanel ).fieldValueChanged();
    }
  }
}

public void columnsAdded ( TwoDModelEvent e )
{
}

public void columnsRemoved ( TwoDModelEvent e )
{
}

public void invalidateCells ( TwoDModelEvent e )
{
  // Only the first cell of the event's range is passed on, so a change spanning several cells is
  // handled as a change to its top-left cell.
  int startRow = e.getRowStartIndex();
  int startCol = e.getColumnStartIndex();
  cellValueChanged( startCol, startRow );
}

public void invalidateColumns ( TwoDModelEvent e )
{
}

public void invalidateRows ( TwoDModelEvent e )
{
}

public void rowsAdded ( TwoDModelEvent e )
{
}

public void rowsRemoved ( TwoDModelEvent e )
{
}

/**
 * Removes all rows but leaves m_highWater unchanged.
 */
public void tableModelClear()
{
  if ( m_tableModel.getRowCount() != 0 )
    m_tableModel.removeRows ( 0, m_tableModel.getRowCount() );
}
}
