/*
 * Opens read-only viewers and pickers over OLAP cube, measure and dimension data by building a set
 * of BI Beans objects against the caller's JDBC connection and metadata provider. initBeans must
 * run first: it creates the session, connection, metadata manager, query manager and query, and
 * stores them in instance fields. The public show and get methods then build crosstabs, graphs,
 * member lists, measure lists, qualify dialogs or status panels on that shared query. cleanup
 * releases those beans and restores the JVM default locale and the transaction settings that
 * initBeans changed. The modal flows call cleanup themselves once their dialog closes or fails.
 */
package oracle.olap.awm.dataobject.dialog.olapi;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

import oracle.bali.ewt.util.WindowUtils;
import oracle.dss.appmodule.client.BISession;
import oracle.dss.connection.client.Connection;
import oracle.dss.crosstab.Crosstab;
import oracle.dss.dataSource.client.QueryManager;
import oracle.dss.dataSource.common.Query;
import oracle.dss.datautil.QueryAccess;
import oracle.dss.datautil.QueryAccessDimensionModel;
import oracle.dss.datautil.QueryContext;
import oracle.dss.datautil.StepFilter;
import oracle.dss.datautil.client.DataUtilException;
import oracle.dss.datautil.gui.dialog.MeasureListDialog;
import oracle.dss.datautil.gui.dimensionList.DimensionListDialog;
import oracle.dss.datautil.gui.dimensionList.OLAPDimensionListPanel;
import oracle.dss.graph.Graph;
import oracle.dss.graph.gui.GraphToolBar;
import oracle.dss.gridView.gui.GridViewToolBar;
import oracle.dss.metadataManager.client.MetadataManager;
import oracle.dss.metadataManager.common.MDDimension;
import oracle.dss.metadataManager.common.MDHierarchy;
import oracle.dss.metadataManager.common.MDMeasure;
import oracle.dss.metadataUtil.PropertyBag;
import oracle.dss.queryBuilder.DimensionPanel;
import oracle.dss.queryBuilder.QueryBuilder;
import oracle.dss.queryBuilder.stepView.StepViewCustomizer;
import oracle.dss.security.BIUser;
import oracle.dss.selection.OlapQDR;
import oracle.dss.selection.OlapQDRMember;
import oracle.dss.selection.Selection;
import oracle.dss.selection.step.AllStep;
import oracle.dss.selection.step.MemberStep;
import oracle.dss.util.LayoutAccess;
import oracle.dss.util.LayoutContext;
import oracle.dss.util.QDR;
import oracle.dss.util.QDRMember;
import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.express.olapi.transaction.ExpressTransactionProvider;
import oracle.i18n.util.LocaleMapper;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.olapi.statusui.QualifyDialog;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.SwingWorker;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.transaction.Transaction;

/**
 * One instance holds one set of beans at a time: each initBeans call overwrites the bean fields,
 * and cleanup releases only what those fields reference when it runs.
 */
public class UBiBeanUtil {
   
   /**
    * Created by initBeans through m_qm. It is the data source of the crosstab and graph and the
    * source of every QueryAccess built here. cleanup closes it and sets it to null.
    */
   private Query m_query;
   private QueryContext m_queryContext;
   /**
    * Attached at the end of initBeans; cleanup detaches and frees it.
    */
   private MetadataManager m_metadataManager;
   /**
    * Set by _getStatusUI so the DimensionPanel it returns stays backed by a live builder; cleanup
    * calls cleanUp and dispose on it and then sets it to null.
    */
   public QueryBuilder m_queryBuilder;
   /**
    * Created lazily by getCrosstab. initBeans resets it to null so the next viewer binds a new
    * crosstab to the new query.
    */
   private Crosstab m_crosstab;
   private Connection m_connection;
   private BISession m_biSession;
   boolean m_bConnected = false;
   private WorkspaceDO m_workspaceDO;
   /**
    * Stored by initBeans so cleanup can reach the same transaction provider. If cleanup runs
    * before any initBeans, the dereference of this field fails and the exception is only logged.
    */
   private MdmMetadataProvider m_metadataProvider = null;
   /**
    * Cache for getCacheValues, keyed by the MdmPrimaryDimension object. cleanup does not touch it,
    * so cached vectors outlive re-initialization of the beans.
    */
   public HashMap m_dimensionValues;
   private QueryManager m_qm;
   /**
    * JVM default locale saved just before initBeans replaces it. It is only set when a language is
    * supplied; cleanup restores it when it is non-null.
    */
   private Locale m_origLocale;
   /**
    * Current transaction taken before incremental transactions are exposed; cleanup makes it
    * current again.
    */
   private Transaction m_oldTxn;

   
   /**
    * Leaves the workspace unset, so getWorkspaceDO returns null.
    */
   public UBiBeanUtil() {
   }
   
   public UBiBeanUtil(WorkspaceDO workspaceDO) {
      m_workspaceDO = workspaceDO;
   }
      
   public WorkspaceDO getWorkspaceDO() {
      return m_workspaceDO;
   }

   /**
    * Builds the crosstab only once per initialization. Later calls return the existing instance
    * and ignore both arguments, so the crosstab stays in the panel where it was first placed.
    */
   public Crosstab getCrosstab(JPanel panelHost, Query query) {
      if(m_crosstab == null) {
         m_crosstab = new Crosstab();
         m_crosstab.getPagingControl().setVisible(true);
         //Connect crosstab to the plugin(query)
         m_crosstab.setDataSource(query);
         // Replaces the host panel's layout so the crosstab fills its center.
         panelHost.setLayout(new BorderLayout());
         panelHost.add(m_crosstab, BorderLayout.CENTER);
      } 
      return m_crosstab;
   }
    
    /**
     * Collects all stored measures of the cube, then only its valid derived measures, and opens
     * the data viewer on them. This order becomes the order of the measure IDs given to the query.
     */
    public void showData(UCubeDO ucdo, String language) {
       java.sql.Connection dbconn = ucdo.getConnection();
       String username = ucdo.getUsername();
       
       ArrayList list = new ArrayList();
       Iterator itr = ucdo.getMeasureDOs().iterator();
       int i = 0;
       while(itr.hasNext()) {
          UMeasureDO umdo = (UMeasureDO)itr.next();
          list.add(umdo);
          
       }
       itr = ucdo.getDerivedMeasureDOs().iterator();
       while(itr.hasNext()) {
          UDerivedMeasureDO udmdo = (UDerivedMeasureDO)itr.next();
          // Invalid derived measures are left out so they never reach the cube query.
          if (udmdo.isValid())
              list.add(udmdo);
       }

       showCrosstab(dbconn, username, list, ucdo.getMetadataProvider(), language);
    }
    
