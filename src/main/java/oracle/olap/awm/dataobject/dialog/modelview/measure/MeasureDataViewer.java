package oracle.olap.awm.dataobject.dialog.modelview.measure;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

import oracle.AWXML.Cube;
import oracle.AWXML.DerivedMeasure;
import oracle.AWXML.Measure;
import oracle.AWXML.OlapMeasure;
import oracle.bali.ewt.util.WindowUtils;
import oracle.dss.appmodule.client.BISession;
import oracle.dss.connection.client.Connection;
import oracle.dss.crosstab.Crosstab;
import oracle.dss.dataSource.client.QueryManager;
import oracle.dss.dataSource.common.Query;
import oracle.dss.dataView.Dataview;
import oracle.dss.datautil.QueryAccess;
import oracle.dss.datautil.QueryAccessDimensionModel;
import oracle.dss.datautil.QueryContext;
import oracle.dss.datautil.client.DataUtilException;
import oracle.dss.datautil.gui.dimensionList.DimensionListDialog;
import oracle.dss.datautil.gui.dimensionList.OLAPDimensionListPanel;
import oracle.dss.graph.Graph;
import oracle.dss.graph.gui.GraphToolBar;
import oracle.dss.gridView.gui.GridViewToolBar;
import oracle.dss.metadataManager.client.MetadataManager;
import oracle.dss.metadataManager.common.MDDimension;
import oracle.dss.metadataManager.common.MDHierarchy;
import oracle.dss.metadataManager.common.MDMeasure;
import oracle.dss.queryBuilder.DimensionPanel;
import oracle.dss.queryBuilder.QueryBuilder;
import oracle.dss.security.BIUser;
import oracle.dss.selection.calcStep.CalcStep;
import oracle.dss.util.LayoutContext;
import oracle.i18n.util.LocaleMapper;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DerivedMeasureDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 The data viewer shows the data of a measure, cube, or dimension.

 It uses a query manager, metadata manager, query builder, crosstab and graph
 from the DSS distribution that is part of the appmodule.
 */
public class MeasureDataViewer {
  /**
   * Built lazily by getCrosstab and set back to null by initBeans and cleanup.
   */
  private Crosstab m_crosstab;
  private QueryContext m_queryContext;
  private MetadataManager m_metadataManager;

  private Connection m_connection;
  private Dataview m_activeView = null;       // active analysis-dataview object
  private BISession m_biSession;
  boolean m_bConnected = false;
  private CalcStep m_calcStep = null;
  private WorkspaceDO m_workspaceDO;
  private QueryManager m_qm;
  private Query m_query;
  /**
   * The default locale saved by initBeans before it switched the default. It stays null when no
   * language was given, and cleanup restores it only when it is set.
   */
  private Locale m_origLocale;

  /**
   Create a new MeasureDataViewer.
   */
  public MeasureDataViewer() {
  }

  /**
   Create a new MeasureDataViewer.
   */
  public MeasureDataViewer(WorkspaceDO workspaceDO) {
    m_workspaceDO = workspaceDO;
  }

  /**
   Get the workspace objects.
   */
  public WorkspaceDO getWorkspaceDO() {
    return m_workspaceDO;
  }

  /**
   Get the crosstab.
   */
  public Crosstab getCrosstab(JPanel panel, Query query) {
    // The panel and query are used only when the crosstab is first built. Later calls return the
    // existing crosstab and ignore both arguments until initBeans or cleanup clears it.
    if (null == m_crosstab) {
      m_crosstab = new Crosstab();
      m_crosstab.getPagingControl().setVisible(true);
      m_crosstab.setDataSource(query);

      panel.setLayout(new BorderLayout());
      panel.add(m_crosstab, BorderLayout.CENTER);
    }

    return m_crosstab;
  }


  /**
   Show data for a cube.
   @param cdo             The cube DO to use.
   @param language        The indentifier for the language to use.
   */
  public void showData(CubeDO cdo, String language) {
    java.sql.Connection conn = cdo.getConnection();
    String username = cdo.getUsername();

    Cube cube = (Cube) cdo.getModelObject();
    ArrayList list = new ArrayList();

    Iterator iter;
    iter = cube.getMeasures().iterator();
    while (iter.hasNext()) {
      Measure measure = (Measure) iter.next();
      list.add(measure);
    }

    // Add derived measures.
    iter = cube.getDerivedMeasures().iterator();
    // Base measures are always added. Entries from the derived-measure list are added only when
    // they report themselves valid, and entries of neither checked type are skipped.
    while (iter.hasNext()) {
      Measure measure = (Measure) iter.next();
      if (measure instanceof DerivedMeasure) {
        if (((DerivedMeasure) measure).isValid()) {
          list.add(measure);
        }
      }
      if (measure instanceof OlapMeasure) {
        if (((OlapMeasure) measure).isValid()) {
          list.add(measure);
        }
      }
    }

    showCrosstab(conn, username, list, language);
  }

