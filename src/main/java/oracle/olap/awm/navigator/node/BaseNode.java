/*
 * Serves as the base node of the navigator tree. Each node holds a label, an icon, an optional
 * data object and database object, builds its own right-click menu and runs the action the user
 * picks. A press or Shift+F10 calls getCombinedPopup, which merges create items and getPopupMenu
 * items with copy, describe, worksheet, catalog, delete and plugin items; the items it adds itself
 * point back to actionPerformed through command strings. actionPerformed dispatches on those
 * strings to dialogs, wizards, the worksheet launch, deletion on a DeleteThread or a plugin
 * handler. An expansion runs on an ExpansionThread and a collapse runs on the caller's thread,
 * both through one monitor, while selectable nodes paint a checkbox backed by the data object's
 * selected flag.
 */
package oracle.olap.awm.navigator.node;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.ServerSocket;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import oracle.AWAction.BuildDatabase;
import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeDeferredParent;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeItemFactory;
import oracle.bali.ewt.painter.ImageSetPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.share.nls.StringUtils;
import oracle.jdbc.OracleConnection;
import oracle.olap.ExpressWorksheet.WKSMgr;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.businessobject.filter.IFilter;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.copydfn.CopyDFNDialog;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.PropertyViewerFactory;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.dataobject.olapi.UDataSecurityDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.desc.DescDialog;
import oracle.olap.awm.navigator.Navigator;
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
import oracle.olap.awm.navigator.node.modeler.ModelerDimensionFolderNode;
import oracle.olap.awm.navigator.node.olapcatalog.AWorkspaceNode;
import oracle.olap.awm.navigator.node.olapi.UCubeFolderNode;
import oracle.olap.awm.navigator.node.olapi.UCubeNode;
import oracle.olap.awm.navigator.node.olapi.UDerivedMeasureFolderNode;
import oracle.olap.awm.navigator.node.olapi.UDerivedMeasureNode;
import oracle.olap.awm.navigator.node.olapi.UDimensionFolderNode;
import oracle.olap.awm.navigator.node.olapi.UDimensionNode;
import oracle.olap.awm.olapi.EnableDialog;
import oracle.olap.awm.plugin.AWMPlugin;
import oracle.olap.awm.plugin.AWMPluginInit;
import oracle.olap.awm.plugin.PluginCallBack;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.search.SearchDialog;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MenuUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The default implementation of a NavigatorTree Node
 */
public class BaseNode extends DTreeDeferredParent implements ActionListener {
	/**
	 * If this property is set on the Navigator, the popup menus of its nodes
	 * are not displayed.
	 */
	public static final String NO_POPUP_MENUS = "BASE_NODE.NO_POPUP_MENUS";
	/**
	 * Shared by every node through getItem: m_time1 is the time of the last call, m_paintCount
	 * counts calls that came under 25 ms apart in a row, and m_retnull is how many of the
	 * following calls return null.
	 */
	public static int m_retnull = 0;
	public static long m_time1 = System.currentTimeMillis();
	public static int m_paintCount = 0;
	public static DTreeItem m_prevItem = null;
	// find