    /**
     * Opens the data viewer with this one measure, using the measure's own connection, user and
     * metadata provider.
     */
    public void showData(UMeasureDO umdo, String language) {
       java.sql.Connection dbconn = umdo.getConnection();
       String username = umdo.getUsername();
       
       ArrayList list = new ArrayList();
       list.add(umdo);
       
       showCrosstab(dbconn, username, list, umdo.getMetadataProvider(), language);
    }
    
    /**
     * Opens the data viewer with this one derived measure, using its own connection, user and
     * metadata provider.
     */
    public void showData(UDerivedMeasureDO udmdo, String language) {
       java.sql.Connection dbconn = udmdo.getConnection();
       String username = udmdo.getUsername();
       
       ArrayList list = new ArrayList();
       list.add(udmdo);
       
       showCrosstab(dbconn, username, list, udmdo.getMetadataProvider(), language);
    }

    /**
     * Initializes the beans and builds a modal dialog. The crosstab with its toolbar sits on top
     * and the graph with its toolbar sits below, both bound to m_query. The Query Builder toolbar
     * button and menu item both call showQueryBuilder on the same dialog and host panel. The main
     * frame's input is frozen during setup and released on both the success path and the failure
     * path.
     */
    public void showCrosstab(final java.sql.Connection dbconn, final String username, final ArrayList list, final MdmMetadataProvider mdmProvider, final String language) {
        
        AwmFrame.getInstance().freezeInput(true);
       try {
          // Replaces m_query and nulls m_crosstab, so getCrosstab further down builds a new
          // crosstab for this dialog.
          initBeans(dbconn, username, mdmProvider, language);
           
          // Modal and owned by the main frame, so setVisible further down does not return until
          // the user closes it.
          final JDialog dialog = new JDialog(AwmFrame.getInstance(), ResourceUtils.getString("MODELER.MEASURE.DATA.VIEWER.TITLE"), true);
          final JPanel panelHost = new JPanel();
          // Closing from the window decoration disposes the dialog, the same as the Close menu
          // item.
          dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
          JToolBar toolBar = new JToolBar();

          JButton btnQueryBuilder = new JButton();
          btnQueryBuilder.setToolTipText(ResourceUtils.getString("MODELER.MEASURE.DATA.VIEWER.TOOLTIP.QUERY.BUILDER"));
          btnQueryBuilder.setIcon(MiscUtils.getIcon("querybuilder.gif"));
          btnQueryBuilder.addActionListener(new java.awt.event.ActionListener() { 
                                               public void actionPerformed(ActionEvent event) { 
                                                  showQueryBuilder(dialog, panelHost); 
                                               } 
                                            }
             );
          
          JButton btnHelp = new JButton();
          btnHelp.setToolTipText(ResourceUtils.getString("APP.TOOLBAR.HELP.TOOLTIP"));
          btnHelp.setIcon(MiscUtils.getIcon("help.gif"));
          toolBar.add(btnHelp);
          
            // The help ID is registered on panelHost, which is the component that the help button
            // later passes to showHelp.
            AwmHelp.getInstance().setHelpID(panelHost, "awmmod_cs_measure_data_viewer");
          btnHelp.addActionListener(new java.awt.event.ActionListener() { 
              public void actionPerformed(ActionEvent event) { 
                  AwmHelp.getInstance().showHelp(panelHost);
              } 
              }
              );          
          
          
          JMenuBar menuBar = new JMenuBar();
          dialog.setJMenuBar(menuBar);

          JMenu menuFile = MiscUtils.NewJMenu("APP.MENU.FILE.NAME");
          menuBar.add(menuFile);
          
          JMenuItem menuQueryBuilder = MiscUtils.NewJMenuItem("MODELER.MEASURE.DATA.VIEWER.MENU.QUERY.BUILDER");
          menuFile.add(menuQueryBuilder);

          JMenuItem menuClose = MiscUtils.NewJMenuItem("DIALOG_CLOSE");
          menuFile.add(menuClose);
          
          menuQueryBuilder.addActionListener(new java.awt.event.ActionListener() { 
                                               public void actionPerformed(ActionEvent event) { 
                                                  showQueryBuilder(dialog, panelHost); 
                                               } 
                                            }
             );

          menuClose.addActionListener(new java.awt.event.ActionListener() { 
                                               public void actionPerformed(ActionEvent event) { 
                                                 dialog.dispose();
                                               } 
                                            }
             );

          dialog.setSize(700, 500);
          
          // Creates the crosstab on m_query and places it in panelHost, which the grid toolbar
          // panel below wraps.
          Crosstab ct = getCrosstab(panelHost, m_query);
          
          GridViewToolBar gridViewToolBar = new GridViewToolBar();          
          gridViewToolBar.setDataView(ct);
          gridViewToolBar.addSeparator();
          // Both inserts go to index 0, so the second pushes the first right. The result is the
          // Query Builder button, then the 10x10 separator, then the toolbar's own controls.
          gridViewToolBar.add(new JToolBar.Separator(new Dimension(10, 10)), 0);
          gridViewToolBar.add(btnQueryBuilder, 0);
                    
          Graph graph = new Graph();
          // The graph and the crosstab are bound to the same Query object, so a selection or
          // layout change made through the query builder reaches both views.
          graph.setDataSource(m_query);
          GraphToolBar graphToolBar = new GraphToolBar();
          graphToolBar.setDataView(graph);   
          
          JPanel graphAndToolBarPanel = new JPanel();
          graphAndToolBarPanel.setLayout(new BorderLayout());
          graphAndToolBarPanel.add(graphToolBar, BorderLayout.NORTH);
          graphAndToolBarPanel.add(graph, BorderLayout.CENTER);                    
                  
          JPanel gridViewAndToolBarPanel = new JPanel();
          gridViewAndToolBarPanel.setLayout(new BorderLayout());
          gridViewAndToolBarPanel.add(gridViewToolBar, BorderLayout.NORTH);
          gridViewAndToolBarPanel.add(panelHost, BorderLayout.CENTER);
          
          // A zero minimum size lets the one-touch divider collapse either half completely,
          // because JSplitPane will not shrink a component below its minimum size.
          Dimension d = new Dimension(0,0);
          gridViewAndToolBarPanel.setMinimumSize(d);
          graphAndToolBarPanel.setMinimumSize(d);
          
          JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
          splitPane.setOneTouchExpandable(true);
          // Puts the divider at 300 pixels of the 500-pixel-high dialog, giving the crosstab the
          // larger upper part.
          splitPane.setDividerLocation(300); //The middle bar
          splitPane.setTopComponent(gridViewAndToolBarPanel);
          splitPane.setBottomComponent(graphAndToolBarPanel);
          
          dialog.setContentPane(splitPane);
         
          // The array is sized to the list, but only UMeasureDO and UDerivedMeasureDO elements
          // fill slots. Any other UModelDO type would leave a trailing null entry.
          String[] colIDs = new String[list.size()];
          int i = 0;
          Iterator itr = list.iterator();
          String measID = "";
          while (itr.hasNext()) {
             UModelDO umdo = (UModelDO)itr.next();
             if (umdo instanceof UMeasureDO) {
                UMeasureDO measureDO = (UMeasureDO)umdo;
                // Measure IDs are given the "MDM!" prefix to form the unique names the query
                // expects; an ID of SALES becomes "MDM!SALES".
                measID = "MDM!" + measureDO.getMeasure().getID();
                colIDs[i++] = measID;
             } else if (umdo instanceof UDerivedMeasureDO) {
                UDerivedMeasureDO udmdo = (UDerivedMeasureDO)umdo;
                measID = "MDM!" + udmdo.getDerivedMeasure().getID();
                colIDs[i++] = measID;
             }
          }

          // Sets the cube query's measures to these unique names. An empty array fails inside
          // doQueryTop3 and ends in the catch block below.
          doQueryTop3(m_query, colIDs);
          
          ct.getViewFormat().setDecimalDigit(2);

          // Input is released before the modal dialog opens, because setVisible blocks until the
          // dialog closes.
          AwmFrame.getInstance().freezeInput(false);
          
          if(false) { // the wizard mode query builder is hidden
              QueryBuilder qb = new QueryBuilder(dialog);
              qb.setMode("wizard");
              qb.setStartCollapsed(true);
              qb.setSaveAllowed(false);
              qb.setSavedSelectionCreationAllowed(false);
              qb.setQuery(m_query);
              qb.setMetadataManager(m_metadataManager);
              int flags = 30;
              boolean showAgain = true;
              String doNotShowAgian = PreferencesManager.getInstance().getPreference("querybuilder_wizard.show_welcome_page");
              if(doNotShowAgian.equalsIgnoreCase("N"))
                 showAgain = false;
              if(showAgain)
                 flags |= 1;
              qb.setVisiblePanels(flags);
              qb.setHelpProvider(AwmHelp.getInstance());
              LayoutContext lc = (LayoutContext)ct.getDataSource();
              try {
                  if(!qb.run()) {
                      cleanup();
                      return;
                  }
              } 
              catch (DataUtilException e) {
                  Logger.logError("UBiBeanUtil.showCrosstab", e);
                  MiscUtils.showError(e);
              }
             if(!qb.isShowWelcomeNextTime()) 
                PreferencesManager.getInstance().setPreference("querybuilder_wizard.show_welcome_page", "N");
          }
      
      
          WindowUtils.centerWindow(dialog, AwmFrame.getInstance());         
          // Blocks here until the modal viewer is closed.
          dialog.setVisible(true);
          
          dialog.addWindowListener(new WindowListener() {
               public void windowActivated(WindowEvent event) { }
               public void windowClosed(WindowEvent event) { cleanup(); }
               public void windowClosing(WindowEvent event) { }
               public void windowDeactivated(WindowEvent event) { }
               public void windowDeiconified(WindowEvent event) { }
               public void windowIconified(WindowEvent event) { }
               public void windowOpened(WindowEvent event) { }
            }
          );
          
       } catch(Exception ex) {
           // A failure anywhere in setup unfreezes the frame, logs and shows the error, and
           // releases whatever beans were created.
           AwmFrame.getInstance().freezeInput(false);
           
           Logger.logError("UBiBeanUtil.showCrosstab", ex);
           MiscUtils.showError(ex);
          cleanup();
       }
    }
    
