/*
 * Drives a mapping editor that links columns of relational tables to the items of a logical model
 * object. The editor can be shown as a graph canvas or as a hierarchical grid.
 * initialiseFieldsFast builds a new top node of target ports, lets the subclass load existing maps
 * through getMaps, and then calls sortLinks, which recreates table windows and edges from each
 * port's UModelMapDO and stacks the windows. Edges drawn on the canvas reach propertyChange, which
 * writes or removes the source column on the target's UModelMapDO; grid edits write to that model
 * directly. jbInit must run before initialiseFieldsFast, because it creates the canvas, panels and
 * toolbar buttons the later code uses.
 */
package oracle.olap.awm.dataobject.dialog.olapi.mapping;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.KeyStroke;

import oracle.bali.dbUI.db.Column;
import oracle.bali.dbUI.db.Table;
import oracle.bali.dbUI.graph.Edge;
import oracle.bali.dbUI.graph.EdgeImpl;
import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.NodeComponent;
import oracle.bali.dbUI.graph.Port;
import oracle.bali.dbUI.graph.PortAppearanceProvider;
import oracle.bali.dbUI.graph.jle.GraphCanvas;
import oracle.bali.dbUI.graph.jle.JLENodeWindow;
import oracle.bali.dbUI.graph.jle.JLEWindow;
import oracle.bali.ewt.border.BorderAdapter;
import oracle.bali.ewt.dTree.DTreeDragSupport;
import oracle.bali.ewt.dnd.DropTarget;
import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.grid.ComplexAppearanceManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.hGrid.HArrayTwoDModel;
import oracle.bali.ewt.grid.hGrid.HCellHandler;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.table.TableEditListener;
import oracle.bali.ewt.table.TableEvent;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.jle.geom.Dimension2D;
import oracle.bali.jle.geom.Point2D;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.AWMGraphCanvas;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.AWMMappingSchema;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.AngledLinkPainter;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.AutoMap;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.DeleteEdgeListener;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.DeleteNodeListener;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.InsetBorderPainter;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.MapNodeComponent;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.MapSchemaViewer;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.MappingPanel;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.OurDropTargetListener;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.TableColumnItem;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.TableViewNode;
import oracle.olap.awm.dataobject.dialog.modelview.Mapping.TableViewPort;
import oracle.olap.awm.dataobject.olapi.UModelMapDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmSchema;

/** =======================================================================
 * This abstract class has utilities for generating the mapping view.  Detailed implementation of what
 * to map to should be implemented in sub-classes.  
 * ========================================================================
 */

