/*
 * Builds the single main window: a menu bar over a split pane whose left side shows one of several
 * navigator trees and whose right side shows a property viewer or list panel for the selected
 * node. Navigator selection events reach selectionChanged, which enables menus and buttons and
 * picks the right-hand panel from a table of property viewers built once at construction.
 * Hashtables keyed by WorkspaceDO hold attachment modes and source tags, and vectors of owner.name
 * strings sort catalog cubes by origin; closing a connection clears the tables. The modelView and
 * objectView flags choose the active navigator, and view switches save and restore each tree's
 * expansion, selection and right-hand panel.
 */
package oracle.olap.awm.app;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.share.nls.StringUtils;
import oracle.jdbc.OracleResultSet;
import oracle.olap.ExpressWorksheet.WKSMgr;
import oracle.olap.awm.businessobject.aw.CubeBO;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.businessobject.olapcatalog.DimensionBO;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.connection.ConnectionDialog;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.AggmapDO;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.CompositeDO;
import oracle.olap.awm.dataobject.aw.FormulaDO;
import oracle.olap.awm.dataobject.aw.ModelDO;
import oracle.olap.awm.dataobject.aw.ProgramDO;
import oracle.olap.awm.dataobject.aw.RelationDO;
import oracle.olap.awm.dataobject.aw.SurrogateDO;
import oracle.olap.awm.dataobject.aw.ValuesetDO;
import oracle.olap.awm.dataobject.aw.VariableDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.PropertyViewerFactory;
import oracle.olap.awm.dataobject.dialog.modelview.ModelerListPanel;
import oracle.olap.awm.dataobject.dialog.olapcatalog.CustomMeasDialog;
import oracle.olap.awm.dataobject.dialog.olapi.datasecurity.UDataSecurityStatusUIInstance;
import oracle.olap.awm.dataobject.dialog.olapi.datasecurity.UInstanceSetPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.datasecurity.UInstanceSetSelectionPanel;
import oracle.olap.awm.dataobject.dialog.olapi.derivedmeasure.UDerivedMeasureInstance;
import oracle.olap.awm.dataobject.modeler.AggregateDO;
import oracle.olap.awm.dataobject.modeler.AllocateDO;
import oracle.olap.awm.dataobject.modeler.AttributeDO;
import oracle.olap.awm.dataobject.modeler.BuildJobHistoryDO;
import oracle.olap.awm.dataobject.modeler.BuildJobRunningDO;
import oracle.olap.awm.dataobject.modeler.BuildJobScheduleDO;
import oracle.olap.awm.dataobject.modeler.CalcPlanDO;
import oracle.olap.awm.dataobject.modeler.CubeMapDO;
import oracle.olap.awm.dataobject.modeler.DerivedMeasureDO;
import oracle.olap.awm.dataobject.modeler.DimensionMapDO;
import oracle.olap.awm.dataobject.modeler.ForecastDO;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.LanguageDO;
import oracle.olap.awm.dataobject.modeler.LevelDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.MeasureFolderDO;
import oracle.olap.awm.dataobject.modeler.ModelADO;
import oracle.olap.awm.dataobject.modeler.PermCalcMemberDO;
import oracle.olap.awm.dataobject.modelview.ModelMappingDO;
import oracle.olap.awm.dataobject.olapcatalog.AggPlanDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.dataobject.olapcatalog.CubeDO;
import oracle.olap.awm.dataobject.olapcatalog.DimensionDO;
import oracle.olap.awm.dataobject.olapi.UACLDocumentDO;
import oracle.olap.awm.dataobject.olapi.UACLDocumentFolderDO;
import oracle.olap.awm.dataobject.olapi.UAggregateStepDO;
import oracle.olap.awm.dataobject.olapi.UAllocateStepDO;
import oracle.olap.awm.dataobject.olapi.UAnalyzeStepDO;
import oracle.olap.awm.dataobject.olapi.UAttributeDO;
import oracle.olap.awm.dataobject.olapi.UClearDataStepDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeMapDO;
import oracle.olap.awm.dataobject.olapi.UCubeScriptDO;
import oracle.olap.awm.dataobject.olapi.UCubeViewDO;
import oracle.olap.awm.dataobject.olapi.UDataSecurityDO;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionMapDO;
import oracle.olap.awm.dataobject.olapi.UDimensionViewDO;
import oracle.olap.awm.dataobject.olapi.UForecastStepDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.UInstanceSetDO;
import oracle.olap.awm.dataobject.olapi.ULanguageDO;
import oracle.olap.awm.dataobject.olapi.ULevelDO;
import oracle.olap.awm.dataobject.olapi.ULoadStepDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.dataobject.olapi.UMeasureFolderDO;
import oracle.olap.awm.dataobject.olapi.UMntScriptDO;
import oracle.olap.awm.dataobject.olapi.UOLAPDMLStepDO;
import oracle.olap.awm.dataobject.olapi.UPLSQLStepDO;
import oracle.olap.awm.dataobject.olapi.UUniqueKeyAttrDO;
import oracle.olap.awm.dataobject.query.LeafDO;
import oracle.olap.awm.eif.eifexport.ExportDialog;
import oracle.olap.awm.eif.eifimport.ImportDialog;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.NavigatorEvent;
import oracle.olap.awm.navigator.NavigatorListener;
import oracle.olap.awm.navigator.NavigatorManager;
import oracle.olap.awm.navigator.RootNodeModel;
import oracle.olap.awm.navigator.inspector.Inspector;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.DatabaseNode;
import oracle.olap.awm.navigator.node.aw.AggmapNode;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.navigator.node.aw.CompositeNode;
import oracle.olap.awm.navigator.node.aw.DimensionNode;
import oracle.olap.awm.navigator.node.aw.FormulaNode;
import oracle.olap.awm.navigator.node.aw.ModelNode;
import oracle.olap.awm.navigator.node.aw.ProgramNode;
import oracle.olap.awm.navigator.node.aw.RelationNode;
import oracle.olap.awm.navigator.node.aw.SurrogateNode;
import oracle.olap.awm.navigator.node.aw.ValuesetNode;
import oracle.olap.awm.navigator.node.aw.VariableNode;
import oracle.olap.awm.navigator.node.olapcatalog.AWorkspaceNode;
import oracle.olap.awm.navigator.node.olapi.UDataSecurityNode;
import oracle.olap.awm.navigator.node.olapi.UInstanceSetNode;
import oracle.olap.awm.plugin.AWMPluginInit;
import oracle.olap.awm.preferences.PreferencesDialog2;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.querydialog.QueryDialog;
import oracle.olap.awm.search.SearchDialog;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.HashtableObject;
import oracle.olap.awm.util.KeyPressSponge;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.ValidateDialog;
import oracle.olap.awm.util.jdbc.ConnectionDetails;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.wizard.aggdeploy.AggDeployWizard;
import oracle.olap.awm.wizard.aggplanner.AggPlanViewDialog;
import oracle.olap.awm.wizard.aggplanner.AggPlanWizard;
import oracle.olap.awm.wizard.awimport.ImportWizard;
import oracle.olap.awm.wizard.export.ExportWizard;
import oracle.olap.awm.wizard.mview.MViewWizard;
import oracle.olap.awm.wizard.refresh.RefreshWizard;

/**
 * Acts as a lazily built singleton, reached through getInstance, and listens to all four
 * navigators it creates so that every tree's selection change lands in selectionChanged. The
 * private constructor means a second frame cannot be made while s_instance is set; freeInstance
 * must run first.
 */
public class AwmFrame extends JFrame implements NavigatorListener {
  /**
   * Filter state is only stored and returned here through the getters and setters below; the
   * close-connection action resets all three fields to false and empty strings.
   */
  boolean isFilteringSet = false;
  String m_filterValue = "";
  String m_filterName = "";
  /**
   * Set to true just before a worksheet is launched; the disconnect and close actions then also
   * ask about unsaved worksheet changes on the selected node's connection.
   */
  boolean m_worksheetSelected = false;
  
  /**
   * Public and static so other classes can see it; selectionChanged sets it back to false each
   * time a property viewer is filled for a new selection.
   */
  public static boolean m_refreshPanelSemaphore = false;
  public static String LOOK_AND_FEEL = null;
  /**
   * Holds the launched worksheet manager; singleTonBasedLocking treats a non-null value as a
   * worksheet already open, so closeWorksheet must clear it before another launch is allowed.
   */
  WKSMgr m_worksheet = null;
  ServerSocket m_worksheetSock = null;
  public WKSMgr getWorksheet() {
    return m_worksheet;
  }
  public void setWorksheet(final WKSMgr p_worksheet) {
    m_worksheet = p_worksheet;
  }
  ConnectionDetails conndetails = null;
  public void setWorksheetSocket(final ServerSocket p_wkssock) {
    m_worksheetSock = p_wkssock;
  }
  
  /**
   * Marks a workspace as having pending changes. The key is built as owner.name, for example owner
   * SCOTT and name SALES gives SCOTT.SALES, matching the qualified name the attachment manager
   * uses elsewhere.
   */
  public void markWorkspaceAsDirty(final WorkspaceDO wdo) {
    final StringBuffer qName = new StringBuffer(wdo.getOwner());
    qName.append(".");
    qName.append(wdo.getName());
    int attachmentMode = AwAttachmentManager.getInstance().getAttachmentMode(wdo,qName.toString());
    // A workspace whose attachment mode is still unknown is promoted to read-write first, since
    // only read-write workspaces can be marked dirty below.
    if (AwAttachmentManager.s_attachmentModeNotKnown == attachmentMode)
      AwAttachmentManager.getInstance().setAttachmentMode(wdo,qName.toString(),AwAttachmentManager.s_attachmentModeRW);

    // The mode is read again because the step above may have changed it; a workspace attached
    // read-only stays clean and only the menus are refreshed.
    attachmentMode = AwAttachmentManager.getInstance().getAttachmentMode(wdo,qName.toString());
    if (AwAttachmentManager.s_attachmentModeRW == attachmentMode) {
      AwAttachmentManager.getInstance().setWorkspaceToDirty(wdo,qName.toString(), 1);
    }
    // Refreshes the Update, Update All and Rollback controls so they reflect the new dirty state
    // at once.
    reflectUpdatesPending();
  }
  
  /**
   * Disposes the worksheet window and forgets the manager, then deletes the worksheet lock file so
   * a later launch is not blocked; any failure while deleting is swallowed.
   */
  public void closeWorksheet() {
    if (m_worksheet != null) {
    	m_worksheet.getFrame().dispose();
    	m_worksheet = null;
    }
  	try {
  		  System.out.println("Closing Worksheet");
        // The lock name is a relative path, so it resolves against the process working directory,
        // the same name passed to the worksheet manager through setFileName when it is launched.
        final File wksfile = new File(AwmFrame.WKS_FILE_LOCK_NAME); 
        if (wksfile.exists()) wksfile.delete();
  	} catch (final Exception e) {}
  }
  
  /**
   * Maps each WorkspaceDO to a source tag string: "OC" for workspaces listed by the cube catalog
   * query and "MN" for the rest. Lookups depend on how WorkspaceDO defines equality, since the
   * object itself is the key.
   */
  HashtableObject workspaceSource = new HashtableObject();
  public Hashtable getWorkspaceSource() {
    return workspaceSource;
  }
  
  /**
   * Maps each WorkspaceDO to an Integer attachment mode; getAttachmentMode reports the manager's
   * unknown constant for any workspace with no entry.
   */
  HashtableObject attachmentList = new HashtableObject();
  
  public Hashtable getAttachmentList() {
    return attachmentList;
  }
  /**
   * Copies the current keys of attachmentList into a new Vector; in this class setAttachmentMode
   * stores WorkspaceDO objects as keys, and the order follows Hashtable enumeration, which is
   * unspecified. An empty table gives an empty Vector.
   */
  public Vector getAttachmentListAWNameVector() {
  Enumeration attList = attachmentList.keys();
  Vector attListAW = new Vector();
    
  while (attList.hasMoreElements()) {
    attListAW.add(attList.nextElement());
  }
  return attListAW;
  }
  /**
   * Qualified owner.name strings of catalog cubes still counted as relational;
   * updateCacheForAWCubes moves any name found to come from a workspace out of this list.
   */
  Vector cubesInOlapCatalog = new Vector();
  /**
   * Qualified names of catalog cubes found to be built from an analytic workspace; a name lives in
   * at most one of the two vectors once updateCacheForAWCubes has run.
   */
  Vector cubesInOlapCatalogCreatedFromAW = new Vector();
  
  /**
   * Qualifies every cube name with the current user rather than each cube's own owner, for example
   * user SCOTT and cube SALES gives SCOTT.SALES, then refreshes both caches only when at least one
   * of those names is new to them.
   */
  public void updateCubeSourceInfo(final Connection connRef, final Vector cdoV, final String currentUser) {
  String name = null;
  StringBuffer cubeMappedName = null;
  final Vector dirtyCubes = new Vector();
  
  final StringBuffer owner = new StringBuffer(currentUser);
  
  final int count = cdoV.size();
  for (int i=0; i<count; i++) {
      name = ((CubeDO)cdoV.get(i)).getName();
      cubeMappedName = new StringBuffer(owner.toString());
      cubeMappedName.append(".");
      cubeMappedName.append(name);
      dirtyCubes.add(cubeMappedName.toString());
  }
  
  // Skipping the refresh when every name is already known avoids the catalog query in
  // updateCacheForAWCubes on repeated calls with the same cubes.
  if (!checkIfContentsOfNewVectorMatchCache(dirtyCubes)) {
      updateCacheWithNewVector(dirtyCubes);
      updateCacheForAWCubes(connRef,dirtyCubes);
  }
  }
  
    /**
     * Returns true only when owner.name is held in the relational list; a cube already moved to
     * the workspace-built list returns false, as does one never cached.
     */
    public boolean ifARelationalCube(String currentName, String currentOwner) {
      StringBuffer cubeName = new StringBuffer(currentOwner);
      cubeName.append(".");
      cubeName.append(currentName);
      
      if (cubesInOlapCatalog.contains(cubeName.toString())) 
        return true;
      else
        return false;
    }
        
    /**
     * Returns false as soon as one name is absent from both caches; an empty vector returns true,
     * so nothing is refreshed for it.
     */
    private boolean checkIfContentsOfNewVectorMatchCache(final Vector newCubesInOlapCatalog) {
    
    final int count = newCubesInOlapCatalog.size();
    
    for (int i=0; i< count ; i++) {
        if (!cubesInOlapCatalog.contains(newCubesInOlapCatalog.get(i)) && 
          !cubesInOlapCatalogCreatedFromAW.contains(newCubesInOlapCatalog.get(i)))
        
        return false;
      }
    return true;
  }
  
  /**
   * Appends each name not already present, so calling it twice with the same vector leaves the
   * list unchanged.
   */
  public void updateCacheWithNewVector(final Vector newCubesInOlapCatalog) {
  
  final int count = newCubesInOlapCatalog.size();
  
  for (int i=0; i< count ; i++) {
      if (!cubesInOlapCatalog.contains(newCubesInOlapCatalog.get(i))) 
          cubesInOlapCatalog.add((String)newCubesInOlapCatalog.get(i));
      }  
  }
  
  /**
   * Runs the workspace-cube query and, for each returned name that is currently in the relational
   * list, adds it to the workspace-built list once and removes it from the relational one.
   */
  public void updateCacheForAWCubes(final Connection connRef, final Vector newCubesInOlapCatalog) {
  Vector newCubesInOlapCatalogCreatedFromAW = null;
  
  newCubesInOlapCatalogCreatedFromAW = generateCubesInAW(connRef);
  //this method must return qualified names.
  
  final int count = newCubesInOlapCatalogCreatedFromAW.size();
  
  // Example: the relational list holds A.X and A.Y and the query returns A.Y and B.Z; A.Y moves to
  // the workspace-built list, A.X stays, and B.Z is ignored because it was never cached as
  // relational.
  for (int i=0; i<count; i++) {
    if (cubesInOlapCatalog.contains(newCubesInOlapCatalogCreatedFromAW.get(i))) {
        if (!cubesInOlapCatalogCreatedFromAW.contains((String)newCubesInOlapCatalogCreatedFromAW.get(i)))
            cubesInOlapCatalogCreatedFromAW.add((String)newCubesInOlapCatalogCreatedFromAW.get(i));
        cubesInOlapCatalog.remove((String)newCubesInOlapCatalogCreatedFromAW.get(i));
    }
  }
  }
  
    /**
     * Returns owner.name for every catalog cube whose name equals the logical name of a workspace
     * cube with the same owner, as found by the join below.
     */
    public Vector generateCubesInAW(final Connection connRef) {
    StringBuffer sqlStmt2;
    SQLParam param2 = null;
    OracleResultSet rsAll2 = null;
    final Vector newCubesInAW = new Vector();
    String cubeName = null;
    String cubeOwner = null;
    
    sqlStmt2 = new StringBuffer("select owner, aw_logical_name from all_olap2_aw_cubes aw, all_olap2_cubes oc where oc.owner = aw.aw_owner and oc.cube_name = aw.aw_logical_name");
    StringBuffer cubeNameBuffer;
    
    try {
      
        param2 = SQLWrapper.execute(connRef, sqlStmt2.toString());
        rsAll2 = param2.getResultSet();
    
    // Each row is turned into an owner.name string so it can be compared directly with the entries
    // of the two cube caches.
    while (rsAll2.next()) {
        cubeOwner = rsAll2.getString(1);
        cubeName = rsAll2.getString(2);
        cubeNameBuffer = new StringBuffer(cubeOwner);
        cubeNameBuffer.append(".");
        cubeNameBuffer.append(cubeName);
        newCubesInAW.add(cubeNameBuffer.toString());
    }
    }catch(SQLException sqle) {
        // On a SQL failure the error is logged and the names collected up to that point are
        // returned, possibly an empty vector, so callers never get null.
        Logger.logError("AwmFrame.generateCubesInAW", sqle);
      sqle.fillInStackTrace();
    }
    finally
    {
      // The result set is closed whether the loop finished or failed; param2 stays null only when
      // execute itself threw.
      if (param2 != null)
        param2.closeResultSet();
    }
    
    return newCubesInAW;
    }
 
    
  /**
   * Tags workspaces by source: generateHashTable first tags catalog-listed workspaces "OC", then
   * every workspace in awV that still has no tag gets "MN", so an existing tag is never
   * overwritten here.
   */
  public void updateWorkspaceSourceInfo(final DatabaseDO dbNode, final Connection connRef, final Vector awV) {
    WorkspaceDO awdo = null;
    String name = null;
    generateHashTable(dbNode,connRef,awV);
    
    final int count = awV.size();
    
    for (int i=0; i <count; i++) {
      awdo = (WorkspaceDO)awV.elementAt(i);
      name = ((WorkspaceDO)awV.elementAt(i)).getName();
      if (getWorkspaceSource(awdo,name) == null) {
          setWorkspaceSource(awdo,name,"MN");
          }
      }
  }
    