    /**
     * Delegates with the defaults used elsewhere in this class: visible panels 27, and no filter
     * or customizer, so _getStatusUI installs MyStepFilter and MyStepViewCustomizer. initBeans
     * must already have run, because the builder uses m_query and m_metadataManager.
     */
    public DimensionPanel getStatusUI(JFrame frame, UCubeDO ucdo ) throws DataUtilException {
        return getStatusUI(frame,ucdo, 27, null, null);
    }
    public DimensionPanel getStatusUI(JFrame frame, UCubeDO ucdo,
                                      int visiblePanels, StepFilter stepFilter,
                                      StepViewCustomizer stepViewCustomizer) throws DataUtilException {
        return _getStatusUI(frame, ucdo, visiblePanels, stepFilter, stepViewCustomizer);
     }
    /**
     * Same defaults as the cube overload, for a single dimension.
     */
    public DimensionPanel getStatusUI(JFrame frame, UDimensionDO udmdo) throws DataUtilException {
        return getStatusUI(frame,udmdo, 27, null, null);
    }
    public DimensionPanel getStatusUI(JFrame frame, UDimensionDO udmdo,
                                      int visiblePanels, StepFilter stepFilter,
                                      StepViewCustomizer stepViewCustomizer) throws DataUtilException {
       return _getStatusUI(frame, udmdo, visiblePanels, stepFilter, stepViewCustomizer);
    }


    /**
     * An empty language makes initBeans keep the current default locale.
     */
    public Vector showData(UDimensionDO udmdo) {
       return showData(udmdo, "");
    }
    
    /**
     * Chooses the dimension's hierarchy with getHierarchyDO: the last default hierarchy, else the
     * first one, else null.
     */
    public Vector showData(UDimensionDO udmdo, String language) {
       Vector list=null;
       return showData(udmdo, getHierarchyDO(udmdo), language);
    }

    /**
     * With no dimension object, the dimension is later taken from the hierarchy's primary
     * dimension.
     */
    public Vector showData(UHierarchyDO uhdo, String language) {
       return showData(null, uhdo, language);
    }
    
    /**
     * Passes false, which gives the Close-only button setup in the core overload.
     */
    public Vector showData(UDimensionDO udmdo, UHierarchyDO uhdo, String language)  {
       return showData(udmdo, uhdo, language, false);
    }
    
    /**
     * Takes the connection, user and provider from the dimension and then from the hierarchy. When
     * both are given, the hierarchy's values win.
     */
    public Vector showData(UDimensionDO udmdo, UHierarchyDO uhdo, String language, boolean bselection)  {
       MdmPrimaryDimension mdmdmpm = null;
       MdmHierarchy mdmHier = null;
       java.sql.Connection dbconn = null;
       String username = null;
       
       MdmMetadataProvider mdmProvider = null;
       if(udmdo != null) {
          mdmdmpm = udmdo.getDimension();
          dbconn = udmdo.getConnection();
          mdmProvider = udmdo.getMetadataProvider();
          username = udmdo.getUsername();
       }
       
       if(uhdo != null) {
          mdmHier = uhdo.getHierarchy();
          mdmProvider = uhdo.getMetadataProvider();
          dbconn = uhdo.getConnection();
          username = uhdo.getUsername();
       }
    
       return showData(dbconn, username, mdmProvider, mdmdmpm, mdmHier, language, bselection);
    }
    