public abstract  class UAbstractMappingPanel extends MappingPanel implements PropertyChangeListener
                                                                               , VetoableChangeListener
                                                                               , DeleteNodeListener
                                                                               , DeleteEdgeListener {

  private JPanel        m_namePanel = new JPanel();
  private HArrayTwoDModel m_hmodel = new HArrayTwoDModel(3, 0);  // 3 columns, no rows
  /**
   * Row cursor shared by the recursive setupHArrayDataSource calls. convertToHArrayTwoDModel
   * resets it to zero, so the first pass adds root rows and nested passes add child rows under row
   * _row-1.
   */
  private int             _row = 0;
  /**
   * Built once by getGridScrollPane and reused afterwards; null until then.
   */
  EWTScrollPane m_gridScrollPane;
  private   JScrollPane m_hGridScrollPane;
  private   ArrayOneDModel m_columnHeaderModel;
  private   SpreadTable m_spreadTable;
  private   MyHGridKeyHandler m_hGridKeyHandler;
  /**
   * Qualified schema.table.column names of every mapped source column, rebuilt by sortLinks. It is
   * static, so all panels share it. initTableViewNode reads it to list mapped columns first in a
   * table window.
   */
  private   static ArrayList _columnList = new ArrayList();
  /**
   * Maps a qualified table name to the minimized flag of each table window that sortLinks removed.
   * addNewTableNode reads an entry to minimize the recreated window again, then drops that entry.
   * Static, so shared across panels.
   */
  private   static HashMap _tableWindowStateHashMap = new HashMap();

  /**
   * True while the graphical canvas is the visible view. showGraphicalView and showTableView set
   * it, and initialiseFieldsFast restores the saved value after its own layout pass.
   */
  private boolean  m_isGraphicalView;
  AWMGraphCanvas m_canvas = null;
  /**
   * Set by the maximize button and cleared by the restore button or by resetCanvasButtonSize.
   */
  boolean  m_isCanvasMaximized = false;

  /**
   * Size and location saved by maximizeCanvas, taken either from the host dialog or from the
   * frame's right split component. restoreCanvasSize puts them back and finds them null if no
   * maximize came first.
   */
  Dimension m_originalDialogSize = null;
  Point m_originalDialogLocation = null;
  Point2D m_originalCanvasOrigin = null;
  /**
   * Latest panel size seen by the resize listener installed in jbInit. Outside create mode,
   * maximizeCanvas sizes the canvas from it, so at least one resize must have happened before.
   */
  Dimension m_newDialogSize = null;

  /**
   * Background colour of the canvas toolbar, captured in initialiseFieldsFast. It grays out
   * untargetable ports and the source cells of nested node rows.
   */
  private Color    m_lightGrayColor;

  JToolBar m_canvasToolBar = new JToolBar();
  // to display columns and tables from schema
  boolean m_displaySchemaViewer = false;
  /**
   * Floating schema tree window on the canvas. It is null whenever hidden, and the show/hide
   * button toggles it.
   */
  JLEWindow  m_schemaViewer;

  //current connection
  Connection m_conn= null;
  
  /**
   * Logical object being mapped; each initialiseFieldsFast call replaces and initialises it.
   */
  UModelMapDO  m_modelDO;
  /**
   * Qualified column names whose table or port could not be found while addEdge ran; the matching
   * entries are also dropped through the column iterator. Reset on each initialiseFieldsFast call.
   */
  ArrayList    m_missingMaps;
  /**
   * Frame splitter position to return to after a maximize outside create mode; maximizeCanvas
   * always sets it to 0.4.
   */
  double       m_splitterLoc;

  PropertyViewer   m_propertyViewer;

  UModelNode     m_logicalObjectTopNode;// invisible node with ports for all leaves of the hiearchy etc.
  
  /**
   * Its spread table rows are the target ports of the top node. propertyChange scrolls and selects
   * rows here when a linked table column is selected.
   */
  MapNodeComponent      m_mapNodeComponent;  //right table to map.     
  MapSchemaViewer       m_tableViewSchemaTree; //left tree for grid view
  EWTScrollPane         m_tableViewSchemaViewerScrollPane;//left tree scrollpane for grid view
  JSplitPane            m_tableViewSplitPane;
  EWTScrollPane m_graphicalViewSchemaViewerScrollPane;//left tree scrollpane for graphic view
  MapSchemaViewer  m_graphicalViewSchemaTree;//left tree for graphic view
  JSplitPane       m_graphicalViewSplitPane;
  JPanel               m_mappingPanel;

  private boolean   m_setDividerLoc;
  private JButton         m_autoMapButton;
  private JButton         m_maxCanvasButton;
  private JButton         m_minCanvasButton;
  private JButton         m_zoomOutButton;
  private JButton         m_zoomInButton;
  private JButton         m_tableViewButton;
  private JButton         m_graphicalViewButton;
  private JButton         m_showSchemaViewerButton;     
  private JButton         m_clearMappingsButton;     
  private JButton         m_sortLinksButton;     

  private static final String   ICON_FILENAME =  "dimensionLarge.gif";
  private static final String   DOWN_ARROW_ICON = "downArrow.gif";
  private static final String   SHOW_SCHEMA_VIEWER_ICON    =  "showSchemaViewer.gif";
  private static final String   SORT_MAP_ICON = "sortMap.gif";
  private static final String   AUTO_MAP_ICON = "autoMap.gif";
  private static final String   MAX_CANVAS_ICON = "maxCanvas.gif";
  private static final String   MIN_CANVAS_ICON = "minCanvas.gif";
  private static final String   ZOOM_IN_ICON = "zoomin.gif";
  private static final String   ZOOM_IN_DISABLE_ICON = "zoominDisable.gif";
  private static final String   ZOOM_OUT_ICON = "zoomout.gif";
  private static final String   ZOOM_OUT_DISABLE_ICON = "zoomoutDisable.gif";
  private static final String   TABLE_VIEW_ICON = "tableView.gif";
  private static final String   GRAPHICAL_VIEW_ICON = "graphicalView.gif";
  private static final String   CLEAR_MAPPING_ICON = "clearMapping.gif";

  /**
   * Action commands for toolbar buttons and their keyboard shortcuts; actionPerformed dispatches
   * on them by prefix.
   */
  private static final String   ACTION_TABLE_VIEW = "action_tableview";
  private static final String   ACTION_GRAPHICAL_VIEW = "action_graphicalview";
  private static final String   ACTION_SORT_MAP = "action_sortmap";
  private static final String   ACTION_AUTO_MAP = "action_automap";
  private static final String   ACTION_CLEAR_MAPPING = "action_clearmap";

  private   MultiLineLabel _errorTextJLabel;

  //static and constants
  private static double[] m_zoomSteps = {.25, .5, .75, 1.0, 1.25, 1.5, 1.75, 2 };
	
  // Start at 100% zoom
  private static int m_currentZoomIndex = 3;

  //Column indexes
  public static final int  COL_OBJECT_NAME       =0;
  /**
   * Grid column that holds the source column text. COL_OBJECT_DATA holds the UModelPort of each
   * row and is kept hidden.
   */
  public static final int  COL_OBJECT_SOURCE_COLUMN  =1; 
  public static final int  COL_OBJECT_DATA       =2;

  public static TableColumnItem TABLE_COLUMN_ITEM=null;


  /**
   * Passes the viewer with a fixed resource key to MappingPanel and keeps the viewer, so maximize
   * and restore can reach its host dialog.
   */
  public UAbstractMappingPanel(PropertyViewer pv) {
    super (pv, "prop_dialog_dimension_basic_tab");
    m_propertyViewer = pv;  		
  }

  /**
   * Loads a data object each time the panel is shown; the cast means only a UModelMapDO is
   * accepted. If isMappable fails, the views are swapped for a centred error label, the toolbar is
   * disabled and the method returns early. Otherwise the canvas is rebuilt from scratch, existing
   * maps are loaded and table windows are laid out.
   */
  public void initialiseFieldsFast(DataObject dataObject) {
    m_modelDO  = (UModelMapDO) dataObject ;
    m_modelDO.init();
    m_missingMaps = new ArrayList();
    // A new connection makes the cached schema tree panes stale. Nulling them makes the lazy
    // getters rebuild both trees against the new connection.
    if (m_conn != dataObject.getConnection()) {
      m_tableViewSchemaViewerScrollPane = null;
      m_graphicalViewSchemaViewerScrollPane = null;
    }
    m_conn = dataObject.getConnection();

    if (isMappable(m_modelDO)) {
      m_canvasToolBar.setEnabled(true);
      m_mappingPanel.setLayout(new BorderLayout());
      // The error label is removed to undo an earlier unmappable pass, because the same panel is
      // reused across data objects.
      m_mappingPanel.remove(_errorTextJLabel);
      setToolbarEnabled(true);
    }
    else {
      // Both view components are taken out so only the message remains. The GridBag constraints
      // with weight 1 in both directions centre it.
      m_mappingPanel.remove(m_graphicalViewSplitPane);
      m_mappingPanel.remove(getTableViewComponent());
      _errorTextJLabel.setText(getUnmappableErrorMessage(m_modelDO));
      GridBagConstraints constraints = new GridBagConstraints();
      m_mappingPanel.setLayout(new GridBagLayout());
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;
      m_mappingPanel.add(_errorTextJLabel, constraints);
      setToolbarEnabled(false);
      return;
    }

    // lay out the graphical view first, then restore the previously selected view
    boolean isGraphicalView = m_isGraphicalView;
    showGraphicalView ();
    m_isGraphicalView = isGraphicalView;
    if (!m_isGraphicalView){
	showTableView();
    }

    try{
    	// Create mode stays on while nodes are loaded. While it is on, addNewTableNode does not
    	// scroll a new window to its first row; it is switched off again further down.
    	m_canvas.setCreateMode(true);
    }catch(Exception e){ Logger.logError("AbstractMappingPanel.initFields", e);}

    // The graphical split pane gets its schema tree again, which may be a newly built one after a
    // connection change.
    m_graphicalViewSplitPane.setLeftComponent(getGraphicalViewSchemaViewerScrollPane());
    m_graphicalViewSplitPane.setDividerLocation(0.3);
    
    //draw logical object node
    getCanvas().removeAllNodes();
    // Every pass discards all canvas nodes and builds a new top node. Table windows and edges
    // therefore come only from the maps loaded below.
    m_logicalObjectTopNode = UModelNode.createUModelNode();
    JLENodeWindow nw = getCanvas().addNode(m_logicalObjectTopNode);
    m_mapNodeComponent = (MapNodeComponent)nw.getNodeComponent();
	m_mapNodeComponent.getSpreadTable().getGrid().setToolTipManager(new ULogicalNodeToolTipClient());
	// Hides the data column and the column at index 5 of the logical node's table.
	m_mapNodeComponent.getSpreadTable().setColumnVisible(COL_OBJECT_DATA, false);
	m_mapNodeComponent.getSpreadTable().setColumnVisible(5, false);

    //populate dialog attribute and get corresponding mapping 
	disableEvents(true);
	
    // The canvas listener is off around getMaps, so edges added while loading do not run the
    // edgeCount branch of propertyChange. That branch would rewrite columns, validate them and
    // flag the dialog as changed.
    getMaps((UModelMapDO)dataObject, m_logicalObjectTopNode);

	disableEvents(false);

    // Objects mapped without columns cannot be drawn, so the table view is forced and the choice
    // is remembered.
    if (isNonColumnMapped(m_modelDO)) {
      m_isGraphicalView = false;
      showTableView ();
    } else if (m_isGraphicalView) {
      showGraphicalView ();
    } else
      showTableView ();

    UModelPort port = (UModelPort) m_logicalObjectTopNode.getPort(0);

    //show logical object
    nw.setTitle(dataObject.getName());
    nw.setTitleBarPainter(null);
    nw.setEnabled(true);
    nw.setClosable(false);
    nw.setBorder(new BorderAdapter(new InsetBorderPainter(true)));
    Image img = DataObjectUtils.getImage(m_modelDO);
    nw.setMinimizedImage(img);
    nw.setImage(img);

    m_mapNodeComponent.addPropertyChangeListener("portSelectionCount", this);
    //Make items unselectable if they cant be mapped
    m_lightGrayColor = m_canvasToolBar.getBackground();
    // Copies the appearance before changing it, so the shared appearance passed in is not altered.
    // Only UModelPorts that are not targetable get the gray background.
    PortAppearanceProvider pap = new PortAppearanceProvider() {
	public Appearance getPortAppearance(Port port,
					    Appearance appearance)
	{
	    if(port instanceof UModelPort){
		appearance = appearance.copy();
		if (!port.isTargetable()){
		    appearance.setBackground(m_lightGrayColor);
		}
	    }
	    return appearance;
	}
    };
    m_mapNodeComponent.setPortAppearanceProvider(pap);

    //disabling default handlers so sorting and other things
    //won't be invoked.
    m_mapNodeComponent.getSpreadTable().getColumnHeader().
        setHeaderKeyHandler(null);    
    m_mapNodeComponent.getSpreadTable().getColumnHeader().
        setItemInputHandler(null);    

    // Places the logical node window at 300, 10 with a size of 350 by 150.
    nw.setItemBounds(300, 10, 350, 150);
    // The grid is built from the node tree, so it must be rebuilt after getMaps when the table
    // view is showing.
    if (!m_isGraphicalView)
      convertToHArrayTwoDModel();

    // Recreates table windows and edges from the loaded maps and stacks the windows.
    sortLinks();

    m_canvas.setCreateMode(false);
  
    m_mapNodeComponent.getSpreadTable().setFirstRowOnScreen(0);//table view

    m_mapNodeComponent.getSpreadTable().setColumnHeaderVisible(false);
    // A negative divider location means none has been set yet, so 200 is used.
    if (m_graphicalViewSplitPane.getDividerLocation() < 0) 
	m_graphicalViewSplitPane.setDividerLocation(200);
    if (m_tableViewSplitPane.getDividerLocation() < 0) 
      m_tableViewSplitPane.setDividerLocation(200);

    // collect the names of mapped columns that could not be found
    if (m_missingMaps.size() > 0) {
      // Builds a comma-separated list; for example, two names A and B give "A, B".
      StringBuffer buff = new StringBuffer("");
      Iterator iter = m_missingMaps.iterator();
      while (iter.hasNext()) {
        buff.append((String)iter.next());
        if (iter.hasNext()) buff.append(", ");
      }
    } 
  }

  /**
   * Always reports no error; mapping checks happen as edges are drawn, in isMappingValid.
   */
  public ValidationError validateFields(DataObject dob) {
      return null;
  }

  public void populateDataObject(DataObject d){
  }

  public void enableFields() {
  }

  public void registerFieldListeners(){ 
  }

  /**
   * Hooks for subclasses. With allowAllMappings true, a target may take several source columns,
   * each with its own edge and grid row; with false, one primary column is used. isMappable and
   * isNonColumnMapped default to mappable and column mapped.
   */
  public boolean allowAllMappings() {
    return true;
  }
  public boolean isMappable(UModelMapDO modelDO) {
    return true;
  }
  public boolean isNonColumnMapped(UModelMapDO modelDO) {
    return false;
  }
  /**
   * getMaps is called with the empty top node, and the rest of initialiseFieldsFast then reads
   * that node's ports.
   */
  public abstract String getUnmappableErrorMessage(UModelMapDO modelDO);
  public abstract void getMaps(UModelMapDO modelDO,
                               UModelNode parent);

  /**
   * Detaches this panel from canvas property events when flag is true and reattaches it otherwise.
   * Removing before adding means repeated calls with false do not stack registrations, so
   * propertyChange runs once per event.
   */
  public void disableEvents(boolean flag){
	  if (flag){
		  m_canvas.removePropertyChangeListener(this);
	  }else{
		  m_canvas.removePropertyChangeListener(this);
		  m_canvas.addPropertyChangeListener(this);
	  }
  }


  /**
   * Subclass mapping onto a chosen table's column names. A true result means something was mapped,
   * which makes autoMap redraw edges and re-stack windows.
   */
  public abstract boolean autoMapToColumns (UModelMapDO modelDO, String schemaName, String tableName, ArrayList tableViewPortList);
  
  //return null if everything  ok
  public String verifyMappings(){
      return null;
  }

  /**
   * Returns an error text when two source columns of the model resolve to the same qualified table
   * name, for example two columns of one table. The text is returned at the second such column.
   * Null or empty columns are skipped, and a null model gives null.
   */
  public static String isMultiKeyMapped(UModelMapDO modelDO) {
	if (modelDO == null) return null;
    ArrayList tableList = new ArrayList();
    Set columns = modelDO.getColumns();
    Iterator colIterator = columns.iterator();
    while (colIterator.hasNext()) {
      UModelMapDO umdo = (UModelMapDO)colIterator.next();
      String column = umdo.getColumn();
      if (column == null || column.length() ==  0) continue;
      column = UModelMapDO.extractQualifiedTableName(column);
      if (tableList.contains(column)) {
        String s = ResourceUtils.getString("MODELER.DIMENSION.MAPPING.MULTIPLE.KEY.ERROR");
        return s;
      }
      tableList.add(column);
    }
    
    return null;
  }

  /**
   * Runs the duplicate table check first and calls verifyMappings only if that check passed. The
   * first error found is shown in a dialog over the main frame, and false is returned.
   */
  public boolean isMappingValid(UModelMapDO modelDO) {

      String errorText = isMultiKeyMapped(modelDO); // first check for duplicate key names
      if (errorText == null) {
	  errorText = verifyMappings();
      }
      if (errorText != null){
	  MiscUtils.showErrorMessage(errorText, ResourceUtils.getString("MODELER.MAPPING.INVALID.MAPPING.TITLE"), 
				     AwmFrame.getInstance());
	  return false;
      }
      return true;
  }

  /**
   * Rebuilds the canvas layout. Table windows are removed, then recreated with their edges from
   * each port's model, then stacked in one column at x 25 with the tables that have more mapped
   * columns placed higher. Canvas events are off throughout, so re-adding edges does not rewrite
   * the model.
   */
  public void sortLinks(){
    disableEvents(true);
    int x_min = 25;
    int y_min = 25;
    int x = x_min;
    int y = y_min;
    int sepBetweenTables = 50;
    Node nodes[] = null;
    m_canvas.getNodeCount();
    nodes = m_canvas.getNodes();

    boolean selected = true;

    //remove the table windows, remembering which ones were minimized
    _tableWindowStateHashMap = new HashMap();
    // Table windows are removed only when the canvas has edges. Each window's minimized state is
    // kept under its qualified table name so addNewTableNode can restore it.
    for(int i =0; i < nodes.length; i++){
      if (nodes[i] instanceof TableViewNode){
	TableViewNode node = (TableViewNode) nodes[i];
	JLENodeWindow nw =(JLENodeWindow) m_canvas.getNodeWindow(nodes[i]);
	if(m_canvas.getEdgeCount()>0){
	  boolean minimized = nw.isMinimized();
	  _tableWindowStateHashMap.put(node.getQualifiedTableName(), new Boolean(minimized));
	  m_canvas.removeNodeWindow(nw);
	  selected = true;
	}
      }
    }
    if (selected == false) {
      return;
    }

    // Collects each mapped qualified column once. With allowAllMappings false only the port's
    // primary column is taken; otherwise every column in its column set is taken.
    _columnList = new ArrayList();

    UModelNode modelRoot = m_logicalObjectTopNode;
    // get the column list from the children nodes of the topNode
    ArrayList al = new ArrayList();
    getColumnList(al, modelRoot);
    Iterator iterator = al.iterator();
    while (iterator.hasNext()) {
      UModelPort umdp = (UModelPort)iterator.next();
      // Ports with no model, or with an empty or null source column name, contribute nothing.
      if (umdp.getModelDO() == null || umdp.getModelDO().getSourceColumnName() == null || umdp.getModelDO().getSourceColumnName().length() <=  0) 
        continue;
      if (!allowAllMappings()) {
        String umdpColumn = umdp.getModelDO().getColumn();
        if (!_columnList.contains(umdpColumn))
          _columnList.add(umdpColumn);
        continue;
      }
      Iterator it = umdp.getModelDO().getColumns().iterator();
      while (it.hasNext()) {
        UModelMapDO umdo = (UModelMapDO)it.next();
        String umdoColumn = umdo.getColumn();
        if (!_columnList.contains(umdoColumn))
          _columnList.add(umdoColumn);
      }
    }

    // Re-adding edges recreates the removed table windows through addNewTableNode. _columnList is
    // already rebuilt at this point, so mapped columns are listed first.
    iterator = al.iterator();
    while (iterator.hasNext()) {
      UModelPort umdp = (UModelPort)iterator.next();
      if (umdp.getModelDO() != null) 
        addEdge(umdp.getModelDO(), umdp);

    }
    
    // Counts mapped columns per upper-cased table name; for example, two columns from table T and
    // one from U give T 2 and U 1. Same-named tables in different schemas share one count.
    HashMap tableMap = new HashMap();
    //Step. 1 calculate tables and their sources count
    iterator = _columnList.iterator();
    while (iterator.hasNext()) {
      String column = (String)iterator.next();
      String tableName = ((String)UModelMapDO.extractTableName(column)).toUpperCase();
      Object count = tableMap.get(tableName);
      if (count == null) tableMap.put(tableName, new Integer(1));
      else {
        int i = ((Integer)count).intValue();
        tableMap.put(tableName, new Integer(++i));
      }
    }
    
    iterator = tableMap.keySet().iterator();

    // Only the counts are sorted, ascending, and the loop walks them from the end, so larger
    // counts are placed first.
    int[] sortedValues;
    sortedValues = new int[tableMap.size()];
    int c = 0;
    while (iterator.hasNext()) {
      String tableName = (String)iterator.next();
      Integer count = (Integer)tableMap.get(tableName);
      sortedValues[c++] = count.intValue();
    }
      Arrays.sort(sortedValues);

    // place the tables with the most mapped columns first
    for (int i = sortedValues.length - 1; i >= 0; i--) {
      // For each count, the first remaining table with that count is placed and then removed from
      // the map, so tied tables are each placed once on later passes. Example: T 2 and U 1 sort to
      // 1, 2; T goes to y 25, and U goes below it.
      iterator = tableMap.keySet().iterator();
      while (iterator.hasNext()) {
  
        String tableName = (String)iterator.next();
        Integer count = (Integer)tableMap.get(tableName);
        
        if (sortedValues[i] != count.intValue()) 
          continue;
        
        Node nodes1[] = m_canvas.getNodes();
        
        for(int j =0; j < nodes1.length; j++){
	  if (nodes1[j] instanceof TableViewNode) {
	    // Windows are matched on the upper-cased table name alone, so same-named tables from
	    // different schemas are both moved here.
	    if (((TableViewNode)nodes1[j]).getTable().getName().toUpperCase().equals(tableName)){
	      JLENodeWindow nw =(JLENodeWindow) m_canvas.getNodeWindow(nodes1[j]);
	      nw.setItemLocation(x, y);
	      Logger.logDebug("AbstractMappingPanel.sortLinks"," table="+tableName);
	      Logger.logDebug("AbstractMappingPanel.sortLinks"," nw.getItemSize()="+nw.getItemSize());
	      // The next window starts below this one, leaving a gap of 50.
	      y += (nw.getItemSize().getHeight() + sepBetweenTables);
	    }//end found TableViewNode for the table
	  }//end if it is a TableViewNode
	}//go though all nodes looking for him
        iterator.remove();
        break;
      }
    }
    
    disableEvents(false);
    Logger.logDebug("AbstracMappingPanel.sortLinks", "done");
  }

  /**
   * Depth-first collection of leaf ports into list. The exact class test leaves out every subclass
   * of UModelPort; UModelNode ports are descended into instead.
   */
  public void getColumnList(ArrayList list, UModelNode node) {
    for (int i= 0; i < node.getPortCount(); i++) {
      Port port = node.getPort(i);
      if (port instanceof UModelNode) getColumnList(list,(UModelNode) port);
      Class c = port.getClass();
      if (c.equals(UModelPort.class)) 
        list.add((UModelPort)port);
    }
  }

  /**
   * Finds a source table and lets the subclass map onto its columns. The first table window on the
   * canvas is used if there is one; otherwise the user's tables and views are searched. Frame
   * input is frozen during the work and released in finally, even on failure.
   */
  public void autoMap(){
    try {

      MdmSchema schema = ((UModelMapDO)getViewer().getDataObject()).getWorkspaceDO().getSchema();
      AwmFrame.getInstance().freezeInput(true);
      
      TableViewNode tvNode;
      String synonyms;
      // The upper-cased user name is the schema searched when no table window exists. When a
      // window exists, that table's own schema replaces it.
      String usr = m_modelDO.getDatabaseDO().getUsername().toUpperCase();

      String tName="";
      synonyms = "";
      AutoMap.addSynonym(usr, synonyms);
      boolean status = false;
      
      tvNode = getFirstTableNode();
	if (tvNode != null){
		tName = tvNode.getTable().getName();
		usr = tvNode.getTable().getSchema().getName();
        }else{
		String measureNameLowered = m_modelDO.getName().toLowerCase();
        List listColumns;
        Vector tableList = SchemaBO.getTablesForSchema(m_conn, usr, "");
        Vector viewList = SchemaBO.getViewsForSchema(m_conn, usr, "");
        //remove the views of cubes, dimensions and hierarchies
        for (Iterator iter = viewList.iterator(); iter.hasNext(); ){
            // Views behind a cube, a dimension or one of its hierarchies are dropped, so they are
            // never proposed as a source.
            String tableName = (String)iter.next();
            for (Iterator iterator = schema.getCubes().iterator(); iterator.hasNext(); ){
                MdmCube cube = (MdmCube)iterator.next();
                if (tableName.equals(cube.getViewName())){
                    iter.remove();
                }
            }
            for (Iterator iterator = schema.getDimensions().iterator(); iterator.hasNext(); ){
                MdmPrimaryDimension dimension = (MdmPrimaryDimension)iterator.next();
                if (tableName.equals(dimension.getETViewName())){
                    iter.remove();
                }
                for (Iterator it= dimension.getHierarchies().iterator(); it.hasNext(); ){
                    MdmHierarchy hierarchy = (MdmHierarchy)it.next();  
                    if (tableName.equals(hierarchy.getETViewName())){
                        iter.remove();
                    }
                }
            }
        }
        // Tables and the remaining views are merged. Names with the listed prefixes, and the
        // model's own NAME_VIEW, are then dropped; a model named Sales excludes SALES_VIEW.
        tableList.addAll(viewList);
        for (Iterator iter = tableList.iterator(); iter.hasNext(); ){
            String tableName = (String)iter.next();
            if (tableName.startsWith("AW$")) { iter.remove();}
            if (tableName.startsWith("CB$")) { iter.remove();}
            if (tableName.startsWith("CR$")) { iter.remove();}
            if (tableName.startsWith("MLOG$")) { iter.remove();}
            if (tableName.startsWith("RUPD$")) { iter.remove();}
            if (tableName.equals(measureNameLowered.toUpperCase() + "_VIEW")) {
                   iter.remove();
                }
        }
        // The first candidate returned for the lower-cased model name with suffix _DIM is
        // upper-cased and added to the canvas at 50, 50 as a new table window.
        listColumns = AutoMap.findMatchingInListWithSuffix(measureNameLowered,"_DIM", tableList);
        if (listColumns.size() != 0) {
            tName = (String)listColumns.get(0);
            tName = tName.toUpperCase();
            tvNode = addNewTableNode(getCanvas(), m_conn, usr, tName, new Point(50, 50));
        }
       
      }     
      // All column names of the chosen table are handed to the subclass; a true result flags the
      // dialog as changed.
      ArrayList colList = new ArrayList();
      if (tvNode != null){
          int size = tvNode.getTable().getColumnCount();
          if (size > 0) {
	      for(int i = 0; i< tvNode.getTable().getColumnCount();i++) {
                  colList.add(tvNode.getTable().getColumn(i).getName());
	      }
	      status = autoMapToColumns(m_modelDO,usr,tName,colList);
        if (status){
          fieldValueChanged();
        }
      }
      }
      // After a successful mapping, edges are drawn for every port and the windows are re-stacked.
      if (tvNode!= null && status ){
        showEdges(m_logicalObjectTopNode);
        sortLinks();
      }
      // Input is released before each message dialog so the user can dismiss it.
      if(tvNode == null){
	AwmFrame.getInstance().freezeInput(false);
	String errmsg = ResourceUtils.getString("MODELER.MAPPING.TABLE.NOT.FOUND");
	MiscUtils.showMessage(errmsg,
			      ResourceUtils.getString("MODELER.MAPPING.TABLE.NOT.FOUND.TITLE"),
				  AwmFrame.getInstance());
      }
      if(tvNode!=null && status==false){
	AwmFrame.getInstance().freezeInput(false);
	String errmsg = ResourceUtils.getString("MODELER.MAPPING.TABLE.COLUMN.NOT.FOUND");
	MiscUtils.showMessage(errmsg, 
			      ResourceUtils.getString("MODELER.MAPPING.TABLE.COLUMN.NOT.FOUND.TITLE"), 
				  AwmFrame.getInstance());
      }

      // The grid is rebuilt so the new source columns appear in the table view.
      if (!m_isGraphicalView)
	convertToHArrayTwoDModel();
    }
    catch (SQLException ex) {
      AwmFrame.getInstance().freezeInput(false);
      Logger.logError ("AbstractMappingPanel.autoMap",ex);
      MiscUtils.showError (ex.getLocalizedMessage(), ex);
    }
    finally {
      AwmFrame.getInstance().freezeInput(false);
    }
  }

  /**
   * Adds edges for every plain UModelPort under node, recursing into nested nodes, through
   * addEdge, which may create table windows.
   */
  public void showEdges(UModelNode node) {

      for (int i = 0; i < node.getPortCount(); i++) {
	  Port  port = node.getPort(i);

	  if (port instanceof UModelNode)
	      showEdges((UModelNode) port);

	  if(port.getClass().equals(UModelPort.class)) { 
            UModelPort ump = (UModelPort) port ;
            UModelMapDO umdo = ump.getModelDO();
            if (umdo != null) addEdge(umdo, ump); 
	  }
      }

  }
  
  /**
   * Removes every edge with canvas events off, so propertyChange does not remove the model's
   * source columns.
   */
  public void deleteAllEdges(){
    disableEvents(true);
	  if(m_canvas.getEdgeCount()>0 ) {
            Edge edges[] = m_canvas.getEdges();
            if (edges != null) {
	        for(int i=0; i < edges.length; i++){
	  	    m_canvas.removeEdge(edges[i]);
	        }
            }
	  }
    disableEvents(false);
  }
     
  /**
   * Builds the canvas, graphical split pane, grid pane and toolbar, and starts in the graphical
   * view. Must run before initialiseFieldsFast.
   */
  public void jbInit(){

    _errorTextJLabel = new MultiLineLabel(WordWrapper.getTextWrapper(),"");
    m_mappingPanel = new JPanel();
	
    m_canvas = new AWMGraphCanvas(this);
    //resize canvas for big schemas.
    m_canvas.getEngineUnitsPerPixelX(); 
    // The height becomes 1500 times the vertical engine units per pixel; the width keeps its
    // default.
    double curry = m_canvas.getEngineUnitsPerPixelY(); 
    Dimension2D jleCanvasSize=m_canvas.getJLECanvasSize();
    jleCanvasSize.setSize(jleCanvasSize.getWidth()    ,//default  
			  curry*1500);

    m_canvas.setJLECanvasSize(jleCanvasSize.getWidth(),
			     jleCanvasSize.getHeight());

    // Enable multiple selection
    m_canvas.setMultipleSelectionAllowed(true);

    disableEvents(false);

    m_canvas.setDefaultLinkPainter(AngledLinkPainter.getLinkPainter());

    // Drops onto the canvas glass component go to OurDropTargetListener, which is given this
    // panel.
    OurDropTargetListener listener = new OurDropTargetListener(m_canvas, this);
    new DropTarget(m_canvas.getGlassComponent(), listener);
	
    m_canvasScrollPane = new JScrollPane(m_canvas,
    			     JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
    			     JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    

    m_graphicalViewSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    m_graphicalViewSplitPane.setOneTouchExpandable(true);
    
    m_graphicalViewSplitPane.setRightComponent(m_canvasScrollPane);
    m_graphicalViewSplitPane.setDividerLocation(0.4);
    // The grid pane is created here so m_spreadTable exists before any convertToHArrayTwoDModel
    // call.
    m_hGridScrollPane = getGridScrollPane();
    
    m_isGraphicalView = true;
    
    //Make sure the toolbar displays when PropertyViewer refreshes
    setUpToolBar(m_canvasToolBar);
    m_mappingPanel.setLayout(new BorderLayout());

    BorderLayout bl = new BorderLayout();
    bl.setVgap(5);
    setLayout(bl);
    add(m_canvasToolBar, BorderLayout.NORTH);
    add(m_mappingPanel, BorderLayout.CENTER);

    // On resize, the canvas viewport takes the panel's location and size, the size is kept for
    // maximizeCanvas, and changeCanvasSize enlarges the canvas area.
    this.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        Component comp = e.getComponent();
        if (m_canvas != null) {
          JViewport jv = (JViewport)m_canvas.getViewport();
          if (jv != null) {
            jv.setViewPosition(comp.getLocation());
            jv.setViewSize(comp.getSize());
          }
	  m_newDialogSize = comp.getSize();
          changeCanvasSize(comp.getSize().getWidth(), comp.getSize().getHeight());
        }
      }
    });
  } 

  public Connection getConnection(){
	return m_conn;
  }
  
  public GraphCanvas getCanvas() {
    return m_canvas;
  }
  
    /**
     * Handles two kinds of event. From a node component, a port selection change highlights the
     * edges touching the selected table port or model port and scrolls to the linked row. From the
     * canvas, an edgeCount change with a new edge records its source column on the target model; a
     * change with no new value removes it.
     */
    public void propertyChange(PropertyChangeEvent e) {
	Object source = e.getSource();

	if(source instanceof NodeComponent){

	    if ( e.getPropertyName().equals("portSelectionCount")){

		// Selection listeners are taken off every node while rows are selected below, so
		// programmatic selection does not re-enter this handler; they are added back at the end.
		for(int i =0; i < m_canvas.getNodeCount(); i++) {
		    Node node = m_canvas.getNode(i);
		    JLENodeWindow nw = (JLENodeWindow) m_canvas.getNodeWindow(node);
		    NodeComponent nodeComponent = nw.getNodeComponent();
		    nodeComponent.removePropertyChangeListener("portSelectionCount", this);

		}

	    NodeComponent nodeComponent=null;

            TableViewPort sourcePort = null;

	    Port newSelection =  null;

	    // A selected table column port means the logical node's table is the one to scroll.
	    if(e.getNewValue() instanceof TableViewPort){

		sourcePort = (TableViewPort) e.getNewValue();
		nodeComponent = m_mapNodeComponent;
		    
	    }

	    if(e.getNewValue() instanceof UModelPort){
		newSelection = (Port)e.getNewValue();
		 
		 if(sourcePort != null) {
		     TableViewNode n = (TableViewNode)sourcePort.getParent();
		     JLENodeWindow nw = (JLENodeWindow) m_canvas.getNodeWindow(n);
		     nodeComponent = nw.getNodeComponent();
		 }
	    }

	    // All edges are deselected first, so only those touching the current selection stay
	    // highlighted.
	    m_canvas.deselectAllEdges();     
	    Edge edges[] = m_canvas.getEdges();
	    int row=-1;

	    if(edges != null) {
		for(int i=0; i < edges.length ; i++) {
		    Edge edge = edges[i];
		    if((sourcePort!= null &&
			sourcePort == (Port) edge.getSourcePort(0)) ||
		       ((newSelection!= null) &&
			newSelection == (Port) edge.getTargetPort(0))  ){ 

			m_canvas.setEdgeSelected(edge, true);
                        row = -1;
                        // For a selected table port, row is the index, in the logical node, of the
                        // edge's target port.
                        if (sourcePort != null) row = nodeComponent.getPortIndex(edge.getTargetPort(0));
                        if (newSelection != null && edge.getSourcePortCount() > 0) {
                          Port src =  edge.getSourcePort(0);
                          if (nodeComponent != null) 
                            row = nodeComponent.getPortIndex(src);
                        }
	
			// A row of -1 means no linked row was found, so nothing is scrolled; a veto from the
			// table is logged.
			if(row != -1) {
                         try {
			    nodeComponent.getSpreadTable().setFirstRowOnScreen(row);
			    TwoDSelection sel = new TwoDSelection(row,true);
			    nodeComponent.getSpreadTable().setSelection(sel);
                         } catch (java.beans.PropertyVetoException pve) {
                             Logger.logError("AbstractMappingPanel.propertyChange",e);
                         }
			}
		    }
		}
	    } //edges

	    for(int i =0; i < m_canvas.getNodeCount(); i++) {
		Node node = m_canvas.getNode(i);
		JLENodeWindow nw = (JLENodeWindow) m_canvas.getNodeWindow(node);
		NodeComponent nodeCom = nw.getNodeComponent();
		nodeCom.addPropertyChangeListener("portSelectionCount", this);

	    }

	    }// property

	    return;
	}
	else if("edgeCount".equals(e.getPropertyName())) {
            UModelMapDO modelDO;
            if (e.getNewValue() instanceof EdgeImpl) {
                EdgeImpl newEdge =(EdgeImpl) e.getNewValue();
                // In single-column mode the canvas may remove a second edge from the same source;
                // when it reports that removal, nothing else is recorded.
                if (!allowAllMappings() && m_canvas.removeEdgeForDuplicateSource(newEdge))
                  return;
                Port sourcePort = newEdge.getSourcePort(0);
                String tableViewColumnName="";
                // Only table column ports yield a qualified name; any other source records an
                // empty one.
                if (sourcePort instanceof TableViewPort) {
                  tableViewColumnName = ((TableViewPort)sourcePort).getQualifiedColumName();
                } 
                Port targetPort = newEdge.getTargetPort(0);
                if (targetPort instanceof UModelPort) {
                  UModelPort ump = (UModelPort)targetPort;
                  modelDO = ump.getModelDO();
                  if (modelDO != null) {
                    // The column is written first and validated. If validation fails, the edge and
                    // the column are both removed, so an invalid link leaves the model as it was.
                    modelDO.setColumn(tableViewColumnName);
		    boolean valid = isMappingValid(modelDO);
		    if (!valid){
                      m_canvas.removeEdge(newEdge);
                      modelDO.removeColumn(tableViewColumnName);
		    } else {
                      fieldValueChanged();
		    }
                  }
                }
            } else if (e.getNewValue() == null) {
                // For a removed edge the old value carries the edge, and its source is cast to a
                // table column port.
                EdgeImpl oldEdge =(EdgeImpl) e.getOldValue();
                oldEdge.getSourcePortCount();
                Port sourcePort = oldEdge.getSourcePort(0);
                String tableViewColumnName = ((TableViewPort)sourcePort).getQualifiedColumName();

                Port targetPort = oldEdge.getTargetPort(0);
                if (targetPort instanceof UModelPort) {
                  UModelPort ump = (UModelPort)targetPort;

                  modelDO = ump.getModelDO();
                  if (modelDO != null) {
                    modelDO.removeColumn(tableViewColumnName);
                  }
		  fieldValueChanged();
                }
	    }
	return;
    } //edge
  }

    public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException {
	if("nodeCount".equals(e.getPropertyName())){
	    if(e.getOldValue() instanceof Node) {
	    }	        	
	}

    }
    
  //Table View Node and Port
  private static TableViewNode createTableViewNode (Table table) {
    TableViewNode result = new TableViewNode(table);
    return result;
  }

  /**
   * Adds one port per table column: mapped columns first, in _columnList order, then the rest in
   * table order. Example: columns A, B, C with S.T.B mapped give ports B, A, C. Every port is
   * marked not targetable.
   */
  private static void initTableViewNode (TableViewNode node, Table table) {
    //Add the ports using the columns contained by table, mapped columns first
    int count = table.getColumnCount();
    for (Iterator iterator = _columnList.iterator(); iterator.hasNext();) {
      String str = ((String)iterator.next());
      for(int i = 0 ; i < count ; i++){
	Column column = table.getColumn(i);

	if((table.getSchema().getName()+"."+table.getName()+"."+table.getColumnName(i)).equalsIgnoreCase(str))
	  {
	    TableViewPort port = new TableViewPort (false //isTargettable
	                                             , table.getColumnName(i) //port name
						     , column.getDataType()   //type of data port holds
						     , true                   //portVisible
						     , node);

	    node.addPort(port);
	  }
      }
    }
    for(int i = 0 ; i < count ; i++){
      Column column = table.getColumn(i);
      String str = "";
      str = table.getSchema().getName()+"."+table.getName()+"."+table.getColumnName(i);
      if (_columnList.contains(str)) continue;

      TableViewPort port = new TableViewPort (false //isTargettable
					      , column.getName() //port name
					      , column.getDataType()   //type of data port holds
					      , true                   //portVisible
					      , node);
      
      node.addPort(port);
    }
  }

   /**
    * Overload that links the port to its own model.
    */
   public void addEdge(UModelPort targetPort){
     addEdge(targetPort.getModelDO(), targetPort);
   }

  //adds an edge between given UPort and corresponding TableViewPort.
  public void addEdge(UModelMapDO umdo, UModelPort targetPort){
    if (!allowAllMappings()) {
      TableViewNode node = addNewTableNode(umdo, new Point(20,20));
      if (node == null) return;
      TableViewPort port = node.findPort (umdo.getSourceColumnName()); 
      if (((port != null) && (!m_canvas.isEdgeDefined(port,targetPort)))) {
        EdgeImpl edge = new EdgeImpl(port, targetPort, umdo.getSourceColumnName());
        m_canvas.addEdge (edge);
      }
    } else {
      Iterator it = umdo.getColumns().iterator();
      while (it.hasNext()) {
        UModelMapDO currentUmdo = (UModelMapDO)it.next();
        String s = currentUmdo.getColumn();
        TableViewNode node = addNewTableNode(currentUmdo, new Point(20,20));
        if (node == null) {
          m_missingMaps.add(s);
          it.remove();
          continue;
        }
        TableViewPort port = node.findPort (currentUmdo.getSourceColumnName()); 
        boolean isDef = m_canvas.isEdgeDefined(port,targetPort);
        if (((port != null) && (!m_canvas.isEdgeDefined(port,targetPort)))) {
          EdgeImpl edge = new EdgeImpl(port, targetPort, umdo.getSourceColumnName());
          m_canvas.addEdge (edge);
        } else {
          if (!isDef) {
            m_missingMaps.add(s);
            it.remove();
          }
        }
      }
    }
  }

  /**
   * Single-column variant: links the model's primary source column and records nothing when it is
   * not found.
   */
  public void addEdgeOld(UModelMapDO umdo, UModelPort targetPort) {

    //find Tableview Port and Add /Create a new edge
    TableViewNode node = addNewTableNode(umdo, new Point(20,20));
    if (node == null) return;
    TableViewPort port = node.findPort (umdo.getSourceColumnName()); 
    if (((port != null) && (!m_canvas.isEdgeDefined(port,targetPort)))) {
       EdgeImpl edge = new EdgeImpl(port, targetPort, umdo.getSourceColumnName());
       m_canvas.addEdge (edge);
    }
  }

  // linear search for a table node already on the canvas, otherwise a new one is added
  public TableViewNode addNewTableNode(UModelMapDO umdo, Point pos) {

    // Schema and table come from the model's source. An empty table name returns null, which
    // addEdge records as a missing map.
    String schemaName   = umdo.getSourceSchemaName();
    String tableName    = umdo.getSourceTableName();

    if ((tableName.length() == 0) ) { 
      return null;
    }
  
    TableViewNode tvnfound = null, tvn = null;
    int nodeCount = m_canvas.getNodeCount();
    Node n = null;
    Table table = null;
    
    // Reuses a window whose schema and table match the model, ignoring case. When the model has no
    // schema, a table-name match alone is enough. A new table is read through the connection only
    // when no window matches.
    for (int i = 0; i < nodeCount; i++){
       n = m_canvas.getNode(i);
       if (n instanceof TableViewNode){
           tvn  = (TableViewNode) n;
            table  = tvn.getTable();
            if ((table.getSchema().getName().equalsIgnoreCase(schemaName)) &&
                table.getName().equalsIgnoreCase(tableName)) {
                tvnfound = tvn;
                break;
            } else if (schemaName.length() == 0 ){
                if ( table.getName().equalsIgnoreCase(tableName)) {
                  tvnfound = tvn;
		  break;
                }
            } 
       }
    }
    if (tvnfound != null) return tvnfound;

    GraphCanvas canvas = getCanvas();
    return addNewTableNode(canvas, m_conn, schemaName, tableName, pos);
  }
 
    /**
     * An empty schema falls back to the upper-cased user name of the viewer's database. A table
     * with no columns yields null.
     */
    public TableViewNode addNewTableNode(GraphCanvas canvas, Connection conn, java.lang.String schemaName, String tableName, Point pos){

	if (schemaName.length() == 0) {
		schemaName = getViewer().getDataObject().getDatabaseDO().getUsername().toUpperCase();
	}
	Table table = AWMMappingSchema.GetTable(conn, schemaName, tableName);
	int size = table.getColumnCount();
	if (size == 0) return null;
	return addNewTableNode(canvas, table, pos);
    }

    public TableViewNode addNewTableNode(Table table, Point pos){
	return addNewTableNode(getCanvas(), table, pos);
    }
    
    /**
     * Creates the window, fills its ports, sets the table icon and a schema.table tooltip, selects
     * it and listens for port selection on it.
     */
    public TableViewNode addNewTableNode(GraphCanvas canvas, Table table, Point pos){
	
	TableViewNode node = createTableViewNode(table);

	JLENodeWindow nw = canvas.addNode(node);
	// Hides column 1 of the new window's table.
	nw.getNodeComponent().getSpreadTable().setColumnVisible(1, false);

	initTableViewNode (node, table);

	Image img = MiscUtils.getImage("table.gif");
	MiscUtils.getImage("view.gif");

	nw.setTitleBarPainter(null);
	nw.setImage(img);
	nw.setMinimizedImage(img);
	nw.setTitle(table.getName());
	nw.setToolTipText(table.getSchema().getName() + "." +
			  table.getName());

	nw.setItemLocation(pos.getX(),pos.getY());

	int count = table.getColumnCount();

	nw.setBorder(new BorderAdapter(new InsetBorderPainter(true)));
	nw.setSelected(true);
	nw.getNodeComponent().addPropertyChangeListener("portSelectionCount", this);

	// Window height grows with column count: up to 4 columns gives 200, 5 to 8 gives 350, and more
	// gives 500, always 300 wide. For example, 6 columns give 300 by 350.
	if(count<=4)
	    nw.setItemSize(300,200);
	else if( (count>4)&&(count<=8) )
	    nw.setItemSize(300,350);
	else 
	    nw.setItemSize(300, 500);

	// Outside create mode, the new window scrolls to its first row; any failure is ignored.
	if(!canvas.isCreateMode()){
	    try{
		nw.getNodeComponent().getSpreadTable().setFirstRowOnScreen(0);
	    }catch(Exception e){}
	}
	// check if the node window minimized
	String tableName = node.getQualifiedTableName();
	Boolean state = (Boolean) _tableWindowStateHashMap.get(tableName);
	if (state != null) {
	  boolean value = state.booleanValue();
	  if (value) {
	    nw.setMinimized(true);
	    _tableWindowStateHashMap.remove(node.getQualifiedTableName());
	  }
	}
	// Closing a table window asks for confirmation; answer 0 removes the window from the canvas.
	nw.addPropertyChangeListener(new PropertyChangeListener () {
	  public void propertyChange(PropertyChangeEvent e) {
	    if ("closed".equals(e.getPropertyName()) && ((e.getSource()) instanceof JLEWindow)) {
	      final JLENodeWindow nodeWin = (JLENodeWindow)e.getSource();
	      String table = ((TableViewNode)nodeWin.getNode()).getQualifiedTableName();
              int result = MiscUtils.showConfirmMessage(ResourceUtils.getString("MODELER.MAPPING.REMOVE.TABLE.MAPPINGS.CONFIRM",table),
                                    ResourceUtils.getString("MODELER.MAPPING.REMOVE.TABLE.MAPPINGS.CONFIRM.TITLE"),
									  AwmFrame.getInstance());
	      if (result == 0){
                  m_canvas.removeNodeWindow(nodeWin);
              }
	    }

	  }
	});
	return node;
    }

  /**
   * Returns a point at x 50 just below the table window whose bottom edge is lowest. Example:
   * windows at y 50 with height 200 and at y 300 with height 100 have bottoms 250 and 400, so the
   * result is 300 + 100 + 25 = 425. With no table windows the result stays at y 50.
   */
  public Point getCascadeTablePoint() {
    double y = 50;
    double height = 0;
    int nodeCount = m_canvas.getNodeCount();
    for (int i = 0; i < nodeCount; i++) {
      Node node = m_canvas.getNode(i);
      if (node instanceof TableViewNode) {
        TableViewNode tvn = (TableViewNode)node;
        JLENodeWindow nodeWindow = (JLENodeWindow)m_canvas.getNodeWindow(tvn);
        Point2D loc = nodeWindow.getItemLocation();
        Dimension2D size = nodeWindow.getItemSize();
        if (loc.getY() + size.getHeight() > y + height) {
          y = loc.getY();
          height = size.getHeight();
        }
      }
    }
    if (y + height > 50) y +=(height + 25);
    Point p = new Point(50, (int)y);
    return p;
  }

  public void deleteAllMappings(UModelMapDO dimensionDO){
  }

        
    /**
     * The width is scaled by engine units per pixel, and the height gets 500 pixels' worth of
     * vertical units added. With 2 units per pixel both ways, width 800 and height 600 give 1600
     * by 1600.
     */
    protected void changeCanvasSize(double width,double height){
        double currx = m_canvas.getEngineUnitsPerPixelX(); 
        double curry = m_canvas.getEngineUnitsPerPixelY(); 
        m_canvas.setJLECanvasSize(width*currx,height+curry*500);
    }

   public void resetCanvasButtonSize(){
       m_isCanvasMaximized=false;
   }


  /**
   * In create mode the host dialog's size and location are saved, then it is moved to 0, 0 and
   * stretched to the screen. Otherwise the frame's right pane is saved, the frame splitter is
   * moved to 0.05 with 0.4 kept to restore, and the canvas is sized from m_newDialogSize.
   */
  protected void maximizeCanvas() {
    m_originalCanvasOrigin = m_canvas.getJLECanvasOrigin();
    if (isCreate()) {
      m_originalDialogSize = m_propertyViewer.getHostDialog().getSize();
      m_originalDialogLocation = m_propertyViewer.getHostDialog().getLocation();
      Dimension d  = Toolkit.getDefaultToolkit().getScreenSize();
      m_propertyViewer.getHostDialog().setLocation(0,0);
      m_propertyViewer.getHostDialog().setSize(d);
      changeCanvasSize(d.getWidth(),d.getHeight());
    } else {
      m_originalDialogSize = getSplitPaneRightComponent().getSize();
      m_originalDialogLocation = getSplitPaneRightComponent().getLocation();
      m_splitterLoc = 0.4;
      setSplitterLoc(0.05);
      Dimension d = m_newDialogSize;
      System.out.println("m_newDialogSize = " + m_newDialogSize);
      changeCanvasSize(d.getWidth(),d.getHeight());
    }
  }

  /**
   * Undoes maximizeCanvas using the saved size and location, so maximizeCanvas must have run
   * first; the toolbar enables only one of the two buttons at a time.
   */
  protected void restoreCanvasSize() {
    if (isCreate()) {
      m_propertyViewer.getHostDialog().setSize(m_originalDialogSize);
      m_propertyViewer.getHostDialog().setLocation(m_originalDialogLocation);
      changeCanvasSize(m_originalDialogSize.getWidth(),m_originalDialogSize.getHeight());
      JViewport jv = (JViewport)m_canvas.getViewport();
      jv.setViewPosition(m_originalDialogLocation);
      jv.setViewSize(m_originalDialogSize);
    } else {
      setSplitterLoc(m_splitterLoc);
      changeCanvasSize(m_originalDialogSize.getWidth(),m_originalDialogSize.getHeight());
      JViewport jv = (JViewport)m_canvas.getViewport();
      if (jv != null) {
        jv.setViewPosition(m_originalDialogLocation);
        jv.setViewSize(m_originalDialogSize);
      }
    }
  }   
 
  
  protected void setSplitterLoc(double v) {
    AwmFrame.getInstance().setSplitterPos(v);
  }
  private Component getSplitPaneRightComponent() {
    return AwmFrame.getInstance().getSplitPane().getRightComponent();
  }
  public void setAutoMapButtonEnabled(boolean val){
      m_autoMapButton.setEnabled(val);
  }


  /**
   * Enables or disables every toolbar button at once, depending on whether the loaded object is
   * mappable.
   */
  public void setToolbarEnabled(boolean val){
        m_autoMapButton.setEnabled(val);
        m_maxCanvasButton.setEnabled(val);
        m_minCanvasButton.setEnabled(val);
        m_zoomOutButton.setEnabled(val);
        m_zoomInButton.setEnabled(val);
        m_tableViewButton.setEnabled(val);
        m_graphicalViewButton.setEnabled(val);
        m_showSchemaViewerButton.setEnabled(val);
        m_clearMappingsButton.setEnabled(val);
        m_sortLinksButton.setEnabled(val);

  }

  /**
   * Dispatches toolbar and shortcut commands by prefix; other commands go to MappingPanel. After
   * sort, auto-map and clear, focus goes to the table view tree when the graphical button is
   * enabled, which is the case while the table view shows.
   */
  public void actionPerformed(ActionEvent e ) 
  {
    if (e.getActionCommand().startsWith(ACTION_TABLE_VIEW)) {
      showTableView ();
      m_tableViewSchemaTree.requestFocus();
    } else if (e.getActionCommand().startsWith(ACTION_GRAPHICAL_VIEW)) {
      // Objects mapped without columns have no graphical view, so a message is shown instead.
      if (isNonColumnMapped(m_modelDO)) {
        String title = ResourceUtils.getString("TITLE.MAPPING.NO.GRAPHICAL.VIEW");
        String msg = ResourceUtils.getString("MSG.MAPPING.NO.GRAPHICAL.VIEW");
        MiscUtils.showMessage(msg, title);
        return;
      }
      // sortLinks redraws edges from the models first, so columns edited in the grid appear on the
      // canvas.
      sortLinks();
      showGraphicalView();
      m_graphicalViewSchemaTree.requestFocus();
    } else if (e.getActionCommand().startsWith(ACTION_SORT_MAP)) {
      sortLinks();
      if (m_graphicalViewButton.isEnabled()) 
        m_tableViewSchemaTree.requestFocus();
      else 
        m_graphicalViewSchemaTree.requestFocus();
    } else if (e.getActionCommand().startsWith(ACTION_AUTO_MAP)) {
      autoMap();
      if (m_graphicalViewButton.isEnabled()) 
        m_tableViewSchemaTree.requestFocus();
      else 
        m_graphicalViewSchemaTree.requestFocus();
    } else if (e.getActionCommand().startsWith(ACTION_CLEAR_MAPPING)) {
      String msg = ResourceUtils.getString("MODELER.MAPPING.REMOVE.ALL.MAPPINGS.CONFIRM");
      String title = ResourceUtils.getString("MODELER.MAPPING.REMOVE.ALL.MAPPINGS.CONFIRM.TITLE");
      int result = MiscUtils.showConfirmMessage(msg, title, AwmFrame.getInstance());
      // On confirmation (answer 0), all canvas edges are removed and every source cell of the grid
      // model is blanked.
      if (result == 0) {
        m_canvas.removeAllEdges();
        if (m_hmodel != null) {
          for (int i = 0 ; i < m_hmodel.getExpandedRowCount(); i++) {
            m_hmodel.setExpandedData(COL_OBJECT_SOURCE_COLUMN,i,"");
          }
        }
      }
      if (m_graphicalViewButton.isEnabled()) 
        m_tableViewSchemaTree.requestFocus();
      else 
        m_graphicalViewSchemaTree.requestFocus();
    } else {
      super.actionPerformed(e);
    }
  }

  /**
   * Creates the toolbar buttons and their listeners, and places five of them on the toolbar.
   * Shortcuts use WHEN_IN_FOCUSED_WINDOW, so they fire anywhere in the window. The graphical
   * button and the restore button start disabled, to match the initial graphical, unmaximized
   * state.
   */
  protected void setUpToolBar(JToolBar canvasToolBar){

    String showSchemaViewerStr = ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.SHOW.SCHEMA.VIEWER");
    String hideSchemaViewerStr = ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.HIDE.SCHEMA.VIEWER");


    m_maxCanvasButton = new JButton();
    m_maxCanvasButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.MAXIMIZE.CANVAS"));
    m_maxCanvasButton.setIcon(MiscUtils.getIcon(MAX_CANVAS_ICON));
    m_isCanvasMaximized = false;

    m_minCanvasButton = new JButton();
    m_minCanvasButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.ORIGINAL.CANVAS"));
    m_minCanvasButton.setIcon(MiscUtils.getIcon(MIN_CANVAS_ICON));
    m_minCanvasButton.setEnabled(false);

    m_zoomOutButton = new JButton();
    m_zoomOutButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.ZOOM_OUT"));
    m_zoomOutButton.setIcon(MiscUtils.getIcon(ZOOM_OUT_ICON));

    m_zoomInButton = new JButton();
    m_zoomInButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.ZOOM_IN"));
    m_zoomInButton.setIcon(MiscUtils.getIcon(ZOOM_IN_ICON));

    m_tableViewButton = new JButton();
    m_tableViewButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.TABLE.MAPPING.VIEW") + " Ctrl+T");
    m_tableViewButton.setIcon(MiscUtils.getIcon(TABLE_VIEW_ICON));
    m_tableViewButton.setFocusable(false);
    m_tableViewButton.setActionCommand(ACTION_TABLE_VIEW);
    m_tableViewButton.registerKeyboardAction(this, ACTION_TABLE_VIEW, KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);

    m_graphicalViewButton = new JButton();
    m_graphicalViewButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.GRAPHICAL.MAPPING.VIEW") + " Ctrl+G");
    m_graphicalViewButton.setIcon(MiscUtils.getIcon(GRAPHICAL_VIEW_ICON));
    m_graphicalViewButton.setEnabled(false);
    m_graphicalViewButton.setFocusable(false);
    m_graphicalViewButton.setActionCommand(ACTION_GRAPHICAL_VIEW);
    m_graphicalViewButton.registerKeyboardAction(this, ACTION_GRAPHICAL_VIEW, KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);

    m_showSchemaViewerButton = new JButton();
    m_showSchemaViewerButton.setIcon(MiscUtils.getIcon(SHOW_SCHEMA_VIEWER_ICON));

    m_showSchemaViewerButton.setToolTipText(showSchemaViewerStr);
    m_schemaViewer = null;
    m_displaySchemaViewer = false;

    m_sortLinksButton = new JButton(MiscUtils.getIcon(SORT_MAP_ICON));
    m_sortLinksButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.SORT_MAP") + " Ctrl+Alt+K");
    m_sortLinksButton.setFocusable(false);
    m_sortLinksButton.setActionCommand(ACTION_SORT_MAP);
    m_sortLinksButton.registerKeyboardAction(this, ACTION_SORT_MAP, KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);

    m_autoMapButton = new JButton(MiscUtils.getIcon(AUTO_MAP_ICON));
    m_autoMapButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.AUTO_MAP") + " Ctrl+M");
    m_autoMapButton.setFocusable(false);
    m_autoMapButton.setActionCommand(ACTION_AUTO_MAP);
    m_autoMapButton.registerKeyboardAction(this, ACTION_AUTO_MAP, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);

    m_clearMappingsButton = new JButton(MiscUtils.getIcon(CLEAR_MAPPING_ICON));
    m_clearMappingsButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.CLEAR.MAPPINGS") + " Ctrl+D");
    m_clearMappingsButton.setFocusable(false);
    m_clearMappingsButton.setActionCommand(ACTION_CLEAR_MAPPING);
    m_clearMappingsButton.registerKeyboardAction(this, ACTION_CLEAR_MAPPING, KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);

    canvasToolBar.add(m_graphicalViewButton);
    canvasToolBar.add(m_tableViewButton);
    canvasToolBar.addSeparator();
    canvasToolBar.add(m_sortLinksButton);
    canvasToolBar.add(m_autoMapButton);
    canvasToolBar.add(m_clearMappingsButton);

    m_clearMappingsButton.addActionListener(this);
    
    m_maxCanvasButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_isCanvasMaximized = true;
        maximizeCanvas();
        m_minCanvasButton.setEnabled(true);
        m_maxCanvasButton.setEnabled(false);
       }
    });

    m_minCanvasButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        restoreCanvasSize();
        m_minCanvasButton.setEnabled(false);
        m_maxCanvasButton.setEnabled(true);
        m_isCanvasMaximized = false;
       }
    });

    m_showSchemaViewerButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       
       // Each click toggles the floating schema viewer. Hiding closes the window, removes it from
       // the canvas and clears the field, so the next show builds a new window.
       m_displaySchemaViewer = !m_displaySchemaViewer;
        
       if (m_displaySchemaViewer) {
         showSchemaViewer ();
         m_showSchemaViewerButton.setToolTipText(hideSchemaViewerStr);
       }
       else {
         m_schemaViewer.setVisible(false);
         m_schemaViewer.close();
         m_canvas.getContentItem().removeItem(m_schemaViewer);
         m_schemaViewer = null;
         m_showSchemaViewerButton.setToolTipText(showSchemaViewerStr);
       }
      }
    });
        
    m_sortLinksButton.addActionListener(this);
    m_autoMapButton.addActionListener(this);
    m_tableViewButton.addActionListener(this);
    m_graphicalViewButton.addActionListener(this);

    m_zoomOutButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_zoomInButton.setIcon(MiscUtils.getIcon(ZOOM_IN_ICON));
        m_zoomInButton.setEnabled(true);

        // Moves one step up m_zoomSteps and disables itself on reaching the last step, factor 2;
        // from index 3, one press sets zoom 1.25. The index is static, so every panel shares it.
        if  (m_currentZoomIndex < m_zoomSteps.length - 1) ++ m_currentZoomIndex;
        if (m_currentZoomIndex == m_zoomSteps.length - 1) {
            m_zoomOutButton.setIcon(MiscUtils.getIcon(ZOOM_OUT_DISABLE_ICON));
            m_zoomOutButton.setEnabled(false);
        }

        double currentZoom = m_zoomSteps[m_currentZoomIndex];
        m_canvas.setZoom(currentZoom,currentZoom);
      }
    });

    m_zoomInButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_zoomOutButton.setIcon(MiscUtils.getIcon(ZOOM_OUT_ICON));
        m_zoomOutButton.setEnabled(true);

        // Moves one step down m_zoomSteps and disables itself at index 0, factor 0.25; from 1.0,
        // one press gives 0.75.
        if  ( m_currentZoomIndex > 0) -- m_currentZoomIndex;
        if ( m_currentZoomIndex == 0) {
            m_zoomInButton.setIcon(MiscUtils.getIcon(ZOOM_IN_DISABLE_ICON));
            m_zoomInButton.setEnabled(false);
        }

        double currentZoom = m_zoomSteps[m_currentZoomIndex];
        m_canvas.setZoom(currentZoom,currentZoom);
      }
     
   });
  }
      
  /**
   * Swaps the table view out for the graphical split pane, updates button states, then revalidates
   * so Swing lays out the change.
   */
  protected void showGraphicalView (){
    m_isGraphicalView = true;
    setGraphicalViewToolBarButonEnabled(true);
    m_mappingPanel.remove(getTableViewComponent());
   m_mappingPanel.add(m_graphicalViewSplitPane, BorderLayout.CENTER);
   invalidate();
   revalidate();
   repaint();
  }

  /**
   * Rebuilds the grid from the node tree before showing it, so the grid reflects edges drawn on
   * the canvas.
   */
  protected void showTableView (){
    m_isGraphicalView = false;
    setGraphicalViewToolBarButonEnabled(false);
    convertToHArrayTwoDModel();
    m_mappingPanel.remove(m_graphicalViewSplitPane);
    m_mappingPanel.add(getTableViewComponent(), BorderLayout.CENTER);
   invalidate();
   revalidate();
   repaint();
  }

  /**
   * Buttons for the graphical view follow val, and the graphical view button takes the opposite,
   * so it is offered only while the table view shows.
   */
  protected void setGraphicalViewToolBarButonEnabled(boolean val){
      m_zoomOutButton.setEnabled(val);
      m_zoomInButton.setEnabled(val);
      m_sortLinksButton.setEnabled(val);
      m_showSchemaViewerButton.setEnabled(val);
      m_graphicalViewButton.setEnabled(!val);
      m_tableViewButton.setEnabled(val);
  }



  /**
   * Built lazily for the current connection; initialiseFieldsFast nulls the field after a
   * connection change to force a rebuild.
   */
  protected EWTScrollPane getGraphicalViewSchemaViewerScrollPane() {
    if (m_graphicalViewSchemaViewerScrollPane == null) {    
      m_graphicalViewSchemaTree = new MapSchemaViewer(m_conn, this, false);
      m_graphicalViewSchemaViewerScrollPane = new EWTScrollPane();
      m_graphicalViewSchemaViewerScrollPane.getViewport().add(m_graphicalViewSchemaTree);
      m_graphicalViewSchemaTree.expanded(true);
    }
    return m_graphicalViewSchemaViewerScrollPane;
  }

  /**
   * Same lazy rule for the table view's schema tree.
   */
  protected EWTScrollPane getTableViewSchemaViewerScrollPane() {
    if (m_tableViewSchemaViewerScrollPane == null) {    
      m_tableViewSchemaTree = new MapSchemaViewer(m_conn, this, true);
      m_tableViewSchemaViewerScrollPane = new EWTScrollPane();
      m_tableViewSchemaViewerScrollPane.getViewport().add(m_tableViewSchemaTree);
      m_tableViewSchemaTree.expanded(true);
      
    }
    return m_tableViewSchemaViewerScrollPane;
  }
  
  // DRAG SUPPORT variables
	private DTreeDragSupport _dragSupport;
	
  /**
   * Shows the graphical schema tree in a floating 500 by 800 window on the canvas, creating the
   * window only when none exists. DTreeDragSupport is attached to the tree, and the tree's own
   * mouse drag events are consumed.
   */
  protected void showSchemaViewer() {
    if (m_schemaViewer == null) {
      getGraphicalViewSchemaViewerScrollPane();
      m_schemaViewer = new JLEWindow();
      m_schemaViewer.setTitle(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.SCHEMA.VIEWER.TITLE"));
      _dragSupport = new DTreeDragSupport(m_graphicalViewSchemaTree);

      Image img = MiscUtils.getImage("schema.gif");
      m_schemaViewer.setImage(img);
      m_schemaViewer.setMinimizedImage(img);
      m_schemaViewer.setTitleBarPainter(null);
      m_schemaViewer.setContent(m_graphicalViewSchemaViewerScrollPane);
      m_schemaViewer.setVisible(true);
      m_schemaViewer.setEnabled(true);
      m_schemaViewer.setResizable(true);
      m_schemaViewer.setItemLocation(40,10);
      m_schemaViewer.setItemSize(500,800);
      m_schemaViewer.setTitleBarBackground(Color.LIGHT_GRAY);
      m_schemaViewer.setTitleBarForeground(Color.black);
      m_schemaViewer.setBorder(new BorderAdapter(new InsetBorderPainter(true)));
      m_canvas.getContentItem().addItem(m_schemaViewer); 
      m_graphicalViewSchemaTree.addMouseMotionListener(new MouseMotionAdapter() {
	  public void mouseDragged(MouseEvent e) { 
	    e.consume(); 
	  }
	});

      // Closing the window removes it from the canvas, clears the field if it is the current
      // viewer, and flags the dialog as changed through nodeDeleted.
      m_schemaViewer.addPropertyChangeListener (new PropertyChangeListener() {
	  public void propertyChange(final PropertyChangeEvent e) {
	    if ("closed".equals(e.getPropertyName())) {  
	      JLEWindow nodeWin = (JLEWindow)e.getSource();
	      m_canvas.getContentItem().removeItem(nodeWin);
	      if (nodeWin == m_schemaViewer)
		m_schemaViewer = null;
	      nodeDeleted(null);
	    }
	  }
      });
    }
  } 

  /**
   * The split pane is created once. Its left side is reset on every call, so a rebuilt schema tree
   * is picked up.
   */
  private Component getTableViewComponent() {
    if (m_tableViewSplitPane == null) {
      m_tableViewSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
      m_tableViewSplitPane.setOneTouchExpandable(true);
      m_tableViewSplitPane.setRightComponent(getGridScrollPane());
    }
    m_tableViewSplitPane.setLeftComponent(getTableViewSchemaViewerScrollPane());
    m_tableViewSplitPane.setDividerLocation(0.4);
    m_tableViewSplitPane.getRightComponent().invalidate();
    m_tableViewSplitPane.getRightComponent().repaint();
    return m_tableViewSplitPane;
  }

  /**
   * Builds the grid once: a SpreadTable over m_hmodel with name, source and hidden port columns,
   * wrapped in a scroll pane with its own drop target.
   */
  private EWTScrollPane getGridScrollPane() {
    if (m_gridScrollPane == null) {
      String[] columnHeads = {ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.GRID.NAME"),
                              ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.GRID.SOURCE"),
                              "hidden.Object"};
      m_columnHeaderModel = new ArrayOneDModel(columnHeads);
      m_spreadTable = new SpreadTable(m_hmodel, m_columnHeaderModel, null);
      initGrid(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.GRID.NAME"));
      m_gridScrollPane = new EWTScrollPane();
      m_gridScrollPane.getViewport().add(m_spreadTable);
      UGridDropTargetListener listener = new UGridDropTargetListener(m_spreadTable.getGrid(), this);
      new DropTarget(m_spreadTable.getGrid(), listener);
      m_spreadTable.addEditListener(new TableEditListener() {
        // While a source cell is edited, the dialog is flagged as changed if the cell text differs
        // from the model's column, ignoring case.
        public void cellEditing(TableEvent e) {
          int column = e.getColumn();
          int row = e.getRow();
          if (column == COL_OBJECT_SOURCE_COLUMN) {
            Object data = m_hmodel.getData(COL_OBJECT_DATA, row);
            if (data instanceof UModelPort) {
              UModelMapDO umdo = ((UModelPort)data).getModelDO();
              String sourceColumn = (String)m_hmodel.getData(COL_OBJECT_SOURCE_COLUMN, row);
              if (umdo != null) {
                String currentColumn = umdo.getColumn();
                if (currentColumn != null && !currentColumn.equalsIgnoreCase(sourceColumn)) {
                  fieldValueChanged();
                }
              }
            }
          }
        }

        // After an edit, the model's columns are replaced by the single typed column, and a column
        // expression also gets an edge. A null cell leaves the model unchanged.
        public void cellEdited(TableEvent e) {
          int column = e.getColumn();
          int row = e.getRow();
          if (column == COL_OBJECT_SOURCE_COLUMN) {
            Object data = m_hmodel.getData(COL_OBJECT_DATA, row);
            if (data instanceof UModelPort) {
              UModelPort port = (UModelPort)data;
              UModelMapDO umdo = port.getModelDO();
              String sourceColumn = (String)m_hmodel.getData(COL_OBJECT_SOURCE_COLUMN, row);
              if (umdo != null && sourceColumn != null) {
                umdo.clearColumns();
                umdo.setColumn(sourceColumn);
                if (umdo.isColumnExpression()) {
                  addEdge(port);
                }
                fieldValueChanged();
              }
            }
          }
        }
      });
    }
    return m_gridScrollPane;
  }

  public void setSchemViewerWindowLocation(Point2D p) {
    m_schemaViewer.setItemLocation(p.getX(), p.getY());
  }

  public Point2D getSchemViewerWindowLocation () {
    return m_schemaViewer.getItemLocation();
  }

  /**
   * Removing an edge or a node from the canvas flags the dialog as changed.
   */
  public void edgeDeleted(Edge edge){
    fieldValueChanged();
  }

  public void nodeDeleted(Node node){
    fieldValueChanged();
  }

  public UModelMapDO getModelDO() {
    return m_modelDO;
  }

  public UModelNode getLogicalObjectTopNode(){
    return m_logicalObjectTopNode;
  }

  //rebuilds the grid model of the table view from the logical object node
  public void convertToHArrayTwoDModel(){
    getLogicalObjectTopNode();
    // initGrid installs a new empty model, so the grid is filled from scratch; the header label
    // becomes the model name.
    initGrid(m_modelDO.getName());
    ComplexAppearanceManager appearanceMgr = new ComplexAppearanceManager();
    m_spreadTable.getGrid().setAppearanceManager(appearanceMgr);
    _row=0;//row==0 and setupHArray....get called => addRootRows
    setupHArrayDataSource(m_logicalObjectTopNode, appearanceMgr);
    // Widths are set after filling: 175 for names and 225 for source columns.
    m_spreadTable.getGrid().setColumnWidth(0, 175);
    m_spreadTable.getGrid().setColumnWidth(1,225);

	
  }

  /**
   * Chooses the row layout from allowAllMappings. Both variants call back here for nested nodes,
   * so the same choice holds at every level.
   */
  void setupHArrayDataSource(UModelNode node, ComplexAppearanceManager appearanceMgr) {
      if (allowAllMappings()) {
        setupHArrayDataSourceNew(node, appearanceMgr);
      } else {
        setupHArrayDataSourceOld(node, appearanceMgr);
      }
  }
// used to map only one source column to the target
  void setupHArrayDataSourceOld(UModelNode node, ComplexAppearanceManager appearanceMgr) {

    // The first call adds one root row per top node port. Nested calls add one child row per port
    // under row _row-1, the nested node's own row.
    if ( _row == 0){
      m_hmodel.addRootRows(0, m_logicalObjectTopNode.getPortCount());
    }
    else {
      m_hmodel.addChildrenRows(_row-1, node.getPortCount());
    }

    for(int i = 0; i < node.getPortCount(); i++){
      UModelPort port = (UModelPort)node.getPort(i);
      UModelMapDO umdo = port.getModelDO();
      // Extra child rows are added when a port has more than one column, but only the primary
      // column is written into its row.
      if (umdo != null && umdo.getColumns() != null && umdo.getColumns().size()>1) {
        m_hmodel.addChildrenRows(_row-1, umdo.getColumns().size()-1);
      }
      String sourceColumnName = "";
      if (umdo != null  && umdo.getColumn() != null) {
        sourceColumnName = umdo.getColumn();
      }
      if (sourceColumnName == null) sourceColumnName = "";
       
      m_hmodel.setExpandedData(COL_OBJECT_NAME,_row, port.getDisplayName(null));
      m_hmodel.setExpandedData(COL_OBJECT_SOURCE_COLUMN,_row, sourceColumnName);
      m_hmodel.setExpandedData(COL_OBJECT_DATA,_row, port);
      // Rows of nested nodes get a gray source cell, since they hold no column.
      if (port instanceof UModelNode) {
          Appearance appearance = appearanceMgr.getCellAppearance(COL_OBJECT_SOURCE_COLUMN, _row);
          appearance.setBackground(m_lightGrayColor);
          appearanceMgr.setCellAppearance(COL_OBJECT_SOURCE_COLUMN, _row, appearance);
      }
      _row++;
      // The node's row is expanded and its ports are written next, so rows follow depth-first
      // order.
      if (port instanceof UModelNode) {
        m_hmodel.expandRow(COL_OBJECT_NAME, _row-1  );
        setupHArrayDataSource((UModelNode) port, appearanceMgr );
      }

    }
  }

  // maps several source columns to the target, one row per column
  void setupHArrayDataSourceNew(UModelNode node, ComplexAppearanceManager appearanceMgr) {

    if ( _row == 0){
      m_hmodel.addRootRows(0, m_logicalObjectTopNode.getPortCount());
    }
    else {
      m_hmodel.addChildrenRows(_row-1, node.getPortCount());
    }

    for(int i = 0; i < node.getPortCount(); i++){
      UModelPort port = (UModelPort)node.getPort(i);
      UModelMapDO umdo = port.getModelDO();
      // Additional columns get sibling rows, one for each column after the first.
      if (umdo != null && umdo.getColumns() != null && umdo.getColumns().size()>1) {
        m_hmodel.addSiblingRows(_row-1, umdo.getColumns().size()-1);
      }
      String sourceColumnName = "";
      if (umdo != null  && umdo.getColumn() != null) {
        sourceColumnName = umdo.getColumn();
      }
      if (sourceColumnName == null) sourceColumnName = "";
       
      m_hmodel.setExpandedData(COL_OBJECT_NAME,_row, port.getDisplayName(null));
      m_hmodel.setExpandedData(COL_OBJECT_DATA,_row, port);
      // Writes each column into its own row starting at _row, advancing _row for every column
      // after the first, and puts the port in each of those rows; the name goes only in the first.
      // Three columns at _row 4 fill rows 4, 5 and 6, leaving _row at 7 after the increment below.
      int index = 0;
      if (umdo != null && umdo.getColumns() != null) {
        int row = _row;
        // A primary column with an empty column set still gets its single row.
        if(umdo.getColumn() != null && umdo.getColumns().size() == 0) {
                String sc = umdo.getColumn();
                m_hmodel.setExpandedData(COL_OBJECT_DATA,row + index, port);
                m_hmodel.setExpandedData(COL_OBJECT_SOURCE_COLUMN,row + index, sc);
        } else {
          Iterator it = umdo.getColumns().iterator();
          while (it.hasNext()) {
            UModelMapDO currentUmdo = (UModelMapDO)it.next();
            String sc = currentUmdo.getColumn();
            m_hmodel.setExpandedData(COL_OBJECT_DATA,row + index, port);
            m_hmodel.setExpandedData(COL_OBJECT_SOURCE_COLUMN,row + index, sc);
            if (index > 0) _row++;
            index++;
          }
        }
      }
      if (port instanceof UModelNode) {
          Appearance appearance = appearanceMgr.getCellAppearance(COL_OBJECT_SOURCE_COLUMN, _row);
          appearance.setBackground(m_lightGrayColor);
          appearanceMgr.setCellAppearance(COL_OBJECT_SOURCE_COLUMN, _row, appearance);
      }
      _row++;
      if (port instanceof UModelNode) {
        m_hmodel.expandRow(COL_OBJECT_NAME, _row-1  );
        setupHArrayDataSource((UModelNode) port, appearanceMgr);
      }

    }
  }

  /**
   * Returns the first table node in canvas order, or null when the canvas holds no table window.
   */
  protected TableViewNode getFirstTableNode() {
    int nodeCount = m_canvas.getNodeCount();
    TableViewNode tvn = null;
    for (int i = 0; i < nodeCount; i++) {
      Node node = m_canvas.getNode(i);
      if (node instanceof TableViewNode) {
        tvn = (TableViewNode)node;
        break;
      }
    }
    return tvn;
  }

  /**
   * Installs a new empty model with one column per header item and wires the grid handlers. Column
   * 0 gets the HCellHandler as painter and input handler, column 1 gets MyInputHandler, and the
   * port column 2 is hidden.
   */
  public void initGrid(String colhead){
    m_hmodel = new HArrayTwoDModel(m_columnHeaderModel.getItemCount(), 0);
    m_columnHeaderModel.setData(0, colhead);
    m_spreadTable.setModels(m_hmodel, m_columnHeaderModel, null);
    Grid grid = m_spreadTable.getGrid();
    MyToolTipHandler tth = new MyToolTipHandler();
    grid.setToolTipManager(tth);
    Header columnHeader = m_spreadTable.getColumnHeader();
    columnHeader.setCanMoveItems(true);//Can reorder columns
    columnHeader.setHeaderSelectionManager(new
    GeneralHeaderSelectionManager(1));

    MiscUtils.setNextFocusableComponent(columnHeader,grid);//tab from column header to grid
    
    // Each call creates a new key handler, replacing the previous one.
    m_hGridKeyHandler = new MyHGridKeyHandler(grid, this);
    grid.setGridKeyHandler(m_hGridKeyHandler);
        
    grid.setDefaultColumnWidth(300);
    grid.setColumnWidth(1,300);
    // hidden column holding the port of each row
    grid.setColumnVisible(2, false);     
    Painter painter = grid.getColumnPainter(0);
    HCellHandler cell = new HCellHandler(painter);
    grid.setColumnPainter(0, cell);
    grid.setColumnCellInputHandler(0, cell);
    MyInputHandler myInputHandler = new MyInputHandler(grid, this);
    m_spreadTable.getGrid().setColumnCellInputHandler(1, myInputHandler);
  }

  /**
   * Installs a new appearance manager whose first row is painted red.
   */
  private void _setComplexAppearanceManager(Grid grid){
    ComplexAppearanceManager ap = 
    new ComplexAppearanceManager();
    grid.setAppearanceManager(ap);
    Appearance ra = ap.getRowAppearance(0);
    ra.setForeground(Color.red);
    ap.setRowAppearance(0, ra);
  }
}