  /**
   * Runs the catalog query only when some name in awV is not among the keys already in
   * workspaceSource; an empty awV leaves the flag at 1 and runs no query.
   */
  private void generateHashTable(final DatabaseDO dbNode, final Connection connRef, final Vector awV) {
    Vector awNames = null;
    Vector hashAWs = null;
    
    // Stays 1 while every workspace name is found among the table keys and becomes 0 at the first
    // one that is missing, which ends the search early.
    byte AWFoundInTable = 1;
    
    String athead = null;
    
    awNames = new Vector();
    
    //generate list of all disco aws
    final int count = awV.size();
    for (int i=0; i<count; i++) {
      awNames.add(((WorkspaceDO)awV.get(i)).getName());
  }
    //generate list of all aws which have entries in hashtable
    hashAWs = new Vector();
    // Snapshot of the current keys, taken so contains can be used while scanning the names.
    final Enumeration attList = workspaceSource.keys();
    while (attList.hasMoreElements()) {
      hashAWs.add(attList.nextElement());
    }
      
    final int size = awNames.size();
    for (int j=0; j<size; j++) {
       athead = (String)awNames.get(j);
       if (hashAWs.contains(athead) == false) {
         AWFoundInTable = 0;
         break;
       }
    }
    
    SQLParam param2 = null;
    OracleResultSet rsAll2 = null;
    
    // DISTINCT collapses workspaces that own several cubes to one row, so each name and owner pair
    // is tagged once per run.
    final StringBuffer sqlStmt2 = new StringBuffer("select DISTINCT AW_NAME, AW_OWNER from all_olap2_aw_cubes");
    WorkspaceDO awdo = null;
    
    if (AWFoundInTable == 0) { 
      try {
        
        param2 = SQLWrapper.execute(connRef, sqlStmt2.toString());
      rsAll2 = param2.getResultSet();
      while (rsAll2.next()) {
          // A fresh WorkspaceDO is built per row, so whether it matches a workspace already in the
          // table depends on WorkspaceDO equality; the tag stored is always "OC".
          awdo = new WorkspaceDO();
          awdo.setName(rsAll2.getString(1));
          awdo.setOwner(rsAll2.getString(2)); // the workspaces are keyed by their qualified names
            setWorkspaceSource(awdo,rsAll2.getString(1),"OC");
    }
    }
    catch(SQLException sqle) {
        sqle.fillInStackTrace();
        Logger.logError("AwmFrame.generateHashTable", sqle);
    }
      finally
      {
        if (param2 != null)
          param2.closeResultSet();
      }
      }//if AWFoundInTable == 0
    }
    
  /**
   * Returns true when at least one source name row exists for the given workspace name and false
   * when none does or when the query fails; the statement is built as text rather than bound.
   */
  private boolean checkIfCreatedFromOlapCatalog(final Connection connRef, final String awName) {
    SQLParam param2 = null;
    OracleResultSet rsAll2 = null;
    
    // Example of the quoting step below: a name O'BRIEN becomes 'O''BRIEN' in the statement,
    // keeping the whole name inside the literal.
    final StringBuffer sqlStmt2 = new StringBuffer("select DISTINCT(SOURCE_NAME)  from all_olap2_aw_cubes where AW_NAME='");
    // quotes are doubled so the name stays inside the string literal
    sqlStmt2.append(awName == null ? null : awName.replace("'", "''"));
    sqlStmt2.append("'");
    try{
      
        param2 = SQLWrapper.execute(connRef, sqlStmt2.toString());
    rsAll2 = param2.getResultSet();
    
    // Only the existence of a first row matters; the source name itself is never read.
    if (rsAll2.next())
        return true;
    else 
        return false;
    }
    catch(SQLException sqle) {
        // A failed query is logged and reported as not created from the catalog; the finally block
        // still closes the result set.
        Logger.logError("AwmFrame.checkIfCreatedFromOlapCatalog", sqle);
      sqle.fillInStackTrace();
      return false;
    }
    finally
    {
      if (param2 != null)
        param2.closeResultSet();
    }
    }
    
  /**
   * Looks up the tag by the WorkspaceDO key alone; the return is null when nothing has been stored
   * for it, which updateWorkspaceSourceInfo uses to decide on the "MN" tag.
   */
  public Object getWorkspaceSource(final WorkspaceDO wdo, final String name) {
    return (workspaceSource.get(wdo));
  }
  
  public void setWorkspaceSource(final WorkspaceDO wdo, final String name, final String object)
  {
  
    workspaceSource.put(wdo,object);
  }
  
  /**
   * Unwraps the stored Integer; a workspace with no entry reports
   * AwAttachmentManager.s_attachmentModeNotKnown rather than a default mode.
   */
  public int getAttachmentMode(final WorkspaceDO wdo, final String name) {
    final Integer mode = (Integer)(attachmentList.get(wdo));
    if (mode != null) {
      return mode.intValue();
    }
    return AwAttachmentManager.s_attachmentModeNotKnown;
  }

  /**
   * Stores the mode boxed as an Integer, replacing any earlier mode for the same workspace key.
   */
  public void setAttachmentMode(final WorkspaceDO wdo, final String name, final int attachmentMode) {
    final Integer attMode = new Integer(attachmentMode);
    attachmentList.put(wdo,attMode);
    }
  
    public void deleteAttachment(final WorkspaceDO wdo, final String name) {
    attachmentList.remove(wdo);
  }
  public ConnectionDetails getConnectionDetails2() {
    return conndetails;
  }
  
  /**
   * Opens the add-database dialog with a fresh, empty DatabaseDO and a property viewer built in
   * create mode 1; when the dialog reports success the navigator reloads its database objects and
   * takes focus.
   */
  public void showAddDatabaseToTree() {
    // The service list returned here is not kept; only the call itself is made before the dialog
    // opens.
    ConnectionManager.getInstance().getDatabaseServiceList();
    final boolean bModal = false;
    final DatabaseDO dbDO = new DatabaseDO();
    
    final PropertyViewer dataObjectDialog = PropertyViewerFactory.getInstance().create(dbDO.getClass(), 1);
    
    final CreateDialogHost dialog = new CreateDialogHost(AwmFrame.getInstance(), dataObjectDialog, bModal);
    
    // The viewer is filled and the title set only once the window has opened, so the dialog is
    // shown before its contents are initialised from the new DatabaseDO.
    dialog.addWindowListener(new WindowAdapter() {
        public void windowOpened(final WindowEvent e) {
          dataObjectDialog.initialise(dbDO);
          dialog.setTitle(ResourceUtils.getString("MODELER.DATABASE.ADD.TO.TREE"));
          }
      });
    
    // runDialog blocks until the dialog closes; only a true result triggers the refresh, while
    // cancel leaves the tree as it was.
    if (dialog.runDialog() == true) {
        getInstance().getNavigator().refreshDataObjects(dbDO.getClass(), null);
        getInstance().getNavigator().grabFocus();
    }
    // The dialog is disposed and the tree root expanded on both outcomes, so the database list
    // stays visible after a cancel too.
    dialog.dispose();
    getActiveNavigator().getRoot().setExpanded(true);
  }
  
  ///////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Static Fields
  //
  ///////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * The filename of the Application Icon image
   */
  private static final String APP_ICON_FILENAME = "appIcon.gif";

  /**
   * The filename of the Navigator Icon image
   */
  private static final String ICON_FILENAME = "database.gif";

  /**
   * Static reference to the singleton instance of the frame
   */
  private static AwmFrame s_instance = null;

  /**
   * Returns the singleton instance of the explorer frame
   * @return single AwmFrame instance
   */
  public static AwmFrame getInstance() {
    // Double-checked lazy creation: the first caller builds the frame with no connection details,
    // which makes it standalone; later calls return the same frame.
    if(s_instance == null) {
      synchronized(AwmFrame.class) {
        if(s_instance == null) {
          s_instance = new AwmFrame(null);
        }
      }
    }
    return s_instance;
  }
    
  /**
   * Only the first call that actually creates the frame uses connDetails; once an instance exists
   * the argument is ignored and the existing frame is returned.
   */
  public static AwmFrame getInstance(final ConnectionDetails connDetails) {
  if(s_instance == null) {
    synchronized(AwmFrame.class) {
        if(s_instance == null) {
          s_instance = new AwmFrame(connDetails);
        }
    }
    }
    return s_instance;
  }
  
  /**
   * The lookup uses the object's exact runtime class, so a subclass that was not listed in
   * createPropertyViewers gets null.
   */
  public PropertyViewer getPropertyViewer(final DataObject dataObject) {
    return (PropertyViewer) m_propertyViewers.get(dataObject.getClass());
  }
  /**
   * Same table as getPropertyViewer but keyed by a class given directly; selectionChanged uses it
   * to reach the instance-set viewer without a data object.
   */
  public PropertyViewer getPropertyViewerDirect(final Class dataObject) {
    return (PropertyViewer) m_propertyViewers.get(dataObject);
  }

  /**
   * Hides and disposes the frame, clears the singleton and disconnects the connection manager; the
   * next getInstance call builds a brand new frame with fresh navigators and caches.
   */
  public static void freeInstance() {
    if(s_instance != null) {
      synchronized(AwmFrame.class) {
        if(s_instance != null) {
          s_instance.setVisible(false);
          s_instance.dispose();
          s_instance = null;
          ConnectionManager.getInstance().disconnect();
        }
      }
    }
  }
  
  /**
   * Synchronized on the class, the same lock used when the instance is created or freed.
   */
  public static synchronized boolean instanceExists() {
    return(s_instance != null);
  }

  /**
   * Returns the reference to the navigator.
   * @return Navigator
   */
  public Navigator getNavigator() {
    // Returns whichever navigator the view flags select, which may not be the one shown in the
    // scroll pane after a switch between the workspace and modeler views.
    return getActiveNavigator();
  }

  /**
   * Refreshes the navigators that are not currently selected, optionally
   * setting the expansion state of the given database node first.
   */
  public void refreshAllNavigatorsForConnect(final DatabaseDO dbDO, final boolean expand) {
    // Refreshes the three navigators whose view items are not selected, setting the given database
    // node's expansion first when one is supplied; the catalog tree is touched only when its menu
    // item is visible, and the model-view tree is not refreshed here.
    if (!menuViewWorkspaceNavigator.isSelected() && objectView_Navigator != null) {
        if (dbDO != null)
            objectView_Navigator.setExpandForNode(dbDO, expand);
        objectView_Navigator.refreshTree();
    }
    if (menuViewOlapCatalogNavigator.isVisible() && !menuViewOlapCatalogNavigator.isSelected() && catalogView_Navigator != null) {
        if (dbDO != null)
            catalogView_Navigator.setExpandForNode(dbDO, expand);
        catalogView_Navigator.refreshTree();
    }
    if (!menuViewModelerNavigator.isSelected() && modelView_Navigator != null) {
        if (dbDO != null)
            modelView_Navigator.setExpandForNode(dbDO, expand);
        modelView_Navigator.refreshTree();
    }
  }

  /**
   * Blocks or unblocks mouse and keyboard input to the frame and shows the matching cursor.
   */
  public void freezeInput(final boolean state) {
    // Runs on the event thread and waits, so the freeze is in place when this returns. Freezing
    // shows the glass pane with a listener that swallows clicks, sets busy cursors and absorbs key
    // presses; calls should come in true and false pairs because each true call adds the listener
    // again.
    MiscUtils.invokeInEventThreadAndWait(new Runnable() {
        public void run() {
          if (state) {
            // The glass pane only intercepts mouse events while it has a mouse listener, which is
            // why the no-op adapter is added before making it visible.
            getGlassPane().addMouseListener(m_mouseAdapter);
            getGlassPane().setVisible(true);
            MiscUtils.setBusyCursor(getGlassPane());
            MiscUtils.setBusyCursor(AwmFrame.this);
            m_keyPressSponge.soakUpKeyEvents(AwmFrame.this, true);
          }
          else {
            getGlassPane().removeMouseListener(m_mouseAdapter);
            getGlassPane().setVisible(false);
            MiscUtils.setDefaultCursor(getGlassPane());
            MiscUtils.setDefaultCursor(AwmFrame.this);
            m_keyPressSponge.soakUpKeyEvents(AwmFrame.this, false);
          }
        }
      });
  }