    /**
     * Shows a modal, single-selection member list for one dimension and hierarchy. It returns the
     * selected members if the dialog is accepted, an empty vector if it is closed or cancelled,
     * and null on any failure. The beans are released before returning in every case.
     */
    public Vector showData(java.sql.Connection dbconn,String username, MdmMetadataProvider mdmProvider, MdmPrimaryDimension mdmdmpm,MdmHierarchy mdmHier, String language, boolean bselection)  {
       Vector list = new Vector();
       AwmFrame.getInstance().freezeInput(true);
       try {
          // The user name is upper-cased only when a hierarchy is given; a null user name with a
          // hierarchy throws here and ends in the catch block.
          if (mdmHier != null)
              initBeans(dbconn,username.toUpperCase(), mdmProvider, language);
          else
              initBeans(dbconn,username, mdmProvider, language);

          QueryAccess qa = m_query.createQueryAccess();
          // If both the dimension and the hierarchy are null, this dereference throws and the
          // method returns null.
          if(mdmdmpm == null) {
             mdmdmpm = mdmHier.getPrimaryDimension();
          }
          String dimname = "MDM!" + mdmdmpm.getID();
          String hierName = null;
          if(mdmHier != null) {
             hierName = "MDM!" + mdmHier.getID();
          } 
          QueryAccessDimensionModel  qadm = new QueryAccessDimensionModel(qa, null, null, dimname, hierName,  m_metadataManager);
          // The member list opens with every node collapsed.
          qadm.collapseAll();
          
          DimensionListDialog dld=new DimensionListDialog(AwmFrame.getInstance(), qadm,AwmFrame.getInstance(),true);

          dld.getDimensionListPanel();
          String title = ResourceUtils.getString("MODELER.DIMENSION.DATA.VIEWER.TITLE", mdmdmpm.getName());
          dld.setDialogTitle(title);
          dld.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            AwmHelp.getInstance().setHelpID(dld.getDimensionListPanel(), "oracle.dss.datautil.gui.dimensionList.DimensionListDialog");
          dld.setHelpProvider(AwmHelp.getInstance());

          // Input must be unfrozen before runDialog, which blocks while the modal list is open.
          AwmFrame.getInstance().freezeInput(false);

          // Selection mode uses button mask 7. The viewer mode uses mask 6 and relabels the cancel
          // button as Close.
          if(bselection) {
             dld.setButtonMask(7);
          } 
          else {
             dld.setCancelButtonText(ResourceUtils.getString("DIALOG_CLOSE"));
             dld.setButtonMask(6);
          }

          // When runDialog returns false, the empty vector created at the top is returned.
          if(dld.runDialog()) {
             list = dld.getSelectedMembers().getMembers();
          }

          // Safe to release here because the modal dialog has already closed.
          cleanup();

       } 
       catch(Exception ex) {
           AwmFrame.getInstance().freezeInput(false);
           Logger.logError("UBiBeanUtil.showData", ex);
           MiscUtils.showError(ex);

          cleanup();
          list=null;
       }
       
       return list;
    }
    
    /**
     * Initializes the beans from the first model object only, while the filter receives the whole
     * list. It returns the chosen measure without its four-character prefix, an empty string if
     * the dialog is not accepted, and null for an empty list or on failure.
     */
    public String getMeasuresUI(List<UModelDO> umdoCubeList, String language) {
       AwmFrame.getInstance().freezeInput(true);
       try {         
          // A null or empty list returns before any beans are created, so there is nothing to
          // clean up.
          if (umdoCubeList==null || umdoCubeList.size()<=0) {
              AwmFrame.getInstance().freezeInput(false);
              return null;
          }
          
          // This overload upper-cases the user name before initializing.
          initBeans(umdoCubeList.get(0), language);
          
          MyMeasureListFilter filter = new MyMeasureListFilter(umdoCubeList);
          MeasureListDialog dialog = new MeasureListDialog(AwmFrame.getInstance(), m_metadataManager, AwmFrame.getInstance(), null, true, filter);
          AwmHelp.getInstance().setHelpID(dialog.getMeasureListPanel(), "oracle.dss.datautil.gui.dialog.MeasureListDialog"); 
          dialog.setHelpProvider(AwmHelp.getInstance());
          
          AwmFrame.getInstance().freezeInput(false);

          String measName = "";
          int ret = dialog.display();
          // Only a return value of 0 from display is treated as a selection.
          if(ret == 0) {
             measName = dialog.getSelectedMeasure();
             // Drops the first four characters, the length of the "MDM!" prefix, so "MDM!SALES"
             // becomes "SALES".
             measName = measName.substring(4);
          }
          
          cleanup();

          return measName;
       } 
       catch(Exception ex) {
           AwmFrame.getInstance().freezeInput(false);

          Logger.logError("UBiBeanUtil.getMeasuresUI", ex);
          MiscUtils.showError(ex);
          cleanup();
          return null;
       }    
       
    }
   
   /**
    * The metadata object is cast to MdmMeasure outside any try block, so a non-measure object
    * throws to the caller. The user name is upper-cased, and a null short-name property selects
    * "dimShortName".
    */
   public boolean getQualifyMeasureUI(Dialog dialog, UModelDO umdo, List<QualifyDimension> qdmList, String language) {
       MdmMeasure mdmMeasure = (MdmMeasure) umdo.getMetadataObject();       
       return getQualifyMeasureUI(dialog, mdmMeasure, qdmList, null, umdo.getConnection(),
                                  umdo.getUsername().toUpperCase(), umdo.getMetadataProvider(), language);
   }

   /**
    * Frame-owned variant of the Dialog overload above, with the same cast, upper-casing and
    * short-name default.
    */
   public boolean getQualifyMeasureUI(Frame frame, UModelDO umdo, List<QualifyDimension> qdmList, String language) {
       MdmMeasure mdmMeasure = (MdmMeasure) umdo.getMetadataObject();       
       return getQualifyMeasureUI(frame, mdmMeasure, qdmList, null, umdo.getConnection(),
                                  umdo.getUsername().toUpperCase(), umdo.getMetadataProvider(), language);
   }

