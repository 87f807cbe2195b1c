package oracle.olap.awm.dataobject.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

import oracle.AWXML.AWException;
import oracle.bali.ewt.border.UIBorderFactory;
import oracle.express.idl.util.OlapiException;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.AggregateDO;
import oracle.olap.awm.dataobject.modeler.AllocateDO;
import oracle.olap.awm.dataobject.modeler.ForecastDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.dataobject.olapi.UACLDocumentDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.UInstanceSetDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.navigator.node.SchemaNode;
import oracle.olap.awm.navigator.node.WorkspaceNode;
import oracle.olap.awm.navigator.node.olapcatalog.AWorkspaceNode;
import oracle.olap.awm.navigator.node.olapcatalog.AwSchemaCubesNode;
import oracle.olap.awm.navigator.node.olapi.UACLDocumentFolderNode;
import oracle.olap.awm.navigator.node.olapi.UACLDocumentNode;
import oracle.olap.awm.navigator.node.olapi.UDataSecurityNode;
import oracle.olap.awm.navigator.node.olapi.UHierarchyNode;
import oracle.olap.awm.navigator.node.olapi.UInstanceSetNode;
import oracle.olap.awm.navigator.node.olapi.UViewDimFolderNode;
import oracle.olap.awm.navigator.node.olapi.UViewDimNode;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The <code>PropertyViewer</code> class is used for creating or
 * editing an object within AWM.
 * The PropertyViewer is shown in Edit mode in the main AWM window and
 * in Create mode in a dialog.
 * 
 * The properties are displayed on PropertyPanel.  Each
 * PropertyViewer object has a tab pane that displays one or more PropertyPanel's.
 * 
 * The PropertyViewer can be initialized with a DataObject.  When a PropertyPanel's 
 * fields are initialized, it should make
 * calls into the DataObject to obtain the data that is used to populate the 
 * fields for the PropertyPanel.  This query may go to the database, which may be
 * time-consuming.
 */
public class PropertyViewer extends JPanel
{
    public static final int CREATE = 1;
    public static final int EDIT = 2;
    public static final int DIALOG_EDIT = 3;

    private int                     m_mode = 0;
    private Vector                  m_panels = new Vector();
    private DataObject              m_dataObject = null;
    private boolean                 m_isDirty = false;
    private CreateDialogHost        m_hostDialog = null;
    private Vector                  m_buttonBars = new Vector();
    private JTabbedPane             m_tab = new JTabbedPane();
    private GridBagConstraints      m_c;
    private boolean                 m_showInTab = true;

    /**
     * PropertyViewer Constructor
     *
     * @param mode Operating mode of the PropertyViewer
     *             Valid values are PropertyViewer.CREATE, PropertyViewer.EDIT, PropertyViewer.DIALOG_EDIT
     * @param id the id to use for the context sensitive help, or null if no CSH is to be used
     */
    public PropertyViewer(int mode, String id)
    {
        super();

        m_mode = mode;

        if (id != null) {
            AwmHelp.getInstance().setHelpID(this, id);
        }

        if (m_mode == EDIT) {
            setBorder(UIBorderFactory.getRaisedBevelBorder());
        }

        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints(); 
        // Kept so doNotShowInTab can put the single panel in the cell the tab pane held, with the
        // same insets (5,5,8,5 in EDIT, all zero otherwise).
        m_c = c;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(0,0,0,0);
        c.fill = GridBagConstraints.BOTH;

        if ( m_mode == EDIT )
        {
            c.insets = new Insets(5,5,8,5);
            add(m_tab, c);
        }
    }
    
    public JTabbedPane getTab()
    {
    	return m_tab;
    }

    /**
     * Set CSH ids for PropertyViewer
     *
     * @param id the id to use for the context sensitive help
     */
    public void setHelpID(String id)
    {
        AwmHelp.getInstance().setHelpID(this, id);
        if (m_tab != null)
            AwmHelp.getInstance().setHelpID(m_tab, id);
        if (m_panels.size() > 0)
        {
            // Only the first panel gets the help id.
            PropertyPanel panel = (PropertyPanel) m_panels.elementAt(0);
            if (panel != null)
                AwmHelp.getInstance().setHelpID(panel, id);
        }
        if (m_hostDialog != null && m_hostDialog.getPanel() != null)
        {
            m_hostDialog.getPanel().setHelpID(id);
        }
    }