	private static final String ACTION_FIND = "find";
	private static final String ACTION_CREATE = "create";
	private static final String ACTION_DELETE = "delete";
	private static final String ACTION_LAUNCH = "worksheet";
	private static final String ACTION_EDITOR = "editor";
	private static final String ACTION_DISCO = "disco";
	private static final String ACTION_REFRESH = "refresh";
	private static final String ACTION_OLAPI = "olapi";
	private static final String ACTION_CREATE_WIZ = "wizcreate";
	private static final String ACTION_SAVE = "save";
	private static final String ACTION_COPY = "copy";
	private static final String ACTION_DESC = "describe";
	private static final String ACTION_DFN = "dfncopy";
	private static final String ACTION_ADD_CUBES = "addcubes";
	private static final String ACTION_PLUGIN = "plugin";
	/**
	 * Plugin state written by addPluginMenu and by the plugin branch of actionPerformed and read
	 * by the registered callback, so each popup build overwrites what the previous one stored;
	 * pluginFlag records whether the separator before the first plugin item is already in the
	 * menu.
	 */
	private boolean pluginFlag = false;
	private Object pluginObj = null;
	private AW pluginAW = null;
	private String pluginType = null;
	private static final String ACTION_REFRESH_MODEL = "objectrefresh";
	private Icon m_icon = null;
	private int m_iconHeight = 0;
	protected boolean m_expandable = true;
	/**
	 * Set by getCombinedPopup from the selected node when that node is an AwNode; it is not
	 * cleared otherwise, so it keeps the last such workspace between popups.
	 */
	private WorkspaceDO workspaceDO = null;
	private String m_label = "?";
	private DataObject m_dataObject = null;
	private PropertyViewer m_propertyViewer = null;
	/**
	 * Non-null while an ExpansionThread started by setExpanded runs; the thread sets it back to
	 * null when it finishes, and expand requests made before then are dropped.
	 */
	private Thread m_currentExpansionThread = null;
	/**
	 * Lock taken in expandHelper, so an expansion on an ExpansionThread and a collapse on another
	 * thread never run the parent class's setExpanded for this node at the same time.
	 */
	private Object m_expandMonitor = new Object();
	/**
	 * Explicitly set database object; while it is null, getDatabaseDO and getConnection fall back
	 * to the data object.
	 */
	private DatabaseDO m_databaseDO = null;
	/**
	 * Stays -1 until setTreeType is called; this class only stores the value.
	 */
	private int m_treeType = -1;
	private MouseAdapter m_mouseAdapter = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
		}
	};
	// gap between the checkbox and the node contents
	private int _offset = 4;

	/**
	 * Every constructor ends up here: the new model gets a back reference to its node, and the
	 * icon height is read at once, so the icon file must resolve to an icon.
	 */
	public BaseNode(String iconFile) {

		super(new BaseNodeModel());
		((BaseNodeModel) getModel()).setNode(this);
		m_icon = MiscUtils.getIcon(iconFile);
		m_iconHeight = m_icon.getIconHeight();
	}

	/**
	 * The expandable flag defaults to true and is overridden here after the icon is set.
	 */
	public BaseNode(String iconFile, boolean expandable) {

		this(iconFile);
		m_expandable = expandable;
	}

	/**
	 * The data object is set last, after the icon and the expandable flag.
	 */
	public BaseNode(DataObject dataObject, String iconFile, boolean expandable) {

		this(iconFile);
		m_expandable = expandable;
		setDataObject(dataObject);
	}

	/**
	 * Guards against the tree locking up: when this is called more than 1000
	 * times in quick succession, it returns null once.
	 */
	@Override
	public DTreeItem getItem(int i) {
		// Counts bursts of calls across all nodes through the static fields. A call under 25 ms
		// after the previous one adds one to the count, and a slower call resets it to zero. When
		// the count passes 1000 it is reset and one null is scheduled, so starting from zero, the
		// 1001st fast call in a row returns null and the calls after it return items again.
		int i1 = 0;
		long delta = 0;
		long time2 = System.currentTimeMillis();
		delta = time2 - m_time1;
		if (delta < 25) {
			m_paintCount++;
			m_time1 = time2;
		}
		else {
			m_time1 = time2;
			m_paintCount = 0;
		}
		if (m_paintCount > 1000) {
			m_paintCount = 0;
			m_retnull = 1;
		}

		// The item is fetched before the null check, so the parent class is called even on the
		// call that returns null.
		DTreeItem itm = super.getItem(i);
		if (m_retnull > 0) {
			Logger.logError("BaseNode.getItem", "**** returning null");
			m_retnull--;
			return null;
		}
		else {
			return itm;
		}

	}

	public void setLabel(String label) {

		m_label = label;
	}

	public String getPluginType() {

		return null;
	}

	public Object getPluginObject() {

		return null;
	}

	public Icon getIcon() {
		return m_icon;
	}

	/**
	 * The factory is the same model object created in the constructor.
	 */
	public DTreeItemFactory getItemFactory() {

		return (BaseNodeModel) getModel();
	}

	@Override
	public boolean isExpandable() {

		return m_expandable;
	}

	/**
	 * Takes a Boolean, so the argument must not be null.
	 */
	public void setExpandable(Boolean expandable) {

		m_expandable = expandable.booleanValue();
	}

	public int getChildIconHeight() {

		return m_iconHeight;
	}

	public String getLabel() {

		return m_label;
	}

	public Navigator getNavigator() {

		// The cast holds only when the node sits in a Navigator; when getTree returns null this
		// returns null as well.
		return (Navigator) getTree();
	}

	public void setIconFile(String iconFile) {

		m_icon = MiscUtils.getIcon(iconFile);
		m_iconHeight = m_icon.getIconHeight();
	}

	// expands on the calling thread, without the expansion thread
	public void setExpandedAndWait(boolean expanded) {

		// Calls the parent class directly, with no ExpansionThread and no monitor, so the
		// expansion happens on the calling thread before this returns.
		super.setExpanded(expanded);
	}

	@Override
	public void setExpanded(boolean expanded) {

		// Only a change from collapsed to expanded goes to a background thread; a collapse, or a
		// call that leaves the state as it is, runs here. While an expansion thread is running, a
		// new expand request is ignored rather than queued.
		if (isExpanded() != expanded && expanded) {
			if (m_currentExpansionThread == null) {
				m_currentExpansionThread = new ExpansionThread(this, expanded);
				m_currentExpansionThread.start();
			}
		}
		else {
			// collapse on the current thread with the tree frozen
			DTree dtree = getTree();
			if (dtree == null) // a node of a tree the navigator no longer shows
				return;
			// Layouts and repaints stay frozen and the busy cursor shows for the whole collapse,
			// so the tree is laid out and redrawn once at the end.
			dtree.freezeLayouts();
			dtree.freezeRepaints();
			MiscUtils.setBusyCursor(dtree);

			expandHelper(expanded);
			dtree.unfreezeLayouts();
			dtree.unfreezeRepaints();
			MiscUtils.setDefaultCursor(dtree);

		}
	}

	/**
	 * get the children of this node. Should return blank if this is a leaf
	 */
	public Vector getChildren() {

		return new Vector();
	}

	public void setDataObject(DataObject dataObject) {

		m_dataObject = dataObject;
	}

	public DataObject getDataObject() {

		return m_dataObject;
	}

	public Class[] getCreateDataObjectTypes() {

		return null;
	}

	public void initialiseWithCreateContext(DataObject dataObject) {

	}

	/**
	 * Override to compare equality based on whatever rules should be used
	 */
	@Override
	public boolean equals(Object obj) {

		boolean equal = false;
		// Nodes are equal only when they have exactly the same class and then either both lack a
		// data object and have equal labels, or both have data objects that are equal; a node with
		// a data object never equals one without.
		if (obj instanceof BaseNode) {
			BaseNode node = (BaseNode) obj;
			if (getClass() == obj.getClass()) {
				if ((getDataObject() == null && node.getDataObject() == null && getLabel().equals(node.getLabel()))
						|| (getDataObject() != null && node.getDataObject() != null && getDataObject().equals(node.getDataObject()))) {
					equal = true;
				}
			}
		}
		return equal;
	}

	public PropertyViewer getPropertyViewer() {

		return m_propertyViewer;
	}

	public void setPropertyViewer(PropertyViewer propertyViewer) {

		m_propertyViewer = propertyViewer;
	}

	public void showError(String message, Exception e) {

		MiscUtils.showError(message, e);
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// if the key event is space or enter, then flip the checkbox (likewise when mouse clicked)

		if (isSelectable() && (e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER)) {
			// Flips the data object's selected flag; setState repaints the row only when the flag
			// actually changes.
			setState(!getState());
			super.keyPressed(e);
		}

		// Shift+F10 opens the same popup a right click would, placed at the node's position inside
		// the canvas; the event is consumed whether or not a popup exists.
		if (e.isShiftDown() & e.getKeyCode() == KeyEvent.VK_F10) {

			Point mpoint = new Point(0, 0);
			mpoint.translate(getX(), getY());
			mpoint.translate(getNavigator().getCanvasOriginX(), getNavigator().getCanvasOriginY());

			JPopupMenu popup = getCombinedPopup(e);

			if (popup != null) {
				mpoint.translate(getNavigator().getCanvasOriginX(), getNavigator().getCanvasOriginY());
				Point loc = MenuUtils.getSuitableLocation(mpoint, popup.getPreferredSize(), e.getComponent());
				popup.show(e.getComponent(), loc.x, loc.y);
				e.consume();
			}
			else {
				e.consume();
			}
		}
		else {
			super.keyPressed(e);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// if this node is selectable, flip the state

		if (isSelectable()) {
			// Any press on a selectable node flips its checkbox, so selectable nodes never show
			// the popup on a press.
			setState(!getState());
			super.mousePressed(e);
		}
		else if (getNavigator().getProperty(BaseNode.NO_POPUP_MENUS) == null && (e.getModifiers() & InputEvent.META_MASK) > 0) {
			// display the popup menu
			Point mpoint = e.getPoint();
			// A popup needs the NO_POPUP_MENUS property to be absent on the navigator and
			// META_MASK in the modifiers, which AWT also sets for the right button; the press
			// point is offset by the node position and the canvas origin before placement.
			mpoint.translate(getX(), getY());
			JPopupMenu popup = getCombinedPopup(e);

			if (popup != null) {
				mpoint.translate(getNavigator().getCanvasOriginX(), getNavigator().getCanvasOriginY());
				Point loc = MenuUtils.getSuitableLocation(mpoint, popup.getPreferredSize(), e.getComponent());
				popup.show(e.getComponent(), loc.x, loc.y);
			}
		}
	}

	/**
	 * Get the menu that appears on mouse clicks
	 */
	public JPopupMenu getPopupMenu(InputEvent e) {

		return null;
	}

	/**
	 * Create a Navigator Channel popup menu. Subclasses should implement
	 * getPopupMenu to add content.
	 * 
	 * @return A JPopupMenu to be rendered by the tree
	 */
	public JPopupMenu getCombinedPopup(InputEvent e) {

		JMenuItem mi = null;
		// Items go into a new menu in this order: create items, the subclass popup, copy, describe
		// and copy definition, launch worksheet, catalog workspace items, delete, then plugins. An
		// empty menu becomes null, so the caller shows nothing.
		JPopupMenu combPopup = new JPopupMenu();

		// With nothing selected there is no menu, and the busy cursor is never set.
		BaseNode selectedNode = getNavigator().getSelectedNode();

		if (selectedNode == null) {
			return null;
		}

		// Stores the selected node's workspace in the field, which is separate from the local
		// variable of the same name declared further down.
		if (selectedNode instanceof AwNode) {
			workspaceDO = ((AwNode) selectedNode).getWorkspaceDO();
		}

		// The busy cursor set here is restored just before the normal return at the end.
		MiscUtils.setBusyCursor(AwmFrame.getInstance());
		// Create items are left out only in the catalog view while hidden features are off.
		if (!(AwmFrame.getInstance().isOlapCatalogView() && !AwmFrame.getInstance().showHiddenFeature())) {
			JMenuItem[] menus = getCreateMenuItems(this);
			// For WorkspaceNode and TopLevelNode every create item except the one whose text is
			// exactly "Create workspace..." is added; all other nodes get every create item.
			for (int i = 0; i < menus.length; i++) {
				// to display the create workspace menu only for the
				// All Workspaces or Workspaces Folder
				if (!((this instanceof WorkspaceNode) || (this instanceof oracle.olap.awm.navigator.node.aw.TopLevelNode))) {
					combPopup.add(menus[i]);
				}
				else // workspace node
				if (!(menus[i].getText().equals("Create workspace..."))) {
					combPopup.add(menus[i]);
				}
			}
		}

		JPopupMenu popup = null;

		// In this class getPopupMenu returns null, so only overriding subclasses contribute items
		// here.
		popup = (JPopupMenu) getPopupMenu(e);

		if (popup != null && popup.getComponentCount() > 0) {
			popup.getSubElements();
			// A separator between the create items and the subclass items is added only for node
			// types outside the listed workspace, dimension, cube and derived measure nodes; those
			// instead get a separator after their first subclass item when there are at least two.
			if (combPopup.getComponentCount() > 0
					&& !(this instanceof WorkspaceFolderNode) && !(this instanceof WorkspaceNode)
					&& !(this instanceof UDimensionFolderNode) && !(this instanceof UDimensionNode)
					&& !(this instanceof UCubeFolderNode) && !(this instanceof UCubeNode)
					&& !(this instanceof UDerivedMeasureFolderNode) && !(this instanceof UDerivedMeasureNode)) {
				combPopup.addSeparator();
			}
			// adding an item moves it out of popup, so index 0 is always the next one
			int count = popup.getComponentCount();
			for (int i = 0; i < count; i++) {
				combPopup.add(popup.getComponents()[0]);

				// separator after the first item of folder and workspace nodes
				if (i == 0 && (this instanceof WorkspaceFolderNode || this instanceof WorkspaceNode || this instanceof UDimensionFolderNode
						|| this instanceof UDimensionNode || this instanceof UCubeFolderNode || this instanceof UCubeNode
						|| this instanceof UDerivedMeasureFolderNode || this instanceof UDerivedMeasureNode) && count > 1) {
					combPopup.addSeparator();
				}
			}

		}
		// to add Copy, Describe and Copy DFN menu items in the popup
		if (this instanceof DimensionNode || this instanceof CompositeNode || this instanceof SurrogateNode
				|| this instanceof VariableNode || this instanceof RelationNode || this instanceof FormulaNode
				|| this instanceof ProgramNode || this instanceof AggmapNode || this instanceof ModelNode || this instanceof ValuesetNode) {

			// Only the listed workspace object node types get these three items, and
			// actionPerformed matches each fixed command by prefix.
			mi = combPopup.add(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.COPY.LABEL"));
			mi.setActionCommand(ACTION_COPY);
			mi.addActionListener(this);

			mi = combPopup.add(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.DESC.LABEL"));
			mi.setActionCommand(ACTION_DESC);
			mi.addActionListener(this);

			mi = combPopup.add(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.COPY_DFN.LABEL"));
			mi.setActionCommand(ACTION_DFN);
			mi.addActionListener(this);
		}

		// workspace name without the parenthesised suffix of the label
		String wsName = getLabel();
		// Keeps the label text before the first "(", for example "SALES (2)" gives "SALES " with
		// the trailing space kept; this name is used to ask where the workspace came from.
		int loc = wsName.indexOf('(');
		if (loc != -1) {
			wsName = wsName.substring(0, loc);
		}

		if (this instanceof WorkspaceNode) // to add Launch Worksheet Menu item in Popup
		{
			mi = combPopup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.WORKSHEET.LABEL")));
			mi.setActionCommand(ACTION_LAUNCH);
			mi.addActionListener(this);
		}

		if (this instanceof AWorkspaceNode) {
			WorkspaceDO workspaceDO = null;
			if (getDataObject() instanceof WorkspaceDO) {
				workspaceDO = (WorkspaceDO) getDataObject();
			}
			// Catalog workspace nodes get four items: three are disabled unless the workspace came
			// from the catalog, and the olapi item is enabled only when checkAWVersion accepts the
			// workspace. This workspace is null when the data object is not a WorkspaceDO.
			JMenuItem discoMI = new JMenuItem(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.DISCO.LABEL"));
			JMenuItem awRefresh = new JMenuItem(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.REFRESH.LABEL"));
			JMenuItem olapiMI = new JMenuItem(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.OLAPI.LABEL"));
			JMenuItem addCubes = new JMenuItem(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.ADD_CUBES_TO_AW.LABEL"));

			mi = combPopup.add(discoMI);
			mi.setActionCommand(ACTION_DISCO);
			mi.addActionListener(this);
			mi = combPopup.add(awRefresh);
			mi.setActionCommand(ACTION_REFRESH);
			mi.addActionListener(this);
			mi = combPopup.add(olapiMI);
			mi.setActionCommand(ACTION_OLAPI);
			mi.addActionListener(this);
			mi = combPopup.add(addCubes);
			mi.setActionCommand(ACTION_ADD_CUBES);
			mi.addActionListener(this);

			if (!checkIfCreatedFromOlapCatalog(workspaceDO, wsName)) {
				discoMI.setEnabled(false);
				awRefresh.setEnabled(false);
				addCubes.setEnabled(false);
			}

			olapiMI.setEnabled(false);
			if (WorkspaceBO.checkAWVersion(workspaceDO)) {
				olapiMI.setEnabled(true);
			}
		}

		if (canDelete()) {
			combPopup.addSeparator();
			Class[] classTypes = getCreateDataObjectTypes(); // call getCreateDataObjectTypes() only once
			if (classTypes == null) {
				classTypes = new Class[0];
			}

			String labelObject = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.DELETE.LABEL");
			JMenuItem[] menuItems = new JMenuItem[classTypes.length];
			int menuItemsIndex = 0;

			String dimLabelObject = ResourceUtils.getString("DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.AW.DIMENSIONDO");
			String surLabelObject = ResourceUtils.getString("DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.AW.SURROGATEDO");
			String createCompositeLabel = ResourceUtils.getString("DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.AW.COMPOSITEDO");
			int dimLabelObjectLength = dimLabelObject.length();
			int surLabelObjectLength = surLabelObject.length();
			int createCompositeLabelLength = createCompositeLabel.length();

			// Runs at least once even with no create types, because the second test holds until an
			// item is added. Only the first pass adds an item, so exactly one delete item appears.
			// Its label comes from a non-empty first entry of getObjectMenuString, or else from
			// the first create type's display name, or from the data object's own type when there
			// are no create types, and is followed by the object name.
			for (int z = 0; z < classTypes.length || menuItemsIndex == 0; z++) {
				String objectLabel = getObjectMenuString()[0];
				if (objectLabel.length() == 0) {
					objectLabel = DataObjectUtils.getObjectTypeDisplayName(z < classTypes.length ? classTypes[z] : getDataObject().getClass());
				}

				String modLabelObject = objectLabel + " " + getDataObject().getName();
				// The combined label fills argument {0} of the delete resource pattern; a
				// non-empty getDeleteMenuString then replaces the whole text.
				String modIL2N_MB_CharStringKey = MessageFormat.format(labelObject, modLabelObject);
				if (getDeleteMenuString().length() > 0) {
					// for custom names of Delete menu items
					modIL2N_MB_CharStringKey = getDeleteMenuString();
				}
				if (menuItemsIndex == 0) {
					mi = combPopup.add(modIL2N_MB_CharStringKey);
					mi.setActionCommand(ACTION_DELETE);
					mi.addActionListener(this);
					menuItemsIndex++;
				}
			}
		}
		// Plugin items are added only when the preferences allow plugins; any exception while
		// adding them is swallowed, so the rest of the menu still shows.
		if (PreferencesManager.getInstance().PluginSupported()) {
			try {
				// add the plugin menu
				addPluginMenu(combPopup);
			}
			catch (Exception e1) {
			}
		}
		if (combPopup.getComponentCount() == 0) {
			combPopup = null;
		}
		MiscUtils.setDefaultCursor(AwmFrame.getInstance());
		return combPopup;
	}

	/**
	 * Tells whether the workspace of this node has updates pending
	 */
	private boolean updateSaveItemIfNeeded() {

		// check if model is enabled ,if so show save popup
		if (this instanceof AwNode) {
			// Asks the attachment manager about this node's own workspace under its qualified
			// name; a node that is not an AwNode, or that has no workspace, reports false.
			WorkspaceDO wdo = ((AwNode) this).getWorkspaceDO();
			if (wdo != null) {
				return AwAttachmentManager.getInstance().areUpdatesPending(wdo, wdo.getQualifiedName());
			}
		}
		return false;
	}

	/**
	 * Older variant that checks the workspace of the selected node.
	 */
	private boolean updateSaveItemIfNeededOld() {

		// check if model is enabled ,if so show save popup
		BaseNode selectedNode = (BaseNode) getNavigator().getSelectedNode();
		if (selectedNode instanceof AwNode) {
			WorkspaceDO wdo = ((AwNode) selectedNode).getWorkspaceDO();
			if (wdo != null) {
				return AwAttachmentManager.getInstance().areUpdatesPending(wdo, wdo.getQualifiedName());

			}
		}
		return false;
	}

	private boolean checkIfCreatedFromOlapCatalog(WorkspaceDO wdo, String workspaceName) {

		boolean flag = false;
		// True only when the frame reports a source whose text equals "OC"; a null source or any
		// other text gives false.
		Object obj = AwmFrame.getInstance().getWorkspaceSource(wdo, workspaceName);
		if (obj == null) {
			flag = false;
		}
		else if (obj.toString().equals("OC")) {
			flag = true;
		}
		return flag;
	}

	/**
	 * This method is here so that it can be overriden by BaseNode subclasses
	 * to clear up create menu items.
	 * 
	 * @return The string to be used to replace the 'Create Cube ...'
	 */
	public String[] getObjectMenuString() {

		return new String[] { "" }; // more than one entry gives one create menu item per entry
	}

	/**
	 * The full text of the delete menu item; empty to use the default text.
	 */
	public String getDeleteMenuString() {

		return "";
	}

	/**
	 * TRUE(default) Should one preface the CreateMenu with Create.
	 */
	public boolean isAddCreateMenuPrefix() {
		return true;
	}

	/**
	 * Get the create menu for this node if it supports it
	 */
	public JMenuItem[] getCreateMenuItems(ActionListener listener) {

		// a class which has create methods, should return these as the
		// create data objects. These are used to fill the create menu
		Class[] classTypes = getCreateDataObjectTypes();
		// A null type list is treated as empty, and an empty list gives an empty array.
		if (classTypes == null) {
			classTypes = new Class[0];
		}

		// A data security object that is not authorized gets no create items at all.
		if (getDataObject() instanceof UDataSecurityDO && !((UDataSecurityDO) getDataObject()).getIsAuthorized()) {
			return new JMenuItem[0];
		}

		String baseString = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE.LABEL");
		JMenuItem[] menuItems = new JMenuItem[classTypes.length];
		
		for (int i = 0; i < classTypes.length; i++) {
			String[] objectLabels = getObjectMenuString();
			String objectLabel = objectLabels[0];
			// With more than one custom label, the loop stops on its first pass and returns one
			// item per label, each with the command "create" plus that label, so the number of
			// create types only matters in that it must be non-zero.
			if (objectLabels.length > 1) {
				// this should be a Create menu for one of Custom String type.
				// If one does not want the Create or Create _ menu to be prefaced, then override the method isAddCreateMenuPrefix and return false
				JMenuItem[] menuObj;
				menuObj = new JMenuItem[objectLabels.length];
				for (int t = 0; t < objectLabels.length; t++) {
					String modLabelObject = objectLabels[t];
					if (isAddCreateMenuPrefix()) {
						modLabelObject = MessageFormat.format(baseString, objectLabels[t]);
					}
					menuObj[t] = new JMenuItem(modLabelObject);
					menuObj[t].setActionCommand(ACTION_CREATE + objectLabels[t]);
					menuObj[t].addActionListener(listener);
				}
				return menuObj;
			}
			else {
				// With a single label, an empty label falls back to the type's display name, and a
				// label equal to "workspace" in any letter case gets the EMPTY_LABEL resource text
				// put in front.
				if (objectLabel.length() == 0) {
					objectLabel = DataObjectUtils.getObjectTypeDisplayName(classTypes[i]);
				}
				String temp = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE.EMPTY_LABEL");
				if (objectLabel.equalsIgnoreCase("workspace")) {
					objectLabel = temp + " " + objectLabel;
				}

				String modLabelObject = objectLabel;
				if (isAddCreateMenuPrefix()) {
					modLabelObject = MessageFormat.format(baseString, objectLabel);
				}
				// The label may hold a mnemonic marker: the shown text has it removed, and when
				// one is found its key and position become the item's mnemonic.
				menuItems[i] = new JMenuItem(StringUtils.stripMnemonic(modLabelObject));
				int mnemonicIndex = StringUtils.getMnemonicIndex(modLabelObject);
				if (mnemonicIndex != -1) {
					menuItems[i].setMnemonic(StringUtils.getMnemonicKeyCode(modLabelObject));
					menuItems[i].setDisplayedMnemonicIndex(mnemonicIndex);
				}
				// The command is "create" followed by the full class name, which getNewDataObject
				// strips off to build the object by reflection.
				menuItems[i].setActionCommand(ACTION_CREATE + classTypes[i].getName());
				menuItems[i].addActionListener(listener);
			}
		}

		return menuItems;
	}

	/**
	 * perform actions associated with the popup menu
	 */
	public void actionPerformed(ActionEvent e) {

		// Every command first asks the navigator to confirm losing outstanding changes, and a
		// refusal cancels the action.
		if (!getNavigator().confirmLoseOutstandingChanges(null)) {
			return;
		}
		// The source must be a JMenuItem. Commands are tested in this order, mostly by prefix: for
		// example "create" plus a class name reaches doCreateAction, and "plugin_" plus menu text
		// reaches the plugin branch.
		String command = ((JMenuItem) e.getSource()).getActionCommand();
		if (command.equals(ACTION_FIND)) {
			SearchDialog dialog = new SearchDialog(AwmFrame.getInstance(), getNavigator(), this);
			dialog.runDialog();
			dialog.dispose();

		}
		else if (command.equals(ACTION_DELETE)) {
			doDeleteAction();
		}
		else if (command.startsWith(ACTION_CREATE)) {
			doCreateAction(command);
		}
		else if (command.startsWith(ACTION_LAUNCH)) {

			// The launch is refused with a message when the frame's single-instance lock check
			// fails.
			if (!AwmFrame.getInstance().singleTonBasedLocking()) {
				String failed = ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED");
				AwmFrame.getInstance().showMultipleInstancesMessage(failed);
				return;
			}
			// get the attachment mode for workspace
			StringBuffer cmd = new StringBuffer("aw attach ");
			// A workspace data object's qualified name is used instead of the label, and any text
			// from "(" onward is dropped.
			String workspace = getLabel();
			WorkspaceDO wsdo = null;
			if (getDataObject() instanceof WorkspaceDO) {
				wsdo = (WorkspaceDO) getDataObject();
				workspace = wsdo.getQualifiedName();
			}
			int paraloc = workspace.indexOf('(');
			if (paraloc != -1) {
				workspace = workspace.substring(0, paraloc);
			}
			String[] args = new String[5];
			args[0] = "oracle.olap.ExpressWorksheet.WKSMgr";
			args[1] = ConnectionManager.getInstance().getConnectionDetails().getUsername();
			args[2] = ConnectionManager.getInstance().getConnectionDetails().getPassword();
			args[3] = ConnectionManager.getInstance().getConnectionDetails().getService();
			cmd.append(workspace);
			String modStat = workspace;

			Logger.logDebug("BaseNode.actionPerformed", " Workspace Name Before Launching Worksheet = " + modStat);
			Logger.logDebug("BaseNode.actionPerformed", " AttachementList = " + AwmFrame.getInstance().getAttachmentList());
			int index = -1;
			boolean update = true;
			String mode = "";
			int eval = 0;
			// A mode of -1 means the workspace is not attached: it is then attached read-write in
			// a thread, and a failed attach shows a message and stops the mode from being recorded
			// below.
			int attachMode = AwmFrame.getInstance().getAttachmentMode(wsdo, modStat.trim());
			if (attachMode == -1) {
				// not attached yet: attach read-write
				attachMode = 1;
				Connection conn = getNavigator().getSelectedNode().getDataObject().getConnection();
				if (conn == null) {
					MiscUtils.showMessage(ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED1"),
							ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED1_PARAM"), AwmFrame.getInstance());
					return;
				}
				try {
					AwAttachmentManager.getInstance().attachInThread(conn, wsdo, modStat, attachMode);
				}
				catch (Exception ex) {
					MiscUtils.showMessage(ResourceUtils.getString("MODELER.BASENODE.LAUNCH.WORKSHEET.AW.CANNOT.ATTACH",
							modStat), null);
					update = false;
				}
			}
			else {
				attachMode = AwmFrame.getInstance().getAttachmentMode(wsdo, modStat.trim());
			}

			// 0 = read only, 1 = read write, 2 = read write exclusive
			if (attachMode == 0) {
				mode = " ro";
			}
			if (attachMode == 1) {
				mode = " rw";
			}
			if (attachMode == 2) {
				mode = " rwx";
			}
			// The mode suffix completes the attach command, for example workspace X attached
			// read-only gives "aw attach X ro"; any other mode adds nothing.
			cmd.append(mode);
			args[4] = cmd.toString();
			if (eval == 0) {
				try {
					WKSMgr w = new WKSMgr(AwmFrame.getInstance());
					w.setConnection(getConnection());
					w.setService(getConnectionDetails());
					// The name that is recorded joins the parent node's label and the workspace
					// name with a dot.
					String compoundName = getParent().getLabel() + "." + workspace;
					Logger.logDebug("BaseNode.actionPerformed", " Mode = " + attachMode);
					Logger.logDebug("BaseNode.actionPerformed", " Qualified Name = " + compoundName);
					if (update) {
						AwmFrame.getInstance().setAttachmentMode(wsdo, compoundName, attachMode);
						AwAttachmentManager.getInstance().setAttachmentMode(wsdo, compoundName, attachMode);
					}
					// Unless multiple worksheet instances are allowed, the lock is checked again,
					// and the launched worksheet is handed to the frame as the only one.
					if (!AwmFrame.allowMultipleInstancesOfWKS()) {
						if (!AwmFrame.getInstance().singleTonBasedLocking()) {
							MiscUtils.showMessage(ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED"), null);
						}
						else {
							w.launch();
							AwmFrame.getInstance().setWorksheet(w); // allow only one
						}
					}
					else {
						w.launch();
					}

				}
				catch (Exception ex) {
					MiscUtils.showMessage(ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED"), null);
				}
			}
		}
		else if (command.startsWith(ACTION_EDITOR)) {
			try {
				// The program's workspace name comes from the grandparent node's label, cut at
				// "("; failures in this branch outside the launch itself are ignored without a
				// message.
				String p = this.getParent().getParent().getLabel();
				int loc = p.indexOf('(');
				if (loc != -1) {
					p = p.substring(0, loc);
				}
				String[] args = new String[5];
				args[0] = "oracle.olap.ExpressWorksheet.WKSMgr";
				args[1] = ConnectionManager.getInstance().getConnectionDetails().getUsername();
				args[2] = ConnectionManager.getInstance().getConnectionDetails().getPassword();
				args[3] = ConnectionManager.getInstance().getConnectionDetails().getService();
				WorkspaceDO wsdo = null;
				if (getDataObject() instanceof WorkspaceDO) {
					wsdo = (WorkspaceDO) getDataObject();
				}
				int attachMode = AwmFrame.getInstance().getAttachmentMode(wsdo, p);
				String mode = "";
				if (attachMode == 0) {
					mode = " ro";
				}
				if (attachMode == 1) {
					mode = " rw";
				}
				if (attachMode == 2) {
					mode = " rwx";
				}
				StringBuffer command1 = new StringBuffer("aw attach ");
				command1.append(p);
				command1.append(" ");
				command1.append(mode);
				command1.append(";");
				command1.append("edit program ");
				command1.append(getLabel());
				command1.append(";");

				args[4] = command1.toString();
				try {
					// Opening the server socket fails when the port is already bound, and that
					// failure shows the launch error message.
					ServerSocket wksPortNumber = new ServerSocket(9001);
					WKSMgr w = new WKSMgr(AwmFrame.getInstance());
					w.setSocket(wksPortNumber);
					w.setConnection(getConnection());
					w.setService(getConnectionDetails());
					String EditorCommand = "edit program " + getLabel();
					w.setCommandToExecute(EditorCommand);
					w.launch();
				}
				catch (Exception ex) {
					MiscUtils.showMessage(ResourceUtils.getString("AW_LAUNCH_WORKSHEET.ERROR.FAILED"), null);
				}
			}
			catch (Exception e1) {}
		} // end of program editor launch
		else if (command.startsWith(ACTION_COPY)) {
			// Copies the selected node's label to the system clipboard, with the selection acting
			// as its own clipboard owner.
			BaseNode selectedNode = (BaseNode) getNavigator().getSelectedNode();
			String label = selectedNode.getLabel();
			StringSelection stringSelection = new StringSelection(label);
			AwmFrame.getInstance().getToolkit().getSystemClipboard().setContents(stringSelection, stringSelection);
		}
		else if (command.startsWith(ACTION_DESC)) {
			// Describe uses the selected node's trimmed label together with this node's
			// connection.
			BaseNode selectedNode = (BaseNode) getNavigator().getSelectedNode();
			String label = selectedNode.getLabel();
			DescDialog dialog = new DescDialog(AwmFrame.getInstance(), label.trim(), getConnection());
			dialog.runDialog();
			dialog.dispose();
		}
		else if (command.startsWith(ACTION_DFN)) {
			BaseNode selectedNode = (BaseNode) getNavigator().getSelectedNode();
			String label = selectedNode.getLabel();
			// Copy definition needs this node to be an AwNode for the cast to hold.
			WorkspaceDO wsdo = ((AwNode) this).getWorkspaceDO();
			CopyDFNDialog dialog = new CopyDFNDialog(AwmFrame.getInstance(), wsdo, label);
			dialog.runDialog();
			dialog.dispose();
		}
		else if (command.startsWith(ACTION_SAVE)) {
			// Writes the pending updates of the selected node's workspace in a thread; the
			// selected node must be an AwNode.
			AwNode selectedNode = (AwNode) getNavigator().getSelectedNode();
			WorkspaceDO wdo = selectedNode.getWorkspaceDO();
			if (wdo != null) {
				AwAttachmentManager.getInstance().updateWorkspaceInThread(wdo, wdo.getQualifiedName());
			}
		}
		else if (command.startsWith(ACTION_DISCO)) {
			String wsName = getLabel();
			int loc = wsName.indexOf('(');
			int dim = wsName.indexOf('(');
			int m = wsName.indexOf(')');
			if (dim != -1 && m != -1) {
				String measures = wsName.substring(dim, m);
			}
			if (loc != -1) {
				wsName = wsName.substring(0, loc);
			}
			String parent = getParent().getParent().getLabel();
			// The export wizard opens for the selected node's workspace, and nothing happens when
			// that node has none.
			WorkspaceDO mwdo = ((AwNode) getNavigator().getSelectedNode()).getWorkspaceDO();
			if (mwdo != null) {
				AwmFrame.getInstance().showAwExportToDiscoWizard(mwdo);
			}

		}
		else if (command.startsWith(ACTION_REFRESH)) {
			// Only catalog workspace nodes open the refresh wizard, passing the node's version
			// flag.
			if (this instanceof AWorkspaceNode) {
				boolean version = ((AWorkspaceNode) this).getAWVersion();
				AwmFrame.getInstance().showAwRefreshWizard(null, version);
			}
		}
		else if (command.startsWith(ACTION_CREATE_WIZ)) {
			AwmFrame.getInstance().showAwCreateWizard(null);
		}
		else if (command.startsWith(ACTION_ADD_CUBES)) {
			AwmFrame.getInstance().showAwModifyWizard(null);
		}
		else if (command.startsWith(ACTION_OLAPI)) {
			BaseNode selectedNode = (BaseNode) getNavigator().getSelectedNode();
			WorkspaceDO wsdo = null;
			boolean enabled = false;
			// The standard-form check runs only for a selected catalog workspace node; an
			// exception during the check leaves the action disabled.
			if (selectedNode != null && selectedNode instanceof AWorkspaceNode) {
				wsdo = ((AwNode) selectedNode).getWorkspaceDO();
				try {
					enabled = WorkspaceBO.checkIfStandardFormAW(wsdo);
					if (enabled) {
						Logger.logDebug("BaseNode.actionPerformed", wsdo.getName() + " is a Valid Standard Form AW ");
					}
					else {
						Logger.logDebug("BaseNode.actionPerformed", wsdo.getName() + " is a NOT A Valid Standard Form AW ");
					}
				}
				catch (Exception e2) {

				}
			}
			int eval = 0;
			// The error text is built with the workspace name and shown only when the check did
			// not pass.
			String message2 = MessageFormat.format(ResourceUtils.getString("ENABLE_PROCEED.CONFIRM_BOX.TEXT"), wsdo.getName());
			if (!enabled) {
				JOptionPane.showMessageDialog(AwmFrame.getInstance(), MiscUtils.getMessagePanel(message2),
						ResourceUtils.getString("ENABLE_PROCEED.CONFIRM_BOX.TITLE"), JOptionPane.ERROR_MESSAGE);
			}
			if (enabled) {
				String workspace = getLabel();
				int paraloc = workspace.indexOf('(');
				if (paraloc != -1) {
					workspace = workspace.substring(0, paraloc);
				}
				String parentWorkspace = getParent().getLabel();
				if (this instanceof AwNode) {
					WorkspaceDO wdo2 = ((AwNode) this).getWorkspaceDO();
					final EnableDialog dialog;
					StringBuffer qualifiedWorkspaceName = new StringBuffer(wdo2.getOwner());
					qualifiedWorkspaceName.append(".");
					qualifiedWorkspaceName.append(wdo2.getName());
					// The attachment mode is looked up under owner.name, and a read-only
					// attachment ends the action with a message.
					int attachMode = AwmFrame.getInstance().getAttachmentMode(wdo2, qualifiedWorkspaceName.toString());
					if (attachMode == 0) {
						MiscUtils.showMessage(ResourceUtils.getString("ENABLE_DIALOG.ERROR.CANNOT_RERESH_AW_ALREADY_ATTACHED_RO"), null);
						return;
					}
					dialog = new EnableDialog(AwmFrame.getInstance(), wdo2);
					// When the dialog is confirmed, the workspace is recorded as attached
					// read-write and dirty, and the frame updates its display of pending changes.
					if (dialog.runDialog()) {
						dialog.dispose();
						AwAttachmentManager.getInstance().setAttachmentMode(wdo2, qualifiedWorkspaceName.toString(), 1);
						AwAttachmentManager.getInstance().setWorkspaceToDirty(wdo2, qualifiedWorkspaceName.toString(), 1);
						AwmFrame.getInstance().reflectUpdatesPending();
					}
				}
			}
		}
		else if (command.startsWith(ACTION_REFRESH_MODEL)) {
			// Needs a ModelDO data object; its base object is built, and a fixed message then
			// reports completion.
			BuildDatabase buildDP = new BuildDatabase();
			buildDP.addBuildList(((ModelDO) getDataObject()).getBaseObject());
			buildDP.Execute();
			MiscUtils.showMessage("Done Refreshing", null);
		}
		else if (command.startsWith(ACTION_PLUGIN)) {
			// Plugin commands are ignored when no plugins are loaded.
			if (AWMPluginInit.GetPlugins() == null) {
				return;
			}
			if (AWMPluginInit.GetPlugins().size() == 0) {
				return;
			}
			// Tokens are split on "_": the first is the plugin prefix and the second is the menu
			// text passed to the handler.
			StringTokenizer tok = new StringTokenizer(command, "_");
			String menuText = null;
			String token;
			if (tok.hasMoreTokens()) {
				token = tok.nextToken();
			}
			if (tok.hasMoreTokens()) {
				menuText = (String) tok.nextToken();

			}
			// Works out the plugin type, object and workspace from the data object's class; with
			// no data object the label becomes the type and there is no object.
			final DataObject obj = getDataObject();
			pluginObj = null;
			pluginAW = null;
			String nodeType = getLabel();
			final Map params = new HashMap();
			pluginType = getPluginType();
			if (obj == null) {
				pluginObj = null;
				pluginType = getLabel();
			}
			else if (obj instanceof DatabaseDO) {
				pluginObj = obj.getName();
			}
			else if (obj instanceof SchemaDO) {
				pluginObj = obj.getName();
			}
			else if (obj instanceof WorkspaceDO) {
				if (getLabel() == obj.getName())
					pluginType = null;
				else {
					pluginType = getLabel();
				}

				// For a workspace, the raw model workspace is used both as the object and as
				// pluginAW, and when isMode11g holds the unified workspace replaces the object.
				final WorkspaceDO mwdo2 = (WorkspaceDO) obj;
				if (mwdo2.getModelAWRaw() != null) {
					pluginAW = mwdo2.getModelAWRaw();
					pluginObj = (Object) pluginAW;
				}
				if (mwdo2.isMode11g()) {
					pluginObj = mwdo2.getUnifiedAW();
				}
			}
			else if (obj instanceof ModelDO) {
				ModelDO mdo = (ModelDO) obj;
				pluginObj = mdo.getBaseObject();
				pluginAW = (AW) mdo.getWorkspaceDO().getModelAW();

				if (getLabel() == obj.getName())
					pluginType = null;
				else {
					pluginType = getLabel();
				}
			}
			else if (obj instanceof UModelDO) {
				UModelDO mdo = (UModelDO) obj;
				pluginObj = mdo.getMetadataObject();
				// The metadata provider goes into the parameters under the key "MetdataProvider".
				params.put("MetdataProvider", mdo.getMetadataProvider());
			}
			try {
				// The database's data source and provider are added whenever a database object is
				// found, and then the handler runs; any failure is shown as an error.
				if (getDatabaseDO() != null) {
					params.put("DATASOURCE", getDatabaseDO().getDataSource());
					params.put("DATAPROVIDER", getDatabaseDO().getMetadataProviderRaw());
				}
				AWMPluginInit.PluginHandle(getConnection(), pluginType, pluginObj, pluginAW, menuText, params);
			}
			catch (Exception e1) {
				MiscUtils.showError(e1, AwmFrame.getInstance());
			}

		}
	}

	/**
	 * Adds an item for each plugin that reports support for this node's object, after a single
	 * separator. It first stores the plugin type, object and workspace in the shared fields, which
	 * the callback then reads for each plugin.
	 */
	private void addPluginMenu(final JPopupMenu combPopup) {

		// nothing to add without plugins
		if (AWMPluginInit.GetPlugins() == null) {
			return;
		}
		if (AWMPluginInit.GetPlugins().size() == 0) {
			return;
		}

		final DataObject obj = getDataObject();
		final Map params = new HashMap();
		pluginType = getPluginType();
		if (obj instanceof DatabaseDO) {
			pluginObj = obj.getName();
		}
		else if (obj instanceof SchemaDO) {
			pluginObj = obj.getName();
		}
		else if (obj instanceof WorkspaceDO) {
			// A workspace with a raw model sets pluginAW and clears the object, and when isMode11g
			// holds the unified workspace becomes the object.
			final WorkspaceDO mwdo2 = (WorkspaceDO) obj;
			if (mwdo2.getModelAWRaw() != null) {
				pluginAW = mwdo2.getModelAWRaw();
				pluginObj = null;
			}
			if (mwdo2.isMode11g()) {
				pluginObj = mwdo2.getUnifiedAW();
			}
		}
		else if (obj instanceof ModelDO) {
			final ModelDO mdo = (ModelDO) obj;
			pluginObj = mdo.getBaseObject();
			pluginAW = (AW) mdo.getWorkspaceDO().getModelAW();
		}
		else if (obj instanceof UModelDO) {
			UModelDO mdo = (UModelDO) obj;
			pluginObj = mdo.getMetadataObject();
			params.put("MetdataProvider", mdo.getMetadataProvider());
		}
		// Reset for each popup, so the first supported plugin adds the separator.
		pluginFlag = false;
		try {
			if (getDatabaseDO() != null) {
				params.put("DATASOURCE", getDatabaseDO().getDataSource());
				params.put("DATAPROVIDER", getDatabaseDO().getMetadataProviderRaw());
			}
			AWMPluginInit.Register(new PluginCallBack() {
				public void callback(AWMPlugin plugin) {
					String wsName = "BaseNode.AWMPluginMenu.callback";
					try {
						// Errors from a single plugin are logged and swallowed inside the
						// callback, so they do not leave the callback.
						if (plugin.isSupported(getConnection(), pluginType, pluginObj, pluginAW, params)) {
							try {
								if (pluginFlag == false) {
									combPopup.addSeparator();
									pluginFlag = true;
								}
								String menuItem = plugin.getMenu(getConnection(), pluginType, pluginObj, pluginAW, params);
								JMenuItem mi = combPopup.add(menuItem);
								// The command is "plugin_" followed by the plugin's menu text,
								// which actionPerformed splits back apart.
								mi.setActionCommand(ACTION_PLUGIN + "_" + menuItem);
								mi.addActionListener(BaseNode.this);
							}
							catch (Throwable e) {
								Logger.logError(wsName, e);
							}
						}
					}
					catch (Throwable e) {
						Logger.logError(wsName, e);
					}
				}
			});
		}
		catch (Exception e) {
			MiscUtils.showError(e);
		}

	}

	public void doDeleteAction() {

		DataObject dataObject = null;
		String warning = "";
		if (getDataObject() instanceof WorkspaceDO) {
			dataObject = (WorkspaceDO) getDataObject();
		}
		String baseString = ResourceUtils.getString("NAVIGATOR.DELETE_CONFIRMATION.TEXT");
		// The confirmation text fills the resource pattern with the type's display name, the
		// object name and an empty warning.
		String typeString = DataObjectUtils.getObjectTypeDisplayName(getDataObject().getClass());
		String message = MessageFormat.format(baseString, typeString, getDataObject().getName(), warning);
		// Nothing happens unless the user answers Yes; focus then returns to the navigator.
		if (JOptionPane.showConfirmDialog(AwmFrame.getInstance(), MiscUtils.getMessagePanel(message),
				ResourceUtils.getString("NAVIGATOR.DELETE_CONFIRMATION.TITLE"), JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
			// restore focus to navigator
			AwmFrame.getInstance().getNavigator().grabFocus();
			// For a workspace, its owner and name are removed from the database's model view save
			// list before the delete thread starts.
			if (getDataObject() instanceof WorkspaceDO) {
				WorkspaceDO ws = (WorkspaceDO) getDataObject();
				getDatabaseDO().deleteOneAWFromModelViewSaveList(ws.getOwner(), ws.getName());
			}
			// start the deletion on another thread
			Thread deleteThread = new DeleteThread(this);
			deleteThread.start();
		}
	}

	/**
	 * The tag is "create" followed by a class name; the class needs an accessible no-argument
	 * constructor and must be a DataObject, or the exception reaches the handler in
	 * doCreateAction.
	 */
	public DataObject getNewDataObject(String tag) throws Exception {

		return (DataObject) Class.forName(tag.substring(ACTION_CREATE.length())).newInstance();
	}

	public void doCreateAction(String tag) {

		try {
			// CreateDataObject is the tag portion of the selected create item minus the ACTION_CREATE tag
			final DataObject newDataObject = getNewDataObject(tag);

			// let the node prefill the new object
			initialiseWithCreateContext(newDataObject);

			// get the dataobject class from the objects created
			final PropertyViewer dataObjectDialog = PropertyViewerFactory.getInstance().create(newDataObject.getClass(), 1);

			final CreateDialogHost dialog = new CreateDialogHost(AwmFrame.getInstance(), dataObjectDialog);

			// The viewer is filled and the title is built only once the window opens; errors at
			// that point are shown to the user.
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(WindowEvent e) {
					try {
						dataObjectDialog.initialise(newDataObject);
						dialog.constructTitle(newDataObject);
					}
					catch (Exception ex) {
						MiscUtils.showError(ex);
					}
				}
			});
			// this blocks
			dialog.runDialog();
			dialog.dispose();
			// ... so tidy up after the user has gone
			dialog.getPropertyViewer().getDataObject();
			AwmFrame.getInstance().getNavigator().grabFocus();
	}
	catch (Exception ex) {
		// Any failure while creating the object, the viewer or the dialog is only logged.
		Logger.logError("BaseNode.doCreateAction", "Exception in BaseNode.java when launching the Dialog Box. " + "Exception = " + ex);
		Logger.logError("BaseNode.doCreateAction", ex);
	}

}

// expand the tree node that was selected when we followed something
public void expandNode(DataObject objectToSelect) {

	// Only a ModelerDimensionFolderNode searches its children; the argument and each child's data
	// object must be ModelDO. The first child whose base object id matches is expanded now and
	// again later on the event thread, and other node types do nothing.
	BaseNode result = null;
	BaseNode current = this;
	ModelDO model = (ModelDO) objectToSelect;

	if (current instanceof ModelerDimensionFolderNode) {
		int count = current.getItemCount();
		for (int i = 0; i < count; i++) {
			BaseNode child = (BaseNode) current.getItem(i);

			ModelDO childDo = (ModelDO) child.getDataObject();
			String objToSelectId = model.getBaseObject().getId();

			if (childDo.getBaseObject().getId().equals(objToSelectId)) {
				result = child;
				result.setExpanded(true);

				final BaseNode childNode = child;
				MiscUtils.invokeInEventThreadLater(new Runnable() {
					public void run() {
						childNode.setExpanded(true);
					}
				});
				break;
			}
		}

	}
}

// this method is used whenever you have a vector of dataobjects and you want
// to only display the ones which pass the filters that are active
// if filtering is off or nothing passes, it returns the vector
public Vector applyFilters(Vector dataObjects) {

	// if there is no tree, then never filter
	if (getNavigator() == null) {
		return dataObjects;
	}
	if (!AwmFrame.getInstance().getFilteringMode()) {
		return dataObjects;
	}
	// apply filtering
	Vector originalObjects = dataObjects;
	// A data object is kept only if every active filter passes it, and checking stops at the first
	// filter that rejects it. When nothing passes, all objects come back, for example three
	// objects that all fail give the original three.
	Vector passedObjects = new Vector();
	Vector filters = getNavigator().getFilters();

	for (Enumeration dataVector = dataObjects.elements(); dataVector.hasMoreElements();) {
		DataObject dataObject = (DataObject) dataVector.nextElement();
		boolean isPass = true;
		for (Enumeration filter = filters.elements(); filter.hasMoreElements() && isPass;) {

			IFilter tm = (IFilter) filter.nextElement();

			isPass = tm.passes(dataObject);
		}

		if (isPass) {
			passedObjects.addElement(dataObject);
		}
	}
	if (passedObjects.size() == 0) {
		return originalObjects;
	}
	else {
		return passedObjects;
	}
}

// by default, nodes cannot be selected with a checkbox
public boolean isSelectable() {

	return false;
}

// by default, the node itself is shown and not only its children
public boolean showChildrenOnly() {

	return false;
}

// by default, you can't delete stuff
// override if think delete really means something
// override getDeleteMenuString for a custom delete menu label
public boolean canDelete() {

	return false;
}

// by default, you can't refresh stuff
// override if think refresh really means something
public boolean canRefresh() {

	return false;
}

/**
 * True when the text of any create item contains "program", ignoring case.
 */
public boolean canEdit(JMenuItem[] createMenuItems) {

	String toEdit = new String("program");
	for (int i = 0; i < createMenuItems.length; i++) {
		if (createMenuItems[i].getText().toLowerCase().indexOf(toEdit.toLowerCase()) != -1) {
			return true;
		}

	}
	return false;
}

public boolean isDescendentOf(BaseNode ancestor) {

	boolean found = false;
	DTreeItem current = this;
	// Climbs one parent at a time while the current item is a BaseNode, comparing each parent with
	// the ancestor by identity. A null parent, or a parent that is not a BaseNode, ends the walk
	// with false, and a node is never its own descendant.
	while (!found && current instanceof BaseNode) {
		found = current.getParent() == ancestor;
		if (!found) {
			current = current.getParent();
		}
	}
	return found;
}

/**
 * An explicitly set database object takes priority over the data object; with neither, the result
 * is null.
 */
public Connection getConnection() {

	if (m_databaseDO != null) {
		return m_databaseDO.getConnection();
	}
	if (getDataObject() != null) {
		return getDataObject().getConnection();
	}
	return null;
}

public String getUsername() {

	if (m_databaseDO != null) {
		return m_databaseDO.getUsername();
	}
	return null;
}

public String getConnectionDetails() {

	if (getDatabaseDO() != null) {
		return getDatabaseDO().getConnectionDetails();
	}
	return null;
}

/**
 * Falls back to the data object's database object only when none was set, and returns null when
 * there is neither.
 */
public DatabaseDO getDatabaseDO() {

	if (m_databaseDO == null && getDataObject() != null) {
		return getDataObject().getDatabaseDO();
	}
	return m_databaseDO;
}

public void setDatabaseDO(DatabaseDO dbParent) {

	m_databaseDO = dbParent;
}

/**
 * Wraps the JDBC connection in a new AWConnection on every call, and the cast needs the driver's
 * own connection type; without a connection it logs an error and returns null.
 */
public AWConnection getAWConnection() {

	String me = "BaseNode.getAWConnection";
	if (getConnection() == null) {
		Logger.logError(me, "Database connection has not been opened");
		return null;
	}
	else {
		return new AWConnection((OracleConnection) getConnection());
	}
}

public void setTreeType(int type) {

	m_treeType = type;
}

public int getTreeType() {

	return m_treeType;
}

private void expandHelper(boolean expanded) {

	// Used both by ExpansionThread and by the collapse path, so both run the parent class's
	// setExpanded under the same monitor.
	synchronized (m_expandMonitor) {
		super.setExpanded(expanded);
	}
}

/**
 * The checkbox state is the data object's selected flag, so selectable nodes need a data object.
 */
public boolean getState() {

	return ((DataObject) getDataObject()).isSelected();
}

/**
 * Sets the checkbox state, repainting the row when it changes.
 */
public void setState(boolean state) {

	// Invalidates this node's single row in its parent only when the state changes; the flag is
	// set either way.
	if (((DataObject) getDataObject()).isSelected() != state) {
		getTree().itemsInvalidated(getParent(), getIndex(), 1);
	}
	((DataObject) getDataObject()).setSelected(state);
}

/**
 * Returns a new painter on every call, using the image set named by the checkboxSet property.
 */
public Painter getCheckBoxPainter() {

	return new TreeCheckPainter("checkboxSet");
}

@Override
public void paint(Graphics g, boolean selected, boolean active, int width, int height) {

	if (!isSelectable()) {
		super.paint(g, selected, active, width, height);
		return;
	}

	// Selectable nodes paint the checkbox at the left and centre it vertically, for example a row
	// height of 20 and a box height of 13 give y = 3 after integer division. The origin then
	// shifts right by the box width plus _offset for the node's own painting and shifts back
	// afterwards.
	PaintContext paintContext = getPaintContext();

	Painter checkPainter = getCheckBoxPainter();
	Dimension checkSize = checkPainter.getPreferredSize(paintContext);

	// paint the checkbox if the node is selectable
	checkPainter.paint(paintContext, g, 0, (height - checkSize.height) / 2, checkSize.width, checkSize.height);

	g.translate(checkSize.width + _offset, 0);
	super.paint(g, selected, active, width, height);
	g.translate(-(checkSize.width + _offset), 0);
}

/**
 * Runs one expansion off the calling thread against the frame's navigator rather than this node's
 * tree. The navigator's expanding-node count goes up before and down after, and the finally block
 * undoes the freeze, cursor and count even if the expansion throws; the node's thread field is
 * cleared last, so a later expansion can start.
 */
private class ExpansionThread extends Thread {

	private BaseNode m_node;
	private boolean m_isExpanded;

	ExpansionThread(BaseNode node, boolean isExpanded) {

		super("ExpansionThread");
		m_node = node;
		m_isExpanded = isExpanded;
	}

	@Override
	public void run() {

		DTree dtree = AwmFrame.getInstance().getNavigator();
		if (dtree == null) {
			Logger.logDebug("BaseNode.ExpansionThread.run", "dtree is null");
			Logger.logDebug("BaseNode.ExpansionThread.run", m_node.getClass());
		}
		try {
			if (dtree != null) {
				((Navigator) dtree).incrementExpandingNodeCount();
				dtree.freezeLayouts();
				dtree.freezeRepaints();
				MiscUtils.setBusyCursor(dtree);
			}
			m_node.expandHelper(m_isExpanded);
		}
		catch (Exception e) {
			Logger.logError("BaseNode.ExpansionThread.run", e);
		}
		finally {
			if (dtree != null) {
				dtree.unfreezeLayouts();
				dtree.unfreezeRepaints();
				MiscUtils.setDefaultCursor(dtree);
			}
			if (dtree != null) {
				((Navigator) dtree).decrementExpandingNodeCount();
			}
		}
		m_currentExpansionThread = null;
	}
}

/**
 * Adds bit 8 to the parent class's paint state when this node's checkbox is checked, so a checked
 * box paints in a different state.
 */
private class TreeCheckPainter extends ImageSetPainter {

	public TreeCheckPainter(String property) {
		super(property);
	}

	@Override
	protected int getPaintState(PaintContext context) {

		// get super states
		int state = super.getPaintState(context);
		if (BaseNode.this.getState()) {
			// checked
			state |= 8;
		}
		return state;
	}
}
}