   /**
    * Returns true only when the user confirms the qualify dialog. Each measure dimension first
    * gets its selection from the first QualifyDimension with the same ID: all members if none is
    * set, else the given member. After confirmation, the chosen members and descriptions are
    * written back into qdmList in place. Cancel or failure returns false.
    */
   public boolean getQualifyMeasureUI(Window window, MdmMeasure mdmMeasure, List<QualifyDimension> qdmList, 
                                      String shortNameProperty, java.sql.Connection dbconn, String username, MdmMetadataProvider mdmProvider, String language) {
       
      // Holds the dialog's cancel flag once the dialog closes; the method returns its negation.
      boolean bReturn = true;
      
      try {
          // A new JFrame used only as the owner of the QueryBuilder; it is not shown.
          JFrame frame = new JFrame();
          String measureDimID = new String();
          String measureDimName = new String();
          String measureID = new String();
          String measureName = null;
          String dimName = null;
          String[] topmostIDs = new String[1];   //need to qualify one measure
          
          initBeans(dbconn,username,mdmProvider, language);
           
          measureID = "MDM!" + mdmMeasure.getID();
          topmostIDs[0] = measureID;
          
          QueryAccess qa = m_query.createQueryAccess();
          // Loads the measure's dimensions into qa, so the selections set below apply to them.
          qa.updateDimensions(topmostIDs);
          
          List<MdmPrimaryDimension> mdmDmList = (List<MdmPrimaryDimension>) (List) mdmMeasure.getDimensions();
          Iterator<MdmPrimaryDimension> itDimName= mdmDmList.iterator();    
          while(itDimName.hasNext()){
              MdmPrimaryDimension mdmDm= (MdmPrimaryDimension) itDimName.next(); //dimension object in MDM
              String curDimID = mdmDm.getID();
              String curDimName = "MDM!"+ curDimID;
              boolean bChgSelection = true;
              
              MdmHierarchy mdmHier = null;
              String curHierName=null;
              
              // Default hierarchy if one exists, else the first one. A dimension with no
              // hierarchies leaves curHierName null.
              mdmHier = getHierarchy(mdmDm);
              if( mdmHier != null)
                  curHierName = "MDM!" + mdmHier.getID();
              
              //set the selection from the first matching qualify dimension
              for(int dimcount=0; bChgSelection && dimcount <qdmList.size(); dimcount++){
                  QualifyDimension qdm = (QualifyDimension)qdmList.get(dimcount);
                  String qdmDmID = qdm.getDimension().getID();
                  // IDs are compared ignoring case. A measure dimension with no matching entry
                  // keeps the selection qa already had.
                  if(curDimID.equalsIgnoreCase(qdmDmID) ){
                      // No member means the dimension is selected as all members.
                      if(qdm.getDimensionMember() == null){
                          AllStep all = new AllStep(curDimName);
                          if(curHierName != null)
                              all.setHierarchy(curHierName);
                          all.setLevels(null);
                          Selection sel = new Selection(curDimName);
                          sel.setHierarchy(curHierName);
                          sel.addStep(all);
                          qa.setSelection(sel);
                      }
                      else{
                              List<MdmHierarchyLevel> hierLevelList = new ArrayList<MdmHierarchyLevel>();
                              // Only level hierarchies give level names. For hierarchy H with
                              // levels YEAR and MONTH, lvls becomes "MDM!H.YEAR" and
                              // "MDM!H.MONTH".
                              if(mdmHier instanceof MdmLevelHierarchy)
                                  hierLevelList = ((MdmLevelHierarchy)mdmHier).getHierarchyLevels();
                             Vector<String> lvls = new Vector<String>(); 
                              for(MdmHierarchyLevel curMdmHierLevel : hierLevelList){
                                  String fullMdmLevelID = "MDM!" + mdmHier.getID() + "." + curMdmHierLevel.getDimensionLevel().getName();
                                  lvls.add(fullMdmLevelID);
                              }
                            Vector<String> curSelections = new Vector<String>();
                            curSelections.add(qdm.getDimensionMember());

                          MemberStep cube = new MemberStep(curDimName);
                          cube.setHierarchy(curHierName);
                          // Without level names the member is added on its own.
                          if(lvls.size() == 0)
                            cube.addMembers(curSelections);
                          else
                            cube.addMembers(curSelections, lvls);

                          Selection sel = new Selection(curDimName);
                          sel.setHierarchy(curHierName);
                          sel.addStep(cube);
                          qa.setSelection(sel);
                      }
                      bChgSelection = false;
                  }
              }
          }
          
          // Applies the selections to m_query before the query builder and the QDRs read from it.
          m_query.applyQueryAccess(qa, true);
          
          LayoutContext lc = (LayoutContext)m_query;
          LayoutAccess la = lc.createCubeLayoutAccess();
          
          QueryBuilder qb = new QueryBuilder(frame);
          qb.setQuery(m_query);
          qb.setMetadataManager(m_metadataManager);
          qb.setQbMembers(qa,qa,la);
          qb.getLayoutAccess().setMeasures(new String[] { measureID });

          QualifyDialog dialog1 = null;
          
          // An owner that is a Window but neither a Dialog nor a Frame leaves dialog1 null. The
          // next use then throws and the method returns false.
          if(window != null) {
              if(window instanceof Dialog) {
                  dialog1 = new QualifyDialog((Dialog) window, qb);
              }
              else if(window instanceof Frame) {
                  dialog1 = new QualifyDialog((Frame) window, qb);
              }
          }
          else {
                  dialog1 = new QualifyDialog(AwmFrame.getInstance(), qb);
          }
    
	    AwmHelp.getInstance().setHelpID(dialog1.getMainQDRPanel(), "oracle.dss.queryBuilder.stepView.QualifyDialog");
	    dialog1.setHelpProvider(AwmHelp.getInstance());
          // Two QDRs are built for the measure: one by dimension name and one by short name or the
          // supplied property. After confirmation, the first is read for member values and the
          // second for descriptions.
          OlapQDR dimNameQdr = (OlapQDR)qa.getQDR(measureID, null,"dimName");
          
          OlapQDR selMemberQdr = null;
          if (shortNameProperty == null)
              selMemberQdr = (OlapQDR)qa.getQDR(measureID, null,"dimShortName");
          else
              selMemberQdr = (OlapQDR)qa.getQDR(measureID, null,shortNameProperty);
          
          String measDimID = mdmProvider.getRootSchema().getMeasureDimension().getID();
          String measDimUiqName = "MDM!" + measDimID;
          
          Iterator<QualifyDimension> itQdm=qdmList.iterator();
          while(itQdm.hasNext()){
              QualifyDimension qdm = (QualifyDimension)itQdm.next();
              String dimID = qdm.getDimension().getID();
              String curDimName = "MDM!"+ dimID;
              // Dimensions that must be qualified are fixed; optional ones may vary.
              dialog1.setVaryingOnDimension(curDimName, !qdm.isQualifyRequired());
              // An optional dimension with no chosen member is preset in both QDRs with the member
              // the constructor call marks as allMember.
              if(qdm.getDimensionMember() == null && !qdm.isQualifyRequired() ){
                  OlapQDRMember mbr = new OlapQDRMember(1); //allMember
                  dimNameQdr.addDimMemberPair(curDimName,mbr);
                  selMemberQdr.addDimMemberPair(curDimName,mbr);
              }
          }
          dialog1.setLocale(qb.getLocale());
          dialog1.setQDRInfo(measDimUiqName,dimNameQdr,selMemberQdr);
          
          dialog1.pack();
          
          if(window != null) {
              dialog1.display(window);
          }
          else {
              dialog1.display(AwmFrame.getInstance());
          }

          bReturn = dialog1.isCanceled();
          if(!bReturn) {
              QDR[] qdr = dialog1.getQDR();
              // The results are copied only when exactly two QDRs come back. Otherwise qdmList is
              // left unchanged, but a confirmed dialog still returns true.
              if(qdr != null && qdr.length == 2) {
                  itQdm=qdmList.iterator();
                  while(itQdm.hasNext()){
                      QualifyDimension qdm = (QualifyDimension)itQdm.next();
                      String dimID = qdm.getDimension().getID();
                      String curDimName = "MDM!"+ dimID;
                      
                      QDRMember qdrMbrName = ((QDR)qdr[0]).getDimMember(curDimName);
                      QDRMember qdrMbrDesc = ((QDR)qdr[1]).getDimMember(curDimName);
                      // A member with null data clears the entry's member and sets its description
                      // to an empty string.
                      if(qdrMbrName.getData() == null){
                          qdm.setDimensionMember(null);
                          qdm.setDescription("");
                          continue;
                      }
                      qdm.setDimensionMember((String)qdrMbrName.getData());
                      qdm.setDescription((String)qdrMbrDesc.getData());
                  }
              }
          }
          
          // Releases the beans on the normal path; the catch block releases them on failure.
          cleanup();
      }
      catch(Exception ex) {
          Logger.logError("UBiBeanUtil.showQualifyMeasureDlg", ex);
          MiscUtils.showError(ex);
          cleanup();
          return false;
      }
      return (!bReturn);
  }
    