    /**
     * Adds a panel to the PropertyViewer
     *
     * @param title Panel title
     * @param panel The panel to add
     */
    public void addPanel(String title, final PropertyPanel panel)
    {
        final JPanel holder = new JPanel();
        holder.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints(); 
        c.gridx = 0;
        // RELATIVE placement, so the panel takes the next free row, row 0 in a new holder; the
        // button bar goes in row 1 below it.
        c.gridy = -1;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTH;
        holder.add(panel, c);
        holder.setSize(new Dimension(250,350));

        if ( m_mode == EDIT )
        {
            // Only EDIT mode shows per-panel button bars. They are collected so
            // enableApplyAndRevertButtons reaches every tab; in other modes that method does
            // nothing.
            PropertyViewerButtonBar bar = panel.getButtonBar();
            m_buttonBars.addElement(bar);
            c.weightx = 0.0;
            c.weighty = 0.0;
            c.fill = GridBagConstraints.NONE;
            c.anchor = GridBagConstraints.EAST;
            GridBagConstraints barC = new GridBagConstraints();
            barC.gridx = 0;
            barC.gridy = 1;
            barC.gridwidth = 1;
            barC.gridheight = 1;
            barC.weightx = 0.0;
            barC.weighty = 0.0;
            barC.fill = GridBagConstraints.BOTH;
            barC.insets = new Insets(0,10,10,10);
            holder.add(bar, barC);
        }

        m_tab.addTab(title, holder);

        m_panels.addElement(panel);

        holder.addComponentListener(
            new ComponentAdapter()
            {
                public void componentShown(ComponentEvent event)
                {
                    // Fires when the holder becomes visible, as on selecting its tab. Nothing
                    // happens until a DataObject has been set, or while the panel is already
                    // loading.
                    if (m_dataObject != null && !panel.isInitialising())
                    {
                        // don't allow hitting the tabs when the DataObject is null (e.g. creating a new object)
                        if (!panel.isInitialised())
                        {
                            // Panels other than the selected one are loaded lazily here, on first
                            // showing, rather than in initialise.
                            initialiseFieldsInThread(panel);
                        }
                        else
                        {
                            PropertyPanelHelper.enableFields(panel);
                        }
                    }
                }
            }
        );
    }

    public void removePanel(PropertyPanel panel) 
    {
        remove(panel);
    }

    public void doNotShowInTab()
    {
        // remove the tab area first
        remove(m_tab);
    
        // get the panel in our 1st tab
        Component panel = (Component)m_panels.get(0);

        // since only one panel, it need not be shown in a tab

        // in create mode, make it the content in the PropertyViewer host dialog
        if ( isCreate() )
        {
            // Requires setHostDialog to have been called first.
            getHostDialog().setContent(panel);
        }
        else
        {
            // in edit mode, show the panel where the tab area was
            add(panel, m_c);

            // since there is 1 panel, bring buttons up into this panel, not a tab panel
            GridBagConstraints barC = new GridBagConstraints();
            barC.gridx = 0;
            barC.gridy = 1;
            barC.gridwidth = 1;
            barC.gridheight = 1;
            barC.weightx = 0.0;
            barC.weighty = 0.0;
            barC.fill = GridBagConstraints.BOTH;
            barC.insets = new Insets(0,10,10,10);
            add( ( (PropertyPanel)panel).getButtonBar(), barC);
        }
        
        // From now on getSelectedIndex() returns 0 and validation errors no longer try to select a
        // tab.
        m_showInTab = false;
    }

    public boolean initialiseAll()
    {
        return false;
    }
    
    /**
     * Initialise all the panels in the PropertyViewer
     *
     * @param dataObject
     */
    public final void initialiseDO(DataObject dataObject)
    {
        preInitialise();

        // catch any exceptions that may occur during the inialise of the
        // PropertyViewer (e.g. when making a query to the DataObject)
        try {
            initialise(dataObject);
        }
        catch (Exception e) {
            // the subclass should know how to handle the Exception
            handleInitialiseException(e);
        }
}