  /**
   * Sets the status bar text; a null text leaves it unchanged.
   */
  public void updateStatusBar(final String text) {
    // Runs on the event thread and waits; a null text leaves the label unchanged, which lets
    // callers such as closeConnection simply force a pass through the event thread.
    MiscUtils.invokeInEventThreadAndWait(new Runnable() {
        public void run() {
          if (text != null)
            statusBar.setText(text);
        }
      });
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Fields
  //
  ///////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * The standalone flag. True when no initial connection details were supplied.
   */
  private boolean m_standalone = true;

  /**
   * Swallows key presses while input is frozen.
   */
  private KeyPressSponge m_keyPressSponge = new KeyPressSponge();

  /**
   * Menu Bar
   */
  private JMenuBar menuBar = new JMenuBar();

  /**
   * File Menu
   */
  private JMenu menuFile = new JMenu();

  /**
   * File Menu|Open Connection Item
   */
  private JMenuItem menuFileOpenConnection = new JMenuItem();
  /**
   * Enabled by the open-connection action and by selectionChanged when the selected node has a
   * database; its label is reformatted with that database's name each time.
   */
  private JMenuItem menuFileCloseConnection = new JMenuItem();
  private JMenuItem menuFileDisconnectConnection = new JMenuItem();
  
  /**
   * File Menu|Update Item
   */
  private JMenuItem menuFileUpdate = new JMenuItem();
  /**
   * Enabled together with Update in reflectUpdatesPending, only while the selected workspace has
   * pending updates; its action rolls back and marks the workspace clean.
   */
  private JMenuItem menuRollback = new JMenuItem();
  
  /**
   * File Menu|Update All Item
   */
  private JMenuItem menuFileUpdateAll = new JMenuItem();

  /**
   * File Menu|Import Eif  Item
   */
  private JMenuItem menuFileImportEif = new JMenuItem();
  /**
   * File Menu|Export Eif  Item
   */
  private JMenuItem menuFileExportEif = new JMenuItem();
  
  /**
   * File Menu|Exit Item
   */
  private JMenuItem menuFileExit = new JMenuItem();

  /**
   * View Menu
   */
  private JMenu menuView = new JMenu();

  /**
   * ButtonGroup item for the Show Radio buttons
   */
  private ButtonGroup group = new ButtonGroup();

  /**
   * View Menu navigator items
   */
  private JRadioButtonMenuItem menuViewWorkspaceNavigator = new JRadioButtonMenuItem();
  /**
   * The catalog item joins the menu and the radio group only when the SHOW.OLAP.CATALOG preference
   * is Y; refreshAllNavigatorsForConnect checks whether it is visible.
   */
  private JRadioButtonMenuItem menuViewOlapCatalogNavigator = new JRadioButtonMenuItem();
  /**
   * Switches to the model-view navigator; its label and listener are set up in createMenuBar.
   */
  private JRadioButtonMenuItem menuViewModelViewNavigator = new JRadioButtonMenuItem();
  /**
   * Starts selected, matching the default where modelView is true and the modeler navigator is
   * active.
   */
  private JRadioButtonMenuItem menuViewModelerNavigator = new JRadioButtonMenuItem();

  /**
   * Refresh item
   */
  private JMenuItem menuViewRefresh = new JMenuItem();
  /**
   * Expand Item
   */
  private JMenuItem menuViewExpand = new JMenuItem();
  /**
   * Collapse Item
   */
  private JMenuItem menuViewCollapse = new JMenuItem();
  /**
   * View -> Filter.
   */
  private JMenuItem menuViewFilter = new JMenuItem();
  
  /**
   * Objects Menu
   */
  private JMenu menuObjects = new JMenu();

  /**
   * Tools Menu
   */
  private JMenu menuTools = new JMenu();
  /**
   * Enabled by initialiseNewConnection and disabled again by closeConnection, like the wizard item
   * beside it.
   */
  private JMenuItem menuToolsFind = new JMenuItem();
  private JMenuItem menuToolsAwCreateWizard = new JMenuItem();
  private JMenuItem menuToolsPreferences = new JMenuItem();
  /**
   * Enabled only through showMenuItemsEnabled, so it stays disabled until openConnection succeeds.
   */
  private JMenuItem menuToolsWorksheet = new JMenuItem();
  private JMenuItem menuToolsWorksheet2 = new JMenuItem(); //hidden - not documented

  /**
   * Help Menu
   */
  private JMenu menuHelp = new JMenu();

  private JMenuItem menuHelpContents = new JMenuItem();

  /**
   * Help Menu|About Item
   */
  private JMenuItem menuHelpAbout = new JMenuItem();

  /**
   * Status bar
   */
  private JLabel statusBar = new JLabel();

  /**
   * Split pane divider
   */
  private JSplitPane jSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

  /*
   * Navigators for each view
   */
  private Navigator objectView_Navigator = null;
  /**
   * One navigator per view; all four are created in initialiseNavigator and only the one placed in
   * navigatorScrollPane is visible at a time.
   */
  private Navigator catalogView_Navigator = null;
  private Navigator xmlAPIView_Navigator = null;
  private Navigator modelView_Navigator = null;
  
  /**
   * The right-hand component last shown with each navigator, saved by saveCurrentInspector and put
   * back by restoreCurrentInspector when that view returns.
   */
  private Component objectView_Inspector = null;
  private Component catalogView_Inspector = null;
  private Component xmlAPIView_Inspector = null;
  private Component modelView_Inspector = null;
  
  /**
   * Expanded-node enumerations saved per navigator; an Enumeration can be walked only once, so
   * each saved list is used up by the first restore that iterates it.
   */
  private Enumeration objectView_Navigator_ExpandedList = null;
  private Enumeration catalogView_Navigator_ExpandedList = null;  
  private Enumeration xmlAPIView_Navigator_ExpandedList = null;  
  private Enumeration modelView_Navigator_ExpandedList = null;  

  /**
   * Right hand side panel.  This is normally used to show the basic inspector panel
   * but will sometimes be populated with a panel from the Modeler
   */
  private JPanel inspectorPanel = null;

  /**
   * The basic inspector
   */
  private Inspector basicInspector = null;

  /**
   * The property viewer used for the current DO in the navigator
   */
  private PropertyViewer propertyViewer = null;

  /**
   * The tool bar that holds all the buttons
   */
  private JToolBar toolBar = new JToolBar(JToolBar.VERTICAL);

  /**
   * Open Connection button
   */
  private JButton buttonOpenConnection = new JButton();
  /**
   * Close Connection button
   */
  private JButton buttonCloseConnection = new JButton();

  /**
   * Update button
   */
  private JButton buttonUpdate = new JButton();

  /**
   * Update All button
   */
  private JButton buttonUpdateAll = new JButton();

  /**
   * Refresh item
   */
  private JButton buttonRefresh = new JButton();

  /**
   * Create Objects button
   */
  private JButton buttonCreateObject = new JButton();

  /**
   * Delete Objects button
   */
  private JButton buttonDeleteObject = new JButton();

  /**
   * AW Create Wizard button
   */
  private JButton buttonAwCreateWizard = new JButton();
  /**
   * Help Item
   */
  private JButton buttonHelp = new JButton();

  /**
   * All listener fields start null and are filled by createActionListeners, which must run before
   * the menus and buttons are wired to them.
   */
  private ActionListener actionOpenConnection = null;
  private ActionListener actionCloseConnection = null;
  private ActionListener actionDisconnectConnection = null;
  private ActionListener actionRollback = null;
  private ActionListener actionExpand = null;
  private ActionListener actionCollapse = null;
  private ActionListener actionUpdate = null;
  private ActionListener actionUpdateAll = null;
  private ActionListener actionImportEif = null;
  private ActionListener actionExportEif = null;
  private ActionListener actionExit = null;
  private ActionListener actionViewWorkspaceNavigator = null;
  private ActionListener actionViewOlapCatalogNavigator = null;
  private ActionListener actionViewModelViewNavigator = null;
  private ActionListener actionViewModelerNavigator = null;
  /**
   * Item listeners for the two view radio items; they only print a trace line when the state
   * changes.
   */
  private ItemListener   itemViewWorkspaceNavigator = null;
  private ItemListener   itemViewOlapCatalogNavigator = null;
  
  private ActionListener actionRefresh = null;
  private ActionListener actionFilter = null;
  private ActionListener actionCreateObject = null;
  private ActionListener actionDeleteObject = null;
  private ActionListener actionFind = null;
  private ActionListener actionAwCreateWizard = null;
  private ActionListener actionPreferences = null;
  private ActionListener actionHelp = null;
  private ActionListener actionHelpAbout = null;

  /**
   * Maps Olap catalog cube names to runId's
   */
  private Hashtable m_cubeRunID = new Hashtable();

/**
 ** Socket created in the application
 **/
private ServerSocket instanceSocket = null;

  /**
   ** Turn on/off the OLAP catalog navigator view.
   **/
  private boolean m_showOLAPCatalogNavigator = true;
  /**
   * Its viewport holds exactly one navigator at a time; the view actions remove the current one
   * and add the chosen tree.
   */
  private EWTScrollPane navigatorScrollPane = new EWTScrollPane();
  
    /**
     * Handed to each new Inspector, so the scroll pane itself survives while the inspector around
     * it is replaced.
     */
    private EWTScrollPane inspectorScrollPane = new EWTScrollPane();
  
  /** 
   ** Selected node saved for each navigator when switching views
   **/
  private BaseNode savedObjectViewContextNode = null;
  /**
   * Selection saved when leaving each view and reapplied by restoreCurrentNavigator after the tree
   * is refreshed.
   */
  private BaseNode savedCatalogViewContextNode = null;
  private BaseNode savedXMLAPIViewContextNode = null;
  private BaseNode savedModelViewContextNode = null;

 
    /**
     * Fixed port number for the instance lock; binding it in socketBasedLockingForAWM fails while
     * another process already holds the port.
     */
    private static final int AWM_MULTIPLE_INSTANCE_SOCKET = 12313;
    private static final int AWM_MULTIPLE_INSTANCE_WORKSHEET_SOCKET = 12314;


    private static final String AWM_FILE_LOCK_NAME = "awmstarted";
    /**
     * Relative name of the worksheet lock file, passed to the worksheet manager on launch and
     * deleted by closeWorksheet.
     */
    private static final String WKS_FILE_LOCK_NAME = "wksstarted";

    /**
     * Together these flags name the current view: modelView for the modeler, objectView for the
     * workspace view, and both false for the catalog view; getActiveNavigator and getViewName read
     * them.
     */
    boolean modelView = true;
    boolean objectView = false;
    /**
     * Set before tree refreshes during view switches and in restoreCurrentNavigator; nothing in
     * this class sets it back to false, so other code must call setActivelyRestoringTree(false).
     */
    private boolean m_activelyRestoringTree = false; 

  /**
   ** Mouse Adapter that does nothing
   **/
  private MouseAdapter m_mouseAdapter = new MouseAdapter() {
    // Does nothing on purpose; freezeInput registers it on the glass pane only so the pane
    // captures clicks and keeps them from reaching the components underneath.
    public void mouseClicked(MouseEvent mouseEvt) {
      }
  };

  /**
   * Maps classes to PropertyViewers via the data object class
   */
  private Hashtable m_propertyViewers = new Hashtable();

  /**
   * Construct the frame
   */
  private AwmFrame(final ConnectionDetails connDetails) {
    // Standalone means no connection details were given; it decides whether the open-connection
    // button is wired, whether exit ends the process and whether closing the window frees the
    // singleton.
    m_standalone = (connDetails == null);
    
    try {
      // Property viewers are built before the menus and navigators so that selectionChanged can
      // find them as soon as the first selection event arrives.
      createPropertyViewers();
      jbInit();
      // A frame started with connection details switches straight to the modeler navigator and
      // shows its tree, without waiting for the window to be shown.
      if (m_standalone == false) {
	menuViewModelerNavigator.setSelected(true);
	navigatorScrollPane.getViewport().removeAll();
	navigatorScrollPane.getViewport().add(modelView_Navigator);
	NavigatorManager.showTree(modelView_Navigator, RootNodeModel.OLAP_MODELER_NAVIGATOR,true);
      
      }
    }
    catch(Exception e) {
      // Any exception during construction is reported with the multiple-instances message and the
      // process then exits with status -1.
      showMultipleInstancesMessage(ResourceUtils.getString("APP.ERROR.MULTIPLE_INSTANCES"));

      System.exit(-1);
    }
  }

  /**
   * Component initialization
   */
  private void jbInit() {
    // Tooltips stay up for 60000 ms, one minute, and the setting applies to the whole application
    // because the tooltip manager is shared.
    ToolTipManager.sharedInstance().setDismissDelay(60000);

    setTitle(ResourceUtils.getString("APP.NAME"));
    setIconImage(MiscUtils.getImage(APP_ICON_FILENAME));
    try {
      
      //init plugin
      if(PreferencesManager.getInstance().PluginSupported()) {
        // The plugin directory comes from the AWM.PLUGIN_DIRNAME preference and is loaded only
        // when the preferences report plugin support.
        AWMPluginInit.InitPlugin(PreferencesManager.getInstance().getPreference("AWM.PLUGIN_DIRNAME"));
        
      }
      // Listeners must exist before the menus and toolbar are built, because those calls add the
      // listener fields; adding a null listener registers nothing, so the items would stay inert.
      createActionListeners();   
      createMenuBar();
      menuBar.setMinimumSize(menuBar.getPreferredSize());
      
      createToolBar();

      // The navigator must be created before the inspector; the navigator becomes the left split
      // component and the inspector the right one.
      initialiseNavigator();
      initialiseInspector();

      // A grid bag with the menu bar in row 0 and the split pane in row 1; only the split pane has
      // vertical weight, so it takes all extra height when the window grows.
      getContentPane().setLayout(new GridBagLayout());

      // Content Pane should look like...
      //  row
      //   0 |  (menuBar)
      //   1 |  Navigator | Property View

      GridBagConstraints gbc = new GridBagConstraints();

      //////////////////////////////////////////////////////////////////
      // row 0 (menu bar);
      gbc.gridx = 1;
      gbc.gridy = 0;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.weightx = 1;
      gbc.weighty = 0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.insets = new Insets(5, 10, 5, 0);

      // The menu bar goes into the content pane as an ordinary component, with horizontal fill so
      // it stretches across the window.
      getContentPane().add(menuBar, gbc);

      gbc.gridx = 0;
      gbc.gridy = 1;
      gbc.gridwidth = 1;      
      gbc.gridheight= 1;
      gbc.weightx = 0;
      gbc.weighty = 0;
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = new Insets(6, 6, 6, 6);
      
      gbc.gridx = 1;
      gbc.gridy = 1;
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = new Insets(5, 10, 5, 0);
     

      // Weight 1 in both directions and BOTH fill let the split pane absorb every resize.
      getContentPane().add(jSplitPane, gbc);

      gbc.gridx = 1;
      gbc.gridy = 2;
      gbc.weightx = 1;
      gbc.weighty = 0;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.insets = new Insets(0, 0, 0, 0);

      // Disables the worksheet item until openConnection succeeds; the four view items are enabled
      // whatever the argument.
      showMenuItemsEnabled(false);

      //Main Events
      addWindowListener(new WindowAdapter() {
        // Reached only through super.processWindowEvent, which processWindowEvent calls after the
        // user confirms in standalone mode, so an unconfirmed close never exits.
        public void windowClosing(WindowEvent e) {
          System.exit(0);
        }
      });

      addWindowListener(new WindowAdapter() {
        public void windowGainedFocus(final WindowEvent e) {
          final Navigator nav = getActiveNavigator();
          if ((nav.isTreeFrozen() == false) && (nav.confirmLoseOutstandingChanges(null) == true))
            nav.refreshTree();
        }
      });

      // Moves and resizes are saved to preferences so the next start reopens at the same position
      // and size through setBounds.
      addComponentListener(new ComponentAdapter() {
        public void componentMoved(final ComponentEvent e) {
          this_componentMoved(e);
        }
        public void componentResized(final ComponentEvent e) {
          this_componentResized(e);
        }
        public void componentShown(final ComponentEvent componentEvent) {
          // Puts the divider at 40 percent of the width each time the frame is shown, then passes
          // through the event thread via updateStatusBar.
          jSplitPane.setDividerLocation(0.4);
          AwmFrame.this.updateStatusBar(null);
          
          // With no open connection the frame always returns to the modeler view, saving the
          // current tree state and restoring the modeler tree's.
          if(ConnectionManager.getInstance().isConnected() != true) {
            menuViewModelerNavigator.setSelected(true);
	     // The navigator is taken before the switch, and the title is later set from its selected
	     // node.
	     Navigator navtemp = getActiveNavigator();
            
            saveCurrentNavigator();
            navigatorScrollPane.getViewport().removeAll();
            navigatorScrollPane.getViewport().add(modelView_Navigator);
            NavigatorManager.showTree(modelView_Navigator, RootNodeModel.OLAP_MODELER_NAVIGATOR,true);
	    
	    getActiveNavigator().grabFocus();
            restoreCurrentNavigator();
            
	    BaseNode bn = navtemp.getSelectedNode();
            setTitleBarText(bn);
          }
        }
      });

      // Sizing the Application
      setBounds();
    }
    catch(Exception e) {
        // Any failure during setup, such as a malformed size preference in setBounds, is shown to
        // the user and the frame continues with whatever was built.
        MiscUtils.showError(e);
    }
  }

  /**
   * Setup frame bounds
   */
  private void setBounds() {
    // Sizes and places the frame from saved preferences. Width and height default to seven eighths
    // of the screen, for example a 1920 by 1080 screen gives 1680 by 945; a saved non-numeric
    // value makes parseInt throw.
    final Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();

    final String width = PreferencesManager.getInstance().getPreference("desktop.width", String.valueOf((screenDimension.width * 7) / 8));
    final String height = PreferencesManager.getInstance().getPreference("desktop.height", String.valueOf((screenDimension.height * 7) / 8));
    final String X = PreferencesManager.getInstance().getPreference("desktop.x");
    final String Y = PreferencesManager.getInstance().getPreference("desktop.y");
    final String X1;
    final String Y1;
    // An empty saved x reads the preference again with default "0"; a stored value outside 0 to
    // the screen width is replaced by 0 and written back.
    if (X.length() == 0) {
      X1 = PreferencesManager.getInstance().getPreference("desktop.x","0");
    }
    else {
      final int intX = Integer.parseInt(X);
       
      // Example: a saved x of -50, as left by a window on a monitor to the left, fails this check,
      // so the frame opens at x 0 and the preference is reset to "0".
      if ((intX <= screenDimension.width) && (intX >= 0)) {
        X1 = X;
      }
      else 
      { 
        X1 = "0";
        PreferencesManager.getInstance().setPreference("desktop.x","0");
          
      }
      
    }    
    
    
    // The y coordinate follows the same rules against the screen height.
    if (Y.length() == 0) {
      Y1 = PreferencesManager.getInstance().getPreference("desktop.y","0");
    }
    else 
    {
      final int intY = Integer.parseInt(Y);
      
      if ((intY <= screenDimension.height) && (intY >= 0)) {
        Y1 = Y;
        }
      else 
      {
        Y1 = "0";
        PreferencesManager.getInstance().setPreference("desktop.y","0");
      }
      
      
    }
    
    // The y used is read from preferences again after any reset above, so it equals Y1 in each
    // branch.
    final String Y2 = PreferencesManager.getInstance().getPreference("desktop.y","0");
    final Rectangle rect = new Rectangle(Integer.parseInt(X1), Integer.parseInt(Y2), Integer.parseInt(width), Integer.parseInt(height));
    setBounds(rect);
  }

  /**
   * Clears the attachment state and resets menus, buttons and navigators
   * after the connection is closed.
   */
  private void closeConnection() {
      // Runs after the user has confirmed closing: drops both workspace tables, resets the File
      // menu and buttons to the disconnected state, hides all four trees and replaces the
      // inspector.
      attachmentList.clear();
      workspaceSource.clear();
      
      menuFileOpenConnection.setEnabled(true);
      buttonOpenConnection.setEnabled(true);
      menuFileCloseConnection.setEnabled(false);
      menuFileUpdate.setEnabled(false);
      buttonUpdate.setEnabled(false);
      menuRollback.setEnabled(false);
      menuFileUpdateAll.setEnabled(false);
      buttonUpdateAll.setEnabled(false);
      menuFileImportEif.setEnabled(false);
      menuFileExportEif.setEnabled(false);     
      
      buttonCloseConnection.setEnabled(false);      
      
      buttonCreateObject.setEnabled(false);
      buttonDeleteObject.setEnabled(false);
      menuToolsAwCreateWizard.setEnabled(false);
      buttonAwCreateWizard.setEnabled(false);
      menuViewWorkspaceNavigator.setSelected(false);
      menuViewOlapCatalogNavigator.setSelected(false);
      menuViewModelViewNavigator.setSelected(false);
      menuViewRefresh.setEnabled(false);
      buttonRefresh.setEnabled(false);
      menuToolsFind.setEnabled(false);
      menuFileDisconnectConnection.setEnabled(true); 
      // Passing false to showTree for each navigator hides every tree, unlike refreshFrame, which
      // shows the modeler tree again.
      NavigatorManager.showTree(objectView_Navigator, RootNodeModel.WORKSPACE_NAVIGATOR, false);
      NavigatorManager.showTree(catalogView_Navigator, RootNodeModel.OLAP_CATALOG_NAVIGATOR, false);
      NavigatorManager.showTree(xmlAPIView_Navigator, RootNodeModel.OLAP_MODEL_VIEW_NAVIGATOR, false);
      NavigatorManager.showTree(modelView_Navigator, RootNodeModel.OLAP_MODELER_NAVIGATOR, false);

      // Clearing the viewer makes the next selectionChanged look a viewer up again instead of
      // reusing the old one.
      propertyViewer = null;
      initialiseInspector();
      AwmFrame.this.updateStatusBar(null);
  }
  /**
   * Invoked if the file>open connection is successfully made to a database
   * @param connDetails details to connect with, or null if already connected
   */
  private void initialiseNewConnection(final ConnectionDetails connDetails) throws SQLException {
    

    // Connects only when details are given; openConnection passes null, so it only resets the
    // controls for the connected state.
    if (connDetails != null)
      ConnectionManager.getInstance().connect(connDetails);
    // The preference value is read but not used.
    PreferencesManager.getInstance().getPreference("AWM_NAVIGATOR.OLAP_CATALOG");
    
    buttonUpdate.setEnabled(false);
    menuFileUpdateAll.setEnabled(false);
    buttonUpdateAll.setEnabled(false);
    menuFileImportEif.setEnabled(false);
    menuFileExportEif.setEnabled(false);
    buttonCloseConnection.setEnabled(true);
    buttonCreateObject.setEnabled(false);
    buttonDeleteObject.setEnabled(false);
    menuToolsAwCreateWizard.setEnabled(true);
    buttonAwCreateWizard.setEnabled(true);
    
    // enable both navigators
    menuViewWorkspaceNavigator.setEnabled(true);  
    menuViewOlapCatalogNavigator.setEnabled(true);
    

    menuViewExpand.setEnabled(true);
    menuViewCollapse.setEnabled(true);

    menuViewRefresh.setEnabled(true);    
    buttonRefresh.setEnabled(true);
    
    // Enable find
    menuToolsFind.setEnabled(true);
  
    // The attachment manager is reset after the controls are enabled, before focus moves to the
    // tree.
    AwAttachmentManager.getInstance().initialiseForNewConnection();
    this.updateStatusBar(null);
    getActiveNavigator().grabFocus();
    
  }


  /**
   * The menu must have all of it's {@link JMenuItem}s created and wired to listeners
   * before it is added to the explorer frame.
   */
  private void createMenuBar() {
      // Builds the File, Tools and Help menus and, depending on preferences, the View menu. Each
      // label comes from the resource bundle, and the StringUtils calls split it into display
      // text, mnemonic key and the index of the underlined character.
      getActiveNavigator();
      
    menuBar.add(menuFile);
    String menuLabel = ResourceUtils.getString("APP.MENU.FILE.NAME");

    menuFile.setText(StringUtils.stripMnemonic(menuLabel));
    int index = StringUtils.getMnemonicIndex(menuLabel);
    menuFile.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuFile.setDisplayedMnemonicIndex(index);

    //Open Connection Menu Item
    menuFile.add(menuFileOpenConnection);

    // The argument placeholder is filled with an empty string here; selectionChanged and the
    // open-connection action later put the selected database name into these File labels.
    menuLabel = MessageFormat.format(ResourceUtils.getString("APP.MENU.FILE.ITEM.OPEN_CONNECTION.NAME"), "");

    menuFileOpenConnection.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuFileOpenConnection.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuFileOpenConnection.setDisplayedMnemonicIndex(index);
    menuFileOpenConnection.setEnabled(false);
    menuFileOpenConnection.addActionListener(actionOpenConnection);
    
    // Disconnect starts disabled; it is enabled once a database node with a DatabaseDO is
    // selected.
    menuLabel = MessageFormat.format(ResourceUtils.getString("APP.MENU.FILE.ITEM.DISCONNECT_CONNECTION.NAME"),"");
    menuFileDisconnectConnection.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuFileDisconnectConnection.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuFileDisconnectConnection.setDisplayedMnemonicIndex(index);
    menuFileDisconnectConnection.setEnabled(false);
    menuFile.add(menuFileDisconnectConnection);
    menuFileDisconnectConnection.addActionListener(actionDisconnectConnection);
    
    menuFile.addSeparator();

    //Update Menu Item
    menuLabel = MessageFormat.format(ResourceUtils.getString("APP.MENU.FILE.ITEM.UPDATE.NAME"), "");
    menuFileUpdate.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuFileUpdate.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuFileUpdate.setDisplayedMnemonicIndex(index);
    menuFileUpdate.setEnabled(false);
    menuFileUpdate.addActionListener(actionUpdate);
  
    // Rollback uses the workspace popup menu's label and starts disabled; reflectUpdatesPending
    // enables it together with Update.
    menuLabel = MessageFormat.format(ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_MENU.ROLLBACK.LABEL"), "");
    menuRollback.setText(menuLabel);
    menuRollback.setEnabled(false);
    menuRollback.addActionListener(actionRollback);
    
    //Update All Menu Item
    menuLabel = ResourceUtils.getString("APP.MENU.FILE.ITEM.UPDATE_ALL.NAME");
    menuFileUpdateAll.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuFileUpdateAll.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuFileUpdateAll.setDisplayedMnemonicIndex(index);
    menuFileUpdateAll.setEnabled(false);
    menuFileUpdateAll.addActionListener(actionUpdateAll);

    menuLabel = ResourceUtils.getString("APP.MENU.FILE.ITEM.IMPORT_EIF.NAME");
    menuFileImportEif .setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuFileImportEif.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuFileImportEif.setDisplayedMnemonicIndex(index);
    menuFileImportEif.addActionListener(actionImportEif);
    
    menuLabel = ResourceUtils.getString("APP.MENU.FILE.ITEM.EXPORT_EIF.NAME");
    menuFileExportEif .setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuFileExportEif.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuFileExportEif.setDisplayedMnemonicIndex(index);
    menuFileExportEif.addActionListener(actionExportEif);

    menuFileExportEif.setEnabled(false);
    menuFileImportEif.setEnabled(false);
    menuFile.add(menuFileImportEif);
    menuFile.add(menuFileExportEif);
    menuFile.addSeparator();

    //Exit Menu Item
    menuFile.add(menuFileExit);

    menuLabel = ResourceUtils.getString("APP.MENU.FILE.ITEM.EXIT.NAME");

    menuFileExit.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuFileExit.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuFileExit.setDisplayedMnemonicIndex(index);
    menuFileExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK));

    menuFileExit.addActionListener(actionExit);

    // The View menu joins the menu bar only when the _awm.show.view.menu preference is Y, but its
    // items are still built below so the view actions and radio group work with them either way.
    if (PreferencesManager.getInstance().getPreference("_awm.show.view.menu").equalsIgnoreCase("Y")) {
    
        menuBar.add(menuView);
    }
    
    menuLabel = ResourceUtils.getString("APP.MENU.VIEW.NAME");

    menuView.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuView.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuView.setDisplayedMnemonicIndex(index);

    // The modeler item starts selected so the radio state matches the default modeler view from
    // the first display.
    menuViewModelerNavigator.setSelected(true);
    menuViewModelerNavigator.addActionListener(actionViewModelerNavigator);
    menuView.add(menuViewModelerNavigator);
    menuLabel = ResourceUtils.getString("APP.MENU.VIEW.ITEM.MODELER.NAME");
    
    menuViewModelerNavigator.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuViewModelerNavigator.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuViewModelerNavigator.setDisplayedMnemonicIndex( index);
    
    
    menuView.add(menuViewWorkspaceNavigator);
    menuLabel = ResourceUtils.getString("APP.MENU.VIEW.ITEM.WORKSPACE_NAVIGATOR.NAME");
    
    menuViewWorkspaceNavigator.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuViewWorkspaceNavigator.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuViewWorkspaceNavigator.setDisplayedMnemonicIndex( index);
    menuViewWorkspaceNavigator.addItemListener(itemViewWorkspaceNavigator);
    menuViewWorkspaceNavigator.addActionListener(actionViewWorkspaceNavigator);
    
    menuViewModelViewNavigator.addActionListener(actionViewModelViewNavigator);

    menuLabel = ResourceUtils.getString("APP.MENU.VIEW.ITEM.MODEL_VIEW.NAME");
    
    menuViewModelViewNavigator.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuViewModelViewNavigator.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuViewModelViewNavigator.setDisplayedMnemonicIndex( index);
    
    if (showHiddenFeature()) {
    }
    
    // The catalog item joins the View menu only when SHOW.OLAP.CATALOG is Y; its label, mnemonic
    // and listeners are set either way.
    if (PreferencesManager.getInstance().getPreference("SHOW.OLAP.CATALOG").equalsIgnoreCase("Y")) {
      menuView.add(menuViewOlapCatalogNavigator);
      menuViewOlapCatalogNavigator.setVisible(true);
    }
    menuLabel = ResourceUtils.getString("APP.MENU.VIEW.ITEM.OLAPCATALOG_NAVIGATOR.NAME");
    
    menuViewOlapCatalogNavigator.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuViewOlapCatalogNavigator.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuViewOlapCatalogNavigator.setDisplayedMnemonicIndex( index);
    menuViewOlapCatalogNavigator.addActionListener(actionViewOlapCatalogNavigator);
    menuViewOlapCatalogNavigator.addItemListener(itemViewOlapCatalogNavigator);
    
    menuViewWorkspaceNavigator.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, KeyEvent.ALT_MASK));
    menuViewOlapCatalogNavigator.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, KeyEvent.ALT_MASK));
    menuViewModelerNavigator.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, KeyEvent.ALT_MASK));

    // The button group makes the view items mutually exclusive, so selecting one clears the
    // others; the catalog item is added only when it is shown.
    group.add(menuViewWorkspaceNavigator);
    group.add(menuViewModelerNavigator);
    if (PreferencesManager.getInstance().getPreference("SHOW.OLAP.CATALOG").equalsIgnoreCase("Y")) {
      group.add(menuViewOlapCatalogNavigator);
    }

    if (showHiddenFeature()) {
    }
    
    menuLabel = ResourceUtils.getString("APP.MENU.VIEW.ITEM.EXPAND.NAME");

    menuViewExpand.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuViewExpand.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuViewExpand.setDisplayedMnemonicIndex( index);
    menuViewExpand.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
    // Expand and Collapse start disabled; initialiseNewConnection enables them once a connection
    // is opened.
    menuViewExpand.setEnabled(false);
    
    menuLabel = ResourceUtils.getString("APP.MENU.VIEW.ITEM.COLLAPSE.NAME");

    menuViewCollapse.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuViewCollapse.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuViewCollapse.setDisplayedMnemonicIndex( index);
    menuViewCollapse.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
    menuViewCollapse.setEnabled(false);
    
    menuLabel = ResourceUtils.getString("APP.MENU.VIEW.ITEM.COLLAPSE.NAME");

    menuViewRefresh.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuViewRefresh.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuViewRefresh.setDisplayedMnemonicIndex( index);
    menuViewRefresh.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
    menuViewRefresh.setEnabled(false);
    
    menuLabel = ResourceUtils.getString("APP.MENU.VIEW.ITEM.FILTER.NAME");

    menuViewFilter.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuViewFilter.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuViewFilter.setDisplayedMnemonicIndex( index);
    menuViewFilter.setEnabled(false); 
    
    menuLabel = ResourceUtils.getString("APP.MENU.OBJECTS.NAME");

    menuObjects.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuObjects.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuObjects.setDisplayedMnemonicIndex( index);

    // The Objects menu is rebuilt each time it opens from the selected node's create items plus a
    // Delete item, and emptied again when it closes.
    menuObjects.addMenuListener(new MenuListener() {
        public void menuSelected(final MenuEvent e) {
          //get selected item. if null, then disable all child menu items.
          //specific menuitems will be enabled based on whether
          //they belong to the parent menu or not.
          boolean bSomethingIsEnabled = false;
          final BaseNode selectedNode = getActiveNavigator().getSelectedNode();
          if(selectedNode != null) {
            final JMenuItem[] menuItems = selectedNode.getCreateMenuItems(actionCreateObject);

            // Create items come from the node itself, each wired to actionCreateObject, whose
            // action command tells the node what to create.
            for(int i = 0; i < menuItems.length; i++) {
              menuObjects.add(menuItems[i]);
            }
            bSomethingIsEnabled=(menuItems.length > 0 );
          }
          // With no selection or no create items, a single disabled Create entry keeps the menu
          // from looking empty.
          if(bSomethingIsEnabled == false) {
            final JMenuItem nonCreatableMenu = new JMenuItem(ResourceUtils.getString("APP.MENU.OBJECTS.ITEM.CREATE.NAME"));
            nonCreatableMenu.setEnabled(false);
            menuObjects.add(nonCreatableMenu);
          }
          String menuLabel = ResourceUtils.getString("APP.MENU.OBJECTS.ITEM.DELETE.NAME");
          final JMenuItem menuItem = new JMenuItem(StringUtils.stripMnemonic(menuLabel));
          final int index = StringUtils.getMnemonicIndex(menuLabel);
          menuItem.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
          menuItem.setDisplayedMnemonicIndex(index);
          menuObjects.add(menuItem);
          menuItem.setAccelerator(KeyStroke.getKeyStroke(ResourceUtils.getString("APP.MENU.OBJECTS.ITEM.DELETE.ACCELERATOR")));
          menuItem.addActionListener(actionDeleteObject);
          // Delete is enabled only when a node is selected and that node reports it can be
          // deleted.
          menuItem.setEnabled((selectedNode != null) && (selectedNode.canDelete() == true));

        }

        public void menuDeselected(final MenuEvent e) {
          // Emptying the menu on close is what keeps items from piling up, since menuSelected adds
          // new ones on every open.
          menuObjects.removeAll();
        }

        public void menuCanceled(final MenuEvent e) {
        }
      });
    
    menuBar.add(menuTools);
    menuLabel = ResourceUtils.getString("APP.MENU.TOOLS.NAME");
    menuTools.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuTools.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuTools.setDisplayedMnemonicIndex( index);
    menuLabel = ResourceUtils.getString("APP.MENU.TOOLS.ITEM.FIND.NAME");
    menuToolsFind.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuToolsFind.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuToolsFind.setDisplayedMnemonicIndex( index);
    menuToolsFind.setAccelerator(KeyStroke.getKeyStroke(ResourceUtils.getString("APP.MENU.TOOLS.ITEM.FIND.ACCELERATOR")));
    menuToolsFind.setEnabled(false);
    menuToolsFind.addActionListener(actionFind);
    
    menuLabel = ResourceUtils.getString("APP.MENU.TOOLS.ITEM.WIZARD.NAME");
    menuToolsAwCreateWizard.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuToolsAwCreateWizard.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuToolsAwCreateWizard.setDisplayedMnemonicIndex( index);
    menuToolsAwCreateWizard.setEnabled(false);
    menuToolsAwCreateWizard.addActionListener(actionAwCreateWizard);
    menuLabel = ResourceUtils.getString("APP.MENU.TOOLS.ITEM.PREFERENCES.NAME");
    menuToolsPreferences.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuToolsPreferences.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuToolsPreferences.setDisplayedMnemonicIndex( index);

    menuTools.add(menuToolsPreferences);
    menuToolsPreferences.addActionListener(actionPreferences);
    
    // The second worksheet item is added only when the _aw.worksheet2 preference is Y; its label
    // and listener are set either way.
    if (PreferencesManager.getInstance().getPreference("_aw.worksheet2").equalsIgnoreCase("Y")) {
        menuTools.add(menuToolsWorksheet2);  
    }
    
    menuToolsWorksheet2.setText("(hidden) Worksheet2");
    // Opens a query dialog on the selected node's connection; nothing happens when there is no
    // selection or the node has no connection.
    menuToolsWorksheet2.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
            BaseNode bn = getActiveNavigator().getSelectedNode();
            
            if (bn != null) {
                Connection conn = bn.getConnection();
                
                if (conn != null) {
                    QueryDialog.show(conn,AwmFrame.getInstance(),"Worksheet2", null, true);
                }
            }
        }
    });
    
    menuTools.add(menuToolsWorksheet);
    menuLabel = ResourceUtils.getString("APP.MENU.TOOLS.ITEM.WORKSHEET.NAME");
    menuToolsWorksheet.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuToolsWorksheet.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuToolsWorksheet.setDisplayedMnemonicIndex( index);
    menuToolsWorksheet.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
          String args[];
          if (conndetails == null) 
              args = new String[1];
          else
              args = new String[4];
          args[0]="oracle.olap.ExpressWorksheet.WKSMgr";
          if (conndetails != null) {
              args[1]=conndetails.getUsername();
              args[2]=conndetails.getPassword();
              args[3]=conndetails.getService();
          }
          // The manager is created before the selection check; when the selected node has no data
          // object or no connection, a message is shown and nothing is launched.
          final WKSMgr mgr = new WKSMgr(getInstance());
          if ((getNavigator().getSelectedNode() == null) || (getNavigator().getSelectedNode().getDataObject() == null) ||  (getNavigator().getSelectedNode().getDataObject().getConnection() == null)) {
              MiscUtils.showMessage(ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED1"),
                                    ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED1_PARAM"),getInstance());
              return;
          }
          // The worksheet uses the selected data object's connection and its connection details
          // string as the service name.
          final Connection conn = getNavigator().getSelectedNode().getDataObject().getConnection();
          String serviceName = getNavigator().getSelectedNode().getDataObject().getConnectionDetails();
          mgr.setConnection(conn);
          mgr.setService(serviceName); 
          mgr.setFileName(AwmFrame.WKS_FILE_LOCK_NAME);
          
          try {
              // allowMultipleInstancesOfWKS always returns false, so this branch always runs; a
              // second launch while a worksheet is still held shows the failure message instead.
              if (allowMultipleInstancesOfWKS() == false) {
                // only one worksheet may be open at a time
                if (singleTonBasedLocking() == false) {
                    final String err = ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED");
                    showMultipleInstancesMessage(err);
                    
                }
                else {
                    // The flag is set before launching, so it stays true even if launch throws;
                    // the manager is stored only after a launch that returns normally.
                    m_worksheetSelected = true;
                    mgr.launch();
                    setWorksheet(mgr);
                }
              }
          }
          catch (Exception e1) {
            // Any exception from the launch is reported with a generic failure message, and
            // m_worksheet is left unchanged.
            MiscUtils.showMessage(ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED"),null);
          }
        }
    });
    
    menuBar.add(menuHelp);
    menuLabel = ResourceUtils.getString("APP.MENU.HELP.NAME");
    menuHelp.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuHelp.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuHelp.setDisplayedMnemonicIndex( index);
    menuHelp.add(menuHelpContents);
    menuLabel = ResourceUtils.getString("APP.MENU.HELP.ITEM.CONTENTS.NAME");
    menuHelpContents.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuHelpContents.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuHelpContents.setDisplayedMnemonicIndex( index);
    menuHelpContents.addActionListener(actionHelp);
    menuHelp.add(menuHelpAbout);
    menuLabel = ResourceUtils.getString("APP.MENU.HELP.ITEM.ABOUT.NAME");
    menuHelpAbout.setText(StringUtils.stripMnemonic(menuLabel));
    index = StringUtils.getMnemonicIndex(menuLabel);
    menuHelpAbout.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
    menuHelpAbout.setDisplayedMnemonicIndex( index);
    menuHelpAbout.addActionListener(actionHelpAbout);

  

}
  

  /**
   * When the selected node is a database node with a DatabaseDO, relabels Disconnect with that
   * database's name, enables it and disables Open, since that database is already connected.
   */
  public void setDisconnectEnabled() {
    final Navigator activeNavigator = getActiveNavigator();
    if((activeNavigator.getSelectedNode() instanceof DatabaseNode) && (activeNavigator.getSelectedNode().getDatabaseDO() != null)) {
      
      final String menuLabel = ResourceUtils.getString("APP.MENU.FILE.ITEM.DISCONNECT_CONNECTION.NAME", activeNavigator.getSelectedNode().getDatabaseDO().getName());
      menuFileDisconnectConnection.setText(StringUtils.stripMnemonic(menuLabel));
      final int index = StringUtils.getMnemonicIndex(menuLabel);
      menuFileDisconnectConnection.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
      menuFileDisconnectConnection.setDisplayedMnemonicIndex(index);
      menuFileDisconnectConnection.setEnabled(true);
      menuFileOpenConnection.setEnabled(false);
    }
    
  }
  
  /**
   * Enables both workspace import and export items unconditionally; other paths disable them again
   * based on the selection.
   */
  public void setMenuImpExpEnabled() {
    menuFileExportEif.setEnabled(true);
    menuFileImportEif.setEnabled(true);
      
  }
  
  /**
   * Sets tooltips, icons and listeners on the toolbar buttons. The open-connection button is wired
   * only in standalone mode; the Update, Update All, Refresh and wizard buttons start disabled
   * until a connection or pending updates enable them.
   */
  private void createToolBar() {
    if(m_standalone)
    {
      buttonOpenConnection.setToolTipText(ResourceUtils.getString("APP.TOOLBAR.OPEN_CONNECTION.TOOLTIP"));
      buttonOpenConnection.setIcon(MiscUtils.getIcon("openConnection.gif"));
      buttonOpenConnection.addActionListener(actionOpenConnection);
    }

    buttonUpdate.setToolTipText(ResourceUtils.getString("APP.TOOLBAR.UPDATE.TOOLTIP"));
    buttonUpdate.setIcon(MiscUtils.getIcon("save.gif"));
    buttonUpdate.addActionListener(actionUpdate);
    buttonUpdate.setEnabled(false);

    buttonUpdateAll.setToolTipText(ResourceUtils.getString("APP.TOOLBAR.UPDATE_ALL.TOOLTIP"));
    buttonUpdateAll.setIcon(MiscUtils.getIcon("saveAll.gif"));
    buttonUpdateAll.addActionListener(actionUpdateAll);
    buttonUpdateAll.setEnabled(false);

    buttonRefresh.setToolTipText(ResourceUtils.getString("APP.TOOLBAR.REFRESH.TOOLTIP"));
    buttonRefresh.setIcon(MiscUtils.getIcon("refresh.gif"));
    buttonRefresh.addActionListener(actionRefresh);
    buttonRefresh.setEnabled(false);

    buttonAwCreateWizard.setToolTipText(ResourceUtils.getString("APP.TOOLBAR.AW_CREATE_WIZARD.TOOLTIP"));
    buttonAwCreateWizard.setIcon(MiscUtils.getIcon("awCreateWizard.gif"));
    buttonAwCreateWizard.addActionListener(actionAwCreateWizard);
    buttonAwCreateWizard.setEnabled(false);

    buttonHelp.setToolTipText(ResourceUtils.getString("APP.TOOLBAR.HELP.TOOLTIP"));
    buttonHelp.setIcon(MiscUtils.getIcon("help.gif"));
    buttonHelp.addActionListener(actionHelp);
    toolBar.add(buttonHelp);
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Action Listener Inner Classes
  //
  ///////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Initialises all the ActionListener instance members
   */
  private void createActionListeners() {
      // Kept so the anonymous listeners can pass the frame as a Frame when opening dialogs.
      final AwmFrame appFrame = this;
    actionOpenConnection =
      new ActionListener() {
      // Expands the selected database node and, when it has a DatabaseDO, relabels Disconnect with
      // its name, enables Disconnect and disables Open.
      public void actionPerformed(final ActionEvent e) {
          Navigator activeNavigator = getActiveNavigator();
          if (activeNavigator.getSelectedNode() instanceof DatabaseNode)
              activeNavigator.getSelectedNode().setExpanded(true);
        if((activeNavigator.getSelectedNode() instanceof DatabaseNode) && (((DatabaseNode)activeNavigator.getSelectedNode()).getDatabaseDO() != null))
        {
          
          final String menuLabel = MessageFormat.format(ResourceUtils.getString("APP.MENU.FILE.ITEM.DISCONNECT_CONNECTION.NAME"), ((DatabaseNode)activeNavigator.getSelectedNode()).getDatabaseDO().getName());
          menuFileDisconnectConnection.setText(StringUtils.stripMnemonic(menuLabel));
          final int index = StringUtils.getMnemonicIndex(menuLabel);
          menuFileDisconnectConnection.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
          menuFileDisconnectConnection.setDisplayedMnemonicIndex(index);
          menuFileDisconnectConnection.setEnabled(true);
          menuFileOpenConnection.setEnabled(false);

         
        }
      }
    };
    
    actionDisconnectConnection = new ActionListener() {
        // Asks first about unsaved workspace updates, then, if a worksheet was launched, about
        // worksheet changes on the selected connection; the connection is closed only when both
        // answers allow it.
        public void actionPerformed(final ActionEvent e) {
            Navigator activeNavigator = getActiveNavigator();
            try {
                
                boolean bConfirmed = true;
                boolean bConfirmWksChanges = true;
                
                if (AwAttachmentManager.getInstance().isDirty()) {
                    bConfirmed =  AwAttachmentManager.getInstance().confirmLoseOutstandingUpdates();
                }
                
                if (bConfirmed == true && m_worksheetSelected == true)
                {
                    Connection conn = getNavigator().getSelectedNode().getDataObject().getConnection();
                    if (AwAttachmentManager.getInstance().isDirtyFromWorksheet(conn)) {
                            bConfirmWksChanges = AwAttachmentManager.getInstance().confirmLoseWorksheetChanges(conn);
                    }
                }
                if (bConfirmed == true && bConfirmWksChanges == true) {
                    // The JDBC connection is closed and removed from the DatabaseDO before the
                    // tree refresh, so the refreshed tree shows the database as disconnected.
                    final DatabaseDO databaseDO = activeNavigator.getSelectedNode().getDatabaseDO();   // the refresh below drops the selection
                    activeNavigator.getSelectedNode().getConnection().close();
                    activeNavigator.getSelectedNode().getDatabaseDO().setConnection(null);
                    activeNavigator.refreshTree();
                    // Collapsing and re-expanding the root and its first child rebuilds their
                    // children; the root must have at least one child here.
                    activeNavigator.getRoot().setExpanded(false);
                    activeNavigator.getRoot().setExpanded(true);
                    activeNavigator.getRoot().getItem(0).setExpanded(false);
                    activeNavigator.getRoot().getItem(0).setExpanded(true);
                    // Disconnect goes back to its empty-name label and is disabled, while Open
                    // becomes available again.
                    final String menuLabel = MessageFormat.format(ResourceUtils.getString("APP.MENU.FILE.ITEM.DISCONNECT_CONNECTION.NAME"), "");
                    menuFileDisconnectConnection.setText(StringUtils.stripMnemonic(menuLabel));
                    final int index = StringUtils.getMnemonicIndex(menuLabel);
                    menuFileDisconnectConnection.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
                    menuFileDisconnectConnection.setDisplayedMnemonicIndex(index);
                    menuFileDisconnectConnection.setEnabled(false);
                    menuFileOpenConnection.setEnabled(true);
                    databaseDO.disconnect();
                    // Only the attachment table is cleared; workspace source tags stay until the
                    // connection is closed.
                    attachmentList.clear();   // the session's attachments end with it, as on closing the connection
                }
            }
            catch (SQLException sqle) {
                // A failure while closing the connection is shown to the user and the remaining
                // steps are skipped, so the menus keep their connected state.
                MiscUtils.showError(sqle);
            }
        }
        };
        
        
        
        actionRollback = new ActionListener() {
        // The selected node must be an AwNode. A confirmation result of 1 rolls the session back
        // with a plain ROLLBACK, clears the workspace model, marks it clean and refreshes the
        // tree.
        public void actionPerformed(final ActionEvent e) {
            final WorkspaceDO wdo = ((AwNode)getNavigator().getSelectedNode()).getWorkspaceDO();
            
            int i = AwAttachmentManager.getInstance().confirmRollbackWorkspace(wdo,wdo.getQualifiedName());
            
            // A ROLLBACK failure is only logged; the workspace is still cleared and marked clean.
            if (i == 1) { 
              try {
                SQLWrapper.execute(wdo.getConnection(),"ROLLBACK");
              }
              catch (SQLException sqle) {
                sqle.getErrorCode();
                Logger.logError("AwmFrame.createActionListeners", sqle);
              }
              wdo.clearModelAW();
              AwAttachmentManager.getInstance().setWorkspaceToUnDirty(wdo,wdo.getQualifiedName());
              getNavigator().refreshTree();
            }  
        }
        };
        
        
        
    actionCloseConnection =
      new ActionListener() {
      // Nothing is confirmed or closed while the tree is frozen; otherwise the user is asked about
      // workspace updates if any are pending, or else about navigator changes, and then about
      // worksheet changes if a worksheet was launched.
      public void actionPerformed(final ActionEvent e) {
          final Navigator activeNavigator = getActiveNavigator();
          boolean bConfirmed = true;
          boolean bConfirmWksChanges = true;
          if (activeNavigator.isTreeFrozen() == false) {
              
              if (AwAttachmentManager.getInstance().isDirty())
                  bConfirmed =  AwAttachmentManager.getInstance().confirmLoseOutstandingUpdates();
              else 
                  bConfirmed = activeNavigator.confirmLoseOutstandingChanges(null);
              if ((bConfirmed == true) && (m_worksheetSelected == true)) {
                  Connection conn = getNavigator().getSelectedNode().getDataObject().getConnection();
                  if (AwAttachmentManager.getInstance().isDirtyFromWorksheet(conn))
                      bConfirmWksChanges = AwAttachmentManager.getInstance().confirmLoseWorksheetChanges(conn);
              }
              // Only full confirmation clears the tables and calls closeConnection.
              if((bConfirmed == true) && (bConfirmWksChanges == true)) {
                  attachmentList.clear();
                  workspaceSource.clear();
                  closeConnection();
              }
          }
          // The worksheet is closed and the filter settings reset even when the user declined or
          // the tree was frozen.
          closeWorksheet(); 
          isFilteringSet= false;
          m_filterValue = "";
          m_filterName = "";

      }
    };

    actionUpdate =
      new ActionListener() {
      // Works only when the selected node is an AwNode with a workspace; any other selection
      // returns at once. The update itself runs on a background thread started by the attachment
      // manager.
      public void actionPerformed(final ActionEvent e) {

          BaseNode bn = getActiveNavigator().getSelectedNode();
          WorkspaceDO wdo = null;
          if (bn != null) {
            if (bn instanceof AwNode) {
                wdo = ((AwNode)bn).getWorkspaceDO();   
            }
          else
              return;
          }
          else
              return;
          if (wdo != null) {
              AwAttachmentManager.getInstance().updateWorkspaceInThread(wdo,wdo.getQualifiedName());
          }
       }
    };

    actionUpdateAll =
      new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        // Hands every pending workspace to the attachment manager for updating on a background
        // thread; this listener returns at once.
        AwAttachmentManager.getInstance().updateAllWorkspacesInThread(); 
      }
    };




    actionImportEif =
      new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        showEifImportDialog();
      }
    };

    actionExportEif =
      new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        showEifExportDialog();
      }
    };
    
    actionExit =
      new ActionListener() {
      // Navigator changes are confirmed first. A standalone frame then asks about workspace
      // updates, or else confirms navigator changes again, closes every database connection,
      // disconnects and exits with status 0; an embedded frame is only hidden.
      public void actionPerformed(final ActionEvent e) {
          final Navigator activeNavigator = getActiveNavigator();
          
          boolean bConfirmed = true;
          if (activeNavigator.confirmLoseOutstandingChanges(null)) {
            if(m_standalone) {
             if (AwAttachmentManager.getInstance().isDirty()) {
              bConfirmed =  AwAttachmentManager.getInstance().confirmLoseOutstandingUpdates();
             }
            else {
               bConfirmed = activeNavigator.confirmLoseOutstandingChanges(null);
          }
            // A declined confirmation returns without exiting, leaving all connections open.
            if (bConfirmed == true) {
              final Vector dblist = ConnectionManager.getInstance().getDatabaseServiceList();
              DatabaseDO dbdo = null;
              final int count = dblist.size();
              for (int i=0; i<count; i++) {
                dbdo = (DatabaseDO)dblist.get(i);
                try {
                  // Each connection is closed separately; a failure on one is logged and the loop
                  // continues with the next database.
                  if (dbdo.getConnection() != null)
                    dbdo.getConnection().close();
                }
                catch (final SQLException e1) {
                  Logger.logError("DatabaseNode.disconnect",e1);
                }
              }
              ConnectionManager.getInstance().disconnect();
              attachmentList.clear();
              workspaceSource.clear();
              System.exit(0);
            }
            return;
          }
            else {
              // Reached when the frame was given connection details; the frame is hidden rather
              // than ending the process.
              AwmFrame.this.setVisible(false);
            }
          }
        }
    };

    itemViewWorkspaceNavigator = new ItemListener() {
        public void itemStateChanged(final ItemEvent e) {
            System.out.println("ITEM STATE CHANGED for WorkspaceView");
        }
    };
    
    actionViewWorkspaceNavigator =
      new ActionListener() {
      // When neither flag is set, the catalog view is showing: the flags switch to the workspace
      // view and, if the tree is not frozen and changes are confirmed, the workspace navigator is
      // swapped into the scroll pane. Because objectView is set first, getActiveNavigator already
      // returns the modeler navigator here.
      public void actionPerformed(final ActionEvent e) {
        if ((modelView == false)  && (objectView == false)) {
         objectView = true;
         modelView = false; 
          
          final Navigator activeNavigator = getActiveNavigator();
          if ((activeNavigator.isTreeFrozen() == false) && (activeNavigator.confirmLoseOutstandingChanges(null))) {
        
            final boolean selected = menuViewWorkspaceNavigator.isSelected();
 
       
            // Tree state and right-hand panel are saved before the swap and restored after, so
            // each view keeps its own expansion, selection and panel.
            if (selected) {
              saveCurrentNavigator();
              saveCurrentInspector();
              navigatorScrollPane.getViewport().removeAll();
              navigatorScrollPane.getViewport().add(objectView_Navigator);
              NavigatorManager.showTree(objectView_Navigator, RootNodeModel.WORKSPACE_NAVIGATOR,true);
              restoreCurrentNavigator();
              restoreCurrentInspector();

              final BaseNode bn = activeNavigator.getSelectedNode();
              setTitleBarText(bn);
              
            }

           if (selected) {
              AwmHelp.getInstance().setHelpID(activeNavigator,"navigator_aw");
              menuToolsPreferences.setEnabled(true);
              showImportExportDialogMenuItems(true);
              menuViewOlapCatalogNavigator.setEnabled(true);

              activeNavigator.getSelectedNode();
            }
          }
 
          
        }
        else {
            // Switching between the modeler and workspace views keeps the same navigator; only the
            // flags change, followed by a refresh of the modeler tree with the restoring flag set.
            modelView = false;
            objectView = true;
            
            setActivelyRestoringTree(true);
            
            modelView_Navigator.refreshTree();
        
            setTitleBarText2();
            
        }
      }

    };

       
    actionViewModelViewNavigator =
      new ActionListener() {
      // Swaps in the model-view navigator after saving the current tree and panel. The active
      // navigator is fetched before the swap, and the selected flag is read from the workspace
      // item, not this one.
      public void actionPerformed(final ActionEvent e) {
        final Navigator activeNavigator = getActiveNavigator();
        if ((activeNavigator.isTreeFrozen() == false) && (activeNavigator.confirmLoseOutstandingChanges(null))) {
        
          final boolean selected = menuViewWorkspaceNavigator.isSelected();
 
       
          saveCurrentNavigator();
          saveCurrentInspector();
          navigatorScrollPane.getViewport().removeAll();
          navigatorScrollPane.getViewport().add(xmlAPIView_Navigator);
          NavigatorManager.showTree(xmlAPIView_Navigator, RootNodeModel.OLAP_MODEL_VIEW_NAVIGATOR,true);
          restoreCurrentNavigator();
          restoreCurrentInspector();

          final BaseNode bn = activeNavigator.getSelectedNode();
          setTitleBarText(bn);

         
          // Runs only when the workspace item is selected; it then expands the active navigator's
          // selected node, which must not be null.
          if (selected) {
            AwmHelp.getInstance().setHelpID(activeNavigator,"navigator_aw");
            menuToolsPreferences.setEnabled(true);
            showImportExportDialogMenuItems(true);
            menuViewOlapCatalogNavigator.setEnabled(false);

            final BaseNode bn2 = activeNavigator.getSelectedNode();
            
            bn2.setExpanded(true);
          }
        }
      }

    };       

       
    actionViewModelerNavigator =
      new ActionListener() {
      // Mirrors the workspace-view action: coming from the catalog view it swaps in the modeler
      // navigator, while coming from the workspace view it only flips the flags and refreshes the
      // shared tree.
      public void actionPerformed(final ActionEvent e) {
          if ((modelView == false)  && (objectView == false)) {
         modelView = true;
         objectView = false; 
          
        final Navigator activeNavigator = getActiveNavigator();
        if ((activeNavigator.isTreeFrozen() == false) && (activeNavigator.confirmLoseOutstandingChanges(null))) {
        
          final boolean selected = menuViewWorkspaceNavigator.isSelected();
 
       
          saveCurrentNavigator();
          saveCurrentInspector();
          navigatorScrollPane.getViewport().removeAll();
          navigatorScrollPane.getViewport().add(modelView_Navigator);
          NavigatorManager.showTree(modelView_Navigator, RootNodeModel.OLAP_MODELER_NAVIGATOR,true);
          restoreCurrentNavigator();
          restoreCurrentInspector();

          final BaseNode bn = activeNavigator.getSelectedNode();
          setTitleBarText(bn);
          
          // These extra steps run only when the workspace item reports selected and require a
          // selected node in the active navigator.
          if (selected) {
            AwmHelp.getInstance().setHelpID(activeNavigator,"navigator_aw");
            menuToolsPreferences.setEnabled(true);
            showImportExportDialogMenuItems(true);
            menuViewOlapCatalogNavigator.setEnabled(false);

            
            final BaseNode bn2 = activeNavigator.getSelectedNode();
            bn2.setExpanded(true);
          }
        }
 
        }
        else
        {
            modelView = true;
            objectView = false; 
          
            setActivelyRestoringTree(true);
            
            getNavigator().refreshTree();
        
            setTitleBarText2();

        }
      }

    };       
       
       
    itemViewOlapCatalogNavigator = new ItemListener() {
        public void itemStateChanged(final ItemEvent e) {
            System.out.println("ITEM STATE CHANGED for OLAP CATALOG View");
        }
    };
    
    actionViewOlapCatalogNavigator =
      new ActionListener() {
      // Clearing both flags first makes getActiveNavigator return the catalog navigator before the
      // frozen check and the swap.
      public void actionPerformed(final ActionEvent e) {
        modelView = false;
        objectView = false;
        final Navigator activeNavigator = getActiveNavigator();
        if ((activeNavigator.isTreeFrozen() == false) && (activeNavigator.confirmLoseOutstandingChanges(null))) {
  
          final boolean selected = menuViewOlapCatalogNavigator.isSelected();
          menuViewWorkspaceNavigator.isSelected();
          
       
          saveCurrentNavigator();
          saveCurrentInspector();
          navigatorScrollPane.getViewport().removeAll();
      
          navigatorScrollPane.getViewport().add(catalogView_Navigator);
          NavigatorManager.showTree(catalogView_Navigator, RootNodeModel.OLAP_CATALOG_NAVIGATOR,true);
          restoreCurrentNavigator();
          restoreCurrentInspector();

            final BaseNode bn = activeNavigator.getSelectedNode();
            setTitleBarText(bn);

          // When the catalog item is selected, workspace import, export and filter are disabled
          // because they apply to workspace objects, and the workspace view item is enabled.
          if (selected) {
            AwmHelp.getInstance().setHelpID(activeNavigator,"navigator_olap");
            menuFileImportEif.setEnabled(false);
            menuFileExportEif.setEnabled(false);
            menuViewFilter.setEnabled(false);
            menuViewWorkspaceNavigator.setEnabled(true);

            final BaseNode bn2 = activeNavigator.getSelectedNode();
            bn2.setExpanded(true);
            
          }
        }
      }

    };

    actionExpand =
      new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        // Expands the selected node, so a selection must exist when this runs.
        getActiveNavigator().getSelectedNode().setExpanded(true);
      }
    };
    
    actionCollapse =
      new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        getActiveNavigator().getSelectedNode().setExpanded(false);
      }
        };
   

    actionRefresh =
      new ActionListener() {
      // Refreshes only when the tree is not frozen and the user accepts losing unsaved navigator
      // changes.
      public void actionPerformed(final ActionEvent e) {
        final Navigator activeNavigator = getActiveNavigator();
        if ((activeNavigator.isTreeFrozen() == false) && (activeNavigator.confirmLoseOutstandingChanges(null))) {
          activeNavigator.refreshTree();
        }
      }
    };

 
    actionFilter = new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
            final boolean filter = true;
            final boolean showAll = false;
            // Only workspace objects have properties to filter; the selected object's property
            // list is passed with filter mode on and show-all off.
            final BaseNode bn = getActiveNavigator().getSelectedNode();
            DataObject dbo = null;
            if (bn != null) {
                dbo = bn.getDataObject();
                
                if (dbo instanceof AwDataObject) {
                    final Vector propertylist = ((AwDataObject)dbo).getProperties();
                    showPreferencesDialog(1,filter,showAll,propertylist);
                }
            }
        }
    };

    actionCreateObject =
      new ActionListener() {
      // The event's action command, set from the create item or from buttonCreateObject in
      // selectionChanged, tells the selected node which kind of object to create.
      public void actionPerformed(final ActionEvent e) {
        final Navigator activeNavigator = getActiveNavigator();
        if (activeNavigator.confirmLoseOutstandingChanges(null))
          getActiveNavigator().getSelectedNode().doCreateAction(e.getActionCommand());
      }
    };

    actionDeleteObject =
      new ActionListener() {
      // Delegates deletion to the selected node once unsaved navigator changes are confirmed.
      public void actionPerformed(final ActionEvent e) {
        final Navigator activeNavigator = getActiveNavigator();
        if (activeNavigator.confirmLoseOutstandingChanges(null))
          getActiveNavigator().getSelectedNode().doDeleteAction();
      }
    };

    actionFind =
      new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        // Opens a search dialog starting from the selected node, which may be null, and disposes
        // it once runDialog returns.
        final Navigator activeNavigator = getActiveNavigator();
        if (activeNavigator.confirmLoseOutstandingChanges(null))
        {
            final BaseNode baseNode = activeNavigator.getSelectedNode();
            final SearchDialog search = new SearchDialog((Frame)appFrame, activeNavigator, baseNode);
            search.runDialog();
            search.dispose();
        }
      }
    };

    actionPreferences =
      new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        showPreferencesDialog(3,false,true,null);
      }
    };

    actionAwCreateWizard =
      new ActionListener() {
      // The tree is refreshed after the wizard closes whatever its outcome, since
      // showAwCreateWizard returns nothing.
      public void actionPerformed(final ActionEvent e) {
        final Navigator activeNavigator = getActiveNavigator();
        showAwCreateWizard(null);
        activeNavigator.refreshTree();
        
      }
    };

    actionHelp =
      new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        AwmHelp.getInstance().showNavigatorWindow();
      }
    };

    actionHelpAbout =
      new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        JOptionPane.showMessageDialog((Frame)appFrame,
                                     new AwmAboutPanel(),
                                     ResourceUtils.getString("APP.MENU.HELP.ITEM.ABOUT.TITLE"),
                                     JOptionPane.PLAIN_MESSAGE);
      }
    };
  }

  public boolean isModelView() {
    return modelView;
  }
  public boolean isObjectView() {
    return objectView;
  }
  /**
   * View actions and restoreCurrentNavigator set this before refreshing a tree; other code can
   * read and clear it.
   */
  public void setActivelyRestoringTree(boolean boolFlag) {
    m_activelyRestoringTree = boolFlag;
  }
  
  public boolean getActivelyRestoringTree() {
    return m_activelyRestoringTree;
  }
  /**
   * True asks the database for the user's attached workspaces, false uses the keys of the local
   * attachment table; import and export are enabled exactly when the list is not empty.
   */
  public void showImportExportDialogMenuItems(boolean is9ior10g) {
    
    try {
      // Returns early, leaving the items as they are, when there is no selection or the selected
      // node has no data object.
      if ((getNavigator().getSelectedNode() == null) || (getNavigator().getSelectedNode().getDataObject() == null))
        return;
      final Connection conntemp = getNavigator().getSelectedNode().getDataObject().getConnection();
      final String username = getNavigator().getSelectedNode().getDataObject().getUsername();
      
      Vector attListNames = null;
      
      if (is9ior10g == true)
          attListNames = WorkspaceBO.getAttachedWorkspaces(conntemp,username);
      else 
          attListNames = getAttachmentListAWNameVector();
      
      int count = attListNames.size();
      if (count != 0) {
        menuFileImportEif.setEnabled(true);
        menuFileExportEif.setEnabled(true);
      }
      else {
        menuFileImportEif.setEnabled(false);
        menuFileExportEif.setEnabled(false);
      }
    
    }
      catch (Exception e) {
        e.fillInStackTrace();
        Logger.logError("AwmFrame.showImportExportDialogMenuItems", e);
      }
  }

  /////////////////////
  // Navigator
  /////////////////////

  /**
   * Performs the initialisation so that the Navigator appears on the left of the split pane
   */
  private void initialiseNavigator() {
    // Creates all four navigators, registers this frame as listener on each, and puts the shared
    // scroll pane inside a one-cell grid panel on the left of the split pane.
    final JPanel navigatorPanel = new JPanel();
    navigatorPanel.setLayout(new GridLayout());
    navigatorPanel.add(navigatorScrollPane, null);
    
    objectView_Navigator = new Navigator();
    catalogView_Navigator = new Navigator();
    xmlAPIView_Navigator = new Navigator();
    modelView_Navigator = new Navigator();
    
    jSplitPane.setOneTouchExpandable(true);
    jSplitPane.setLeftComponent(navigatorPanel);
    objectView_Navigator.addNavigatorListener(this);
    catalogView_Navigator.addNavigatorListener(this);
    xmlAPIView_Navigator.addNavigatorListener(this);
    modelView_Navigator.addNavigatorListener(this);
  }
  
 
  /**
   * Performs the initialisation so that the Basic Inspector
   * appears on the right of the split pane
   */
  private void initialiseInspector() {
    // Builds a fresh inspector panel and makes it the right component. The divider position is
    // read first and set back afterwards because replacing the right component would otherwise
    // move it.
    int dividerLocation = jSplitPane.getDividerLocation();

    inspectorPanel = new JPanel();
    inspectorPanel.setLayout(new GridLayout());    
    inspectorPanel.add(inspectorScrollPane, null);
    basicInspector = new Inspector(inspectorScrollPane);
    
    jSplitPane.setRightComponent(inspectorPanel);
    jSplitPane.setDividerLocation(dividerLocation);
  }

  /**
   * Asks the user to confirm losing outstanding changes and closes the worksheet.
   */
  public void saveChanges() {
    // Prompts about pending workspace updates or navigator changes when the tree is not frozen,
    // then closes the worksheet whatever the answer.
    final Navigator activeNavigator = getActiveNavigator();
    boolean bConfirmed = true;
    if (activeNavigator.isTreeFrozen() == false) {
        
        
        if (AwAttachmentManager.getInstance().isDirty()) {
          bConfirmed =  AwAttachmentManager.getInstance().confirmLoseOutstandingUpdates();
        }
        else {
            bConfirmed = activeNavigator.confirmLoseOutstandingChanges(null);
          }
    
    }
    
    closeWorksheet();
  }
  /**
   * Asks the user to confirm losing outstanding changes, closes the connection
   * if confirmed and closes the worksheet.
   */
  public void closeConnectionToDatabase() {
    // Same prompts as saveChanges; a confirmed answer clears both tables and resets the frame
    // through closeConnection, and the worksheet is closed in every case.
    final Navigator activeNavigator = getActiveNavigator();
    boolean bConfirmed = true;
    if (activeNavigator.isTreeFrozen() == false) {
        
        
        if (AwAttachmentManager.getInstance().isDirty()) {
          bConfirmed =  AwAttachmentManager.getInstance().confirmLoseOutstandingUpdates();
        }
        else {
            bConfirmed = activeNavigator.confirmLoseOutstandingChanges(null);
          }
        if(bConfirmed == true) {
            attachmentList.clear();
            workspaceSource.clear();
            closeConnection();
        }
    }
    closeWorksheet();
  }
     
  /**
   * Resets menus, buttons and navigators to their disconnected state.
   */
  public void refreshFrame() {
    // Resets the frame to the disconnected state like closeConnection, but selects the modeler
    // view, shows its tree and clears the tables last.
    menuFileOpenConnection.setEnabled(true);
    buttonOpenConnection.setEnabled(true);
    menuFileCloseConnection.setEnabled(false);
    
    menuFileUpdate.setEnabled(false);
    buttonUpdate.setEnabled(false);
    menuRollback.setEnabled(false);
    
    menuFileUpdateAll.setEnabled(false);
    buttonUpdateAll.setEnabled(false);
    menuFileImportEif.setEnabled(false); 
    menuFileExportEif.setEnabled(false);
    buttonCloseConnection.setEnabled(false);
    buttonCreateObject.setEnabled(false);
    buttonDeleteObject.setEnabled(false);
    buttonAwCreateWizard.setEnabled(false);
    menuViewWorkspaceNavigator.setSelected(false);
    menuViewOlapCatalogNavigator.setSelected(false);
    menuViewModelViewNavigator.setSelected(false);
    menuViewModelerNavigator.setSelected(true);
        
    NavigatorManager.showTree(objectView_Navigator, RootNodeModel.WORKSPACE_NAVIGATOR, false);
    NavigatorManager.showTree(catalogView_Navigator, RootNodeModel.OLAP_CATALOG_NAVIGATOR, false);
    NavigatorManager.showTree(xmlAPIView_Navigator, RootNodeModel.OLAP_MODEL_VIEW_NAVIGATOR, false);    
    // The modeler tree alone is shown again, so the frame keeps a usable navigator after the
    // reset.
    NavigatorManager.showTree(modelView_Navigator, RootNodeModel.OLAP_MODELER_NAVIGATOR, true);
    propertyViewer = null;
    initialiseInspector();
    updateStatusBar(null);
    attachmentList.clear();
    workspaceSource.clear();
  }

  /**
   * Method called when file>Open Database is called
   */
   public boolean openConnection(final String userName, final String serviceName) {
    // Returns false when the dialog is cancelled, returns no details, or initialising the
    // connection throws; only a full success enables the worksheet and view items and returns
    // true.
    ConnectionDialog connectionDialog = null;
    
    connectionDialog = new ConnectionDialog(this,
                                            userName,
                                            serviceName);

    final boolean answer = connectionDialog.runDialog();

    if(answer)
    {
      ConnectionDetails connDetails = connectionDialog.getConnectionDetails();
      connectionDialog.dispose();

      if(connDetails != null)
      {
        
        try
        {
        // Null is passed because the dialog produced the details; initialiseNewConnection then
        // skips its own connect step.
        initialiseNewConnection(null);
        
        }
        catch(SQLException sqle)
        {
          Logger.logError("AwmFrame.openConnection",sqle);
          MiscUtils.showError(ResourceUtils.getString("APP.ERROR.INTERNAL_ERROR"), sqle);
          return false;
        }
      }
      else
      {
        return false;
      }
    }
    else
    {
      return false;
    }

    showMenuItemsEnabled(true);
    return true;
  }
  
  /**
   * Update and Rollback follow whether the selected workspace has pending updates; Update All
   * follows whether any workspace does. A selection that is not a workspace node disables Update
   * and Rollback.
   */
  public void reflectUpdatesPending() {
      final Navigator activeNavigator = getActiveNavigator();
      boolean selUpdatesPending = false;
        boolean areUpdatesPending;
        String menuLabel;
        final BaseNode bn = activeNavigator.getSelectedNode();
        WorkspaceDO wdo = null;
      
        if ((bn != null) && (bn instanceof AwNode)) {
            wdo = ((AwNode)bn).getWorkspaceDO();     
            if (wdo != null) 
                selUpdatesPending = AwAttachmentManager.getInstance().areUpdatesPending(wdo,wdo.getQualifiedName());
        }
      
      areUpdatesPending = AwAttachmentManager.getInstance().areUpdatesPending();
      
        final BaseNode bn1 = activeNavigator.getSelectedNode();
        wdo = null;
      
        if ((bn1 != null) && (bn1 instanceof AwNode)) {
            wdo = ((AwNode)bn1).getWorkspaceDO();     
      
            if (wdo != null) {
                // Labels are formatted with the workspace's database name, for example Update and
                // Rollback for that database, and the Update button's tooltip gets the same text.
                menuLabel = MessageFormat.format(ResourceUtils.getString("APP.MENU.FILE.ITEM.UPDATE.NAME"), wdo.getDatabaseDO().getName());
                menuFileUpdate.setText(menuLabel);
                buttonUpdate.setToolTipText(menuLabel);
            menuLabel = MessageFormat.format(ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_MENU.ROLLBACK.LABEL"), wdo.getDatabaseDO().getName());
                menuRollback.setText(menuLabel);
            }
        }
        menuFileUpdate.setEnabled(selUpdatesPending);
        buttonUpdate.setEnabled(selUpdatesPending);
    menuRollback.setEnabled(selUpdatesPending);
      
    menuFileUpdateAll.setEnabled(areUpdatesPending);
    buttonUpdateAll.setEnabled(areUpdatesPending);
  }
  
  /**
   * Method called when window is resized
   */
  private void this_componentResized(final ComponentEvent e) {
    // Stores the new size as text preferences, which setBounds reads back at the next start.
    final int width = getSize().width;
    final int height = getSize().height;
    PreferencesManager.getInstance().setPreference("desktop.width", width+"");
    PreferencesManager.getInstance().setPreference("desktop.height", height+"");
  }

  /**
   * Method called when window is moved
   */
  private void this_componentMoved(final ComponentEvent e) {
    // Negative positions are stored as they are; setBounds resets them to 0 at the next start.
    final int X = getLocation().x;
    final int Y = getLocation().y;
    PreferencesManager.getInstance().setPreference("desktop.x", X+"");
    PreferencesManager.getInstance().setPreference("desktop.y", Y+"");
  }

  /**
   * When the selection in the navigator changes, this method updates the
   * menus, buttons, title and the panel on the right of the split pane.
   */


    public void selectionChanged(final NavigatorEvent navigatorEvent) {
      // Runs on every selection change in any navigator. It cleans up data-security and
      // calculation UI left from the previous selection, updates title, menus and buttons, then
      // fills the right pane with a list panel or the property viewer for the selected object's
      // class.
      DataObject navigatorValue = null;
      final BaseNode node = navigatorEvent.getNode();
      if(node != null) {
          
        navigatorValue = node.getDataObject();
        
        if (navigatorValue != null) {
            // Data-security and instance-set nodes keep their status UI; only an instance-set node
            // has its selection panel reset.
            if ((node instanceof UDataSecurityNode) || (node instanceof UInstanceSetNode)) {
                if (node instanceof UInstanceSetNode) {
                    UInstanceSetSelectionPanel uissp;
                    uissp = ((UInstanceSetPropertyViewer)getPropertyViewerDirect(UInstanceSetDO.class)).getSelectionPanel();
                    if (uissp != null)
                        uissp.resetStatusUI();
                }
            }
            else {
                UInstanceSetSelectionPanel uissp;
                // The instance-set viewer is fetched by class from the table built at startup and
                // must be that viewer type for the cast to hold.
                uissp = ((UInstanceSetPropertyViewer)getPropertyViewerDirect(UInstanceSetDO.class)).getSelectionPanel();
                if (uissp != null)
                    uissp.resetStatusUI();
                if (((DataObject)navigatorValue).getDatabaseDO() != null) { 
                    // Leaving the security nodes for anything else tears down that database's
                    // status UI and clears its active flag, so it runs once per switch.
                    if (((DataObject)navigatorValue).getDatabaseDO().getBIBeansActive() == true) {                    
                        UDataSecurityStatusUIInstance.cleanupStatusUI(((DataObject)navigatorValue).getDatabaseDO().getName());
                        ((DataObject)navigatorValue).getDatabaseDO().setBIBeansActive(false);
                    }
                }
            }

            // The same clean-up is done for calculation UI whenever its active flag is set,
            // whatever node is now selected.
            if (((DataObject)navigatorValue).getDatabaseDO() != null) {
                if (((DataObject)navigatorValue).getDatabaseDO().getCalcBeansActive() == true) {
                    UDerivedMeasureInstance.cleanupCalcUI(((DataObject)navigatorValue).getDatabaseDO().getName(),(DataObject)navigatorValue);
            ((DataObject)navigatorValue).getDatabaseDO().setCalcBeansActive(false);
                }
        }
        }
        setTitleBarText(node);
        // Filtering applies only to the listed workspace object nodes; every other node disables
        // it and resets the title.
        if((node instanceof DimensionNode) || 
           (node instanceof VariableNode) || 
           (node instanceof RelationNode) ||
           (node instanceof ProgramNode) ||
           (node instanceof ModelNode) ||
           (node instanceof SurrogateNode) ||
           (node instanceof ValuesetNode) ||
           (node instanceof CompositeNode) ||
            (node instanceof AggmapNode) ||
            (node instanceof FormulaNode))       
        {
          menuViewFilter.setEnabled(true);
        }
        else
        {
          menuViewFilter.setEnabled(false);
          setTitleBarText2();
        } 
      }
      if (node instanceof ProgramNode) {
          if(navigatorValue != null) {
            final ProgramDO p = (ProgramDO)navigatorValue;
            // A program with a name but no body loaded yet is initialised before the viewer shows
            // it, for example name P1 with an empty body triggers init.
            if((p.getBody() == null || p.getBody().equalsIgnoreCase("")) && (p.getName() != null) && (!p.getName().equalsIgnoreCase("")))
            {
              p.init();
              navigatorValue = p;
            }
          }
      }
         
         reflectUpdatesPending();
      if(node == null)
      {
        buttonCreateObject.setEnabled(false);
        buttonCreateObject.setToolTipText(ResourceUtils.getString("APP.TOOLBAR.CREATE_OBJECT.TOOLTIP"));
        buttonDeleteObject.setEnabled(false);
      }
      else
      {
        // The create button takes its tooltip and action command from the node's first create
        // item, for example a node offering Create Dimension and Create Cube makes the button
        // create a dimension.
        final JMenuItem[] menuItems = node.getCreateMenuItems(actionCreateObject);
        if (menuItems.length == 0) {
          buttonCreateObject.setEnabled(false);
          buttonCreateObject.setToolTipText(ResourceUtils.getString("APP.TOOLBAR.CREATE_OBJECT.TOOLTIP"));
        }
        else
        {
            final JMenuItem jm = menuItems[0];
            buttonCreateObject.setToolTipText(jm.getText());
            buttonCreateObject.setActionCommand(jm.getActionCommand());
            buttonCreateObject.setEnabled(true);
        }

        buttonDeleteObject.setEnabled(node.canDelete());
      }

       final Navigator activeNavigator2 = getActiveNavigator();
       String menuLabel = ResourceUtils.getString("APP.MENU.FILE.ITEM.OPEN_CONNECTION.NAME", "");
            menuFileOpenConnection.setText(StringUtils.stripMnemonic(menuLabel));
            int index = StringUtils.getMnemonicIndex(menuLabel);
            menuFileOpenConnection.setEnabled(false);
            
        //set File>Open menu item
        if ((activeNavigator2.getSelectedNode() != null) && (activeNavigator2.getSelectedNode() instanceof DatabaseNode) && (((DatabaseNode)activeNavigator2.getSelectedNode()).getDatabaseDO() == null)) {
             // Open connection is offered only for a database node without a DatabaseDO, labelled
             // with that node's text.
             String menuLabel2 = ResourceUtils.getString("APP.MENU.FILE.ITEM.OPEN_CONNECTION.NAME", activeNavigator2.getSelectedNode().getLabel());
             menuFileOpenConnection.setEnabled(true);
             menuFileOpenConnection.setText(StringUtils.stripMnemonic(menuLabel2));
             int index2 = StringUtils.getMnemonicIndex(menuLabel2);
             menuFileOpenConnection.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel2));
             menuFileOpenConnection.setDisplayedMnemonicIndex(index2);              
        }
        
        // Import and export start disabled and are re-enabled only for a workspace node whose
        // workspace is attached read-write.
        menuFileExportEif.setEnabled(false);
        menuFileImportEif.setEnabled(false);
        
        
        BaseNode bn = activeNavigator2.getSelectedNode();
        WorkspaceDO wdo = null;
        if (activeNavigator2.getSelectedNode() != null) {
        if ((bn != null) && (bn instanceof AwNode))  {
            Object bdo = bn.getDataObject();
            if(bdo instanceof AwDataObject) {
                wdo = ((AwDataObject)bdo).getWorkspaceDO();
                if(wdo != null) {
                  // Selecting any object inside a workspace makes that workspace current.
                  wdo.setCurrent();
                    if (AwAttachmentManager.s_attachmentModeRW == AwAttachmentManager.getInstance().getAttachmentMode(wdo,wdo.getQualifiedName())) {
                        menuFileExportEif.setEnabled(true);
                        menuFileImportEif.setEnabled(true);
                    }
                }
            }
        }
        }
        else {
            menuFileExportEif.setEnabled(false);
            menuFileImportEif.setEnabled(false);
        }
        
        // disconnect is possible only when the node has a database
        if ((node != null) && (node.getDatabaseDO() != null)) {                
                // Disconnect is labelled with the selected node's database name and enabled only
                // when the node has a database.
                menuLabel = ResourceUtils.getString("APP.MENU.FILE.ITEM.DISCONNECT_CONNECTION.NAME",node.getDatabaseDO().getName());
                menuFileDisconnectConnection.setText(StringUtils.stripMnemonic(menuLabel));
                index = StringUtils.getMnemonicIndex(menuLabel);
                menuFileDisconnectConnection.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
                menuFileDisconnectConnection.setDisplayedMnemonicIndex(index);
                menuFileDisconnectConnection.setEnabled(true);
        }
        else {
                menuLabel = ResourceUtils.getString("APP.MENU.FILE.ITEM.DISCONNECT_CONNECTION.NAME","");
                menuFileDisconnectConnection.setText(StringUtils.stripMnemonic(menuLabel));
                index = StringUtils.getMnemonicIndex(menuLabel);
                menuFileDisconnectConnection.setMnemonic(StringUtils.getMnemonicKeyCode(menuLabel));
                menuFileDisconnectConnection.setDisplayedMnemonicIndex(index);
                menuFileDisconnectConnection.setEnabled(false);
        }

      // Both divider positions are saved because each setRightComponent call below would reset
      // them.
      final int dividerLocation = jSplitPane.getDividerLocation();
      final int lastDividerLocation = jSplitPane.getLastDividerLocation();
      // Nodes the list panel supports get a new ModelerListPanel and the method returns here,
      // leaving the property viewer untouched.
      if(ModelerListPanel.isDataObjectSupported(node, navigatorValue))
      {
        final ModelerListPanel modelerListPanel = new ModelerListPanel(node, navigatorValue);
        jSplitPane.setRightComponent(modelerListPanel);
        jSplitPane.setDividerLocation(dividerLocation);
        jSplitPane.setLastDividerLocation(lastDividerLocation);
        return;
      }
      // A viewer is looked up again only when there was none, nothing is selected, or the object's
      // class differs from the last one; otherwise the same viewer is reused.
      if((propertyViewer == null) || (navigatorValue == null) || (propertyViewer.getDataObject().getClass().equals(navigatorValue.getClass()) == false))
      {
        if(navigatorValue == null) {
           propertyViewer = null;
         }
        else {
          propertyViewer = (PropertyViewer)m_propertyViewers.get(navigatorValue.getClass());
        }
        
        if(propertyViewer != null)
        {
          jSplitPane.setRightComponent(propertyViewer);
        }
        else
        {
          // With no viewer for the class, a blank panel replaces whatever was shown, unless the
          // right side already holds the inspector panel.
          if (jSplitPane.getRightComponent() != inspectorPanel)
            jSplitPane.setRightComponent(new JPanel());
        }

        
        jSplitPane.setDividerLocation(dividerLocation);
        jSplitPane.setLastDividerLocation(lastDividerLocation);
      }

      if(propertyViewer != null)
      {
        // The viewer is refilled from the selected object every time, even when reused, and linked
        // to the node.
        propertyViewer.initialiseDO(navigatorValue);
        node.setPropertyViewer(propertyViewer);
        AwmFrame.getInstance();
        // The static flag is cleared each time a viewer is refilled for a new selection.
        m_refreshPanelSemaphore = false;
        jSplitPane.setRightComponent(propertyViewer);
        jSplitPane.setDividerLocation(dividerLocation);
        jSplitPane.setLastDividerLocation(lastDividerLocation);

      }
    }
  

  /**
   * Sets the window title to the application name.
   */
  private void setTitleBarText(BaseNode bn) {
    String  title  = ResourceUtils.getString("APP.NAME");
    
    String database = getConnectionString(bn);
    String view = getViewName();
    StringBuffer sb = new StringBuffer(title);
    sb.append("   ");
    sb.append(database);
    sb.append("   ");
    sb.append(view);
    
    setTitle(title);
    
  }
  private void setTitleBarText2() {
    String  title  = ResourceUtils.getString("APP.NAME");
    
    String view = getViewName();
    StringBuffer sb = new StringBuffer(title);
    
    
    setTitle(title);
    
  }
  
  /**
   * Returns the node's connection details string only when the node has a live connection, and an
   * empty string for null nodes and nodes without a connection.
   */
  private String getConnectionString(BaseNode bn) {
    if (bn != null) {
        if (bn.getConnection() != null) {
           return bn.getConnectionDetails();
        }
        else 
            return "";
    }
    else
        return "";
      
  }
  
  /**
   * Walks up from the node to the first ancestor with a connection and returns its details; the
   * loop stops at the node without a parent and returns an empty string without checking it.
   */
  private String getConnectionString1(BaseNode bn) {
    if (bn != null) {
        
        while (bn.getParent() != null) {
            if (bn.getConnection() != null) {
                return bn.getConnectionDetails();
            }
            else {
                BaseNode bn2 = (BaseNode)bn.getParent();
                bn2.getConnection();
                bn = bn2;
            }   
        }
        return "";
    }
    else
        return "";
    
  }
  
  /**
   * The workspace flag is checked before the modeler flag, and both false names the catalog view;
   * mnemonic markers are stripped from the labels.
   */
  private String getViewName() {
      if (objectView) 
          return StringUtils.stripMnemonic(ResourceUtils.getString("APP.MENU.VIEW.ITEM.WORKSPACE_NAVIGATOR.NAME"));
      else if (modelView)
          return StringUtils.stripMnemonic(ResourceUtils.getString("APP.MENU.VIEW.ITEM.MODELER.NAME"));
      else 
          return StringUtils.stripMnemonic(ResourceUtils.getString("APP.MENU.VIEW.ITEM.OLAPCATALOG_NAVIGATOR.NAME"));
  
  }
  
  /**
   * Instantiates all the property viewers for particular data objects and puts them in the m_propertyViewers HashTable
   */
  private void createPropertyViewers() {
    // Builds one viewer per data-object class with factory mode 2 and stores it by class. A class
    // listed more than once keeps only the last viewer made for it.
    final Class dataObjectClasses[] = new Class[] {
      oracle.olap.awm.dataobject.aw.DimensionDO.class,
      VariableDO.class,
      ProgramDO.class,
      AggmapDO.class,
      FormulaDO.class,
      CompositeDO.class,
      SurrogateDO.class,
      ModelDO.class,
      RelationDO.class,
      ValuesetDO.class,
      WorkspaceDO.class,
      DatabaseDO.class,
      oracle.olap.awm.dataobject.modeler.DimensionDO.class,
      DimensionMapDO.class,
      HierarchyDO.class,
      LevelDO.class,
      AttributeDO.class,
      oracle.olap.awm.dataobject.modeler.CubeDO.class,
      CubeMapDO.class,
      MeasureFolderDO.class,
      MeasureDO.class,
      CalcPlanDO.class,
      AggregateDO.class,
      AllocateDO.class,
      ForecastDO.class,
      ModelADO.class,
      PermCalcMemberDO.class,
      LanguageDO.class,
      DerivedMeasureDO.class,
      BuildJobHistoryDO.class,
      BuildJobRunningDO.class,
      BuildJobScheduleDO.class,
      oracle.olap.awm.dataobject.modeler.ModelDO.class,
      ModelMappingDO.class,
      UDimensionDO.class,
      UHierarchyDO.class,
      ULevelDO.class,
      UAttributeDO.class,
      UUniqueKeyAttrDO.class,
      UDimensionMapDO.class,
      UMeasureDO.class,
      UCubeDO.class,
      UMeasureFolderDO.class,
      ULanguageDO.class,
      UCubeDO.class,
      UCubeMapDO.class,
      UDimensionViewDO.class,
      UCubeViewDO.class,
      UDataSecurityDO.class,
      UInstanceSetDO.class,
      UACLDocumentFolderDO.class,
      UACLDocumentDO.class,
      UDerivedMeasureDO.class,
      LeafDO.class,
      UAggregateStepDO.class,
      UAllocateStepDO.class,
      ULoadStepDO.class,
      UPLSQLStepDO.class,
      UOLAPDMLStepDO.class,
      UClearDataStepDO.class,
      UForecastStepDO.class,
      UAnalyzeStepDO.class,
      UMntScriptDO.class,
      UCubeScriptDO.class
    };

    // A scratch frame that is never shown; packing a viewer inside it lays the viewer out before
    // it is removed and stored for later use in the split pane.
    final JFrame frame = new JFrame();

    for(int N = 0; N < dataObjectClasses.length; N++)
    {
        final PropertyViewer propertyViewer = PropertyViewerFactory.getInstance().create(dataObjectClasses[N], 2);
        frame.getContentPane().add(propertyViewer);
        frame.pack();
        propertyViewer.setVisible(true);
        frame.getContentPane().remove(propertyViewer);
      
        m_propertyViewers.put(dataObjectClasses[N], propertyViewer);
    }
    
    }
  /**
   * Returns one more than the largest stored run ID, or 0 when the table is empty. Example: values
   * 3 and 7 give 8. Values are parsed from their text, so each must be an integer.
   */
  public int getNextValidID() {
      int g = -1;
      if (m_cubeRunID.size() == 0) {
          return g+1;
      }
      else {
          
          Enumeration e = m_cubeRunID.elements();
          while (e.hasMoreElements()) {
              Integer nextInt = new Integer(e.nextElement().toString());
              if (nextInt.intValue() > g)
                  g = nextInt;
          }
          return g+1;
      }
  }
  
  public Hashtable getRunIDTable() {
      return m_cubeRunID;
  }
  
  /**
   * A repeated cube name replaces its earlier run ID.
   */
  public void addToRunIDTable(String s, int g) {
      m_cubeRunID.put(s, new Integer(g));
  }
  
  /**
   * Reports -1 for a cube name with no stored run ID.
   */
  public int getRunID(String s) {
      Integer g = (Integer)m_cubeRunID.get(s);
      if (g != null)
          return g.intValue();
      else
          return -1;
  }
  
  public boolean getFilteringMode() {
      return isFilteringSet;
  }
  public void setFilteringMode(boolean b) {
      isFilteringSet = b;
  }
  
  public String getFilterName() {
      return m_filterName;
  }
  public void setFilterName(String s) {
      m_filterName = s;
  }
  
  public String getFilterValue() {
      return m_filterValue;
  }
  public void setFilterValue(String s) {
      m_filterValue = s;
  }
  
  /**
   * True only when the _hidden.feature preference is Y in either case.
   */
  public static boolean showHiddenFeature() {
      String s = PreferencesManager.getInstance().getPreference("_hidden.feature");
      if (s.equalsIgnoreCase("Y"))
          return true;
      else 
          return false;
  }
  public void setSplitterPos(double d) {
      jSplitPane.setDividerLocation(d);
  }
  public JSplitPane getSplitPane() {
      return jSplitPane;
  }
  public JPanel getRightPanel() {
      return inspectorPanel;
  }
  
  /**
   * Unlike the other preference checks, this compare is case-sensitive, so only an upper-case Y
   * allows multiple instances.
   */
  public static boolean allowMultipleInstancesOfAWM() {
	  if (PreferencesManager.getInstance().getPreference("_multiple.instance").equals("Y")) {
	    return true;
	  }
	return false;
  }
  
  /**
   * Always false, so the worksheet launch always goes through the single-worksheet check.
   */
  public static boolean allowMultipleInstancesOfWKS() {
		return false;
  }
        /**
         * Binding the fixed port works as a lock across processes: a second process gets an
         * IOException. The socket is kept in a field so the port stays held for the frame's
         * lifetime.
         */
        private void  socketBasedLockingForAWM() throws IOException,SecurityException {
            try {      
                instanceSocket = new ServerSocket(AWM_MULTIPLE_INSTANCE_SOCKET);
                Logger.logError("AwmFrame.socketBasedLockingForAWM()","Socket Created in AWM successfully");
            }
            catch (IOException ioe) {
                throw ioe;
            }
            catch (SecurityException se) {
                throw se;
            }
        }
        
        /**
         * An unshown frame is centred and used as the dialog parent so the error appears in the
         * middle of the screen, even before the main window exists.
         */
        public void showMultipleInstancesMessage(String dMessage) {
            final String iconFileName = AwmFrame.APP_ICON_FILENAME;
            String dTitle=ResourceUtils.getString("APP.ERROR.ERROR_TITLE");
            final JFrame dMessageFrame = new JFrame();

            //Make sure the message dialog is centered
            WindowUtils.centerWindow(dMessageFrame);
            JOptionPane.showMessageDialog( dMessageFrame,
                    								dMessage,
                    								dTitle,
                    								JOptionPane.ERROR_MESSAGE);
          }
        /**
         * createNewFile creates the file atomically and returns false when it already exists,
         * which reports the lock as held. deleteOnExit removes the file only on a normal JVM exit,
         * so a killed process leaves it behind.
         */
        private boolean fileBasedLocking(String filename) throws IOException,SecurityException {
            try{
                File lockFile = new File(filename);
                boolean created = lockFile.createNewFile();
                if (created == false) {
                    return false;
                }
                else
                {
                    lockFile.deleteOnExit();
                    return true;
                }
            }
            catch (IOException ioe) {
                throw ioe;
            }
            catch (SecurityException se) {
                throw se;
            }
        }
  
      /**
       * Reports the lock as free only when no worksheet manager is stored.
       */
      public boolean singleTonBasedLocking() 
      {
          if (getWorksheet() != null ) {
              return false;
          }
          else 
              return true;
      }
    /**
     * Only the worksheet item follows the argument; the four view items are always enabled.
     */
    private void showMenuItemsEnabled(boolean bool) {
    menuToolsWorksheet.setEnabled(bool);
    boolean enableViews;
    
    enableViews = true;
        menuViewWorkspaceNavigator.setEnabled(enableViews);
        menuViewOlapCatalogNavigator.setEnabled(enableViews);
        menuViewModelerNavigator.setEnabled(enableViews);
        menuViewModelViewNavigator.setEnabled(enableViews);
      
  }
    /**
     * Returns the modeler navigator for both the modeler and workspace flags and the catalog
     * navigator when both are false; the other two navigators are never returned.
     */
    private Navigator getActiveNavigator() {
        if (modelView || objectView)
            return modelView_Navigator;
        else 
            return catalogView_Navigator;
    }
    
    /**
     * Records the expanded items and selected node of whichever navigator currently sits in the
     * scroll pane, in that navigator's own fields.
     */
    private void saveCurrentNavigator() {
        Component  comp = navigatorScrollPane.getViewport().getView();
        
        if (comp instanceof Navigator) {
            Navigator nvg = (Navigator)comp;
            if (nvg == objectView_Navigator) {
                objectView_Navigator_ExpandedList = objectView_Navigator.getExpandedEnumeration();
                savedObjectViewContextNode = nvg.getSelectedNode();
            }
            if (nvg == catalogView_Navigator) {
                catalogView_Navigator_ExpandedList = catalogView_Navigator.getExpandedEnumeration();
                savedCatalogViewContextNode = nvg.getSelectedNode();
            }
            if (nvg == xmlAPIView_Navigator) {
                xmlAPIView_Navigator_ExpandedList = xmlAPIView_Navigator.getExpandedEnumeration();
                savedXMLAPIViewContextNode = nvg.getSelectedNode();
            }
            if (nvg == modelView_Navigator) {
                modelView_Navigator_ExpandedList = modelView_Navigator.getExpandedEnumeration();
                savedModelViewContextNode = nvg.getSelectedNode();
            }
        }
        
        
    
    
    }
    
    /**
     * Sets the divider back to 40 percent and refreshes the navigator now in the scroll pane, then
     * reapplies its saved expansion and selection. A navigator with no saved list just stays
     * refreshed.
     */
    private void restoreCurrentNavigator() {
        Component  comp = navigatorScrollPane.getViewport().getView();
        jSplitPane.setDividerLocation(0.4);
             
        if (comp instanceof Navigator) {
            Navigator nvg = (Navigator)comp;
            if ((nvg == modelView_Navigator) || (nvg == objectView_Navigator))
                setActivelyRestoringTree(true);
            
            nvg.refreshTree();
            
            
            if (nvg == objectView_Navigator) {
                if (objectView_Navigator_ExpandedList == null) {
                    return;
                }
            }
            
            if (nvg == catalogView_Navigator) {
                 
                if (catalogView_Navigator_ExpandedList == null)
                    return;
                // Each saved item is expanded again in order, which uses up the enumeration, and
                // the saved node is reselected.
                Enumeration e = catalogView_Navigator_ExpandedList;
                while (e. hasMoreElements()) {
                    ((DTreeItem)e.nextElement()).setExpanded(true);
                }
                nvg.setSelectedNode(savedCatalogViewContextNode);
            }
            
            if (nvg == xmlAPIView_Navigator) {
                 
                if (xmlAPIView_Navigator_ExpandedList == null)
                    return;
                Enumeration e = xmlAPIView_Navigator_ExpandedList;
                while (e. hasMoreElements()) {
                    ((DTreeItem)e.nextElement()).setExpanded(true);
                }
                nvg.setSelectedNode(savedXMLAPIViewContextNode);
            }
            if (nvg == modelView_Navigator) {
                 
                if (modelView_Navigator_ExpandedList == null)
                    return;
                Enumeration e = modelView_Navigator_ExpandedList;
                while (e. hasMoreElements()) {
                    final DTreeItem item = (DTreeItem)e.nextElement();
                }
                // The modeler navigator gets its saved selection back once its saved list has been
                // walked.
                nvg.setSelectedNode(savedModelViewContextNode);
            }
        }
        
        
    
    
    }
    /**
     * Remembers the right-hand component for the navigator currently in the scroll pane; nothing
     * is saved when the split pane has no right component.
     */
    private void saveCurrentInspector() {
        Component  comp = navigatorScrollPane.getViewport().getView();
        Component  inspCompent = (Component)jSplitPane.getRightComponent();
        if (inspCompent == null) {
            return;
        }
        if (comp instanceof Navigator) {
            Navigator nvg = (Navigator)comp;
            if (nvg == objectView_Navigator) {
                objectView_Inspector = inspCompent;
            }
            if (nvg == catalogView_Navigator) {
                catalogView_Inspector = inspCompent;
            }
            if (nvg == xmlAPIView_Navigator) {
                xmlAPIView_Inspector =inspCompent;
            }
            if (nvg == modelView_Navigator) {
                modelView_Inspector =inspCompent;
            }
        }
        
    
    }    
    /**
     * The viewport's view must be a Navigator here, because it is cast without a check; the saved
     * component is put back only when one was saved for that navigator.
     */
    private void restoreCurrentInspector() {
        Component  comp = navigatorScrollPane.getViewport().getView();
       
        if (jSplitPane.getRightComponent() == null)
            return;
        Navigator nvg = (Navigator)comp;
            if (nvg == objectView_Navigator) {
                if (objectView_Inspector != null)
                    jSplitPane.setRightComponent(objectView_Inspector);
            }
            if (nvg == catalogView_Navigator) {
                if (catalogView_Inspector != null)
                    jSplitPane.setRightComponent(catalogView_Inspector);
            }
            if (nvg == xmlAPIView_Navigator) {
                if (xmlAPIView_Inspector != null)
                    jSplitPane.setRightComponent(xmlAPIView_Inspector);
            }
            if (nvg == modelView_Navigator) {
                if (modelView_Inspector != null)
                    jSplitPane.setRightComponent(modelView_Inspector);
            }
        
        
    
    
    }    
    
    /**
     * After navigator changes are confirmed, opens the import dialog for the selected workspace,
     * or with null when the selection is not a workspace node, and refreshes the tree only if
     * something was imported.
     */
    public void showEifImportDialog()
    {
      boolean bConfirmed = false;
        Navigator activeNavigator = getActiveNavigator();
      if(activeNavigator.confirmLoseOutstandingChanges(null))
      {
        bConfirmed = true;
      }
      else
      {
        return;
      }
        
        WorkspaceDO wdo = null;
        
        BaseNode bn = activeNavigator.getSelectedNode();
        if ((bn!= null) && (bn instanceof AwNode)) {
            wdo = ((AwNode)bn).getWorkspaceDO();
        }
        
        
          ImportDialog id = new ImportDialog(this,wdo);
        
          id.runDialog();
          if (id.importOccurred() == true) {
              activeNavigator.refreshTree();
          }
          
        id.dispose();
        
        
        
    }
    
    /**
     * After confirmation, runs the standard-form procedure for the selected workspace in its
     * current attachment mode and shows the combined output, then ends the transaction.
     */
    public void showEnableStandardFormDialog()
    {
        int attachmentMode = -1;
        Navigator activeNavigator = getActiveNavigator();
      if (activeNavigator.confirmLoseOutstandingChanges(null))
      {
          
        WorkspaceDO wdo = null;
        
        BaseNode bn = activeNavigator.getSelectedNode();
        if ((bn!= null) && (bn instanceof AwNode)) {
            wdo = ((AwNode)bn).getWorkspaceDO();

        }
        
        int okCancelChoice = MiscUtils.showConfirmMessage(ResourceUtils.getString("ENABLE_FOR_STANDARD_FORM_MESSAGE"),ResourceUtils.getString("ENABLE_FOR_STANDARD_FORM_TITLE"));
        
        // A choice of 1 is treated as cancel and returns before any command runs.
        if (okCancelChoice == 1) {
            return;
        }

        try {
            String workspaceName = wdo.getOwner() + "."+ wdo.getName();
            String wsAttMode = "rw";
            
            attachmentMode = AwAttachmentManager.getInstance().getAttachmentMode(wdo,wdo.getQualifiedName());
            // The mode text follows the attachment mode; an unknown mode is run as read-write, and
            // any other mode value keeps the initial "rw".
            switch (attachmentMode) {
                case AwAttachmentManager.s_attachmentModeNotKnown:
                    wsAttMode = "rw";
                    attachmentMode= AwAttachmentManager.s_attachmentModeNotKnown;
                    break;
                
                case AwAttachmentManager.s_attachmentModeRO:
                     wsAttMode = "ro";
                     attachmentMode=AwAttachmentManager.s_attachmentModeRO;
                     break;
                     
                case AwAttachmentManager.s_attachmentModeRW:
                     wsAttMode = "rw";
                     attachmentMode=AwAttachmentManager.s_attachmentModeRW;
                     break;
                     
                case AwAttachmentManager.s_attachmentModeRWX:
                     wsAttMode = "rwx";
                     attachmentMode=AwAttachmentManager.s_attachmentModeRWX;
                     break;
        
                
            }
            // Example: workspace SCOTT.SALES attached read-only gives show
            // create_db_stdform('SCOTT.SALES','ro').
            String sqlCmd = "show create_db_stdform('"+workspaceName+"','"+wsAttMode+"')";
            String texttodisplay = AwUtils.executeDMLGetOutput(wdo.getConnection(),sqlCmd);
            
            // Both error texts are appended to the output when they can be read; a failure reading
            // either is ignored.
            try {
                String ___err = AwUtils.executeDMLGetOutput(wdo.getConnection(),"show ___err.text");
                texttodisplay+=___err;
            }
            catch (SQLException sqle) {
            }
            
          try {
                String ___XML_ERRORTEXT = AwUtils.executeDMLGetOutput(wdo.getConnection(),"show ___XML_ERRORTEXT");
                texttodisplay+=___XML_ERRORTEXT;
            }
        catch (SQLException sqle) {
        }
            
          String title = ResourceUtils.getString("ENABLE_FOR_STANDARD_FORM_OUTPUT_TITLE");
           new ValidateDialog(AwmFrame.this,title,texttodisplay).show();
            
          // Since an unknown mode ran as read-write, it is recorded as read-write afterwards.
          if (attachmentMode == AwAttachmentManager.s_attachmentModeNotKnown)
              AwAttachmentManager.getInstance().setAttachmentMode(wdo,wdo.getQualifiedName(),AwAttachmentManager.s_attachmentModeRW);
            
        wdo.endTransaction();
        }
        catch (SQLException sqle) {
            // A failure of the main command or of ending the transaction is logged and shown, and
            // the output dialog is not opened.
            Logger.logError("AwFrame.showEnableStandardFormDialog", sqle);
            MiscUtils.showError(ResourceUtils.getString("ERROR_ENABLE_STANDARD_FORM"),sqle);
        }
        
      }
    }
    
    /**
     * Same flow as import: opens the export dialog for the selected workspace, or null, and
     * refreshes the tree only when an export took place.
     */
    public void showEifExportDialog()
    {
      boolean bConfirmed = false;
        Navigator activeNavigator = getActiveNavigator();
      if(activeNavigator.confirmLoseOutstandingChanges(null))
      {
        bConfirmed = true;
      }
      else
      {
        return;
      }
        
        WorkspaceDO wdo = null;
        
        BaseNode bn = activeNavigator.getSelectedNode();
        if ((bn!= null) && (bn instanceof AwNode)) {
            wdo = ((AwNode)bn).getWorkspaceDO();
        }
        
        ExportDialog estd = new ExportDialog(this,wdo);
        estd.runDialog();
        if (estd.exportOccurred() == true) {
            activeNavigator.refreshTree();
            
        }
        
        estd.dispose();
        
        
        
    }
    
    /**
     * Returns without showing anything if the user keeps unsaved navigator changes; otherwise
     * opens the preferences dialog for this frame.
     */
    public void showPreferencesDialog(int index, boolean bFilter, boolean showAllPrefs, Vector preflist) {
      boolean bConfirmed = false;
        Navigator activeNavigator = getActiveNavigator();
      if(activeNavigator.confirmLoseOutstandingChanges(null))
      {
        bConfirmed = true;
      }
      else
      {
        return;
      }
        PreferencesDialog2.Show(this);
      
    } 
    /**
     * Works only when the selected node is an AWorkspaceNode, cast to AwNode to reach its
     * workspace. A read-only attachment shows a message; any other mode opens the create wizard on
     * that workspace and refreshes the tree.
     */
    public void showAwModifyWizard(DataObject newDO) {
        Navigator activeNavigator = getActiveNavigator();
      
        WorkspaceDO wdo = null;
        
        BaseNode bn = activeNavigator.getSelectedNode();
        if ((bn!= null) && (bn instanceof AWorkspaceNode)) {
            wdo = ((AwNode)bn).getWorkspaceDO();

        }
        
        if (wdo == null)
            return;
        
        
        StringBuffer nameOfAWAndOwner = new StringBuffer(wdo.getOwner());        
        nameOfAWAndOwner.append(".");
        nameOfAWAndOwner.append(wdo.getName());
        
        int amode = getAttachmentMode(wdo,nameOfAWAndOwner.toString());
        
        if (amode != AwAttachmentManager.s_attachmentModeRO) { 
            showAwCreateWizard(wdo);
            activeNavigator.refreshTree();
        }
        else {
            MiscUtils.showMessage(ResourceUtils.getString("IMPORT_WIZARD.ERROR.CANNOT_RERESH_AW_ALREADY_ATTACHED_RO"),null);
            return;
        }

        
        
    }
    /**
     * After confirmation, runs the import wizard, titled for adding when given a WorkspaceDO.
     * State changes only after a successful import that was executed, not only scripted.
     */
    public void showAwCreateWizard(DataObject newDO) {
      try
      {
        final Navigator activeNavigator = getActiveNavigator();
        if(activeNavigator.confirmLoseOutstandingChanges(null))
        {
          ImportWizard wizard = new ImportWizard(newDO);
          String wizardName = ResourceUtils.getString("IMPORT_WIZARD.NAME.ADD");
          if(newDO instanceof WorkspaceDO) {
            wizard = new ImportWizard(newDO,wizardName);
          }
          final boolean b = wizard.showInDialog(this);
          boolean bSaveScript = wizard.getSaveAWCreateScripts();
          boolean bExecute = wizard.getRunAWCreateNow();
          boolean fromwsobject = false;
          if(newDO instanceof WorkspaceDO) fromwsobject = true;
          
            if ((true == b) && (true == wizard.importSucceeded())) {
              
                // An existing workspace has its data objects reloaded and is recorded as attached
                // read-write.
                if (wizard.workspaceExisted()) { 
                    if (bExecute) {
                        activeNavigator.refreshDataObjects(WorkspaceDO.class, null);
                        WorkspaceDO wdo = wizard.getWorkspaceDO();
                        StringBuffer nameOfAWAndOwner = new StringBuffer(wdo.getOwner());
                        nameOfAWAndOwner.append(".");
                        nameOfAWAndOwner.append(wdo.getName());
                        AwAttachmentManager.getInstance().setAttachmentMode(wdo,nameOfAWAndOwner.toString(),AwAttachmentManager.s_attachmentModeRW);
                        activeNavigator.refreshTree();
                    }
                }
                else {
                    if (true==bExecute) {
                        WorkspaceDO wdo = wizard.getWorkspaceDO();
                        // A new workspace that now exists is tagged "OC" unless the wizard started
                        // from a workspace object, recorded as read-write, and the tree is
                        // refreshed.
                        if (wdo.exists()) {
                            if (fromwsobject == false)
                                AwmFrame.getInstance().setWorkspaceSource(wdo,wdo.getName(),"OC");
                            StringBuffer nameOfAWAndOwner = new StringBuffer(wdo.getOwner());
                            nameOfAWAndOwner.append(".");
                            nameOfAWAndOwner.append(wdo.getName());
                            
                            AwAttachmentManager.getInstance().setAttachmentMode(wdo,nameOfAWAndOwner.toString(),AwAttachmentManager.s_attachmentModeRW);
                            activeNavigator.refreshTree();
                        }
                    }
                }
            }
        }
      }
      catch (Exception e) {
          Logger.logError("AwmFrame.showAwCreateWizard", e);
          e.printStackTrace();
      }
    }

    /**
     * Opens the custom measure dialog for the workspace and cube only after the user accepts
     * losing unsaved navigator changes.
     */
    public void showCustomMeasureDialog(WorkspaceDO wdo, AwCubeDO acdo) {
        final Navigator activeNavigator = getActiveNavigator();
        boolean bConfirmed = false;
      if(activeNavigator.confirmLoseOutstandingChanges(null))
      {
        bConfirmed = true;
      }
      else
      {
        return;
      }
      
      CustomMeasDialog cmd = new CustomMeasDialog(this,wdo,acdo);
   
      cmd.show();
  }
  
    public void showAggPlanWizard(WorkspaceDO wdo, AwCubeDO acdo) {
        final Navigator activeNavigator = getActiveNavigator();
      if(activeNavigator.confirmLoseOutstandingChanges(null))
      {
        try {
          // A cube with no measures gets a message and no wizard; an error while counting is
          // ignored and the wizard opens anyway.
          int countOfMeas = CubeBO.getCountOfMeasuresOwnedByCubeInWorkspace(wdo.getConnection(),wdo.getOwner(),wdo.getName(),acdo.getOwner(),acdo.getName());
        
          if (countOfMeas == 0) {
            MiscUtils.showMessage(ResourceUtils.getString("APP.ERROR.CUBE_HAS_NO_MEASURES"),null);
            return;
          }
        }
        catch(Exception e) {
        }
    
        final AggPlanWizard wizard = new AggPlanWizard(wdo,acdo);
        wizard.showInDialog(this);
      }
    }
  
    /**
     * Shows a wait cursor while the catalog cube is validated; success ends with a message naming
     * the cube, and a SQL failure is logged and opens a ValidateDialog instead. The default cursor
     * is restored on both paths.
     */
    public void validateCube(CubeDO cdo) {
        String text = "";
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      try {
            text = oracle.olap.awm.businessobject.olapcatalog.CubeBO.validate(cdo.getConnection(), cdo.getOwner(),cdo.getName());
            
      }
      catch (SQLException sqle) {
         Logger.logError("AwmFrame.validateCube",sqle);
      
         String title = MessageFormat.format(ResourceUtils.getString("VALIDATE_DIALOG.NAME"),cdo.fullName());
         
         final ValidateDialog vd = new ValidateDialog(this,title,text);
          
          setCursor(Cursor.getDefaultCursor());
          
         
         vd.show();
         return;
      }

      setCursor(Cursor.getDefaultCursor());
      
      MiscUtils.showMessage(MessageFormat.format(ResourceUtils.getString("VALIDATE_OBJECT_MESSAGE"),cdo.fullName()),"Valid");
    
  }
      
    /**
     * Same flow as validateCube, for a catalog dimension.
     */
    public void validateDimension(DimensionDO ddo) {
        String text = "";
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      try {
            text = DimensionBO.validate(ddo.getConnection(), ddo.getOwner(),ddo.getName());
            
      }
      catch (SQLException sqle) {
         Logger.logError("AwmFrame.validateDimension",sqle);
      
         String title = MessageFormat.format(ResourceUtils.getString("VALIDATE_DIALOG.NAME"),ddo.fullName());
         
         final ValidateDialog vd = new ValidateDialog(this,title,text);
          
          setCursor(Cursor.getDefaultCursor());
          
         
         vd.show();
         return;
      }

      setCursor(Cursor.getDefaultCursor());
      
      MiscUtils.showMessage(MessageFormat.format(ResourceUtils.getString("VALIDATE_OBJECT_MESSAGE"),ddo.fullName()),"Valid");
    
  }
  
    /**
     * Opens the materialized view wizard for the cube once unsaved navigator changes are
     * confirmed.
     */
    public void showMviewCreateWizard(CubeDO cdo) {
        final Navigator activeNavigator = getActiveNavigator();
      if(activeNavigator.confirmLoseOutstandingChanges(null))
      {
        final MViewWizard mviewWizard = new MViewWizard(cdo);
        mviewWizard.showInDialog(this);
      }
    }
  
    public void showAggPlanEditWizard(WorkspaceDO wdo, AwCubeDO acdo, AggPlanDO apdo) {
        final Navigator activeNavigator = getActiveNavigator();
      if(activeNavigator.confirmLoseOutstandingChanges(null))
      {
        final AggPlanWizard wizard = new AggPlanWizard(wdo,acdo,apdo);
        boolean b = wizard.showInDialog(this);
        // Only a completed wizard marks the workspace dirty, which also refreshes the update
        // controls.
        if (b == true)
            markWorkspaceAsDirty(wdo);
      }
    }
  
    /**
     * Opens the deployment wizard for the cube and the given object after confirmation; nothing is
     * marked dirty here.
     */
    public void showAggDeployWizard(WorkspaceDO wdo, AwCubeDO acdo, DataObject dataObject) {
        final Navigator activeNavigator = getActiveNavigator();
      if(activeNavigator.confirmLoseOutstandingChanges(null))
      {
        final AggDeployWizard wizard = new AggDeployWizard(wdo,acdo,dataObject);
        wizard.showInDialog(this);
      }
    }
  
    /**
     * The view dialog's constructor can throw a SQLException, which is shown as an error instead
     * of opening the dialog.
     */
    public void showAggPlanViewDialog(WorkspaceDO wdo, AwCubeDO acdo, AggPlanDO apdo) {
    try {
      final AggPlanViewDialog viewDialog = new AggPlanViewDialog(this,wdo,acdo,apdo);
      viewDialog.show();
    
    } 
    catch(SQLException sqle) {
      MiscUtils.showError(ResourceUtils.getString("AGGPLAN_VIEW.ERROR.FAILED"), sqle);
    }
  }
  
  public void showWelcomeDialog() {
    final WelcomeDialog welcomeDialog = new WelcomeDialog(this);
    // Placed 50 pixels from the top-left corner of the screen.
    welcomeDialog.setLocation(50,50);
    welcomeDialog.show();
  }
  
  /**
   * Works only for an AWorkspaceNode selection and refuses a workspace attached read-only. A
   * completed refresh that did not just save scripts marks the workspace read-write and dirty and
   * updates the menus.
   */
  public void showAwRefreshWizard(DataObject newDO, boolean workspacesExistenceVerified) {
    final BaseNode bn = getActiveNavigator().getSelectedNode();
    WorkspaceDO wdo = null;
    if ((bn != null) && (bn instanceof AWorkspaceNode)) {
        wdo = ((AwNode)bn).getWorkspaceDO();
        StringBuffer nameOfAWAndOwner = new StringBuffer(wdo.getOwner());
        nameOfAWAndOwner.append(".");
        nameOfAWAndOwner.append(wdo.getName());
        if (getAttachmentMode(wdo,nameOfAWAndOwner.toString()) == AwAttachmentManager.s_attachmentModeRO) {
            MiscUtils.showMessage(ResourceUtils.getString("REFRESH_WIZARD.ERROR.CANNOT_RERESH_AW_ALREADY_ATTACHED_RO"),null);
            return;
        }
        
        RefreshWizard refreshWizard = new RefreshWizard(wdo,workspacesExistenceVerified);
        boolean b = refreshWizard.showInDialog(this);
        
        if(b && !refreshWizard.getSaveAWRefreshScripts()) {
            AwAttachmentManager.getInstance().setAttachmentMode(wdo,nameOfAWAndOwner.toString(),AwAttachmentManager.s_attachmentModeRW);
            AwAttachmentManager.getInstance().setWorkspaceToDirty(wdo,nameOfAWAndOwner.toString(),1);
            reflectUpdatesPending();
        }
    }
    }
  
  public void showAwExportToDiscoWizard(WorkspaceDO wdo) {
    final Navigator activeNavigator = getActiveNavigator();
    if(activeNavigator.confirmLoseOutstandingChanges(null))
    {
      final ExportWizard wizard = new ExportWizard(wdo);
      // The wizard opens only when it has at least one cube to export.
      if (wizard.getCubesToExport() != 0) 
        wizard.showInDialog(this);
    }
  }
  
  /**
   * Intercepts the close request: the user confirms pending updates or navigator changes first.
   * Declining swallows the event so the window stays open; a standalone frame passes it on,
   * reaching the exit listener, and an embedded frame frees the singleton.
   */
  protected void processWindowEvent(final WindowEvent e) {
    if(e.getID() == WindowEvent.WINDOW_CLOSING) {
      boolean confirmed = false;
      if (AwAttachmentManager.getInstance().isDirty())
      {
        confirmed =  AwAttachmentManager.getInstance().confirmLoseOutstandingUpdates();
      }
      else {
            confirmed = getActiveNavigator().confirmLoseOutstandingChanges(null);
      }
      if(confirmed) {
        if(m_standalone) {
          super.processWindowEvent(e);
        }
        else {
          AwmFrame.freeInstance();
        }
      } else {
        return;
      }
    }
    else super.processWindowEvent(e);
  }
  
   /**
    * Reports whether the catalog view item is selected, not the value of the view flags.
    */
   public boolean isOlapCatalogView()
   {
       if(menuViewOlapCatalogNavigator.isSelected())return true;
       else return false;
   }
  
}