    /**
     * Opens a non-modal frame with a dimension list panel on the dimension's first hierarchy
     * object, not its default one. It also logs every dimension and hierarchy unique ID at debug
     * level. The beans are released when the frame's windowClosed event arrives. A failure is
     * shown, but the beans are not released.
     */
    public void showDimensionDataViewerOld(UDimensionDO udmdo) {
       try {
          initBeans(udmdo.getConnection(), udmdo.getUsername(), udmdo.getMetadataProvider(), "");
          
          JFrame dialog = new JFrame();
          dialog.setSize(700, 500);

          MDDimension[] dims = m_metadataManager.getDimensions();
          for(int i = 0; i < dims.length; i++) {
             Logger.logDebug("UBiBeanUtil.doQueryTop3", "dimension id=" + dims[i].getUniqueID());

             MDHierarchy[] hiers = dims[i].getHierarchies();
             if(hiers != null) {
                for(int j = 0; j < hiers.length; j++) {
                   Logger.logDebug("UBiBeanUtil.doQueryTop3", ">>>>>>>>>>>>hierarchy id=" + hiers[j].getUniqueID());
                }
             }
          }

          QueryAccess qa = m_query.createQueryAccess();
          String dimname = "MDM!" + udmdo.getDimension().getID();
          // A dimension with no hierarchy objects throws NoSuchElementException here, which the
          // catch block reports.
          UHierarchyDO uhdo = (UHierarchyDO)udmdo.getHierarchyDOs().iterator().next();
          
          String hierescname = "MDM!" + uhdo.getHierarchy().getID();
          QueryAccessDimensionModel  qadm = new QueryAccessDimensionModel(qa, null, null, dimname, hierescname,  m_metadataManager);
          
          dialog.setContentPane(new OLAPDimensionListPanel(dialog, qadm));

          // A JFrame is not modal, so this returns at once and the listener below is registered
          // while the frame is open.
          dialog.setVisible(true);
          
          dialog.addWindowListener(new WindowListener() {
               public void windowActivated(WindowEvent event) { }
               public void windowClosed(WindowEvent event) { cleanup(); }
               public void windowClosing(WindowEvent event) { }
               public void windowDeactivated(WindowEvent event) { }
               public void windowDeiconified(WindowEvent event) { }
               public void windowIconified(WindowEvent event) { }
               public void windowOpened(WindowEvent event) { }
            }
          );
       } 
       catch(Exception ex) {
          Logger.logError("UBiBeanUtil.showDimensionDataViewer", ex);
          MiscUtils.showError(ex);
       }
    }

    /**
     * Reads one drilled level of dimension values on the current m_query, so initBeans must
     * already have run. It starts from the first hierarchy and switches to the first default
     * hierarchy among the rest. With no hierarchies, the hierarchy name passed is null. A new
     * model is built on every call.
     */
    public Vector getValues(UDimensionDO udmdo, String language) throws Exception {
          QueryAccess qa = m_query.createQueryAccess();
          String dimname = "MDM!" + udmdo.getDimension().getID();
          String uname = null;
          if (udmdo.getHierarchyDOs().size() > 0) {
              Iterator hierarchies = udmdo.getHierarchyDOs().iterator();
              UHierarchyDO uhdo = (UHierarchyDO)hierarchies.next();
              uname = "MDM!" + uhdo.getHierarchy().getID();
              while (hierarchies.hasNext()) {
                  uhdo = (UHierarchyDO)hierarchies.next();
                  if (uhdo.getHierarchy().isDefaultHierarchy()) {
                      uname = "MDM!" + uhdo.getHierarchy().getID();
                      break;
                  }
              }
          }
          String hierescname = uname;
          
          QueryAccessDimensionModel  qadm = new QueryAccessDimensionModel(qa, null, null, dimname, hierescname,  m_metadataManager);
          // Drills down one level before the values are read.
          qadm.drill(0,1); //drill down one level

          Vector v = qadm.getQueryAccessUtilities().getValues("MDM!" + udmdo.getDimension().getID(), hierescname, 5, m_metadataManager);
          
          return v;
    }

    /**
     * Same lookup as getValues, but the result is stored per dimension object. A second call for
     * the same dimension returns the stored vector without querying. A null result is stored as
     * null and therefore recomputed next time.
     */
    public Vector getCacheValues(UDimensionDO udmdo, String language) throws Exception {
        if (m_dimensionValues == null)
            m_dimensionValues = new HashMap();
        Vector v = (Vector)m_dimensionValues.get(udmdo.getDimension());
        if (v != null)
            return v;

        QueryAccess qa = m_query.createQueryAccess();
        String dimname = "MDM!" + udmdo.getDimension().getID();
        String uname = null;
        if (udmdo.getHierarchyDOs().size() > 0) {
            Iterator hierarchies = udmdo.getHierarchyDOs().iterator();
            UHierarchyDO uhdo = (UHierarchyDO)hierarchies.next();
            uname = "MDM!" + uhdo.getHierarchy().getID();
            while (hierarchies.hasNext()) {
                uhdo = (UHierarchyDO)hierarchies.next();
                if (uhdo.getHierarchy().isDefaultHierarchy()) {
                    uname = "MDM!" + uhdo.getHierarchy().getID();
                    break;
                }
            }
        }
        String hierescname = uname;
        
        QueryAccessDimensionModel  qadm = new QueryAccessDimensionModel(qa, null, null, dimname, hierescname,  m_metadataManager);
        qadm.drill(0,1); //drill down one level

        v = qadm.getQueryAccessUtilities().getValues("MDM!" + udmdo.getDimension().getID(), hierescname, 5, m_metadataManager);

        m_dimensionValues.put(udmdo.getDimension(), v);
        return v;
    } 
    