    public void preInitialise()
    {
    }

    public void handleInitialiseException(Exception e)
    {
    }

    public void initialise(DataObject dataObject)
    {
        // Input is frozen while panels load here; background loads freeze and unfreeze on their
        // own.
        AwmFrame.getInstance().freezeInput(true);

        m_dataObject = dataObject;

        PropertyPanel panelToExclude = (PropertyPanel)m_panels.elementAt(getSelectedIndex());
        for (int i=0; i<m_panels.size(); i++)
        {
            PropertyPanel panel = (PropertyPanel) m_panels.elementAt(i);
            panel.reset();
            // Only the selected panel is loaded unless initialiseAll() returns true. A panel that
            // is still initialising is skipped too, so a load already running is not started
            // twice.
            if ((panel != panelToExclude || panel.isInitialising()) && !initialiseAll())
            {
                continue;
            }

            // The panel decides whether loading is slow enough to need a background thread;
            // otherwise it loads here and any failure is shown as an error.
            if (panel.isInitialiseFieldsSlowNecessary(m_dataObject) )
            {
                initialiseFieldsInThread(panel);
            }
            else
            {
                try
                {
                    initialiseFields(panel);
                }
                catch (Exception e)
                {
                    MiscUtils.showError(e);
                }
            }
         }

        AwmFrame.getInstance().freezeInput(false);
    }

    public DataObject getDataObject()
    {
        return m_dataObject;
    }

    public boolean isCreate()
    {
        return m_mode == CREATE ? true: false;
    }

    public boolean isEdit()
    {
        return (m_mode == EDIT || m_mode == DIALOG_EDIT) ? true : false;
    }

    public int getMode()
    {
        return m_mode;
    }

    public void setHostDialog(CreateDialogHost hostDialog)
    {
        m_hostDialog = hostDialog;
    }

    public CreateDialogHost getHostDialog()
    {
        return m_hostDialog;
    }

    public boolean isDirty()
    {
        return m_isDirty;
    }

    public void setDirty(boolean isDirty)
    {
        m_isDirty = isDirty;
    }

    public void enableApplyAndRevertButtons(boolean enable)
    {
        Enumeration enumElement = m_buttonBars.elements();
        while (enumElement.hasMoreElements())
        {
            PropertyViewerButtonBar bar = (PropertyViewerButtonBar)enumElement.nextElement();
            bar.getApplyButton().setEnabled(enable);
            bar.getRevertButton().setEnabled(enable);
        }
    }