  /**
   Show data for a base measure.
   @param mdo             The measure DO to use.
   @param language        The indentifier for the language to use.
   */
  public void showData(MeasureDO mdo, String language) {
    java.sql.Connection conn = mdo.getConnection();
    String username = mdo.getUsername();

    ArrayList list = new ArrayList();
    list.add(mdo.getModelObject());
    showCrosstab(conn, username, list, language);
  }

  /**
   Show data for a derived measure.
   @param dmdo            The measure DO to use.
   @param language        The indentifier for the language to use.
   */
  public void showData(DerivedMeasureDO dmdo, String language) {
    java.sql.Connection conn = dmdo.getConnection();
    String username = dmdo.getUsername();

    ArrayList list = new ArrayList();
    // The base object is later cast to Measure and its owner to Cube, so it has to be a measure of
    // a cube. Otherwise showCrosstab reports the failure instead of showing data.
    list.add(dmdo.getBaseObject());
    showCrosstab(conn, username, list, language);
  }

  /**
   Show the crosstab. The viewer is shown with the crosstab and graph with associated toolbars.
   The query builder can be brought up from the toolbar or the menu to interact with the data.
   @param conn            The connection to use to connect to the analytic workspace.
   @param username        The user name.
   @param list            The list of measure objects to add.
   @param language        The language id.
   */
  public void showCrosstab(java.sql.Connection conn, String username, ArrayList list, String language) {
    final JFrame frame;

    // Disable GUI.
    AwmFrame.getInstance().freezeInput(true);

    // Input on the main frame stays frozen during the whole setup. The normal path unfreezes it
    // before the frame is shown, and the catch block unfreezes it on failure; without both, the
    // application stays locked.
    try {
      // This replaces the session, connection, metadata manager and query, and clears the
      // crosstab, so every step below works on the new m_query.
      initBeans(conn, username, m_workspaceDO.getModelAW().getName(), language);

      frame = new JFrame(ResourceUtils.getString("MODELER.MEASURE.DATA.VIEWER.TITLE"));
      final JPanel cpanel = new JPanel(); // center
      // Disposing, rather than hiding, lets windowClosed fire so that the listener below runs
      // cleanup.
      frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

      // Toolbar.
      JToolBar toolbar = new JToolBar();
      JButton bt = new JButton();
      bt.setToolTipText(ResourceUtils.getString("MODELER.MEASURE.DATA.VIEWER.TOOLTIP.QUERY.BUILDER"));
      bt.setIcon(MiscUtils.getIcon("querybuilder.gif"));
      bt.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
          showQueryBuilder(frame, cpanel);
        }
      });

      // Add Help button.
      JButton btHelp = new JButton();
      btHelp.setToolTipText(ResourceUtils.getString("APP.TOOLBAR.HELP.TOOLTIP"));
      btHelp.setIcon(MiscUtils.getIcon("help.gif"));
      toolbar.add(btHelp);
      AwmHelp.getInstance().setHelpID(cpanel, "awmmod_cs_measure_data_viewer");
      btHelp.addActionListener(
              new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                  AwmHelp.getInstance().showHelp(cpanel);
                }
              });

      // Menu bar
      JMenuBar menubar = new JMenuBar();
      frame.setJMenuBar(menubar);

      // File menu.
      JMenu menu = MiscUtils.NewJMenu("APP.MENU.FILE.NAME");
      menubar.add(menu);
      JMenuItem qbMenuItem = MiscUtils.NewJMenuItem("MODELER.MEASURE.DATA.VIEWER.MENU.QUERY.BUILDER");
      menu.add(qbMenuItem);
      JMenuItem closeMenuItem = MiscUtils.NewJMenuItem("DIALOG_CLOSE");
      menu.add(closeMenuItem);
      qbMenuItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
          showQueryBuilder(frame, cpanel);
        }
      });
      closeMenuItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
          frame.dispose();
        }
      });

      frame.setSize(700, 500);

      Crosstab xtb = getCrosstab(cpanel, m_query);
      GridViewToolBar xtbTb = new GridViewToolBar();
      xtbTb.setDataView(xtb);
      xtbTb.addSeparator();
      // Both inserts go to index 0. The final order is the query builder button, then the spacer,
      // then the grid tools and the trailing separator.
      xtbTb.add(new JToolBar.Separator(new Dimension(10, 10)), 0);
      xtbTb.add(bt, 0);

      Graph graph = new Graph();
      graph.setDataSource(m_query);

      GraphToolBar grphTb = new GraphToolBar();
      grphTb.setDataView(graph);
      JPanel graphPanel = new JPanel();
      graphPanel.setLayout(new BorderLayout());
      graphPanel.add(grphTb, BorderLayout.NORTH);
      graphPanel.add(graph, BorderLayout.CENTER);

      JPanel cbPanel = new JPanel();
      cbPanel.setLayout(new BorderLayout());
      cbPanel.add(xtbTb, BorderLayout.NORTH);
      cbPanel.add(cpanel, BorderLayout.CENTER);

      JPanel centerPanel = new JPanel();
      centerPanel.setLayout(new GridLayout(2, 1));
      centerPanel.add(cbPanel);
      centerPanel.add(graphPanel);

      JPanel contentPane = new JPanel();
      contentPane.setLayout(new BorderLayout());
      BorderLayout bl = new BorderLayout();
      bl.setVgap(5);
      contentPane.setLayout(bl);

      JSplitPane sp = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
      sp.setOneTouchExpandable(true);
      sp.setDividerLocation(0.5);
      sp.setTopComponent(cbPanel);
      sp.setBottomComponent(graphPanel);

      // Add the split pane to the frame.
      frame.setContentPane(sp);

      // Add the measures that were passed in.
      String[] measuresNames = new String[list.size()];
      int index = 0;
      Iterator iter = list.iterator();
      while (iter.hasNext()) {
        Measure measure = (Measure) iter.next();
        // Every list element must be a Measure owned by a Cube. Anything else throws a
        // ClassCastException, which the catch below logs and shows, and no frame appears.
        Cube cube = (Cube) measure.getOwner();

        String schema = m_workspaceDO.getModelAW().getSchema().toUpperCase();
        String cubeName = cube.getName();

        // Ids have the form MDM!M_<SCHEMA>.<cube>.<measure>, and only the schema is upper-cased.
        // For example, schema "sales", cube "UNITS_CUBE" and measure "UNITS" give
        // "MDM!M_SALES.UNITS_CUBE.UNITS".
        String measureId = "MDM!M_" + schema + "." + cubeName + "." + measure.getName();
        measuresNames[index++] = measureId;
      }
      // An empty list throws inside doQueryTop3, which reads the first name. It ends in the catch
      // below, so no frame is shown.
      doQueryTop3(m_query, measuresNames);
      xtb.getViewFormat().setDecimalDigit(2);

      // Enable GUI.
      AwmFrame.getInstance().freezeInput(false);

      boolean doQueryBuilder = false;
      if (doQueryBuilder) {
        QueryBuilder qb = new QueryBuilder(frame);
        qb.setMode("wizard");
        qb.setStartCollapsed(true);
        qb.setSaveAllowed(false);
        qb.setSavedSelectionCreationAllowed(false);
        qb.setParentFrame(frame);
        qb.setQuery(m_query);
        qb.setMetadataManager(m_metadataManager);

        // Get visible panels- based on pref and known state.
        boolean showWelcome = true;
        String showWelcomePrefValue = PreferencesManager.getInstance().getPreference("querybuilder_wizard.show_welcome_page");
        if (showWelcomePrefValue.equalsIgnoreCase("N")) {
          showWelcome = false;
        }

        int visiblePanels = 30;
        // Add in the welcome.
        if (showWelcome) {
          visiblePanels |= 1;
        }
        qb.setVisiblePanels(visiblePanels);
        qb.setHelpProvider(AwmHelp.getInstance());
        LayoutContext lc = (LayoutContext) (xtb.getDataSource());
        try {
          // Note "run" is modal- returns after completion.
          boolean ok = qb.run();
          if (!ok) {
            cleanup();
            return;
          }          // Exit if user canceled

        } catch (DataUtilException ex) {
          Logger.logError("MeasureDataViewer.showCrosstab", ex);
          MiscUtils.showError(ex);
        }


        // Update state based on Wizard updates.
        if (!qb.isShowWelcomeNextTime()) {
          PreferencesManager.getInstance().setPreference("querybuilder_wizard.show_welcome_page", "N");
        }
      }

      // Show the frame.
      WindowUtils.centerWindow(frame, AwmFrame.getInstance());
      frame.setVisible(true);

      // Manage cleanup.
      frame.addWindowListener(new WindowListener() {
        public void windowActivated(WindowEvent ev) {
        }

        // Runs after the frame is disposed, either by the title-bar close through DISPOSE_ON_CLOSE
        // or by the Close menu item. It releases the beans created by initBeans and restores the
        // default locale.
        public void windowClosed(WindowEvent ev) {
          cleanup();
        }

        public void windowClosing(WindowEvent ev) {
        }

        public void windowDeactivated(WindowEvent ev) {
        }

        public void windowDeiconified(WindowEvent ev) {
        }

        public void windowIconified(WindowEvent ev) {
        }

        public void windowOpened(WindowEvent ev) {
        }
      });
    } catch (Exception ex) {
      // Enable GUI.
      AwmFrame.getInstance().freezeInput(false);

      // Any failure from initBeans onward ends here, and the frame is never shown.
      Logger.logError("MeasureDataViewer.showCrosstab", ex);
      MiscUtils.showError(ex);
    }
  }

  /**
   Get the query builder interface as a dimension panel for the dimensions of the cube.
   */
  public DimensionPanel getStatusUI(JFrame parent, CubeDO cubeDO) throws DataUtilException {
    DimensionPanel dp;

    // Needs an earlier initBeans, because it uses m_query and m_metadataManager. Each call
    // replaces m_queryBuilder.
    m_queryBuilder = new QueryBuilder(parent);
    m_queryBuilder.setQuery(m_query);
    m_queryBuilder.setMetadataManager(m_metadataManager);
    m_queryBuilder.setStepFilter(new MyStepFilter());

    m_queryBuilder.setVisibleDimensionPanels(27);
    MyStepViewCustomizer myStepViewCustomizer = new MyStepViewCustomizer();
    m_queryBuilder.setStepViewCustomizer(myStepViewCustomizer);

    m_queryBuilder.initialize();
    m_queryBuilder.setVisible(true);
    m_queryBuilder.setHelpProvider(AwmHelp.getInstance());

    String schema = m_workspaceDO.getModelAW().getSchema().toUpperCase();
    String[] dimensionsNames = new String[cubeDO.getDimensionDOs().size()];
    int index = 0;
    Iterator iter = cubeDO.getDimensionDOs().iterator();
    while (iter.hasNext()) {
      DimensionDO ddo = (DimensionDO) iter.next();
      // Dimension ids have the form MDM!D_<SCHEMA>.<dimension>; for example, schema "sales" and
      // dimension "TIME" give "MDM!D_SALES.TIME".
      dimensionsNames[index++] = "MDM!D_" + schema + "." + ddo.getName();
    }
    // The visible dimensions are set before the DimensionPanel is built on this query builder.
    m_queryBuilder.setVisibleDimensions(dimensionsNames);

    dp = new DimensionPanel(m_queryBuilder);

    m_queryBuilder.setSortAllowed(false);
    m_queryBuilder.setVisiblePanels(8);
    // A cube with no dimensions leaves the array empty, and this index throws
    // ArrayIndexOutOfBoundsException to the caller.
    dp.setCurrentDimension(dimensionsNames[0]);       // Setting current dimension
    dp.setActive(true);

    return dp;
  }

  /**
   Create the query builder and show it.
   */
  private void showQueryBuilder(JFrame frame, JPanel panel) {
    // Each call builds a new query builder on the same m_query that the crosstab and graph
    // display. Failures are logged and shown, not rethrown.
    QueryBuilder qb = new QueryBuilder(frame);
    qb.setMode("tabbed");
    qb.setStartCollapsed(true);
    qb.setParentFrame(frame);
    qb.setQuery(m_query);
    qb.setMetadataManager(m_metadataManager);

    qb.setHelpProvider(AwmHelp.getInstance());
    Crosstab crosstab = getCrosstab(panel, m_query);
    LayoutContext context = (LayoutContext) (crosstab.getDataSource());

    qb.setSaveAllowed(false);

    // 1 + 2 + 8 + 16 = 27, the same value getStatusUI passes to setVisibleDimensionPanels.
    int flags = 1 + 2 + 8 + 16;
    qb.setVisibleDimensionPanels(flags);

    try {
      qb.run();
    } catch (Exception ex) {
      Logger.logError("MeasureDataViewer.runQueryBuilder()", ex);
      MiscUtils.showError(ex);
    }
  }

  /**
   * Sets the measures on the given query.
   */
  protected void doQueryTop3(Query query, String[] measuresNames) throws Exception {
    MDMeasure[] measuresMDM = new MDMeasure[measuresNames.length];

    // Reading the first name means an empty array throws before the query is touched.
    Logger.logDebug("MeasureDataViewer.doQueryTop3", "measuresNames[0]:" + measuresNames[0]);

    query.initCubeQuery(measuresNames, (String[][]) null);

  }

  /********************************************************************************************************************************************
   * Displays the data viewer for the specified dimension.
   * @param ddo The dimension to show data object.
   ********************************************************************************************************************************************/
  public Vector showData(DimensionDO ddo) {
    return showData(ddo, "");
  }

  /********************************************************************************************************************************************
   * Displays the data viewer for the specified dimension.
   * @param ddo The dimension to show data object.
   * @param language        The indentifier for the language to use.
   ********************************************************************************************************************************************/
  public Vector showData(DimensionDO ddo, String language) {
    HierarchyDO hdo = null;
    // With no hierarchies, hdo stays null, and the dimension is shown without a hierarchy id.
    if (0 < ddo.getHierarchyDOVector().size()) {
      // Make it the default in case we don't find another occurrance.
      hdo = (HierarchyDO) ddo.getHierarchyDOVector().firstElement();
      // A hierarchy flagged as default is used. If none is flagged, the loop leaves hdo at the
      // last hierarchy, not the first, because every element is assigned before the test.
      Iterator iter1 = ddo.getHierarchyDOVector().iterator();
      while (iter1.hasNext()) {
        hdo = (HierarchyDO) iter1.next();
        if (hdo.getModelObject().getIsDefault()) {
          break;
        }
      }
    }

    return showData(ddo, hdo, language);
  }

  /********************************************************************************************************************************************
   * Displays the data viewer for the specified dimension.
   * @param hdo The hierarchy to show data object.
   * @param language        The indentifier for the language to use.
   ********************************************************************************************************************************************/
  public Vector showData(HierarchyDO hdo, String language) {
    // With ddo null, the three-argument overload connects through the hierarchy and builds the
    // dimension from the hierarchy's owner.
    return showData(null, hdo, language);
  }

  /********************************************************************************************************************************************
   * Displays the data viewer for the specified dimension/hierarchy.
   * @param ddo The dimension to show data object.
   * @param hdo The hierarchy to show data object.
   * @param language        The indentifier for the language to use.
   ********************************************************************************************************************************************/
  public Vector showData(DimensionDO ddo, HierarchyDO hdo, String language) {
    // Disable GUI.
    AwmFrame.getInstance().freezeInput(true);

    try {
      // When both are given, the hierarchy's connection is used. The user name is upper-cased
      // here, unlike showCrosstab, which passes it as is.
      if (null != hdo) {
        initBeans(hdo.getConnection(), hdo.getUsername().toUpperCase(), m_workspaceDO.getModelAW().getName(), language);
      } else {
        initBeans(ddo.getConnection(), ddo.getUsername().toUpperCase(), m_workspaceDO.getModelAW().getName(), language);
      }

      QueryAccess queryAccess = m_query.createQueryAccess();

      String schema = m_workspaceDO.getModelAW().getSchema().toUpperCase();
      if (null == ddo) {
        // If both ddo and hdo are null, the else branch above has already thrown. The exception is
        // caught below, and null is returned.
        ddo = new DimensionDO(hdo.getOwnerDimension());
      }
      String dimensionName = "MDM!D_" + schema + "." + ddo.getName();
      String hierarchyName = null;
      if (null != hdo) {
        // Hierarchy ids extend the dimension id; for example, hierarchy "CALENDAR" of dimension
        // "TIME" in schema "sales" gives "MDM!D_SALES.TIME.CALENDAR".
        hierarchyName = "MDM!D_" + schema + "." + ddo.getName() + "." + hdo.getName();
      }

      QueryAccessDimensionModel dimensionModel = new QueryAccessDimensionModel(queryAccess, // queryAccess
                                                                               null, // String
                                                                               // parentDimension
                                                                               null, // String
                                                                               // parentHierarchy
                                                                               dimensionName,
                                                                               hierarchyName,
                                                                               m_metadataManager);
      dimensionModel.collapseAll();
      DimensionListDialog the_dimensionListDialog = new DimensionListDialog(AwmFrame.getInstance(), dimensionModel,
                                                                            AwmFrame.getInstance(), true /* modal */);
      the_dimensionListDialog.getDimensionListPanel();
      the_dimensionListDialog.setDialogTitle(ResourceUtils.getString("MODELER.DIMENSION.DATA.VIEWER.TITLE", ddo.getName()));
      AwmHelp.getInstance().setHelpID(the_dimensionListDialog.getDimensionListPanel(),
                                      "oracle.dss.datautil.gui.dimensionList.DimensionListDialog");
      the_dimensionListDialog.setHelpProvider(AwmHelp.getInstance());

      // Enable GUI.
      AwmFrame.getInstance().freezeInput(false);

      // Input is unfrozen before the dialog runs, because the dialog is modal and runDialog does
      // not return until the user closes it.
      the_dimensionListDialog.setCancelButtonText(ResourceUtils.getString("DIALOG_CLOSE"));
      int mask = 6;
      the_dimensionListDialog.setButtonMask(mask);
      the_dimensionListDialog.runDialog();
      // The selection is read before cleanup releases the query and connection.
      Vector members = the_dimensionListDialog.getSelectedMembers().getMembers();
      cleanup();
      return members;
    } catch (Exception ex) {
      AwmFrame.getInstance().freezeInput(false);
      Logger.logError("MeasureDataViewer.showData", ex);
      MiscUtils.showError(ex);
      // On failure the caller gets null instead of a Vector and has to check for it.
      return null;
    }
  }

  /**
   Show a dimension data viewer.
   */
  public void showDimensionDataViewerOld(DimensionDO ddo) {
    final JFrame frame;

    try {
      // Unlike the other viewers, this one does not freeze input or upper-case the user name. It
      // also takes the first hierarchy without looking for a default.
      initBeans(ddo.getConnection(), ddo.getUsername(), m_workspaceDO.getModelAW().getName(), "");

      frame = new JFrame();
      frame.setSize(700, 500);

      // Log the dimensions and hierarchies.
      MDDimension[] dims = m_metadataManager.getDimensions();
      for (int i = 0; i < dims.length; i++) {
        Logger.logDebug("MeasureDataViewer.doQueryTop3", "dimension id=" + dims[i].getUniqueID());

        MDHierarchy[] hiers = dims[i].getHierarchies();
        if (null != hiers) {
          for (int j = 0; j < hiers.length; j++) {
            Logger.logDebug("MeasureDataViewer.doQueryTop3", ">>>>>>>>>>>>hierarchy id=" + hiers[j].getUniqueID());
          }
        }
      }

      QueryAccess queryAccess = m_query.createQueryAccess();

      String schema = m_workspaceDO.getModelAW().getSchema().toUpperCase();
      String dimensionName = "MDM!D_" + schema + "." + ddo.getName();
      // A dimension without hierarchies makes firstElement throw NoSuchElementException, which the
      // catch below logs and shows.
      HierarchyDO hdo = (HierarchyDO) ddo.getHierarchyDOVector().firstElement();
      String hierarchyName = "MDM!D_" + schema + "." + ddo.getName() + "." + hdo.getName();
      QueryAccessDimensionModel dimensionModel = new QueryAccessDimensionModel(queryAccess, // queryAccess
                                                                               null, // String
                                                                               // parentDimension
                                                                               null, // String
                                                                               // parentHierarchy
                                                                               dimensionName, // dimension
                                                                               hierarchyName, // hierarchy
                                                                               m_metadataManager);
      OLAPDimensionListPanel olapPanel = new OLAPDimensionListPanel(frame, dimensionModel);

      frame.setContentPane(olapPanel);
      frame.setVisible(true);

      // Manage cleanup.
      frame.addWindowListener(new WindowListener() {
        public void windowActivated(WindowEvent ev) {
        }

        public void windowClosed(WindowEvent ev) {
          cleanup();
        }

        public void windowClosing(WindowEvent ev) {
        }

        public void windowDeactivated(WindowEvent ev) {
        }

        public void windowDeiconified(WindowEvent ev) {
        }

        public void windowIconified(WindowEvent ev) {
        }

        public void windowOpened(WindowEvent ev) {
        }
      });
    } catch (Exception ex) {
      Logger.logError("MeasureDataViewer.showDimensionDataViewer", ex);
      MiscUtils.showError(ex);
    }

  }

  /********************************************************************************************************************************************
   * Queries and returns the values for a dimension
   * @param ddo The dimension to show data object.
   * @param language        The indentifier for the language to use.
   * @return A list of the dimension members.
   ********************************************************************************************************************************************/
  public Vector getValues(DimensionDO ddo, String language) throws Exception {
    // Needs an earlier initBeans, because it uses m_query and m_metadataManager. Every call
    // queries again; getCacheValues keeps the results.
    QueryAccess queryAccess = m_query.createQueryAccess();

    String schema = m_workspaceDO.getModelAW().getSchema().toUpperCase();
    String dimensionName = "MDM!D_" + schema + "." + ddo.getName();
    String hierarchyName = null;
    if (0 < ddo.getHierarchyDOVector().size()) {
      // Make it the default in case we don't find another occurrance.
      HierarchyDO hdo = (HierarchyDO) ddo.getHierarchyDOVector().firstElement();
      hierarchyName = "MDM!D_" + schema + "." + ddo.getName() + "." + hdo.getName();
      // Here hierarchyName changes only when a default is found, so without a default the first
      // hierarchy stays in use. This differs from showData(DimensionDO, String), which falls back
      // to the last hierarchy.
      Iterator iter1 = ddo.getHierarchyDOVector().iterator();
      while (iter1.hasNext()) {
        hdo = (HierarchyDO) iter1.next();
        if (hdo.getModelObject().getIsDefault()) {
          hierarchyName = "MDM!D_" + schema + "." + ddo.getName() + "." + hdo.getName();
          break;
        }
      }
    }
    QueryAccessDimensionModel dimensionModel = new QueryAccessDimensionModel(queryAccess, // queryAccess
                                                                             null, // String parentDimension
                                                                             null, // String parentHierarchy
                                                                             dimensionName, hierarchyName,
                                                                             m_metadataManager);

    // Drill to second level for the "bottom"
    dimensionModel.drill(0, 1);

    Vector values = dimensionModel.getQueryAccessUtilities().getValues("MDM!D_" + schema + "." + ddo.getName(),
                                                                       hierarchyName, 5, m_metadataManager);
    return values;
  }

  /********************************************************************************************************************************************
   * Queries and returns the values for a dimension
   * @param ddo The dimension to show data object.
   * @param language        The indentifier for the language to use.
   * @return A list of the dimension members.
   ********************************************************************************************************************************************/
  public Vector getCacheValues(DimensionDO ddo, String language) throws Exception {
    // Results are kept per dimension model object for the life of this viewer, and this class
    // never removes entries. A later initBeans or a changed dimension therefore still gets the
    // earlier values. Each hit returns the same Vector instance that was stored, so changes a
    // caller makes to it show up in later results.
    if (null == m_dimensionValues) {
      m_dimensionValues = new HashMap();
    }
    Vector vDimensionValues = (Vector) m_dimensionValues.get(ddo.getModelObject());
    // A cached empty Vector is still returned; only a missing entry leads to a new query.
    if (null != vDimensionValues) {
      return vDimensionValues;
    }

    QueryAccess queryAccess = m_query.createQueryAccess();

    String schema = m_workspaceDO.getModelAW().getSchema().toUpperCase();
    String dimensionName = "MDM!D_" + schema + "." + ddo.getName();
    String hierarchyName = null;
    if (0 < ddo.getHierarchyDOVector().size()) {
      // Make it the default in case we don't find another occurrance.
      HierarchyDO hdo = (HierarchyDO) ddo.getHierarchyDOVector().firstElement();
      hierarchyName = "MDM!D_" + schema + "." + ddo.getName() + "." + hdo.getName();
      Iterator iter1 = ddo.getHierarchyDOVector().iterator();
      while (iter1.hasNext()) {
        hdo = (HierarchyDO) iter1.next();
        if (hdo.getModelObject().getIsDefault()) {
          hierarchyName = "MDM!D_" + schema + "." + ddo.getName() + "." + hdo.getName();
          break;
        }
      }
    }
    QueryAccessDimensionModel dimensionModel = new QueryAccessDimensionModel(queryAccess, // queryAccess
                                                                             null, // String parentDimension
                                                                             null, // String parentHierarchy
                                                                             dimensionName, hierarchyName,
                                                                             m_metadataManager);

    // Drill to second level for the "bottom"
    dimensionModel.drill(0, 1);

    vDimensionValues = dimensionModel.getQueryAccessUtilities().getValues("MDM!D_" + schema + "." + ddo.getName(),
                                                                          hierarchyName, 5, m_metadataManager);
    m_dimensionValues.put(ddo.getModelObject(), vDimensionValues);

    return vDimensionValues;
  }

  /**
   Initialize the connection the Analytic Workspace.
   @param modelDO         The modelDO to derive the connections and user names from.
   @param language        The indentifier for the language to use.
   */
  public void initBeans(ModelDO modelDO, String language) throws Exception {
    // The user name is upper-cased here before the four-argument initBeans runs.
    initBeans(modelDO.getConnection(), modelDO.getUsername().toUpperCase(), m_workspaceDO.getModelAW().getName(), language);
  }

  /**
   Initialize the connection the Analytic Workspace.
   @param conn            The connection to use to connect to the Analytic Workspace.
   @param username        The username.
   @param awName          The name of the Analytic Workspace.
   @param language        The indentifier for the language to use.
   */
  public void initBeans(java.sql.Connection conn, String username, String awName, String language) throws Exception {
    Locale locale = null;
    // Cleared so that the next getCrosstab builds a crosstab bound to the query created at the end
    // of this method, not to the previous one.
    m_crosstab = null;

    // A null or empty language leaves the default locale, the session locale and the connection
    // locale unchanged.
    if (null != language && 0 < language.length()) {
      Logger.logDebug("MeasureDataViewer.initBeans", "language=" + language);
      String javaLang = LocaleMapper.getJavaLangFromOraLang(language);
      Logger.logDebug("MeasureDataViewer.initBeans", "javaLang=" + javaLang);
      locale = new Locale(javaLang);
      // Locale.setDefault changes the default for the whole JVM, not just this viewer. The
      // previous default is saved first so that cleanup can put it back.
      m_origLocale = Locale.getDefault();
      Locale.setDefault(locale);
    }

    m_biSession = new BISession();
    if (null != locale) {
      m_biSession.setLocale(locale);
    }
    m_biSession.setBIUser(new BIUser(username));
    // The user has to be set on the session before it connects.
    m_biSession.connect();

    m_connection = new Connection();
    m_connection.setSession(m_biSession);
    m_connection.setDriverType("MDM");                  // Set the driver type to MDM
    String mdmCompatibilityMode = "9.2";
    m_connection.setConnectionObject(conn);
    m_connection.setProperty("MdmCompatibilityMode", mdmCompatibilityMode);
    // Have to set the locale on this Connection in addition to the
    // BISession and default locale.
    if (null != locale) {
      m_connection.setLocale(locale);
    }

    // The owner defaults to the schema unless the name is qualified.
    StringTokenizer st = new StringTokenizer(awName, ".");
    String awOwner = m_workspaceDO.getModelAW().getSchema().toUpperCase();
    // The owner comes from the first dot-separated part only when there are at least two parts,
    // and it is used as given, not upper-cased. For example, "HR.SALES_AW" gives owner "HR" and
    // name "SALES_AW". "SALES_AW" alone gives the upper-cased schema as owner. "A.B.C" gives owner
    // "A" and name "B", and the rest is ignored. An empty name makes nextToken below throw
    // NoSuchElementException.
    if (1 < st.countTokens()) {
      awOwner = st.nextToken();
    }
    String awObjName = st.nextToken();
    m_connection.setProperty("AWName", awObjName); // The Analytic Workspace's name
    m_connection.setProperty("AWOwner", awOwner);
    m_connection.setProperty("MetadataReaderMode", "10103AWONLY");
    m_connection.setProperty("SupportMTM", "YES");

    // Get the metadata manager. Set the connection on it and attach it.
    m_metadataManager = new MetadataManager();
    m_metadataManager.setSession(m_biSession);
    m_metadataManager.setConnection(m_connection);
    // Only the first connection with driver type MDM gets "Load All" before attach. If none is
    // found, attach runs without that parameter.
    Connection[] conns = m_metadataManager.getConnections();
    Connection dmbsConn = null;
    for (int i = 0; null != conns && i < conns.length; i++) {
      if ("MDM".equals(conns[i].getDriverType())) {
        dmbsConn = conns[i];
        break;
      }
    }
    if (null != dmbsConn) {
      dmbsConn.setLoadParameter("Load All");
    }
    // The metadata manager is attached before the query manager is built on it, and the query
    // comes from that query manager.
    m_metadataManager.attach();

    // QueryManager and query.
    m_qm = new QueryManager();
    m_qm.setSession(m_biSession);
    m_qm.setMetadataManager(m_metadataManager);
    m_query = m_qm.createQuery();
  }

  /**
   Cleanup.
   */
  public void cleanup() {
    // The steps run in order: close the query manager, detach then free the metadata manager,
    // disconnect and free the connection, then disconnect the session. The first exception stops
    // all later steps, including the locale restore, and is only logged, never rethrown.
    try {
      Logger.logDebug("MeasureDataViewer.cleanup", "");
      if (null != m_qm) {
        m_qm.close();
      }
      if (null != m_metadataManager) {
        m_metadataManager.detach();
        m_metadataManager.free();
      }
      m_connection.disconnect();
      m_connection.free();
      m_biSession.disconnect();
      // With the crosstab cleared, the next getCrosstab builds a new one.
      m_crosstab = null;

      if (null != m_origLocale) {
        // Restores the default saved by initBeans. m_origLocale is not cleared, so a later cleanup
        // sets the same locale again.
        Locale.setDefault(m_origLocale);
      }
    } catch (Exception ex) {
      Logger.logError("MeasureDataViewer.cleanup", ex);
    }
  }

  /**
   Get the metadata manager.
   */
  public MetadataManager getMetadataManager() {
    return m_metadataManager;
  }

  /**
   Get the query context.
   */
  public QueryContext getQueryContext() {
    return m_queryContext;
  }

  /**
   Get the query.
   */
  public Query getQuery() {
    return m_query;
  }

  /**
   * Set by getStatusUI; each call replaces it.
   */
  public QueryBuilder m_queryBuilder;
  /**
   * Created lazily by getCacheValues and keyed by the dimension's model object.
   */
  public HashMap m_dimensionValues;

}
