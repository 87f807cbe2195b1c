/*
 * Lets a user map a model object's ports to source table columns, shown either as a graph canvas
 * or as a hierarchical grid. The canvas has a model node on the right, and on the left one table
 * node per referenced table, linked by edges. initialiseFieldsFast builds the model node and has
 * the subclass's getMaps fill it. sortLinks then rebuilds table nodes and edges from each
 * ModelDO's column references and stacks the table windows. Edges added or removed on the canvas
 * reach propertyChange, which writes or clears the column on the target ModelDO, validates it and
 * calls fieldValueChanged. jbInit must run before initialiseFieldsFast, since it creates the
 * canvas, panels, error label and toolbar buttons that the later method uses.
 */
package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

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
import java.awt.event.InputEvent;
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;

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
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public abstract class AbstractMappingPanel extends MappingPanel
            implements PropertyChangeListener, VetoableChangeListener,
                      ActionListener,
                      DeleteNodeListener, DeleteEdgeListener
{
    /**
     * Qualified source column names (schema.table.column) gathered by sortLinks; initTableViewNode
     * reads them to put mapped columns first in a table node. Being static, the list is shared by
     * every panel instance and is replaced on each sortLinks call.
     */
    private static ArrayList _columnList = new ArrayList();
    /**
     * Maps a qualified table name to whether its window was minimized when sortLinks removed it;
     * addNewTableNode reads an entry to minimize the recreated window and then removes it, so each
     * saved state is applied once.
     */
    private static HashMap _tableWindowStateHashMap = new HashMap();
    /**
     * Running expanded-row index while setupHArrayDataSource walks the model tree into the grid;
     * convertToHArrayTwoDModel resets it to 0, and the value 0 is how the recursion knows it is
     * adding root rows.
     */
    private int _row = 0;
    /**
     * Source column names that addEdge could not place on the canvas; initialiseFieldsFast
     * recreates the list before getMaps and reports any entries in one message.
     */
    ArrayList m_missingMaps;

    AWMGraphCanvas m_canvas = null;
    boolean m_isCanvasMaximized = false;
    /**
     * Saved by maximizeCanvas and read back by restoreCanvasSize; they hold either the host
     * dialog's bounds or the frame's right-hand component bounds, depending on isCreate().
     */
    Dimension m_originalDialogSize = null;
    Point m_originalDialogLocation = null;
    Point2D m_originalCanvasOrigin = null;
    /**
     * Last size seen by the resize listener set up in jbInit; maximizeCanvas uses it as the canvas
     * size outside create mode.
     */
    Dimension m_newDialogSize = null;

    // These are the toolbar to manage the canvas
    JToolBar m_canvasToolBar = new JToolBar();

    boolean m_displaySchemaViewer = false;
    /**
     * Floating schema window inside the canvas; it is non-null only while shown, and the toolbar
     * toggle decides between showing and closing by testing it for null.
     */
    JLEWindow m_schemaViewer;
    private DTreeDragSupport _dragSupport;

    Connection m_conn = null;
    ModelDO m_modelDO;
    /**
     * Frame splitter position that restoreCanvasSize returns to; maximizeCanvas stores the fixed
     * value 0.4 here rather than reading the current position.
     */
    double m_splitterLoc;
    
    PropertyViewer m_propertyViewer;
   
    MapNodeComponent m_mapNodeComponent;
    ModelNode m_logicalObjectTopNode;
    MapSchemaViewer m_tableViewSchemaTree;
    EWTScrollPane m_tableViewSchemaViewerScrollPane;
    JSplitPane m_tableViewSplitPane;
    EWTScrollPane m_gridScrollPane;

    EWTScrollPane m_graphicalViewSchemaViewerScrollPane;
    MapSchemaViewer m_graphicalViewSchemaTree;
    JSplitPane m_graphicalViewSplitPane;
    
	JPanel m_mappingPanel;

    private boolean m_setDividerLoc;
    private JButton m_autoMapButton;
    private JButton m_maxCanvasButton;
    private JButton m_minCanvasButton;
    private JButton m_zoomOutButton;
    private JButton m_zoomInButton;
    private JButton m_tableViewButton;
    private JButton m_graphicalViewButton;
    private JButton m_showSchemaViewerButton;
    private JButton m_clearMappingsButton;
    private JButton m_sortLinksButton;
    private static final String ICON_FILENAME = "dimensionLarge.gif";
    private static final String DOWN_ARROW_ICON = "downArrow.gif";
    private static final String SHOW_SCHEMA_VIEWER_ICON = "showSchemaViewer.gif";
    private static final String SORT_MAP_ICON = "sortMap.gif";
    private static final String AUTO_MAP_ICON = "autoMap.gif";
    private static final String MAX_CANVAS_ICON = "maxCanvas.gif";
    private static final String MIN_CANVAS_ICON = "minCanvas.gif";
    private static final String ZOOM_IN_ICON = "zoomin.gif";
    private static final String ZOOM_IN_DISABLE_ICON = "zoominDisable.gif";
    private static final String ZOOM_OUT_ICON = "zoomout.gif";
    private static final String ZOOM_OUT_DISABLE_ICON = "zoomoutDisable.gif";
    private static final String TABLE_VIEW_ICON = "tableView.gif";
    private static final String GRAPHICAL_VIEW_ICON = "graphicalView.gif";
    private static final String CLEAR_MAPPING_ICON = "clearMapping.gif";
    private static final String ACTION_TABLE_VIEW = "action_tableview";
    private static final String ACTION_GRAPHICAL_VIEW = "action_graphicalview";
    private static final String ACTION_SORT_MAP = "action_sortmap";
    private static final String ACTION_AUTO_MAP = "action_automap";
    private static final String ACTION_CLEAR_MAPPING = "action_clearmap";
    private JPanel m_namePanel = new JPanel();
    /**
     * Grid model with three columns (name, source column, hidden port object); initGrid replaces
     * it with a fresh empty model on each rebuild.
     */
    private HArrayTwoDModel m_hmodel = new HArrayTwoDModel(3,0);
    private JScrollPane m_canvasScrollPane;
    private JScrollPane m_hGridScrollPane;
    private ArrayOneDModel m_columnHeaderModel;
    private SpreadTable m_spreadTable;
    private MyHGridKeyHandler m_hGridKeyHandler;
    /**
     * True while the canvas view is showing; jbInit starts it true, and initialiseFieldsFast uses
     * it to pick the view and to decide whether the grid must be rebuilt.
     */
    private boolean m_isGraphicalView;
    /**
     * Toolbar background cached by initialiseFieldsFast; used to gray out ports that cannot be
     * targets and the source cell of node rows in the grid.
     */
    private Color m_lightGrayColor;
    private MultiLineLabel m_errorTextJLabel;
    /**
     * Zoom factors stepped through by the zoom buttons; the static index starts at 3, which is
     * 1.0, and stays in 0..7. Being static, the current step carries over between panels.
     */
    private static double[] m_zoomSteps={ 0.25, 0.5, 0.75, 1.0, 1.25, 1.5, 1.75, 2.00};
    private static int m_currentZoomIndex = 3;

    /**
     * Column indexes into the grid model; COL_OBJECT_DATA holds the ModelPort behind each row, and
     * initGrid hides that column.
     */
    public static final int COL_OBJECT_NAME = 0;
    public static final int COL_OBJECT_SOURCE_COLUMN = 1;
    public static final int COL_OBJECT_DATA = 2;


    /**
     * The fixed resource key goes to the superclass; the viewer is kept so maximize and restore
     * can reach the host dialog.
     */
    public AbstractMappingPanel(PropertyViewer propViewer)  {

		super(propViewer,"prop_dialog_dimension_basic_tab");

        m_propertyViewer = propViewer;
    }

    /**
     * Rebuilds the whole mapping display for dobj, which must be a ModelDO. It either swaps in an
     * error label for an unmappable object, or recreates the model node, loads mappings through
     * getMaps, lays out tables with sortLinks, and reports columns whose tables or ports could not
     * be found.
     */
    public void initialiseFieldsFast(DataObject dobj)
	{
        m_modelDO = (ModelDO)dobj;
        m_modelDO.init();

        m_missingMaps = new ArrayList(); //initialize missing maps.

        // A different connection makes the cached schema tree panes stale, so they are dropped and
        // the lazy getters rebuild them against the new connection.
        if (m_conn != dobj.getConnection()) {
            m_tableViewSchemaViewerScrollPane = null;
            m_graphicalViewSchemaViewerScrollPane = null;
        }
        m_conn = dobj.getConnection();

        // If it is not mappable
        if (!isMappable(m_modelDO)) {
            // Unmappable branch: both views come out of the centre panel and the centered error
            // text goes in. The toolbar is disabled and the method returns before any canvas work.
            m_mappingPanel.remove(m_graphicalViewSplitPane);
            m_mappingPanel.remove(getTableViewComponent());
            m_errorTextJLabel.setText(getUnmappableErrorMessage(m_modelDO));

            GridBagConstraints c = new GridBagConstraints();
            m_mappingPanel.setLayout(new GridBagLayout());
            c.anchor = GridBagConstraints.CENTER;
            c.weightx = 1.0f;
            c.weighty = 1.0f;

            m_mappingPanel.add(m_errorTextJLabel, c);
            
            setToolbarEnabled(false);
            return;
        } 

        // if it is mappable
        m_canvasToolBar.setEnabled(true);
        // Restores BorderLayout and removes the error label, since an earlier call for an
        // unmappable object may have switched the panel to GridBagLayout.
        m_mappingPanel.setLayout(new BorderLayout());
        m_mappingPanel.remove(m_errorTextJLabel);
        
        setToolbarEnabled(true);
        
        if (m_isGraphicalView)
            showGraphicalView();
        else
            showTableView();
        
        try {
            // Create mode stays on while nodes are built, which makes addNewTableNode skip
            // scrolling each new table; it is turned off again once layout is done.
            m_canvas.setCreateMode(true);
        } catch (Exception ex) {
            Logger.logError("AbstractMappingPanel.initFields", ex);
        }

        // Make sure the schema tree is in the left component
        m_graphicalViewSplitPane.setLeftComponent(getGraphicalViewSchemaViewerScrollPane());
        m_graphicalViewSplitPane.setDividerLocation(0.3);
            
        // Every node is cleared so the canvas reflects only this data object; table nodes come
        // back through getMaps and sortLinks.
        getCanvas().removeAllNodes();
        
        // create the parent node
        m_logicalObjectTopNode = ModelNode.createModelNode();
        JLENodeWindow nw = getCanvas().addNode(m_logicalObjectTopNode);
        
        // The model node's component supplies both the spread table used below and the row lookups
        // in propertyChange.
        m_mapNodeComponent = (MapNodeComponent)nw.getNodeComponent();
        m_mapNodeComponent.getSpreadTable().getGrid().
						setToolTipManager(new LogicalNodeToolTipClient());
                        
        // Hide two columns
        SpreadTable t = m_mapNodeComponent.getSpreadTable();
        // Columns 2 and 5 of the model node's table are hidden; which data they hold is set by the
        // node component, not here.
        t.setColumnVisible(2, false);
        t.setColumnVisible(5, false);
            
        // Retrieve mappings and add them to the top node
        disableEvents(true);
        getMaps((ModelDO)dobj, m_logicalObjectTopNode);
        disableEvents(false);

		ModelPort p = (ModelPort)m_logicalObjectTopNode.getPort(0);
        //---- nw ----
        nw.setTitle(dobj.getName());
        nw.setTitleBarPainter(null);
        nw.setEnabled(true);
        nw.setClosable(false);
        nw.setBorder( new BorderAdapter( new InsetBorderPainter(true)));
        
        Image dimImage = DataObjectUtils.getImage(m_modelDO);
        nw.setMinimizedImage(dimImage);
        nw.setImage(dimImage);
        
        // Selecting a port in the model node makes propertyChange highlight the edges attached to
        // it.
        m_mapNodeComponent.addPropertyChangeListener(
		       "portSelectionCount", this);
            
		// Cache the light gray color
    	m_lightGrayColor = m_canvasToolBar.getBackground();	
                   
        // Create a port appearance provider to override so
        // that it can be used to gray out the not mappable 
        // port
        PortAppearanceProvider portAppearanceProvider = new PortAppearanceProvider() {
                public Appearance getPortAppearance(Port port, Appearance appearance) {

                    if (port instanceof ModelPort) {
                        // The appearance is copied before it is changed, so graying one
                        // non-targetable port does not alter the shared appearance used for all
                        // other ports.
                        appearance = appearance.copy();
                                                                    
                        // Change the appearance
						if (port.isTargetable() == false) {
			                appearance.setBackground(m_lightGrayColor);
                        }
                    }

                    return appearance;
                }
            };
            
        m_mapNodeComponent.setPortAppearanceProvider(portAppearanceProvider);

		// Hide the header row handling by grid
		t.getColumnHeader().setHeaderKeyHandler(null);
		t.getColumnHeader().setItemInputHandler(null);

        // add the parent node window
        nw.setItemBounds(300.0, 10.0, 350, 150);
        
        // Convert to a HArrayTwoDModel
        if (!m_isGraphicalView)
            convertToHArrayTwoDModel();

        // Sort links
        sortLinks();
                
        // Create mode ends here, so table nodes added later by the user, by drops or by auto map
        // are scrolled to their first row.
        m_canvas.setCreateMode(false);
        SpreadTable spreadTable = m_mapNodeComponent.getSpreadTable();
        spreadTable.setFirstRowOnScreen(0);
        spreadTable.setColumnHeaderVisible(false);
        
        // Set initial divider  location
        if (m_graphicalViewSplitPane.getDividerLocation() < 0)
            m_graphicalViewSplitPane.setDividerLocation(200);

        if (m_tableViewSplitPane.getDividerLocation() < 0)
            m_tableViewSplitPane.setDividerLocation(200);
                
        // Names are joined with ", ", so missing columns A and B give "A, B" inside the localized
        // message.
        if (m_missingMaps.size() > 0){
            StringBuffer mapNames = new StringBuffer("");
            for (Iterator i = m_missingMaps.iterator(); i.hasNext();){
                mapNames.append((String)i.next());
                if (i.hasNext())
                    mapNames.append(", ");
            }
            String resource1 = ResourceUtils.getString("MODELER.MAPPING.MISSING.MAP.ERROR" , mapNames.toString());
            String resource2 = "MODELER.MAPPING.MISSING.MAP.TITLE.ERROR";
            MiscUtils.showMessage(resource1,resource2);
        }
    }

    /**
     * Mappings are written straight into the ModelDO by propertyChange as edges change, so these
     * PropertyViewer hooks do nothing here.
     */
    public void populateDataObject(DataObject dobj){};
    public ValidationError validateFields(DataObject dobj){return null;};
    public void enableFields(){};
    public void registerFieldListeners(){};
    
    // subclass override this method
    public boolean allowAllMappings(){
        return true;
    }
    
    /**
     * Returning false makes initialiseFieldsFast show getUnmappableErrorMessage instead of
     * building the views.
     */
    public boolean isMappable(ModelDO modelDO) {
        return true;
    }

    abstract public String getUnmappableErrorMessage(ModelDO modelDO);
    /**
     * Fills topNode with the ports for modelDO; initialiseFieldsFast calls it with canvas events
     * turned off.
     */
    abstract public void getMaps(ModelDO modelDO, ModelNode topNode);

    /**
     * Enabling removes the listener before adding it, so the panel stays registered once however
     * many times events are re-enabled.
     */
    public void disableEvents(boolean disable) {
        if (disable) {
            m_canvas.removePropertyChangeListener(this);
        } else {
            m_canvas.removePropertyChangeListener(this);
            m_canvas.addPropertyChangeListener(this);
        }
    }

    /**
     * Returns true when it mapped at least one column; autoMap then marks the object changed,
     * redraws edges and re-sorts.
     */
    abstract public boolean autoMapToColumns(ModelDO modelDO, 
                         String schemaName, 
                         String tableName, 
                         ArrayList columns);

    /**
     * Subclass check run after the multi-key check; null means valid, any other value is shown as
     * the error text.
     */
    public String verifyMappings() {
        return null;
    }

    /**
     * Walks mdo's column entries, reducing each non-empty source to its table with
     * extractQualifiedTableName; it returns the localized error on the first table seen twice. For
     * example, two columns from the same table give the error, while one column each from two
     * tables gives null. A null mdo or an empty list gives null.
     */
    public static String isMultiKeyMapped(ModelDO mdo) {
        if (mdo == null)
            return null;

        ArrayList tables = new ArrayList();
        for (Iterator i = mdo.getColumns().iterator(); i.hasNext();) {
            ModelDO dest = (ModelDO)i.next();
            String sourceColumn = dest.getColumn();
						
			if((sourceColumn != null) && (sourceColumn.length() > 0))
			{
				String tableName = ModelDO.extractQualifiedTableName(sourceColumn);
				if (tables.contains(tableName)){
					String message = ResourceUtils.getString("MODELER.DIMENSION.MAPPING.MULTIPLE.KEY.ERROR");
					return message;
				} else {
					tables.add(tableName);
				}
			}
        }
        return null;
    }
	
    // Returns true if the mappings are valid, otherwise shows the error
    public boolean isMappingValid(ModelDO mdo) {
        // The subclass check runs only when the multi-key check passed, so at most one error
        // dialog is shown per call.
        String errorMessage = isMultiKeyMapped(mdo);
        if (errorMessage == null)
            errorMessage = verifyMappings();

        if (errorMessage != null) {
            MiscUtils.showErrorMessage(errorMessage,
                ResourceUtils.getString("MODELER.MAPPING.INVALID.MAPPING.TITLE"),
                AwmFrame.getInstance());
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Rebuilds table nodes and edges from the current ModelDO mappings and stacks the tables
     * vertically, tables with the most mapped columns first. Events stay off throughout, so
     * rebuilt edges do not rewrite ModelDO columns.
     */
    public void sortLinks() {
        disableEvents(true);        
        int nodeCount = m_canvas.getNodeCount();
        boolean doProcess = true;
        Node[] nodes = m_canvas.getNodes();
        TableViewNode node;
        JLENodeWindow nw;
        _tableWindowStateHashMap = new HashMap();
        for (int i=0; i<nodes.length; i++) {
            if (nodes[i] instanceof TableViewNode) {
                node = (TableViewNode)nodes[i];
                nw = m_canvas.getNodeWindow(nodes[i]);  
                                      
                // Table windows are only torn down when edges exist; with no edges, existing table
                // windows stay where they are and keep their state.
                if (m_canvas.getEdgeCount() > 0) {
                    boolean isMinimized = nw.isMinimized();
                    _tableWindowStateHashMap.put(node.getQualifiedTableName(),
                               new Boolean(isMinimized));
                    m_canvas.removeNodeWindow(nw);
                    doProcess = true;
                }
            }
        }
                            
        if (!doProcess) {
            return;
        }

        // Get all objects that have a underlying column reference
        ArrayList portList = new ArrayList();
        // Collects only plain ModelPort entries, going down through nested model nodes.
        getColumnList(portList, m_logicalObjectTopNode);

        // For each table constuct columnList HashMap
        _columnList = new ArrayList();
        for (int i=0; i<portList.size(); i++){
            ModelPort mp = (ModelPort)portList.get(i);
            if ((mp.getModelDO() != null) && 
                (mp.getModelDO().getSourceColumnName() != null) && 
                (mp.getModelDO().getSourceColumnName().length()>0)){
                // One-to-one mode takes the port's single column; otherwise every entry in the
                // port's column list counts, and duplicates are skipped either way.
                if (!allowAllMappings()) {
                    String source = mp.getModelDO().getColumn();
                        if (!_columnList.contains(source)) {
                            _columnList.add(source);
                        }
                } else {
                    for (Iterator j = mp.getModelDO().getColumns().iterator(); j.hasNext();) {
                        ModelDO dest = (ModelDO)j.next();
                        String source = dest.getColumn();

                            if (!_columnList.contains(source)) {
                                _columnList.add(source);
                            }
                    }
                }
            }
        }
        
        // Add ModelPort, TableViewPort and Edge for each table
        for (int i=0; i<portList.size(); i++){
            ModelPort mp = (ModelPort)portList.get(i);
            if (mp.getModelDO()!=null) {
                // Recreates each needed table node through addNewTableNode; an entry whose table
                // cannot be found is dropped and recorded in m_missingMaps.
                addEdge(mp.getModelDO(), mp);
            }
        }    
            
        // Compute number of columns for each table
        HashMap tableMap = new HashMap();
        // Counts listed columns per upper-cased table name; for example ["S.T.A", "S.T.B",
        // "S.U.C"] would give T=2 and U=1 if extractTableName returns the table part.
        for (int i=0; i<_columnList.size(); i++) {
            String qualifiedTableName = ModelDO.extractTableName((String)_columnList.get(i)).toUpperCase();
            Object tmp = tableMap.get(qualifiedTableName);
            if (tmp == null) {
                tableMap.put(qualifiedTableName, new Integer(1));
            } else {
                int tmpInt = ((Integer)tmp).intValue();
                tableMap.put(qualifiedTableName, new Integer(++tmpInt));
            }
        }
        int[] columnArray = new int[tableMap.size()];
        int count = 0;
        for (Iterator i = tableMap.keySet().iterator(); i.hasNext(); count++) {
            String tableName = (String)i.next();
            Integer tmp = (Integer)tableMap.get(tableName);
            columnArray[count] = tmp.intValue();
        }
                
        // Counts are sorted ascending and read from the end, so placement runs from most columns
        // to fewest. Each window goes at x 25, and y grows by the window height plus 50, starting
        // at 25.
        Arrays.sort(columnArray);
        int x = 25;
        int y = 25;
        for (int i=columnArray.length-1; i>=0; i--) {
            for (Iterator j = tableMap.keySet().iterator(); j.hasNext();) {                    
                String tableName = (String)j.next();
                Integer tmp = (Integer)tableMap.get(tableName);
                if (columnArray[i] == tmp.intValue()) {
                    // Move Node
                    Node[] m_nodes = m_canvas.getNodes();
                    for (int k=0; k<m_nodes.length; k++) {
                        if (m_nodes[k] instanceof TableViewNode) {
                            if (((TableViewNode)m_nodes[k]).getTable().getName()
                                    .toUpperCase().equals(tableName)) {
                                nw = m_canvas.getNodeWindow(m_nodes[k]);  
                                nw.setItemLocation(x, y);                                    
                                Logger.logDebug("AbstractMappingPanel.sortLinks", " table=" + tableName);
                                Logger.logDebug("AbstractMappingPanel.sortLinks", " nw.getItemSize()=" + nw.getItemSize());
                                // For example, a first table 350 high at y 25 puts the next table
                                // at y 425.
                                y += (nw.getItemSize().getHeight()+50);
                            }
                        }
                    }
                    // Removing the matched table from the map keeps tables with equal counts from
                    // being placed twice; the next equal count finds another table.
                    j.remove();
                    break;
                }
            }
        }
                
        disableEvents(false);
        Logger.logDebug("AbstracMappingPanel.sortLinks", "done");
    }

    /**
     * Depth-first over the node's ports. Nested ModelNode ports are descended into, and the
     * exact-class test adds only ports whose class is ModelPort itself, not a subclass.
     */
    public void getColumnList(ArrayList portList, ModelNode modelNode) {
        for (int i=0; i<modelNode.getPortCount(); i++) {
            Port p = modelNode.getPort(i);
            if (p instanceof ModelNode) {
                getColumnList(portList, (ModelNode)p);
            }
            if (p.getClass().equals(ModelPort.class)) {
                portList.add((ModelPort)p);
            }
        }
    }
        
    /**
     * Input is frozen while it runs. It uses the first table already on the canvas, or else
     * searches the user's schema tables and views for one matching the model name, and hands that
     * table's columns to the subclass's autoMapToColumns. Input is unfrozen before each message
     * box so the box can be answered, and again in finally.
     */
    public void autoMap() {     
    	try{
            AwmFrame.getInstance().freezeInput(true);
            String schema = m_modelDO.getDatabaseDO().getUsername().toUpperCase();
            // Registers the schema with an empty synonym before matching.
            AutoMap.addSynonym(schema, "");
            String table = "";
            boolean isColumnMapped = false;
            TableViewNode tvn = getFirstTableNode();
            if (tvn != null) {
                table = tvn.getTable().getName();
                schema = tvn.getTable().getSchema().getName();
            } else {
                // The lower-cased model name and the suffix "_DIM" go to
                // AutoMap.findMatchingInListWithSuffix; the first match, upper-cased, becomes the
                // table, placed at (50, 50).
                String dimensionName = m_modelDO.getName().toLowerCase();
                Vector allNames = SchemaBO.getTablesForSchema(
                                       m_conn, schema, "");
                allNames.addAll( SchemaBO.getViewsForSchema(m_conn, schema,""));

                // remove any tables that start with AW$ prefix.
                String prefix = "AW$";
                // Names starting with "AW$" are removed before matching, so they are never
                // auto-mapped.
                for (Iterator i=allNames.iterator(); i.hasNext();) {
                    if (((String)i.next()).startsWith(prefix)) {
                        i.remove();
                    }
                }
                    
                // Try to find a matching tables in selected schema
                ArrayList matchFound = AutoMap.findMatchingInListWithSuffix(
                                        dimensionName, "_DIM", allNames);
                if (matchFound.size()!=0) {
                    table = ((String)matchFound.get(0)).toUpperCase();
                    tvn = addNewTableNode(getCanvas(), m_conn, schema, table, new Point(50, 50));
                }
            }
            
            if ((tvn != null) && (tvn.getTable().getColumnCount() > 0)) {
                // Compile list of column names
                ArrayList columns = new ArrayList();
                for (int i=0; i<tvn.getTable().getColumnCount(); i++) {
                    columns.add(tvn.getTable().getColumn(i).getName());
                }
                isColumnMapped = autoMapToColumns(m_modelDO, schema, table, columns);
                if (isColumnMapped) {
                    fieldValueChanged();
                }
            }
            
            // Edges are drawn from the ModelDO columns that autoMapToColumns just set, then
            // sortLinks relays out the tables.
            if ((tvn != null) && (isColumnMapped)) {
                // This will draw edges based upon the mapped
                // table and column names.
                showEdges(m_logicalObjectTopNode);
                sortLinks();
            }
            
            if (tvn == null) {
                AwmFrame.getInstance().freezeInput(false);
                MiscUtils.showMessage(
                    ResourceUtils.getString("MODELER.MAPPING.TABLE.NOT.FOUND"),
                    ResourceUtils.getString("MODELER.MAPPING.TABLE.NOT.FOUND.TITLE"),
                    AwmFrame.getInstance());
            }
            
            if ((tvn != null) && (!isColumnMapped)) {
                AwmFrame.getInstance().freezeInput(false);
                MiscUtils.showMessage(
                    ResourceUtils.getString("MODELER.MAPPING.TABLE.COLUMN.NOT.FOUND"),
                    ResourceUtils.getString("MODELER.MAPPING.TABLE.COLUMN.NOT.FOUND.TITLE"),
                    AwmFrame.getInstance());
            }
            
        	// The grid is rebuilt in table view so the new source columns appear there too.
        	if (!m_isGraphicalView){
                convertToHArrayTwoDModel();
            }
        } catch (SQLException sqle) {
            AwmFrame.getInstance().freezeInput(false);
            Logger.logError("AbstractMappingPanel.autoMap", sqle);
            MiscUtils.showError(sqle.getLocalizedMessage(), sqle);
        } finally {
            AwmFrame.getInstance().freezeInput(false);
        }
    }

    /**
     * Adds edges for every plain ModelPort with a ModelDO, walking nested model nodes as
     * getColumnList does; addEdge checks isEdgeDefined, so existing edges are not duplicated.
     */
    public void showEdges(ModelNode modelNode) {
        for (int i=0; i<modelNode.getPortCount(); i++) {
            Port p = modelNode.getPort(i);
            if (p instanceof ModelNode) {
                showEdges((ModelNode)p);
            } 
            if (p.getClass().equals(ModelPort.class)) {
                ModelPort modelPort = (ModelPort)p;
                ModelDO modelDO = modelPort.getModelDO();

                if (modelDO != null) {
                    addEdge(modelDO, modelPort);
                }
            }
        }
    }
        
    public void deleteAllEdges() {
        // With the listener removed, the removals are not passed to propertyChange, so ModelDO
        // columns are left as they are and only the drawing is cleared.
        disableEvents(true);

        if (m_canvas.getEdgeCount() > 0) {
            Edge[] edges = m_canvas.getEdges();
            if (edges != null) {
                for (int i=0; i<edges.length; i++) {
                    m_canvas.removeEdge(edges[i]);
                }
            }
        }
        
        disableEvents(false);
    }

    /**
     * Builds the components once: the error label, the canvas with a drop target and scroll pane,
     * the graphical split pane, the grid pane and the toolbar. It also adds a resize listener that
     * keeps the canvas size tied to the panel. It must run before initialiseFieldsFast.
     */
    public void jbInit() {

        m_errorTextJLabel = new MultiLineLabel(
                            WordWrapper.getTextWrapper(), "");

        m_mappingPanel  = new JPanel();

        m_canvas = new AWMGraphCanvas(this);
        
        // Give the canvas a fixed height
        double engFactorX = m_canvas.getEngineUnitsPerPixelX();
        double engFactorY = m_canvas.getEngineUnitsPerPixelY();
        Dimension2D jleCanvasSize = m_canvas.getJLECanvasSize();
        // The canvas height is fixed at 1500 pixels in engine units; with 2 engine units per pixel
        // that is 3000.
        jleCanvasSize.setSize(jleCanvasSize.getWidth(),
                              1500 * engFactorY);
        m_canvas.setJLECanvasSize(jleCanvasSize.getWidth(),
                                      jleCanvasSize.getHeight());
        m_canvas.setMultipleSelectionAllowed(true);
        // Registers the panel as a canvas listener so edge additions and removals reach
        // propertyChange.
        disableEvents(false);
        
        m_canvas.setDefaultLinkPainter(AngledLinkPainter.getLinkPainter());
        
        OurDropTargetListener ourDropTargetListener = new OurDropTargetListener(
            m_canvas, this);
        
        // Create a DropTarget to capture the data dropped onto this component
        DropTarget dropTarget = new DropTarget(m_canvas.getGlassComponent(),
                              ourDropTargetListener);
                              
        m_canvasScrollPane = new JScrollPane(m_canvas,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        m_graphicalViewSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        m_graphicalViewSplitPane.setOneTouchExpandable(true);
        m_graphicalViewSplitPane.setRightComponent(m_canvasScrollPane);
        m_graphicalViewSplitPane.setDividerLocation(0.4);
        
        // The grid pane is built now, even though the panel starts in graphical view, so its model
        // and key handler exist before any conversion.
        m_hGridScrollPane = getGridScrollPane();
        
		m_isGraphicalView = true;
        
        setUpToolBar(m_canvasToolBar);
    
        m_mappingPanel.setLayout(new BorderLayout());
        
        BorderLayout mainPanelBL = new BorderLayout();
        mainPanelBL.setVgap(5);
        setLayout(mainPanelBL);
        add(m_canvasToolBar, BorderLayout.NORTH);
        add(m_mappingPanel, BorderLayout.CENTER);
                    
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                //change canvas size
                Component c = (Component)evt.getComponent();
                if (m_canvas!=null){
                    JViewport viewport = m_canvas.getViewport();
                    if (viewport!=null){
                        viewport.setViewPosition(c.getLocation());
                        viewport.setViewSize(c.getSize());
                    }

                    // The size is kept for maximizeCanvas, which uses it outside create mode.
                    m_newDialogSize = c.getSize();
                    changeCanvasSize(c.getSize().getWidth(), c.getSize().getHeight());
                }
            }
        });

    }

    public Connection getConnection()
    {
        return m_conn;
    }

    public GraphCanvas getCanvas()
    {
        return m_canvas;
    }

    /**
     * Handles two event kinds. A port selection in a node component selects the matching edges. An
     * "edgeCount" change from the canvas writes the new mapping into the target ModelDO, or clears
     * it when an edge is removed, and then flags the change.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() instanceof NodeComponent) { 
            if (evt.getPropertyName().equals("portSelectionCount")) {

                // remove listener
                for (int i=0; i<m_canvas.getNodeCount(); i++) {
                    Node node = m_canvas.getNode(i);
                    JLENodeWindow nw = m_canvas.getNodeWindow(node);
                    ((NodeComponent)nw.getNodeComponent()).removePropertyChangeListener(
                                      "portSelectionCount", this);
                }

                Port tvp = null;
                Port cp = null;
                NodeComponent nc = null;
                
                if (evt.getNewValue() instanceof TableViewPort) {
                    tvp = (Port)evt.getNewValue();
                    nc = m_mapNodeComponent;
                }
                
                // A selected model port selects every edge ending on it; a selected table column
                // port selects its edges and scrolls the model node's table to the target row.
                if (evt.getNewValue() instanceof ModelPort) {
                    cp = (Port)evt.getNewValue();
                    if (tvp != null) {
                        TableViewNode tvn = (TableViewNode)tvp.getParent();
                        nc = m_canvas.getNodeWindow(tvn).getNodeComponent();
                    }
                }

                m_canvas.deselectAllEdges();
                Edge[] edges = m_canvas.getEdges();
                if (edges != null) {
                    for (int i=0; i<edges.length; i++) {
                        Edge e = edges[i];
                        if (((tvp != null) && (tvp == e.getSourcePort(0))) ||
                            ((cp != null) && (cp == e.getTargetPort(0)))) {
                            m_canvas.setEdgeSelected(e, true);
                                // Edge selected now find out the row for the corresponding
                                // target and set that row to selection and scroll to display
                            int row = -1;
                            if (tvp != null) {
                                row = nc.getPortIndex(e.getTargetPort(0));
                            }
                            if ((cp != null) && (e.getSourcePortCount() > 0)) {
                                Port p = e.getSourcePort(0);
                                if (nc != null) {
                                    row = nc.getPortIndex(p);
                                }
                            }
                            if (row != -1) {
                                try {
                                    nc.getSpreadTable().setFirstRowOnScreen(row);
                                    nc.getSpreadTable().setSelection(
                                                    new TwoDSelection(row, true));
                                } catch (PropertyVetoException e1) {
                                    Logger.logError("AbstractMappingPanel.propertyChange", evt);
                                }
                            }
                        }
                    }
                }

                // add listener
                for (int i=0; i<m_canvas.getNodeCount(); i++) {
                    Node node = m_canvas.getNode(i);
                    JLENodeWindow nw = m_canvas.getNodeWindow(node);
                    ((NodeComponent)nw.getNodeComponent()).addPropertyChangeListener(
                                      "portSelectionCount", this);
                }
            }
            return;
        }

        if ("edgeCount".equals(evt.getPropertyName())) {
            if (evt.getNewValue() instanceof EdgeImpl) {
                EdgeImpl edge = (EdgeImpl)evt.getNewValue();

                if (!allowAllMappings()) {
                    // In one-to-one mode the canvas may drop an edge whose source is already used;
                    // nothing is written to the ModelDO then.
                    boolean removed = m_canvas.removeEdgeForDuplicateSource(edge);
                    if (removed)
                        return;
                }
            
                Port p = edge.getSourcePort(0);
                String sourceColumn = "";

                if (p instanceof TableViewPort) {
                    sourceColumn = ((TableViewPort)p).getQualifiedColumName();
                                            
                }

                // Put the source column name in the ModelDO Column field.
                p = edge.getTargetPort(0);
                if (p instanceof ModelPort) {
                    ModelPort modelPort = (ModelPort)p;
                    if (modelPort.getModelDO() != null) {
                        // The target port's ModelDO gets the qualified source column; if
                        // validation fails the edge and that column are both taken back out, so
                        // model and drawing stay in step.
                        modelPort.getModelDO().setColumn(sourceColumn);
                        boolean isValid = isMappingValid(modelPort.getModelDO());
                            if (!isValid) {
                                m_canvas.removeEdge(edge);
                                modelPort.getModelDO().removeColumn(sourceColumn);
                             }else{
                                fieldValueChanged();
                            }
                    }
                }
            } else if (evt.getNewValue() == null) {
                // A null new value means an edge was removed; its source column is removed from
                // the target ModelDO.
                EdgeImpl edge = (EdgeImpl)evt.getOldValue();
                int sourceCnt = edge.getSourcePortCount();
                TableViewPort tvp = (TableViewPort)edge.getSourcePort(0);
                String sourceColumnName = tvp.getQualifiedColumName();
                Port p = edge.getTargetPort(0);
                if (p instanceof ModelPort) {
                    ModelPort modelPort = (ModelPort)p;
                    if (modelPort.getModelDO() != null) {
                        modelPort.getModelDO().removeColumn(sourceColumnName);
                    }
                    fieldValueChanged();
                }
            }
        }
    }

    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
        if ("nodeCount".equals(evt.getPropertyName())) {
            if (evt.getOldValue() instanceof Node) {
            }
        }
    }

    private static TableViewNode createTableViewNode(Table table) {
        return new TableViewNode(table);
    }

    /**
     * Adds one port per column in a set order. First come columns named in _columnList, in that
     * list's order and matched ignoring case; then all other columns in table order. For example,
     * table S.T with columns A, B, C and list ["S.T.C"] gives ports C, A, B.
     */
    private static void initTableViewNode(TableViewNode tableNode, Table table){
        // go through the list of columns
        // add those columns in this tables that exist in the column model
        int counter = table.getColumnCount();
        String column;

        for (Iterator i = _columnList.iterator(); i.hasNext();){
            column = (String)i.next();
            for (int j=0; j<counter; j++) {
                Column col = table.getColumn(j);
                    String colObject = table.getSchema().getName() + "." +
                                                           table.getName() + "." +
                                                           table.getColumnName(j);
                    if (colObject.equalsIgnoreCase(column)) {
                        tableNode.addPort(new TableViewPort(false, table.getColumnName(j),
                        col.getDataType(),true, tableNode));
                    }
            }
        }

        // add any remaining columns
        for (int i=0; i<counter; i++) {
            Column col = table.getColumn(i);
            String qualifiedName = table.getSchema().getName() + "." + table.getName() + "." + table.getColumnName(i);
            if (!_columnList.contains(qualifiedName)) {
                tableNode.addPort(new TableViewPort(false, col.getName(), col.getDataType(),true, tableNode));
            }
        }
    }
    
    public void addEdge(ModelPort mp) {
        addEdge(mp.getModelDO(), mp);
    }

    /**
     * In one-to-one mode it draws a single edge from the port's source column. Otherwise it draws
     * one edge per entry in the ModelDO's column list. An entry whose table gives no node, or
     * whose column has no port and no edge, is removed from that list through the iterator and
     * recorded in m_missingMaps.
     */
    public void addEdge(ModelDO sourceDO, ModelPort mp) {
        
        if (!allowAllMappings()) {
            TableViewNode tvn = addNewTableNode(sourceDO, new Point(20,20));
            if (tvn == null) {
                return;
            }

            TableViewPort tvp = tvn.findPort(sourceDO.getSourceColumnName());

                if ((tvp!=null) && (!m_canvas.isEdgeDefined(tvp, mp))) {
                    EdgeImpl edge = new EdgeImpl(tvp, mp, sourceDO.getSourceColumnName());
                    m_canvas.addEdge(edge);
                }
                
        } else {        
            for (Iterator i = sourceDO.getColumns().iterator(); i.hasNext();) {
                boolean b = false;
            
                ModelDO id = (ModelDO)i.next();
                String columname = id.getColumn();

                TableViewNode tvn = addNewTableNode(id, new Point(20,20));
                if (tvn == null) {
                    m_missingMaps.add(columname);
                    i.remove();
                    continue;
                }

                TableViewPort tvp = tvn.findPort(id.getSourceColumnName());
                    b = m_canvas.isEdgeDefined(tvp, mp);
                    System.out.println("value of b=" + b);
                if ((tvp!=null) && (!m_canvas.isEdgeDefined(tvp, mp))) {
                    // The edge label is the outer ModelDO's source column name, not the entry's.
                    EdgeImpl edge = new EdgeImpl(tvp, mp, sourceDO.getSourceColumnName()); 
                    m_canvas.addEdge(edge);
                }
                else if (b == false){
                	m_missingMaps.add(columname);
                    i.remove();
                }
            }
        }
    }
    
    public void addEdgeOld(ModelDO sourceDO, ModelPort mp)
    {
        TableViewNode tvn = addNewTableNode(sourceDO, new Point(20,20));
        if (tvn == null) {
            return;
        }

        TableViewPort tvp = tvn.findPort(sourceDO.getSourceColumnName());

            if ((tvp!=null) && (!m_canvas.isEdgeDefined(tvp, mp))) {
                EdgeImpl edge = new EdgeImpl(tvp, mp, sourceDO.getSourceColumnName());
                m_canvas.addEdge(edge);
            }
    }

    /**
     * Returns the existing node for the ModelDO's source table, or creates one, so a table is
     * never added twice. An empty table name gives null.
     */
    public TableViewNode addNewTableNode(ModelDO mapDO, Point p) {
        String sourceSchema = mapDO.getSourceSchemaName();
        String sourceTable = mapDO.getSourceTableName();

        if (sourceTable.length() == 0) {
            return null;
        }

        // First look and see if the node already exists
        int count = m_canvas.getNodeCount();
        TableViewNode newTableViewNode = null;
        for (int i=0; i<count; i++) {
            Node n = m_canvas.getNode(i);
            if (n instanceof TableViewNode) {
                TableViewNode tvn = (TableViewNode)n;
                Table t = tvn.getTable();
                if (t.getSchema().getName().equalsIgnoreCase(sourceSchema) &&
                    (t.getName().equalsIgnoreCase(sourceTable))) {
                    return tvn;
                }
                // An empty schema matches any table node of the same name, ignoring case.
                if ((sourceSchema.length()==0) && (t.getName().equalsIgnoreCase(sourceTable))) {
                    return tvn;
                }
            }
        }
        
        TableViewNode tvn = addNewTableNode(getCanvas(),
                                            m_conn,
                                            sourceSchema,
                                            sourceTable,
                                            p);
        
        return tvn;
    }


    public TableViewNode addNewTableNode(GraphCanvas gc,
                                            Connection conn,
                                            String schemaName,
                                            String tableName,
                                            Point p) {
        // Check if the schema is empty
        if (schemaName.length() == 0) {
            schemaName = getViewer().getDataObject().
             getDatabaseDO().getUsername().toUpperCase();
        }
        Table t = AWMMappingSchema.GetTable(conn, schemaName, tableName);

        // A table with no columns gives null, which callers treat as a mapping that cannot be
        // drawn.
        if (t.getColumnCount() == 0) {
            return null;
        }

        TableViewNode tableNode = addNewTableNode(gc, t, p);
        
        return tableNode;
    }

    public TableViewNode addNewTableNode(Table t, Point p) {
        return addNewTableNode(getCanvas(), t, p);
    }

    /**
     * Creates and adds the table's node window, fills its ports, sets title, icons and tooltip,
     * and sizes it by column count. It restores a minimized state saved by sortLinks and adds a
     * close listener that asks before removing the table.
     */
    public TableViewNode addNewTableNode(GraphCanvas gc, Table t, Point p) {
        //---- tableNode ----
        TableViewNode tableNode = createTableViewNode(t);

        //---- Add the table node window to the canvas ----
        JLENodeWindow nw = gc.addNode(tableNode);           

        // Initially only view the target column
        SpreadTable spreadTable = nw.getNodeComponent().getSpreadTable();
        // Column 1 of the node's table is hidden so only the column list shows at first.
        spreadTable.setColumnVisible(1, false);

        initTableViewNode(tableNode, t);
            
        Image im = MiscUtils.getImage("table.gif");
        Image vim = MiscUtils.getImage("view.gif");
        nw.setTitleBarPainter(null);
        nw.setImage(im);
        nw.setMinimizedImage(im);
        nw.setTitle(t.getName());
        nw.setToolTipText(t.getSchema().getName() + "." + t.getName());

        // Place the node window at the given point
        nw.setItemLocation(p.getX(), p.getY());

        // Resize;
        int columnCount = t.getColumnCount();
        nw.setBorder( new BorderAdapter( new InsetBorderPainter(true)));

        nw.setSelected(true);

        nw.getNodeComponent().addPropertyChangeListener("portSelectionCount", this);
        // Up to 4 columns gives height 200, 5 to 8 gives 350, more gives 500; a 6-column table is
        // 300 by 350.
        if (columnCount<=4) {   
            nw.setItemSize(300, 200);
        } else if (columnCount>4 && columnCount<=8) {
            nw.setItemSize(300, 350);
        } else {
            nw.setItemSize(300, 500);
        }

        // Outside create mode the new node is scrolled to its first row; any failure there is
        // ignored.
        if (!gc.isCreateMode()) {
            try {
                nw.getNodeComponent().getSpreadTable().setFirstRowOnScreen(0);

            } catch (Exception e) {}
        }

        // Check if we have been told to minimize the table after adding back
        String qualifiedTableName = tableNode.getQualifiedTableName();
        Boolean isMin = (Boolean)_tableWindowStateHashMap.get(qualifiedTableName);
        if ((isMin != null) && (isMin.booleanValue())) {
            nw.setMinimized(true);
            _tableWindowStateHashMap.remove(tableNode.getQualifiedTableName());
        }

        nw.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent pce) {
                String name = pce.getPropertyName();
                if ("closed".equals(name)) {
                    Object o = pce.getSource();
                    if (  o instanceof JLEWindow) {
                        JLENodeWindow w = (JLENodeWindow)o;
                        if (MiscUtils.showConfirmMessage(
                                        ResourceUtils.getString("MODELER.MAPPING.REMOVE.TABLE.MAPPINGS.CONFIRM", 
                                          ((TableViewNode)w.getNode()).getQualifiedTableName()),
                                        ResourceUtils.getString("MODELER.MAPPING.REMOVE.TABLE.MAPPINGS.CONFIRM.TITLE"),
                                        AwmFrame.getInstance()) ==
                            JOptionPane.YES_OPTION) {
                            // Only a Yes answer removes the window; any other answer leaves the
                            // table on the canvas.
                            m_canvas.removeNodeWindow(w);
                        }
                    }
                }
            }
        });

        return tableNode;
    }

    /**
     * Picks the table window reaching lowest down the canvas and returns the point 25 below it at
     * x 50; with no tables it returns (50, 50). For windows at y 50 height 200 and at y 300 height
     * 350, the second wins and the result is (50, 675).
     */
    public Point getCascadeTablePoint() {
        double nextNwX = 50;
        double nextNwY = 50;
        double maxNwHeight = 0;

        int count = m_canvas.getNodeCount();

        /**
         * This code scans the table node windows and calculates an
         * appropriate X and Y value to cascade nodes.
         */
        for (int i=0; i<count; i++) {
            Node node = m_canvas.getNode(i);

            if (node instanceof TableViewNode) {
                TableViewNode nn = (TableViewNode)node;
                JLENodeWindow nw = m_canvas.getNodeWindow(nn);
                Point2D pt2d = nw.getItemLocation();
                Dimension2D dim = nw.getItemSize();

                if (pt2d.getY() + dim.getHeight() > nextNwY + maxNwHeight) {
                    nextNwY = pt2d.getY();
                    maxNwHeight = dim.getHeight();
                }
            }
        }

        if (nextNwY + maxNwHeight > 50) {
            nextNwY = nextNwY + maxNwHeight + 25;
        }

        return new Point((int)nextNwX, (int)nextNwY);
    }
    
    public void deleteAllMappings(ModelDO modelDO) {}

    /**
     * Width is scaled by the X factor, while height gets 500 pixels' worth of Y engine units
     * added; with both factors 1, 800 by 600 becomes 800 by 1100.
     */
    protected void changeCanvasSize(double width, double height) {

        double engFactorX = m_canvas.getEngineUnitsPerPixelX();
        double engFactorY = m_canvas.getEngineUnitsPerPixelY();
        
        m_canvas.setJLECanvasSize(width*engFactorX, 
                      height+500*engFactorY);

    }

    public void resetCanvasButtonSize() {
        m_isCanvasMaximized = false;
    }

    /**
     * In create mode the host dialog is moved to (0, 0) and sized to the screen. Otherwise the
     * frame splitter moves to 0.05 and the canvas takes the last size from the resize listener, so
     * that listener must have fired first. The original bounds are saved either way for
     * restoreCanvasSize.
     */
    protected void maximizeCanvas() {
        
        m_originalCanvasOrigin = m_canvas.getJLECanvasOrigin();
        if (isCreate()) {
            m_originalDialogSize = m_propertyViewer.getHostDialog().getSize();
            m_originalDialogLocation = m_propertyViewer.getHostDialog().getLocation();
            Dimension screenSize = (Toolkit.getDefaultToolkit()).getScreenSize();

            m_propertyViewer.getHostDialog().setLocation(0,0);
            m_propertyViewer.getHostDialog().setSize(screenSize);
            changeCanvasSize(screenSize.getWidth(),screenSize.getHeight());

        } else {
            
            m_originalDialogSize = getSplitPaneRightComponent().getSize();
            m_originalDialogLocation = getSplitPaneRightComponent().getLocation();
            m_splitterLoc = 0.4d;
            setSplitterLoc(0.05d);
            Dimension screenSize = m_newDialogSize;

            System.out.println("m_newDialogSize = " + m_newDialogSize);
            changeCanvasSize(screenSize.getWidth(), screenSize.getHeight());
        }
    }

    /**
     * Undoes maximizeCanvas and relies on the bounds it saved; the restore button is enabled only
     * after a maximize.
     */
    protected void restoreCanvasSize() {
        if (isCreate()) {
            m_propertyViewer.getHostDialog().setSize(m_originalDialogSize);
            m_propertyViewer.getHostDialog().setLocation(m_originalDialogLocation);

            changeCanvasSize(m_originalDialogSize.getWidth(), m_originalDialogSize.getHeight());
            JViewport viewport = m_canvas.getViewport();
            viewport.setViewPosition(m_originalDialogLocation);
            viewport.setViewSize(m_originalDialogSize);
        } else {
            setSplitterLoc(m_splitterLoc );
            changeCanvasSize(m_originalDialogSize.getWidth(), m_originalDialogSize.getHeight());
            JViewport viewport = m_canvas.getViewport();
            if (viewport != null) {
                viewport.setViewPosition(m_originalDialogLocation);
                viewport.setViewSize(m_originalDialogSize);
            }
        }
    }

    protected void setSplitterLoc(double splitterPos) {
        AwmFrame.getInstance().setSplitterPos(splitterPos);
    }
    
    private Component getSplitPaneRightComponent() {
        return AwmFrame.getInstance().getSplitPane().getRightComponent();
    } 

    public void setAutoMapButtonEnabled(boolean b) {
        m_autoMapButton.setEnabled(b);
    }
    /**
     * Turns every toolbar button on or off together; used when an object cannot be mapped.
     */
    public void setToolbarEnabled(final boolean b) {
        m_autoMapButton.setEnabled(b);
        m_maxCanvasButton.setEnabled(b);
        m_minCanvasButton.setEnabled(b);
        m_zoomOutButton.setEnabled(b);
        m_zoomInButton.setEnabled(b);
        m_tableViewButton.setEnabled(b);
        m_graphicalViewButton.setEnabled(b);
        m_showSchemaViewerButton.setEnabled(b);
        m_clearMappingsButton.setEnabled(b);
        m_sortLinksButton.setEnabled(b);            
    }
    
    /**
     * Dispatches on the prefix of the action command, which both the buttons and their keyboard
     * shortcuts send. An enabled graphical-view button means the table view is showing, so focus
     * goes to the table view's schema tree; otherwise it goes to the graphical one.
     */
    public void actionPerformed(ActionEvent arg0) {
    	
		super.actionPerformed(arg0);
		
        if (arg0.getActionCommand().startsWith(ACTION_TABLE_VIEW)){
            showTableView();
            m_tableViewSchemaTree.requestFocus();
        }else if (arg0.getActionCommand().startsWith(ACTION_GRAPHICAL_VIEW)){
            sortLinks();
            showGraphicalView();
            m_graphicalViewSchemaTree.requestFocus();
        }else if (arg0.getActionCommand().startsWith(ACTION_SORT_MAP)){
            sortLinks();
         	// Set Focus
            if (m_graphicalViewButton.isEnabled()){
                m_tableViewSchemaTree.requestFocus();
            }else{
                m_graphicalViewSchemaTree.requestFocus();
            }
        }else if (arg0.getActionCommand().startsWith(ACTION_AUTO_MAP)){
            autoMap();
         	// Set Focus
            if (m_graphicalViewButton.isEnabled()){
                m_tableViewSchemaTree.requestFocus();
            }else{
                m_graphicalViewSchemaTree.requestFocus();
            }
		}else if (arg0.getActionCommand().startsWith(ACTION_CLEAR_MAPPING)){
            String message = 
                ResourceUtils.getString("MODELER.MAPPING.REMOVE.ALL.MAPPINGS.CONFIRM");
        
            if (MiscUtils.showConfirmMessage(message, 
                ResourceUtils.getString("MODELER.MAPPING.REMOVE.ALL.MAPPINGS.CONFIRM.TITLE"),
                    AwmFrame.getInstance()) == JOptionPane.YES_OPTION){
        		// After confirmation every edge is removed and the source cell of every expanded
        		// grid row is blanked, so both views show no mappings.
        		m_canvas.removeAllEdges();
                if (m_hmodel!=null) {
                    for (int i=0; i<m_hmodel.getExpandedRowCount(); i++) {
                        m_hmodel.setExpandedData(AbstractMappingPanel.COL_OBJECT_SOURCE_COLUMN, i, "");
                    }    
                }
			}
          	// Set Focus
		 	if (m_graphicalViewButton.isEnabled()){
                m_tableViewSchemaTree.requestFocus();
		 	}else{
                m_graphicalViewSchemaTree.requestFocus();
		 	}           
        }
    }

    /**
     * Creates the toolbar buttons with icons, tooltips and listeners. Only the two view buttons,
     * sort, auto map and clear are added to the toolbar. Keyboard shortcuts are Ctrl+T, Ctrl+G,
     * Ctrl+Alt+K, Ctrl+M and Ctrl+D, where the modifier 2 is the Ctrl mask.
     */
    protected void setUpToolBar(JToolBar toolBar) {
        String showSchemaText = ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.SHOW.SCHEMA.VIEWER");
        String hideSchemaText = ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.HIDE.SCHEMA.VIEWER");
        m_maxCanvasButton = new JButton();
        m_maxCanvasButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.MAXIMIZE.CANVAS"));
        m_maxCanvasButton.setIcon(MiscUtils.getIcon(MAX_CANVAS_ICON));
        m_isCanvasMaximized = false;
        
        m_minCanvasButton = new JButton();
        m_minCanvasButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.ORIGINAL.CANVAS"));
        m_minCanvasButton.setIcon(MiscUtils.getIcon(MIN_CANVAS_ICON));
        m_minCanvasButton.setEnabled(false);
        
        m_zoomOutButton= new JButton();
        m_zoomOutButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.ZOOM_OUT"));
        m_zoomOutButton.setIcon(MiscUtils.getIcon(ZOOM_OUT_ICON));
                
        m_zoomInButton= new JButton();
        m_zoomInButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.ZOOM_IN"));
        m_zoomInButton.setIcon(MiscUtils.getIcon(ZOOM_IN_ICON));

        m_tableViewButton= new JButton();
        m_tableViewButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.TABLE.MAPPING.VIEW") + " Ctrl+T");
        m_tableViewButton.setIcon(MiscUtils.getIcon(TABLE_VIEW_ICON));
        m_tableViewButton.setFocusable(false);
        m_tableViewButton.setActionCommand(ACTION_TABLE_VIEW);
        m_tableViewButton.registerKeyboardAction(this, 
            ACTION_TABLE_VIEW, 
            KeyStroke.getKeyStroke('T', 2), 
            JComponent.WHEN_IN_FOCUSED_WINDOW);
            
        m_graphicalViewButton= new JButton();
        m_graphicalViewButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.GRAPHICAL.MAPPING.VIEW") + " Ctrl+G");
        m_graphicalViewButton.setIcon(MiscUtils.getIcon(GRAPHICAL_VIEW_ICON));
        // The graphical view button starts disabled because jbInit starts in graphical view.
        m_graphicalViewButton.setEnabled(false);
        m_graphicalViewButton.setFocusable(false);
        m_graphicalViewButton.setActionCommand(ACTION_GRAPHICAL_VIEW);
        m_graphicalViewButton.registerKeyboardAction(this, 
            ACTION_GRAPHICAL_VIEW, 
            KeyStroke.getKeyStroke('G', 2), 
            JComponent.WHEN_IN_FOCUSED_WINDOW);
                
        m_showSchemaViewerButton = new JButton();
        m_showSchemaViewerButton.setIcon(MiscUtils.getIcon(SHOW_SCHEMA_VIEWER_ICON));
        m_showSchemaViewerButton.setToolTipText(showSchemaText);
            
        m_schemaViewer = null;
        m_displaySchemaViewer = false;

        m_sortLinksButton= new JButton(MiscUtils.getIcon(SORT_MAP_ICON));
        m_sortLinksButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.SORT_MAP") + " Ctrl+Alt+K");
  		m_sortLinksButton.setFocusable(false);
		m_sortLinksButton.setActionCommand(ACTION_SORT_MAP);
		m_sortLinksButton.registerKeyboardAction(this, 
			ACTION_SORT_MAP, 
			KeyStroke.getKeyStroke('K', KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK), 
			JComponent.WHEN_IN_FOCUSED_WINDOW);

        m_autoMapButton = new JButton(MiscUtils.getIcon(AUTO_MAP_ICON));
        m_autoMapButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.AUTO_MAP") + " Ctrl+M");
  		m_autoMapButton.setFocusable(false);
		m_autoMapButton.setActionCommand(ACTION_AUTO_MAP);
		m_autoMapButton.registerKeyboardAction(this, 
			ACTION_AUTO_MAP, 
			KeyStroke.getKeyStroke('M', InputEvent.CTRL_MASK), 
			JComponent.WHEN_IN_FOCUSED_WINDOW);

        m_clearMappingsButton = new JButton(MiscUtils.getIcon(CLEAR_MAPPING_ICON));
        m_clearMappingsButton.setToolTipText(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.CLEAR.MAPPINGS") + " Ctrl+D");
  		m_clearMappingsButton.setFocusable(false);
		m_clearMappingsButton.setActionCommand(ACTION_CLEAR_MAPPING);
		m_clearMappingsButton.registerKeyboardAction(this, 
			ACTION_CLEAR_MAPPING, 
			KeyStroke.getKeyStroke('D', InputEvent.CTRL_MASK), 
			JComponent.WHEN_IN_FOCUSED_WINDOW);

    	
        toolBar.add(m_graphicalViewButton);
		toolBar.add(m_tableViewButton);

        toolBar.addSeparator();

        toolBar.add(m_sortLinksButton);
        
        toolBar.add(m_autoMapButton);

        toolBar.add(m_clearMappingsButton);
        
        m_clearMappingsButton.addActionListener(this);

        m_maxCanvasButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                m_isCanvasMaximized = true;
                maximizeCanvas();
                m_minCanvasButton.setEnabled(true);
                m_maxCanvasButton.setEnabled(false);
            }
        });
        
        m_minCanvasButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                restoreCanvasSize();
                m_minCanvasButton.setEnabled(false);
                m_maxCanvasButton.setEnabled(true);
                m_isCanvasMaximized = false;
            }});
        
        m_showSchemaViewerButton.addActionListener(new ActionListener() {
        
            public void actionPerformed(ActionEvent ae)
            {
                // The window is shown when none exists and closed otherwise; closing also removes
                // it from the canvas content and clears the reference.
                m_displaySchemaViewer = (m_schemaViewer == null);
                
                // Display the schema viewer
                if (m_displaySchemaViewer)
                {
                    showSchemaViewer();
                    m_showSchemaViewerButton.setToolTipText(hideSchemaText);
                }
                else
                {
                    // Remove it from the desktop
                    m_schemaViewer.setVisible(false);
                    m_schemaViewer.close();
                    
                    m_canvas.getContentItem().removeItem(m_schemaViewer);
                    m_schemaViewer= null;
                    m_showSchemaViewerButton.setToolTipText(showSchemaText);
                }
            }
        });

        m_sortLinksButton.addActionListener(this);
  
        m_autoMapButton.addActionListener(this);
        
        m_tableViewButton.addActionListener(this);
        
        m_graphicalViewButton.addActionListener(this);

        m_zoomOutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                m_zoomInButton.setIcon(MiscUtils.getIcon(ZOOM_IN_ICON));
                m_zoomInButton.setEnabled(true);
                
                // check to see if zoom steps are all done.
                if (m_currentZoomIndex < m_zoomSteps.length - 1)
                 	++m_currentZoomIndex;
                
                // check again ... 
                if (m_currentZoomIndex == m_zoomSteps.length - 1){
                	m_zoomOutButton.setIcon(MiscUtils.getIcon(ZOOM_OUT_DISABLE_ICON));
                	m_zoomOutButton.setEnabled(false);
                }
                double zoomOut = m_zoomSteps[m_currentZoomIndex];
                m_canvas.setZoom(zoomOut,zoomOut);
            }
        });
        
        m_zoomInButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                m_zoomOutButton.setIcon(MiscUtils.getIcon(ZOOM_OUT_ICON));
                m_zoomOutButton.setEnabled(true);
                
                // check to see if we can zoom in
                if (m_currentZoomIndex > 0)
                    --m_currentZoomIndex;
                // check again
                if (m_currentZoomIndex == 0){
                    m_zoomInButton.setIcon(MiscUtils.getIcon(ZOOM_IN_DISABLE_ICON));
                    m_zoomInButton.setEnabled(false);
                }

                double zoomIn = m_zoomSteps[m_currentZoomIndex];
                m_canvas.setZoom(zoomIn, zoomIn);
            }
        });
    }
    
    /**
     * Swaps the canvas split pane into the centre panel; the revalidate and repaint make the
     * swapped child show.
     */
    protected void showGraphicalView() {

        m_isGraphicalView = true;
        setGraphicalViewToolBarButonEnabled(true);
        m_mappingPanel.remove(getTableViewComponent());
        m_mappingPanel.add(m_graphicalViewSplitPane, BorderLayout.CENTER);
                
        invalidate();
        revalidate();
        repaint();
            
    }
    
    /**
     * The grid is rebuilt before it is shown, since it is only a snapshot of the node tree and may
     * lag behind edits made on the canvas.
     */
    protected void showTableView() {

        m_isGraphicalView = false;
        setGraphicalViewToolBarButonEnabled(false);
        convertToHArrayTwoDModel();
        m_mappingPanel.remove(m_graphicalViewSplitPane);
        m_mappingPanel.add(getTableViewComponent(), BorderLayout.CENTER);

        m_spreadTable.getGrid().setDefaultColumnWidth(200);
        
        invalidate();
        revalidate();
        repaint();
        
    }
    
    /**
     * True means the canvas is showing: canvas-only buttons and the table view button are enabled
     * and the graphical button is disabled; false disables all of them except the graphical
     * button.
     */
    protected void setGraphicalViewToolBarButonEnabled(boolean enable){
    
        m_zoomOutButton.setEnabled(enable);
        m_zoomInButton.setEnabled(enable);
        m_sortLinksButton.setEnabled(enable);
        m_showSchemaViewerButton.setEnabled(enable);
        m_graphicalViewButton.setEnabled(!enable);
        m_tableViewButton.setEnabled(enable);    	
    }

    /**
     * Built on first use and kept until initialiseFieldsFast drops it after a connection change.
     */
    protected EWTScrollPane getGraphicalViewSchemaViewerScrollPane() {

        if (m_graphicalViewSchemaViewerScrollPane == null) {
            m_graphicalViewSchemaTree = new MapSchemaViewer(m_conn, this, false);
            m_graphicalViewSchemaViewerScrollPane = new EWTScrollPane();
            m_graphicalViewSchemaViewerScrollPane.getViewport().add( m_graphicalViewSchemaTree );
            m_graphicalViewSchemaTree.expanded(true);
        }
        
        return m_graphicalViewSchemaViewerScrollPane;
    }
    protected EWTScrollPane getTableViewSchemaViewerScrollPane() {
        if (m_tableViewSchemaViewerScrollPane == null) {
            m_tableViewSchemaTree = new MapSchemaViewer(m_conn, this, true);
            m_tableViewSchemaViewerScrollPane = new EWTScrollPane();
            m_tableViewSchemaViewerScrollPane.getViewport().add( m_tableViewSchemaTree );
            m_tableViewSchemaTree.expanded(true);
        }
        
        return m_tableViewSchemaViewerScrollPane;
    }
    
    /**
     * Shows the graphical schema tree in a floating canvas window, reusing the same scroll pane as
     * the split pane; it does nothing if a window is already open.
     */
    protected void showSchemaViewer() {
        if (m_schemaViewer == null) {
            EWTScrollPane scroll = getGraphicalViewSchemaViewerScrollPane();
        
            m_schemaViewer = new JLEWindow();
            m_schemaViewer.setTitle(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.SCHEMA.VIEWER.TITLE"));

            // Make the schema viewer DragSource
            _dragSupport = new DTreeDragSupport(m_graphicalViewSchemaTree);
            
            Image im = MiscUtils.getImage("schema.gif");
            
            m_schemaViewer.setImage(im);
            m_schemaViewer.setMinimizedImage(im);
            m_schemaViewer.setTitleBarPainter(null);
            m_schemaViewer.setContent( m_graphicalViewSchemaViewerScrollPane );
            
            m_schemaViewer.setVisible(true);
            m_schemaViewer.setEnabled(true);
            m_schemaViewer.setResizable( true );
            m_schemaViewer.setItemLocation(40, 10);
            m_schemaViewer.setItemSize(500, 800);

            m_schemaViewer.setTitleBarBackground(Color.LIGHT_GRAY);
            m_schemaViewer.setTitleBarForeground(Color.BLACK);
            m_schemaViewer.setBorder( new BorderAdapter( new InsetBorderPainter(true)));
                        
            m_canvas.getContentItem().addItem(m_schemaViewer);
            // there needs to be a way to prevent dragging around the schema viewer
            // but we like the auto scroll function assiocated with drag
            // this is a trick to prevent the actual drag
            m_graphicalViewSchemaTree.addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseDragged(MouseEvent me) {
                    me.consume();
                }
            });
            // Closing the window removes it from the canvas, clears the reference so the toggle
            // can reopen it, and flags a change through nodeDeleted.
            m_schemaViewer.addPropertyChangeListener(
            			new PropertyChangeListener() {
		                    public void propertyChange(PropertyChangeEvent pce) {
		                        if ("closed".equals(pce.getPropertyName())) {
		                            JLEWindow w = (JLEWindow)pce.getSource();
		                            m_canvas.getContentItem().removeItem(w);
		                            if (w == m_schemaViewer)
		                                m_schemaViewer = null;
		                            
		                            // close mimic node deletion
		                            nodeDeleted(null);    
		                        }
		                    }
		                });    
        } 
    }

    /**
     * The split pane is built once, but its left pane is set on every call, because the schema
     * pane may have been rebuilt after a connection change; the divider also goes back to 0.4 each
     * time.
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
     * Built once with a three-column header (name, source and a hidden data column) plus a drop
     * target on the grid, so tables or columns can be dropped onto grid rows.
     */
    private EWTScrollPane getGridScrollPane() { 

        if (m_gridScrollPane == null) {
            String[] columnHeaderData = new String[3];
            columnHeaderData[COL_OBJECT_NAME] = ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.GRID.NAME");
            columnHeaderData[COL_OBJECT_SOURCE_COLUMN] = ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.GRID.SOURCE");
            columnHeaderData[COL_OBJECT_DATA] = "hidden.Object";
            m_columnHeaderModel = new ArrayOneDModel(columnHeaderData);

            
            // Note creating a null SpreadTableDataSource and no Formatter
            m_spreadTable = new SpreadTable(m_hmodel, m_columnHeaderModel,null);
            initGrid(ResourceUtils.getString("MODELER.MAPPING.TOOLBAR.GRID.NAME"));

            m_gridScrollPane = new EWTScrollPane();
            m_gridScrollPane.getViewport().add( m_spreadTable );
    
            GridDropTargetListener gridDropTargetListener = 
                    new GridDropTargetListener(m_spreadTable.getGrid(), this);
        
            // Create a DropTarget to capture the data dropped onto this component
            DropTarget dropTarget = 
                new DropTarget(m_spreadTable.getGrid(), gridDropTargetListener);
        }
        return m_gridScrollPane;
    }

    /**
     * Gives the table a new empty model whose width matches the header (three columns) and titles
     * the name column with colString. It installs the key handler, sets widths to 300 and hides
     * the port column. The name column's painter is wrapped in an HCellHandler that both paints
     * and takes input there.
     */
    public void initGrid(String colString)
    {
        m_hmodel = new HArrayTwoDModel(m_columnHeaderModel.getItemCount(), 0);
        m_columnHeaderModel.setData(COL_OBJECT_NAME,colString);
        m_spreadTable.setModels(m_hmodel, m_columnHeaderModel,null);
        Grid grid = m_spreadTable.getGrid();
        Header columnHeader = m_spreadTable.getColumnHeader();
        columnHeader.setCanMoveItems(true);
        columnHeader.setHeaderSelectionManager(
                     new GeneralHeaderSelectionManager(1));

        MiscUtils.setNextFocusableComponent(columnHeader, grid);
        m_hGridKeyHandler = new MyHGridKeyHandler(grid, this);
        grid.setGridKeyHandler(m_hGridKeyHandler); 
        grid.setDefaultColumnWidth(300);
        grid.setColumnWidth(1, 300);
        grid.setColumnVisible(2, false);

        Painter painter = grid.getColumnPainter(COL_OBJECT_NAME);
        HCellHandler cellHandler = new HCellHandler (painter);
        grid.setColumnPainter(COL_OBJECT_NAME, cellHandler);
        grid.setColumnCellInputHandler(COL_OBJECT_NAME, cellHandler);
    }

    public void setSchemViewerWindowLocation(Point2D loc) {
        m_schemaViewer.setItemLocation(loc.getX(), loc.getY());
    } 

    public Point2D getSchemViewerWindowLocation() {
        return m_schemaViewer.getItemLocation();
    }  
    
    public void edgeDeleted(Edge edge){
        fieldValueChanged();
    }
    public void nodeDeleted(Node node){
        fieldValueChanged();
    }

    public ModelDO getModelDO() {
        return m_modelDO;
    }
    
    public ModelNode getLogicalObjectTopNode() {
        return m_logicalObjectTopNode;
    }

    /**
     * Rebuilds the grid from the model node tree, starting with an empty model, a new appearance
     * manager and _row at 0.
     */
    public void convertToHArrayTwoDModel(){

        ModelNode rootNode = getLogicalObjectTopNode();
        String modelName = m_modelDO.getName();
        initGrid(modelName);
        ComplexAppearanceManager complexManager = new ComplexAppearanceManager();
        Grid grid = m_spreadTable.getGrid();
        grid.setAppearanceManager(complexManager);
        _row = 0;
        setupHArrayDataSource(m_logicalObjectTopNode, complexManager);
    }
    
    /**
     * Picks the row layout by mapping mode: one row per source column when several are allowed,
     * otherwise one row per port.
     */
    void setupHArrayDataSource(ModelNode modelNode, ComplexAppearanceManager manager) {
        if (allowAllMappings()){
            setupHArrayDataSourceNew(modelNode, manager);
        }else{
            setupHArrayDataSourceOld(modelNode, manager);
        }
    }

    /**
     * Adds the node's ports as root rows (top level) or as children of row _row-1, which is the
     * parent's row, since _row was advanced past it before the recursive call. A port with k
     * columns gets k-1 extra sibling rows so each column has its own row. For example, columns X,
     * Y, Z fill rows r to r+2 and leave _row at r+3.
     */
    void setupHArrayDataSourceNew(ModelNode modelNode, ComplexAppearanceManager manager) {

        // Force parent row to be first row 
        if (_row==0) {
            m_hmodel.addRootRows(0, m_logicalObjectTopNode.getPortCount());
        } else {
            m_hmodel.addChildrenRows(_row-1, modelNode.getPortCount());
        }
        
        for (int i=0; i<modelNode.getPortCount(); i++) {
            ModelPort p = (ModelPort)modelNode.getPort(i);
            ModelDO childMDO = p.getModelDO();

            // Add cell for this model
            if (childMDO != null && childMDO.getColumns() !=null && childMDO.getColumns().size()>1){
                    m_hmodel.addSiblingRows(_row-1,childMDO.getColumns().size()-1); //add extra sibling rows.
            }
            
            String sourceColumn = "";
            if ((childMDO != null) && (childMDO.getColumn() != null)) {
                sourceColumn = childMDO.getColumn();
            }
            
            if (sourceColumn == null) {
                sourceColumn = "";
            }

            m_hmodel.setExpandedData(COL_OBJECT_NAME, _row, p.getDisplayName(null));
            m_hmodel.setExpandedData(COL_OBJECT_DATA, _row, p);
            int sibcount = 0;
            
            if (childMDO != null && childMDO.getColumns() != null){
                int tmpRow = _row; //store the value of the current row.
                // An empty column list with a single column set writes that one source into the
                // port's row.
                if ( childMDO.getColumn() != null && childMDO.getColumns().size() == 0){
                    sourceColumn =  childMDO.getColumn();
                    m_hmodel.setExpandedData(COL_OBJECT_DATA, tmpRow + sibcount, p);
                    m_hmodel.setExpandedData(COL_OBJECT_SOURCE_COLUMN, tmpRow + sibcount, sourceColumn);
                }else{
                    for (Iterator j = childMDO.getColumns().iterator(); j.hasNext();){
                        ModelDO temp = (ModelDO)j.next();
                        sourceColumn = temp.getColumn();
                        m_hmodel.setExpandedData(COL_OBJECT_DATA, tmpRow + sibcount, p);
                        m_hmodel.setExpandedData(COL_OBJECT_SOURCE_COLUMN, tmpRow + sibcount, sourceColumn);

                        if (sibcount>0)
                            _row++;
    
                        sibcount++; //increment siblingcount
                    }
                }
            }

            
            /* 
             * Set background and foreground color
             * Further perturbed by isSelected state in one of the 
             * cell painter
             */
             
            if (p instanceof ModelNode) {
                // Node rows get a gray source cell since they hold no column; each node row is
                // expanded before its ports are added beneath it.
                Appearance a = manager.getCellAppearance(COL_OBJECT_SOURCE_COLUMN, _row);
                a.setBackground(m_lightGrayColor);
                manager.setCellAppearance(COL_OBJECT_SOURCE_COLUMN, _row, a);
            }
            _row++;
            if (p instanceof ModelNode) {
                m_hmodel.expandRow(0, _row-1);
                setupHArrayDataSource((ModelNode)p, manager);
            }
        
        }
        
    }

    /**
     * One row per port, with its single column as the source; node rows are grayed and expanded,
     * and the recursion goes down into them as in the other layout.
     */
    void setupHArrayDataSourceOld(ModelNode modelNode, ComplexAppearanceManager manager) {

        // Force parent row to be first row 
        if (_row==0) {
                m_hmodel.addRootRows(0, m_logicalObjectTopNode.getPortCount());
        } else {
            m_hmodel.addChildrenRows(_row-1, modelNode.getPortCount());
        }
            
        for (int i=0; i<modelNode.getPortCount(); i++) {
            ModelPort p = (ModelPort)modelNode.getPort(i);
            ModelDO childMDO = p.getModelDO();

            // Add cell for this model
            if (childMDO != null && childMDO.getColumns() !=null && childMDO.getColumns().size()>1){
                   m_hmodel.addChildrenRows(_row-1,childMDO.getColumns().size()-1); //add extra child rows.
            }
            
            String sourceColumn = "";
            if ((childMDO != null) && (childMDO.getColumn() != null)) {
                sourceColumn = childMDO.getColumn();
            }
            
            if (sourceColumn == null) {
                sourceColumn = "";
            }

            m_hmodel.setExpandedData(COL_OBJECT_NAME, _row, p.getDisplayName(null));
            m_hmodel.setExpandedData(COL_OBJECT_SOURCE_COLUMN, _row, sourceColumn);
            m_hmodel.setExpandedData(COL_OBJECT_DATA, _row, p);

            /* 
             * Set background and foreground color
             * Further perturbed by isSelected state in one of the 
             * cell painter
             */
             
            if (p instanceof ModelNode) {
                Appearance a = manager.getCellAppearance(COL_OBJECT_SOURCE_COLUMN, _row);
                a.setBackground(m_lightGrayColor);
                manager.setCellAppearance(COL_OBJECT_SOURCE_COLUMN, _row, a);
            }
            _row++;
            if (p instanceof ModelNode) {
                m_hmodel.expandRow(0, _row-1);
                setupHArrayDataSource((ModelNode)p, manager);
            }
        
        }
    }
	// Returns the first table node on the canvas, or null if there is none
	protected TableViewNode getFirstTableNode () {
		int count = m_canvas.getNodeCount();
		TableViewNode tvn = null;
		for (int i=0; i<count; i++) {
		    Node n = m_canvas.getNode(i);
		    if (n instanceof TableViewNode) {
		        tvn = (TableViewNode)n;
		        break;
		    }
		}
		return tvn;
	}
	// Applies a complex appearance manager with a red foreground for the first row
	private void _setComplexAppearanceManager(Grid grid){
		ComplexAppearanceManager manager = new ComplexAppearanceManager();
		grid.setAppearanceManager(manager); //set complex manager
		Appearance color = manager.getRowAppearance(0);
		color.setForeground(Color.red);
		manager.setRowAppearance(0,color);
	}
    
}