    /**
     * Called from PropertyPanel
     */
    public ValidationError doCreateAction()
    {
        Connection conn = null;
        ValidationError errorContext = null;

        try
        {
            // if cancel() returned true then someone's just clicked on the cancel button
            if (cancel(m_dataObject))
            {
                // Returned non-null, so it is not taken as success, but with no message and no
                // offending panel. showValidationError then shows nothing and selects no tab.
                return new ValidationError(null, null, null, null, null);
            }
            
            // otherwise continue on        
            populateDataObject(m_dataObject);
            Logger.logDebug("PropertyViewer.doCreateAction", m_dataObject);

            errorContext = validatePanels(m_dataObject);

            // a validation error is returned as is
            if (errorContext == null)
            {
                AwmFrame.getInstance().updateStatusBar(ResourceUtils.getString("APP.STATUS.CREATING_OBJECT"));
                conn = m_dataObject.getConnection();
                m_dataObject.create(conn);            

                // ModelDO and UModelDO objects are never committed on the connection. ModelDO ends
                // its workspace transaction instead, and UModelDO gets neither here.
                if (conn != null && 
                    (! (m_dataObject instanceof ModelDO)) &&
                    (! (m_dataObject instanceof UModelDO))) {
                    conn.commit();
                }

                // modeler objects end their transaction on the workspace instead of committing
                if (conn != null &&
                    m_dataObject instanceof ModelDO)
                    ( (ModelDO) m_dataObject).getWorkspaceDO().endTransaction();

                setDirty(false);

                // do the refresh of the navigator
                if (m_dataObject instanceof WorkspaceDO) {
                    AwmFrame.getInstance().getNavigator().refreshTree(null, new Class[] {SchemaNode.class, WorkspaceNode.class}, m_dataObject);
                    AwmFrame.getInstance().getNavigator().refreshTree(null, new Class[] {AwSchemaCubesNode.class, AWorkspaceNode.class}, m_dataObject);
                    AwmFrame.getInstance().getNavigator().refreshTree();
                }
                else if (m_dataObject instanceof ModelDO) {
                    ModelDO mdo = (ModelDO) m_dataObject;
                    // These modeler kinds get no navigator refresh after create.
                    if (! (m_dataObject instanceof AllocateDO ||
                           m_dataObject instanceof AggregateDO ||
                           m_dataObject instanceof ForecastDO)) {
                        AwmFrame.getInstance().getNavigator().refreshDataObjects(m_dataObject.getClass(), null);
                    }
                }
                else if (m_dataObject instanceof DatabaseDO) {
                    AwmFrame.getInstance().getNavigator().refreshTree();
                }
                else if (m_dataObject instanceof UACLDocumentDO) {
                    AwmFrame.getInstance().getNavigator().refreshTree(null, new Class[] {UACLDocumentFolderNode.class, UACLDocumentNode.class}, ((UACLDocumentDO)m_dataObject).getParentDO());
                }
                else if (m_dataObject instanceof UInstanceSetDO) {
                    AwmFrame.getInstance().getNavigator().refreshTree(null, new Class[] {UDataSecurityNode.class, UInstanceSetNode.class}, ((UInstanceSetDO)m_dataObject).getDataSecurityDO());
                }
                else if (m_dataObject instanceof UHierarchyDO) {
                    AwmFrame.getInstance().getNavigator().refreshTree(null, new Class[] {UHierarchyNode.class, UViewDimFolderNode.class, UViewDimNode.class}, m_dataObject);
                }
                else {
                    AwmFrame.getInstance().getNavigator().refreshDataObjects(m_dataObject.getClass(), m_dataObject);
                }
            }
        }
        catch (SQLException sqle)
        {
            AwmFrame.getInstance().updateStatusBar(null);
            sqle.fillInStackTrace();
            errorContext = new ValidationError(null, MiscUtils.getGlobalisedErrorMessageFromException(sqle), null, null, sqle);
        }
        catch (Exception exc)
        {
            AwmFrame.getInstance().updateStatusBar(null);
            System.out.println(exc);
            exc.printStackTrace();
            try
            {
                exc.fillInStackTrace();
            }
            catch (Exception ex)
            {
            }
            errorContext = new ValidationError(null, exc.getLocalizedMessage(), null, null, exc);
        }
        // Null means the object was created and committed without error.
        return errorContext;

    }

    public void doRevertAction()
    {
        for (int i=0; i < m_panels.size(); i++)
        {
            PropertyPanel panel = (PropertyPanel)m_panels.elementAt(i);
            panel.reset();
        }
        // initialise resets every panel again and reloads only the selected one; the others reload
        // when next shown.
        initialise(m_dataObject);
        enableApplyAndRevertButtons(false);
        setDirty(false);
    }

    public void doApplyActionInThread(final Runnable postApplyHook)
    {
        // the apply runs in its own thread while the application input is frozen
        freezeApp(true);

        class ApplyThread extends Thread
        {
            ApplyThread()
            {
                super("ApplyThread");
            }

            public void run()
            {
                try
                {
                    AwmFrame.getInstance().updateStatusBar(ResourceUtils.getString("APP.STATUS.UPDATING_OBJECT"));
                    doApplyAction(postApplyHook);
                }
                finally
                {
                    // cleanup() runs after every apply attempt, whether it succeeded, failed
                    // validation or threw.
                    cleanup();
                    freezeApp(false);
                    AwmFrame.getInstance().getNavigator().requestFocusInWindow();
                }
            }
        }
        (new ApplyThread()).start();
    }
    