   /**
    * Upper-cases the model object's user name before the full initialization.
    */
   public void initBeans(UModelDO umdo, String lang) throws Exception {
       initBeans(umdo.getConnection(), umdo.getUsername().toUpperCase(), umdo.getMetadataProvider(), lang);       
   }
   
    /**
     * Builds the full set of beans for one viewer. Any failure is rethrown to the caller, and
     * fields already set stay set so cleanup can release them.
     */
    public void initBeans(final java.sql.Connection dbconn,final String username, MdmMetadataProvider mdmProvider, final String language) throws Exception {
          Locale locale=null;
          m_crosstab = null;
          
          // A non-empty Oracle language name is mapped to a Java language and made the JVM
          // default, with the old default saved first. A null or empty language leaves the locale
          // untouched.
          if(language != null && language.length() > 0) {
              Logger.logDebug("UBiBeanUtil.initBeans", "language=" + language);
              
              String langDisp = LocaleMapper.getJavaLangFromOraLang(language);
              Logger.logDebug("UBiBeanUtil.initBeans", "javaLang=" + langDisp);
              locale = new java.util.Locale(langDisp);              
              
              m_origLocale = Locale.getDefault();
              Locale.setDefault(locale);
          }

          m_metadataProvider = mdmProvider;
          // The provider must be Express-based; any other type fails these casts and the exception
          // reaches the caller.
          ExpressDataProvider dataProvider = (ExpressDataProvider)mdmProvider.getDataProvider();
          ExpressTransactionProvider transactionProvider = (ExpressTransactionProvider)dataProvider.getTransactionProvider();
          // Saves the current transaction before incremental transactions are exposed. cleanup
          // reverses both changes.
          m_oldTxn = transactionProvider.getCurrentTransaction();
          transactionProvider.setHideIncrementalTransactions(false);
          
          Exception ex = null;

          final BusyBarDialog busyBar = new BusyBarDialog(AwmFrame.getInstance(),
                  ResourceUtils.getString("MODELER.BIBEANS.INITIALIZING.BUZY.BAR.TITLE"),
                  ResourceUtils.getString("MODELER.BIBEANS.INITIALIZING.BUZY.BAR.MSG"));

          final Locale finalLocale=locale;
          // construct creates the beans while the busy bar is shown. It returns any exception
          // instead of throwing, so the caller can rethrow it after get. finished stops the busy
          // bar.
          SwingWorker extWorker = new SwingWorker() {
              public Object construct() {
                  try {
                      m_biSession = new BISession();
                      if(finalLocale != null)
                              m_biSession.setLocale(finalLocale);
                      BIUser user=new BIUser(username);
                      m_biSession.setBIUser(user);
                      m_biSession.connect();

                      m_connection = new Connection();
                      m_connection.setSession(m_biSession);

                      m_connection.setDriverType("MDM");
                      m_connection.setConnectionObject(dbconn);
                      m_connection.setServerType("OLAPServer");

            	  if(finalLocale != null)
              		m_connection.setLocale(finalLocale);
                      m_connection.connect();

            	  // One PropertyBag is reused: it first carries only the DataProvider key, and
            	  // then only the TransactionProvider key for the second registration.
            	  PropertyBag pb = new PropertyBag();
            	  pb.setStrPropertyValue("DataProvider", "DataProvider");
            	  m_connection.setDriverSpecificObject(dataProvider, pb);
            	  pb.removeProperty("DataProvider");
            	  pb.setStrPropertyValue("TransactionProvider", "TransactionProvider");
            	  m_connection.setDriverSpecificObject(transactionProvider, pb);

                      m_metadataManager = new MetadataManager();
                      m_metadataManager.setSession(m_biSession);
                      m_metadataManager.setConnection(m_connection);
                      Connection[] connections=m_metadataManager.getConnections();
                      Connection curConn=null;
                      // The "Load All" parameter goes on the first connection with driver type
                      // MDM, before attach loads the metadata.
                      for(int i=0;connections!=null && i<connections.length;i++){
                          if("MDM".equals(connections[i].getDriverType())){
                              curConn=connections[i];
                              break;
                          }
                      }
                      if(curConn!=null){
                          curConn.setLoadParameter("Load All");
                      }
                      m_metadataManager.attach();
                      m_qm = new QueryManager();
                      // This property is set before the session and metadata manager are given to
                      // the query manager.
                      m_qm.setProperty("DisableDefaultStepFallback", new Boolean(true));
                      m_qm.setSession(m_biSession);
                      m_qm.setMetadataManager(m_metadataManager);
                      
                      m_query = m_qm.createQuery();
                  }
                  catch (Exception e1) {
                      return e1;
                  }
                  return null;
              }//end of construct()
              public void finished() {
                  busyBar.stop();
              }
          };
          extWorker.start();
          // The busy dialog stays up until finished stops it; only then is the worker's result
          // read.
          busyBar.startModal();
          

          // A null result means success; otherwise the exception from construct is rethrown to the
          // caller.
          if (extWorker.get() != null) {
              ex = (Exception) extWorker.get();
              if(ex != null){
                  throw ex;
              }
          }

          ex=null;
    }

    /**
     * Releases the beans in a fixed order: the query manager, the metadata manager, the
     * connection, the session, the query, the crosstab and the query builder. It then restores the
     * locale and the transaction settings. Everything runs in one try block, so the first
     * exception skips the remaining steps and is only logged. Only m_query, m_crosstab and
     * m_queryBuilder are set to null here.
     */
    public void cleanup() {
       try {
          Logger.logDebug("UBiBeanUtil.cleanup", "");
          if(m_qm != null){
              m_qm.close();
          }
          if(m_metadataManager != null) {
              m_metadataManager.detach();
              m_metadataManager.free();
          }
          if(m_connection != null) {
              m_connection.disconnect();
              m_connection.free();
          }
          if(m_biSession != null) {
              m_biSession.disconnect();
          }

          if(m_query != null) {
             m_query.close();
             m_query = null;
          }

          if(m_crosstab != null) {
             m_crosstab.cleanUp();
             m_crosstab = null;
          }

          if(m_queryBuilder != null) {
             m_queryBuilder.cleanUp();
             m_queryBuilder.dispose();
             m_queryBuilder = null;
          }
          
          // m_origLocale is not cleared, so a later cleanup restores the same saved locale again.
          if(m_origLocale != null)
              Locale.setDefault(m_origLocale);
          
          ExpressDataProvider dataProvider = (ExpressDataProvider)m_metadataProvider.getDataProvider();
          ExpressTransactionProvider transactionProvider = (ExpressTransactionProvider)dataProvider.getTransactionProvider();
          // The transaction is restored only while incremental transactions are still exposed.
          // That is true once after each initBeans; a second cleanup leaves the current
          // transaction alone.
          if(transactionProvider.hideIncrementalTransactions() == false) {
              transactionProvider.setHideIncrementalTransactions(true);
              transactionProvider.setCurrentTransaction(m_oldTxn); 
          }
       } 
       catch(Exception ex) {
          Logger.logError("MeasureDataViewer.cleanup", ex);
       }
    }
    