    public void showValidationError(ValidationError errorContext)
    {
        if (errorContext.getError() != null && errorContext.getError().length() > 0)
        {
            MiscUtils.showError(errorContext.getError(), errorContext.getException());
        }

        if (errorContext.getOffendingPanel() != null)
        {
            if (m_showInTab)
                m_tab.setSelectedComponent(errorContext.getOffendingPanel().getParent());

            if (errorContext.getOffendingComponent() != null)
                errorContext.getOffendingComponent().requestFocus();
        }
    }    

    public void addChangeListener(ChangeListener l)
    {
        m_tab.addChangeListener(l);
    }

    public int getSelectedIndex()
    {
        // A single panel moved out of the tab pane is always index 0.
        if (!m_showInTab) // no tab showing
            return 0;
        else
            return m_tab.getSelectedIndex();
    }

    public Component getComponentAt(int index)
    {
        return m_tab.getComponentAt(index);
    }

    public int getTabCount()
    {
        return m_tab.getTabCount();
    }

    public void removeTabAt(int index)
    {
        m_tab.removeTabAt(index);
    }
    
    public Frame getFrame()
    {
        if (m_mode == CREATE || m_mode == DIALOG_EDIT)
        {
            // Requires a host dialog to have been set in these modes.
            return (Frame)getHostDialog().getOwner();
        }
        else
        {
            return AwmFrame.getInstance();
        }
    }

    /**
     * Subclasses that have some data that will change even after an ok or apply should override this method and return false
     * This allows us to skip refreshing the data objects.
     */
    protected boolean refreshNavigatorAfterUpdate()
    {
        return true;
    }

    /**
     * Called after an apply has finished; subclasses can override this
     * to clean up the DataObject this PropertyViewer was initialized with.
     */
    public void cleanup()
    {
    }

    /**
     * Initialize the fields
     */
    private void initialiseFields(PropertyPanel panel)
    {
        panel.initialisePanel(m_dataObject);
    }

    /**
     * Initialize the fields in a new thread
     *
     * @param panel The panel the set up the fields
     */
    private void initialiseFieldsInThread(final PropertyPanel panel)
    {
        freezeApp(true); 
        class InitialisationThread extends Thread
        {
            InitialisationThread()
            {
                super("InitialisationThread");
            }

            public void run()
            {
                try
                {
                    initialiseFields(panel);
                }
                finally
                {
                    freezeApp(false);
                }
            }
        }
        (new InitialisationThread()).start();
    }


    /**
     * Called from PropertyPanel
     */
    private void doApplyAction(Runnable postApplyHook)
    {
        Connection conn = null;

        try
        {
            // Changes go into a clone first, so a validation failure leaves m_dataObject
            // untouched; update() then applies the clone to the real object.
            DataObject tempDataObject = (DataObject) m_dataObject.clone();
            populateDataObject(tempDataObject);
            Logger.logDebug("PropertyViewer.doApplyAction", tempDataObject);

            ValidationError errorContext = validatePanels(tempDataObject);
            if (errorContext != null)
            {
                // Runs on ApplyThread, so the error is shown from there.
                showValidationError(errorContext);
            }
            else
            {
                conn = m_dataObject.getConnection();
                m_dataObject.update(conn, tempDataObject);

                if (conn != null && 
                    (! (m_dataObject instanceof ModelDO)) &&
                    (! (m_dataObject instanceof UModelDO))) {
                    conn.commit();
                }

                // modeler objects end their transaction on the workspace instead of committing
                if (conn != null &&
                    m_dataObject instanceof ModelDO)
                    ( (ModelDO) m_dataObject).getWorkspaceDO().endTransaction();

                // With tabs hidden getSelectedIndex() is 0, the single panel.
                PropertyPanel panel = (PropertyPanel) m_panels.elementAt(getSelectedIndex());
                if (panel.initialiseFieldsAfterUpdate())
                {
                    initialiseFields(panel);
                }

                if (refreshNavigatorAfterUpdate())
                {
                    refreshDataObjects();
                }

                enableApplyAndRevertButtons(false);
                setDirty(false);

                // The hook runs only after a successful update, never after a validation error or
                // exception.
                if (postApplyHook != null)
                {
                    postApplyHook.run();
                }
            }
        }

        catch (SQLException sqle)
        {
            Logger.logError("PropertyViewer.doApplyAction", sqle);
            MiscUtils.showError(MiscUtils.getGlobalisedErrorMessageFromException(sqle), sqle);
        }
        catch (OlapiException olapie)
        {
            Logger.logError("PropertyViewer.doApplyAction", olapie);
            MiscUtils.showError(olapie);
        }
        catch (CloneNotSupportedException cloneExp)
        {
            Logger.logError("PropertyViewer.doApplyAction", cloneExp);
        }
        catch (AWException awe)
        {
            Logger.logError("PropertyViewer.doApplyAction", awe);
            MiscUtils.showError(awe.getLocalizedMessage(), awe);
        }
        catch (Exception exc)
        {
            Logger.logError("PropertyViewer.doApplyAction", exc);

            // if the DataObject passed to the apply is UModelDO, roll back
            // the OLAPI transaction on its DatabaseDO
            if (getDataObject() instanceof UModelDO)
            {
                DatabaseDO parentDO = getDataObject().getDatabaseDO();
                if (parentDO != null)
                {
                    parentDO.rollbackOLAPI();
                }
            }
            MiscUtils.showError(exc);
        }
    }

    /**
     * Refresh the data objects in the navigator
     */
    public void refreshDataObjects()
    {
        AwmFrame.getInstance().getNavigator().refreshDataObjects(m_dataObject.getClass(), null);
    }

    /**
     * Populate the tempDataObject with all the changed data.
     *
     * @param tempDataObject
     */
    private void populateDataObject(DataObject tempDataObject)
    {
        for (int i=0; i < m_panels.size(); i++)
        {
            PropertyPanel panel = (PropertyPanel)m_panels.elementAt(i);
            // only populate panels that have been initialised.
            if (panel.isInitialised())
            {
                panel.populateDataObject(tempDataObject);
            }
        }
    }

    /**
     * Called when the Cancel button is clicked in the Parent CreateDialogHost.
     */
    public void doCancel()
    {
        // do any clean up needed by the PropertyViewer        
        if (getDataObject() != null)
            getDataObject().cancel();
    }

    /**
     * If at least one PropertyPanel's cancel() returns true, then cancel() will return true.
     */
    private boolean cancel(DataObject tempDataObject)
    {
        boolean cancel = false;
        int i = 0;
        
        // Stops at the first panel whose cancel() returns true; later panels are not asked.
        for ( ; i < m_panels.size() && !cancel; i++)
        {
            PropertyPanel panel = (PropertyPanel)m_panels.elementAt(i);
            
            cancel = panel.cancel(tempDataObject);
        }
        return cancel;
    }

    private ValidationError validatePanels(DataObject tempDataObject)
    {
        ValidationError errorContext = null;

        int i=0;
        // Stops at the first panel with an error, so panels are checked in tab order and only the
        // first error is reported.
        for (; i< m_panels.size() && errorContext == null; i++)
        {
            PropertyPanel panel = (PropertyPanel)m_panels.elementAt(i);
            errorContext = PropertyPanelHelper.validateFields(panel, tempDataObject);
        }
        return errorContext;
    }

    /**
     * Freeze the application or the Create Dialog, depending on the Property Viewer mode.
     */
    protected void freezeApp(final boolean state)
    {
        MiscUtils.invokeInEventThreadAndWait(new Runnable()
            { 
                public void run()
                {
                    // The host dialog is frozen in CREATE and DIALOG_EDIT, and only if one is set.
                    // The main frame is frozen in EDIT.
                    if (m_mode == CREATE || m_mode == DIALOG_EDIT)
                    {
                        if (getHostDialog() != null)
                        {
                            getHostDialog().freezeInput(state);
                        }
                    }
                    else
                    {
                        AwmFrame.getInstance().freezeInput(state);
                    }
                }
            }
        );
    }
}