    public MetadataManager getMetadataManager() {
       return m_metadataManager;
    }
    
    public QueryContext getQueryContext() {
       return m_queryContext;
    }
    
    public Query getQuery() {
       return m_query;
    }

    /**
     * Runs a tabbed query builder over the viewer dialog on m_query, which the crosstab and graph
     * also display. Errors from run are logged and shown, and the viewer stays open.
     */
    private void showQueryBuilder(JDialog dialog, JPanel panelHost) {
       QueryBuilder qb = new QueryBuilder(dialog);
       qb.setMode("tabbed");
       qb.setStartCollapsed(true);
       qb.setQuery(m_query);
       qb.setMetadataManager(m_metadataManager);
       qb.setHelpProvider(AwmHelp.getInstance());
       // The crosstab already exists from showCrosstab, so this call returns it without touching
       // panelHost again.
       LayoutContext lc = (LayoutContext)getCrosstab(panelHost, m_query).getDataSource();
       qb.setSaveAllowed(false);
       // Adds up to 27, the same value the getStatusUI overloads pass by default.
       int flags = 1 + 2 + 8 + 16;
       qb.setVisibleDimensionPanels(flags);
       try {
          qb.run();
       } 
       catch(Exception ex) {
          Logger.logError("UBiBeanUtil.runQueryBuilder()", ex);
          MiscUtils.showError(ex);
       }
    }
     
    /**
     * Builds the query builder kept in m_queryBuilder, using the given filter and customizer or
     * the class's own ones when null. It limits the builder to the cube's dimensions or the single
     * dimension, and returns a DimensionPanel with the first of them current. initBeans must have
     * run first, and cleanup disposes the builder. A model object of any other type leaves allDims
     * null, and the access to allDims[0] then throws.
     */
    private DimensionPanel _getStatusUI(JFrame frame,UModelDO umdo,
                                        int visiblePanels, StepFilter stepFilter,
                                        StepViewCustomizer stepViewCustomizer) throws DataUtilException {
           m_queryBuilder = new QueryBuilder(frame);
           m_queryBuilder.setQuery(m_query);
           m_queryBuilder.setMetadataManager(m_metadataManager);
           if(stepFilter == null) {
               m_queryBuilder.setStepFilter(new MyStepFilter());
           }
           else {
               m_queryBuilder.setStepFilter(stepFilter);
           }
           m_queryBuilder.setVisibleDimensionPanels(visiblePanels);
           if(stepViewCustomizer == null) {
               MyStepViewCustomizer msvc = new MyStepViewCustomizer();
               m_queryBuilder.setStepViewCustomizer(msvc);
           } else {
               m_queryBuilder.setStepViewCustomizer(stepViewCustomizer);
           }
           m_queryBuilder.initialize();
           m_queryBuilder.setVisible(true);
           m_queryBuilder.setHelpProvider(AwmHelp.getInstance());
            String[] allDims = null;
            if (umdo instanceof UCubeDO) {
                allDims = new String[((UCubeDO)umdo).getDimensionDOs().size()];
                int i = 0;
                // The order of the cube's dimension objects decides which dimension the panel
                // shows first.
                for (Iterator it = ((UCubeDO)umdo).getDimensionDOs().iterator(); it.hasNext(); i++) {
                    allDims[i] = "MDM!" + ((UDimensionDO)it.next()).getDimension().getID();
                }
            }
            else if (umdo instanceof UDimensionDO) { 
                allDims = new String[1];
                allDims[0] = ("MDM!" + ((UDimensionDO)umdo).getDimension().getID());
            }
            m_queryBuilder.setVisibleDimensions(allDims);
            DimensionPanel dmp = new DimensionPanel(m_queryBuilder);
            m_queryBuilder.setSortAllowed(false);
            int flags = 8;
            m_queryBuilder.setVisiblePanels(flags);
           dmp.setCurrentDimension(allDims[0]);
           dmp.setActive(true);
           return dmp;
    }
    
    /**
     * Returns the last hierarchy marked as default, or the first one if none is default, or null
     * if the list is empty. For [A, B(default), C(default)] it returns C.
     */
    public static UHierarchyDO getHierarchyDO(UDimensionDO mdmdim) {
        List list = mdmdim.getHierarchyDOs();
        UHierarchyDO ret = null;
        if(list.size() > 0)
           ret = (UHierarchyDO)list.get(0);
        
        for(Iterator iterator = list.iterator(); iterator.hasNext();) {
           UHierarchyDO uhdo = (UHierarchyDO)iterator.next();
           if(uhdo.getHierarchy().isDefaultHierarchy() == true)
              ret = uhdo;
        }
        return ret;
    }
    /**
     * Same rule for MDM hierarchies: the last default wins, then the first one, then null.
     * getQualifyMeasureUI relies on it to pick each dimension's hierarchy.
     */
    public static MdmHierarchy getHierarchy(MdmPrimaryDimension mdmdim) {
        List list = mdmdim.getHierarchies();
        MdmHierarchy ret = null;
        if(list.size() > 0)
           ret =(MdmHierarchy)list.get(0);
        
        for(Iterator iterator = list.iterator(); iterator.hasNext();) {
           MdmHierarchy uhdo = (MdmHierarchy)iterator.next();
           if(uhdo.isDefaultHierarchy() == true)
              ret = uhdo;
        }
        return ret;
    }


        /**
         * Sets the given unique names as the cube query's measures and passes null for the
         * dimension layout. The debug line reads element 0, so an empty array throws before the
         * query is touched.
         */
        protected void doQueryTop3(Query query, String [] measuresNames) throws Exception {
            MDMeasure measures[] = new MDMeasure[measuresNames.length];

           
           Logger.logDebug("UBiBeanUtil.doQueryTop3", "measuresNames[0]:" + measuresNames[0]);
           
           query.initCubeQuery(measuresNames, (String [][]) null);
        }

}
