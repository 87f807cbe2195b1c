package oracle.olap.awm.dataobject.dialog.olapi;

import static oracle.olap.awm.app.AwmWindows.components;
import static oracle.olap.awm.app.AwmWindows.onEventThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeFalse;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.util.Enumeration;
import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;
import oracle.olap.awm.calcxml.HyperLabel;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.navigator.node.olapi.UDerivedMeasureFolderNode;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.SyntaxObject;
import java.awt.Point;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import java.awt.Window;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import oracle.olap.awm.ui.WrapperComboBox;
import javax.swing.JButton;
import javax.swing.UIManager;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.dataobject.dialog.olapi.sparsity.USparsityOrderGridPanel;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Statement;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.olapi.aggregate.UDimensionModelOperatorGridPanel;
import oracle.olap.awm.dataobject.dialog.olapi.cubemap.UCubeMappingPanel;
import oracle.olap.awm.dataobject.olapi.UCubeMapDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olapi.metadata.util.CreateAW;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.PropertyViewerFactory;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.cube.UDimensionSelectObjectPanel;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.olapi.UCubeFolderNode;
import oracle.olap.awm.navigator.node.olapi.UCubeNode;
import oracle.olap.awm.navigator.node.olapi.UDimensionNode;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Creates a cube as the cube folder's create does: its viewer in create mode
 * refuses a cube with no dimension, then makes it over the workspace's two
 * dimensions; the new cube's node opens every page of its viewer.
 */
public class UCubeViewerWindowTest
{
    /**
     * A fresh root for each test; setUp makes its db and user folders and tearDown clears the
     * properties that point to them.
     */
    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    private WorkspaceDO m_workspaceDO;

    @Before
    public void setUp() throws Exception
    {
        // Every test here opens frames or dialogs, so all of them are skipped without a display.
        assumeFalse(GraphicsEnvironment.isHeadless());
        System.setProperty("oracle.standin.dir", m_dir.newFolder("db").getAbsolutePath());
        System.setProperty("awm.user.dir", m_dir.newFolder("user").getAbsolutePath());
        // the example workspace: dimensions TIME and PRODUCT, the cube SALES, and their tables
        DatabaseDO database =
            ConnectionManager.getInstance().connect(new ConnectionDetails("scott", "tiger", "localhost:1521:orcl"));
        Statement st = database.getConnection().createStatement();
        // Strips whole-line -- comments with (?m), splits on semicolons and skips blank pieces,
        // such as the one after the final semicolon.
        for (String sql : new String(Files.readAllBytes(new File("examples/sales_aw_tables.sql").toPath()),
                                     StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "").split(";"))
            if (sql.trim().length() > 0)
                st.execute(sql);
        st.close();
        CreateAW.main(new String[] { "-url", "jdbc:oracle:thin:@localhost:1521:orcl", "-user", "scott",
                                     "-password", "tiger", "-SchemaFile", "examples/sales_aw.xml" });
        // Only names the workspace and its owner; the tests reach its dimensions and cubes through
        // this object.
        m_workspaceDO = new WorkspaceDO(database);
        m_workspaceDO.setName("SALES_AW");
        m_workspaceDO.setOwner("SCOTT");
    }

    @After
    public void tearDown()
    {
        // AWM's connection is closed before the properties that point at the test folders are
        // cleared.
        ConnectionManager.getInstance().disconnect();
        System.clearProperty("oracle.standin.dir");
        System.clearProperty("awm.user.dir");
    }

    @Test
    public void cubeIsRefusedWithoutDimensionsThenCreatedAndShown() throws Exception
    {
        final UCubeFolderNode folder = new UCubeFolderNode(m_workspaceDO);
        List<String> results = onEventThread(new Callable<List<String>>()
            {
                public List<String> call() throws Exception
                {
                    AwmFrame.getInstance();
                    DataObject cubeDO = folder.getNewDataObject(null);
                    PropertyViewer viewer = PropertyViewerFactory.getInstance().create(cubeDO.getClass(), PropertyViewer.CREATE);
                    viewer.initialise(cubeDO);
                    UDimensionSelectObjectPanel general =
                        (UDimensionSelectObjectPanel)components(viewer.getTab(), UDimensionSelectObjectPanel.class).get(0);
                    ((JTextField)components(general, JTextField.class).get(0)).setText("UNITS");
                    List<String> found = new ArrayList<String>();
                    // With no dimension selected, doCreateAction returns an error, and its text is
                    // kept for the assertion outside the event thread.
                    found.add(viewer.doCreateAction().getError());
                    // move both dimensions to the cube's side of the shuttle
                    JList available = (JList)components(general, JList.class).get(0);
                    for (int i = 0; i < available.getModel().getSize(); i++)
                        general.getSelectedListModel().addElement(available.getModel().getElementAt(i));
                    ValidationError error = viewer.doCreateAction();
                    // A successful create returns null, so the error is read only when one was
                    // returned.
                    found.add(error == null ? null : error.getError());
                    return found;
                }
            });
        assertEquals(ResourceUtils.getString("MODELER.OLAPI.CUBE.PROPERTY.VIEWER.SELECT_ONE_DIMENSION.MSG"), results.get(0));
        assertNull(results.get(1));

        // child() throws when no node has that label, so this line also asserts that UNITS now
        // exists under the folder.
        final BaseNode cubeNode = child(folder, "UNITS");
        assertEquals(UCubeNode.class, cubeNode.getClass());
        final UCubeDO cubeDO = (UCubeDO)cubeNode.getDataObject();
        assertEquals("UNITS", cubeDO.getName());
        assertEquals(2, cubeDO.getDimensionDOs().size());
        // every page of the new cube's viewer fills from it
        Integer pages = onEventThread(new Callable<Integer>()
            {
                public Integer call()
                {
                    // A single EDIT viewer: each tab is selected and then initialised with the
                    // cube, so every page fills in turn; any page that fails would throw here.
                    PropertyViewer viewer = PropertyViewerFactory.getInstance().create(UCubeDO.class, PropertyViewer.EDIT);
                    JFrame frame = new JFrame();
                    frame.getContentPane().add(viewer);
                    frame.pack();
                    for (int i = 0; i < viewer.getTabCount(); i++)
                    {
                        viewer.getTab().setSelectedIndex(i);
                        viewer.initialise(cubeDO);
                    }
                    frame.dispose();
                    return viewer.getTabCount();
                }
            });
        assertEquals(6, pages.intValue());
    }

    /**
     * The Views folders of the example's cube and time dimension list the
     * views the server made; the viewers show the views' columns.
     */
    @Test
    public void viewsFoldersListTheServersViews() throws Exception
    {
        UDimensionDO timeDO = null;
        // The loop keeps the last dimension named TIME.
        for (Object dimensionDO : m_workspaceDO.getDimensionDOs())
            if (((UDimensionDO)dimensionDO).getName().equals("TIME"))
                timeDO = (UDimensionDO)dimensionDO;
        // TIME's Views folder holds exactly two nodes, the dimension view and the CALENDAR
        // hierarchy view.
        BaseNode dimViews = child(new UDimensionNode(timeDO), ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.VIEWS"));
        assertEquals(2, dimViews.getChildren().size());
        child(dimViews, "TIME_VIEW - [Dimension]");
        final DataObject hierViewDO = child(dimViews, "TIME_CALENDAR_VIEW - [Hierarchy: CALENDAR]").getDataObject();
        UCubeDO cubeDO = (UCubeDO)m_workspaceDO.getCubeDOs().get(0);
        final DataObject viewDO = child(child(new UCubeNode(cubeDO), ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.VIEWS")),
                                        "SALES_VIEW").getDataObject();
        String columns = onEventThread(new Callable<String>()
            {
                public String call()
                {
                    AwmFrame.getInstance();
                    StringBuffer names = new StringBuffer();
                    // Reads the first column of every row of the first table, for SALES_VIEW and
                    // then for the hierarchy view, each name followed by a space.
                    for (DataObject view : new DataObject[] { viewDO, hierViewDO })
                    {
                        PropertyViewer viewer = PropertyViewerFactory.getInstance().create(view.getClass(), PropertyViewer.EDIT);
                        viewer.initialise(view);
                        JTable table = (JTable)components(viewer.getTab(), JTable.class).get(0);
                        for (int row = 0; row < table.getRowCount(); row++)
                            names.append(table.getValueAt(row, 0)).append(' ');
                    }
                    return names.toString();
                }
            });
        assertEquals("AMOUNT TIME PRODUCT DIM_KEY LEVEL_NAME PARENT YEAR MONTH ", columns);
    }

    /**
     * The jobs of a cube's pages, as a user does them on a new cube over the
     * example's dimensions: a measure made in its viewer, the mapping to the
     * fact table applied, an aggregation operator changed, the storage advice
     * read, materialized view refresh enabled and its advice read; the cube's
     * Views folder names the cube's view.
     */
    @Test
    public void measureMappingAggregationAdvisorsAndMaterializedViewOfACube() throws Exception
    {
        // Built directly, not through a viewer; each example dimension is wrapped in a
        // UDimensionPreSummarizationDO before create().
        final UCubeDO cubeDO = new UCubeDO(m_workspaceDO, null);
        cubeDO.setName("UNITS");
        cubeDO.setSparse(true);   // compressed, as materialized view refresh needs
        for (Object dimensionDO : m_workspaceDO.getDimensionDOs())
            cubeDO.getDimensionDOs().add(
                new UDimensionPreSummarizationDO(m_workspaceDO, ((UDimensionDO)dimensionDO).getDimension()));
        cubeDO.create(m_workspaceDO.getConnection());
        final UCubeNode cubeNode = new UCubeNode(cubeDO);
        // the Views folder lists the view the server named on commit
        child(child(cubeNode, ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.VIEWS")), "UNITS_VIEW");

        // a measure, through the create viewer of the cube's Measures folder
        String error = onEventThread(new Callable<String>()
            {
                public String call() throws Exception
                {
                    AwmFrame.getInstance();
                    // A new measure from the cube's Measures folder; the first text field of its
                    // create page is the name.
                    BaseNode measures = child(cubeNode, ResourceUtils.getString("NAVIGATOR.NODE.MODELER.MEASURES"));
                    DataObject measureDO = measures.getNewDataObject(null);
                    PropertyViewer viewer = PropertyViewerFactory.getInstance().create(measureDO.getClass(), PropertyViewer.CREATE);
                    viewer.initialise(measureDO);
                    ((JTextField)components(viewer.getTab(), JTextField.class).get(0)).setText("AMOUNT");
                    ValidationError e = viewer.doCreateAction();
                    return e == null ? null : e.getError();
                }
            });
        assertNull(error);
        assertEquals("[AMOUNT]", cubeDO.getMeasureDOs().toString());

        // the mapping: the fact table dropped on the canvas, auto map, Apply
        final PropertyViewer mapping = PropertyViewerFactory.getInstance().create(UCubeMapDO.class, PropertyViewer.EDIT);
        onEventThread(new Callable<Object>()
            {
                public Object call() throws Exception
                {
                    mapping.initialise(cubeDO.getCubeMapDO());
                    UCubeMappingPanel panel = (UCubeMappingPanel)components(mapping.getTab(), UCubeMappingPanel.class).get(0);
                    // Puts SALES_FACT on the canvas at (50, 50), then lets autoMap join its
                    // columns to the cube before Apply.
                    panel.addNewTableNode(panel.getCanvas(), panel.getConnection(), "SCOTT", "SALES_FACT", new Point(50, 50));
                    panel.autoMap();
                    return null;
                }
            });
        apply(mapping);
        // A newly read UCubeMapDO no longer lists the cube as unmapped, so the mapping was stored.
        assertFalse(new UCubeMapDO(cubeDO).getUnmapped().contains(cubeDO.getCube()));
        // shown again: the measure and both dimensions are joined to the fact table's columns
        Integer edges = onEventThread(new Callable<Integer>()
            {
                public Integer call() throws Exception
                {
                    mapping.initialise(new UCubeMapDO(cubeDO));
                    return ((UCubeMappingPanel)components(mapping.getTab(), UCubeMappingPanel.class).get(0)).getCanvas().getEdgeCount();
                }
            });
        // Three edges: AMOUNT, TIME and PRODUCT, each joined to a fact column.
        assertEquals(3, edges.intValue());

        // Aggregation: TIME by its maximum
        final PropertyViewer viewer = PropertyViewerFactory.getInstance().create(UCubeDO.class, PropertyViewer.EDIT);
        onEventThread(new Callable<Object>()
            {
                public Object call() throws Exception
                {
                    JFrame frame = new JFrame();
                    frame.getContentPane().add(viewer);
                    frame.pack();
                    viewer.initialise(cubeDO);
                    // Tab 2 is the aggregation page, as the help ID confirms.
                    viewer.getTab().setSelectedIndex(2);
                    assertEquals("awmmod_cs_prop_cube_aggr_tab", AwmHelp.getInstance().getHelpID(viewer));
                    UDimensionModelOperatorGridPanel grid =
                        (UDimensionModelOperatorGridPanel)components(viewer.getTab(), UDimensionModelOperatorGridPanel.class).get(0);
                    // Sets the operator cell through the table model, and the viewer is marked
                    // dirty so that the apply below writes the change.
                    grid.m_tableModel.setData(2, 0, ResourceUtils.getString("AGGREGATION.OPERATOR.MAX"));
                    viewer.setDirty(true);
                    return null;
                }
            });
        apply(viewer);
        // The solve specification's syntax is also the failure message, so a failure shows what
        // was stored.
        assertTrue(cubeDO.getCube().getConsistentSolveSpecification().toSyntax(),
                   cubeDO.getCube().getConsistentSolveSpecification().toSyntax().contains("MAX"));

        // Materialized Views: enable refresh, Apply; the relational schema advisor shows the server's script
        onEventThread(new Callable<Object>()
            {
                public Object call() throws Exception
                {
                    // Tab 5 holds the materialized view options; this check box opens no dialog,
                    // so it is clicked directly on the event thread.
                    viewer.getTab().setSelectedIndex(5);
                    click(viewer, ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.ENABLE_REFRESH.CHECK_BOX2"));
                    return null;
                }
            });
        apply(viewer);
        // After apply, the AW cube organization stores FAST_REFRESH as its materialized view
        // option.
        assertEquals("FAST_REFRESH", ((AWCubeOrganization)cubeDO.getCube().getOrganization()).getMVOption());
        // The advisor button opens a modal dialog, so it is pressed through later(); waitForWindow
        // then finds the dialog by title and by its text area.
        later(viewer, ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.MATERIALIZED_VIEW_ADVISOR.BUTTON"));
        Window advice = waitForWindow(ResourceUtils.getString("NAVIGATOR_NODE_OLAPI_CUBE_MV_CONSTRAINT_DIALOG_TITLE"),
                                      JTextArea.class);
        String script = ((JTextArea)components(advice, JTextArea.class).get(0)).getText();
        // the levels AWM mapped (DIM.HIER.LEVEL) give the fact table its foreign keys
        assertTrue(script, script.contains("ALTER TABLE SCOTT.SALES_FACT ADD CONSTRAINT SALES_FACT_MONTH_ID_FK FOREIGN KEY "
                                           + "(MONTH_ID) REFERENCES SCOTT.TIMES (MONTH_ID)"));
        // OK closes the advice dialog before the next page is used.
        later(advice, UIManager.getString("OptionPane.okButtonText"));

        // Partitioning, by statistics: the advice partitions by a level of the dimension with the most members
        onEventThread(new Callable<Object>()
            {
                public Object call() throws Exception
                {
                    // Tab 3 holds the partitioning advisor.
                    viewer.getTab().setSelectedIndex(3);
                    return null;
                }
            });
        later(viewer, ResourceUtils.getString("MODELER.CUBE.PARTITION.ADVISOR2"));
        Window choice = waitForWindow(ResourceUtils.getString("CUBE_ADVISOR_DIALOG_PARTITIONING_TITLE"), JRadioButton.class);
        // Both partition dialogs share one title; the second is told apart by its
        // USparsityOrderGridPanel.
        click(choice, ResourceUtils.getString("CUBE_ADVISOR_PARTITION_USING_STATS_LABEL"));
        later(choice, ResourceUtils.getString("CUBE_ADVISOR_CONTINUE_BUTTON.LABEL"));
        Window partition = waitForWindow(ResourceUtils.getString("CUBE_ADVISOR_DIALOG_PARTITIONING_TITLE"),
                                         USparsityOrderGridPanel.class);
        List<Component> combos = components(partition, WrapperComboBox.class);
        // The first combo names the partition dimension and the third the level; PRODUCT and
        // CATEGORY are expected.
        assertEquals("PRODUCT", ((JComboBox)combos.get(0)).getSelectedItem().toString());
        assertEquals("CATEGORY", ((JComboBox)combos.get(2)).getSelectedItem().toString());
        later(partition, UIManager.getString("OptionPane.cancelButtonText"));

        // Storage: the advisor finds PRODUCT sparse in the fact rows; the cube is made again with the advice
        Statement st = m_workspaceDO.getConnection().createStatement();
        // Adds three fact rows for one month, with item keys formed by appending 2 to TENT, STOVE
        // and BIKE, for the storage advisor to read.
        for (String item : new String[] { "TENT", "STOVE", "BIKE" })
            st.execute("INSERT INTO SALES_FACT VALUES ('2024-01', '" + item + "2', 10)");
        st.close();
        onEventThread(new Callable<Object>()
            {
                public Object call() throws Exception
                {
                    // Tab 4 holds the storage advisor.
                    viewer.getTab().setSelectedIndex(4);
                    return null;
                }
            });
        later(viewer, ResourceUtils.getString("MODELER.CUBE.STORAGE.ADVISOR2"));
        Window storage = waitForWindow(ResourceUtils.getString("CUBE_ADVISOR_DIALOG_STORAGE_TITLE"),
                                       USparsityOrderGridPanel.class);
        USparsityOrderGridPanel grid = (USparsityOrderGridPanel)components(storage, USparsityOrderGridPanel.class).get(0);
        // Row 1 of the advice grid is PRODUCT, and it is marked sparse.
        assertEquals("PRODUCT", grid.getDimensionDOForRow(1).getName());
        assertTrue(grid.getIsSparseForRow(1));
        later(storage, UIManager.getString("OptionPane.okButtonText"));
        // Answering yes in the recreate confirmation, whose title names UNITS, makes the cube
        // again with the advice.
        later(waitForWindow(ResourceUtils.getString("MODELER.CUBE.SPARSITYADVISE_RECREATECONFIRM.TITLE", "UNITS"),
                            JButton.class),
              UIManager.getString("OptionPane.yesButtonText"));
        // The cube is recreated in the background, so this polls up to 300 × 100 ms (about 30 s)
        // until UNITS has a sparse dimension.
        for (int i = 0; i < 300 && sparseDimensions("UNITS").isEmpty(); i++)
            Thread.sleep(100);
        assertTrue(sparseDimensions("UNITS").toString(), sparseDimensions("UNITS").contains("PRODUCT"));
    }

    /**
     * The create dialogs of a calculated measure and of a cube fit the screen.
     * A link of a template opens one dialog however often the template was
     * shown; the Subtraction and Share texts say what their expressions compute.
     */
    @Test
    public void calculatedMeasureDialogFitsTheScreenAndItsTextsAndLinksFollowTheTemplates() throws Exception
    {
        // The screen area usable by windows; both dialog bounds must lie wholly inside it.
        final Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        final UCubeDO salesDO = (UCubeDO)m_workspaceDO.getCubeDOs().get(0);
        // TWICE gives the template's measure list a second measure to pick.
        UDerivedMeasureDO twice = new UDerivedMeasureDO(m_workspaceDO, salesDO, null);
        twice.setName("TWICE");
        twice.setCalcExpression((Expression)SyntaxObject.fromSyntax("SCOTT.SALES.AMOUNT * 2", salesDO.getMetadataProvider()));
        twice.create(m_workspaceDO.getConnection());
        // The application frame is made on the event thread before any create dialog is opened.
        onEventThread(new Callable<Object>()
            {
                public Object call()
                {
                    return AwmFrame.getInstance();
                }
            });
        final UCubeFolderNode cubes = new UCubeFolderNode(m_workspaceDO);
        // doCreateAction opens a modal dialog, so it is queued rather than called inside
        // onEventThread.
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    cubes.doCreateAction(null);
                }
            });
        Window cube = waitForWindow(ResourceUtils.getString("CREATE_DIALOG.TITLE",
                                                            DataObjectUtils.getObjectTypeDisplayName(UCubeDO.class)), JList.class);
        assertTrue(cube.getBounds().toString(), screen.contains(cube.getBounds()));
        later(cube, ResourceUtils.getString("CREATE_DIALOG.BUTTON.CANCEL"));

        final UDerivedMeasureFolderNode folder = new UDerivedMeasureFolderNode(salesDO);
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    folder.doCreateAction(null);
                }
            });
        // The derived-measure dialog is recognised by a HyperLabel, a template link.
        final Window dialog = waitForWindow(ResourceUtils.getString("CREATE_DIALOG.TITLE",
                                            DataObjectUtils.getObjectTypeDisplayName(UDerivedMeasureDO.class)), HyperLabel.class);
        assertTrue(dialog.getBounds().toString(), screen.contains(dialog.getBounds()));
        // Subtraction shown twice, then its second measure's link followed: one dialog, TWICE chosen
        calculation(dialog, "Subtraction");
        calculation(dialog, "Division");
        calculation(dialog, "Subtraction");
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    ((HyperLabel)components(dialog, HyperLabel.class).get(2)).fireAction();
                }
            });
        String title = ResourceUtils.getString("MEASURE_SELECTION_DIALOG_TITLE");
        Window select = waitForWindow(title, JList.class);
        ((JList)components(select, JList.class).get(0)).setSelectedValue("SCOTT.SALES.TWICE", false);
        later(select, UIManager.getString("OptionPane.okButtonText"));
        // Polls up to about 30 s until the template text names TWICE.
        for (int i = 0; i < 300 && !calculation(dialog, null).contains("TWICE"); i++)
            Thread.sleep(100);
        assertEquals("Subtract SALES.AMOUNT (...) from SALES.TWICE (...) . = SCOTT.SALES.TWICE - SCOTT.SALES.AMOUNT",
                     calculation(dialog, null));
        // Once OK is pressed, no measure selection dialog is still showing, which shows that the
        // link opened only one.
        assertNull(onEventThread(new Callable<Window>()
            {
                public Window call()
                {
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog)w).getTitle()))
                            return w;
                    return null;
                }
            }));
        assertEquals("Share of SALES.AMOUNT (...) in the [CALENDAR] hierarchy of the [TIME] dimension as a ratio of the"
                     + " [top of the hierarchy] . = SHARE(SCOTT.SALES.AMOUNT OF SCOTT.TIME.CALENDAR TOP)",
                     calculation(dialog, "Share"));
        // Cancel closes the dialog without creating the measure.
        later(dialog, ResourceUtils.getString("CREATE_DIALOG.BUTTON.CANCEL"));
    }

    /**
     * A calculated measure made without a template (no calculation type, as AddDerivedMeasure makes it) opens
     * in the Expression template with its text; the text typed over tells the page, and Apply stores it.
     * (Opened in another template, the page shows an error box; the time-out fails the test instead of waiting.)
     */
    @Test(timeout = 60000)
    public void measureWithoutTypeOpensInTheExpressionTemplateAndItsEditedExpressionIsApplied() throws Exception
    {
        final UCubeDO salesDO = (UCubeDO)m_workspaceDO.getCubeDOs().get(0);
        final UDerivedMeasureDO twice = new UDerivedMeasureDO(m_workspaceDO, salesDO, null);
        twice.setName("TWICE");
        // Parsed with SCOTT as the schema, so the unqualified SALES.AMOUNT resolves; it is read
        // back fully qualified below.
        twice.setCalcExpression((Expression)SyntaxObject.fromSyntax("SALES.AMOUNT * 2", salesDO.getMetadataProvider(), "SCOTT"));
        twice.create(m_workspaceDO.getConnection());
        final PropertyViewer viewer = PropertyViewerFactory.getInstance().create(UDerivedMeasureDO.class, PropertyViewer.EDIT);
        String shown = onEventThread(new Callable<String>()
            {
                public String call()
                {
                    AwmFrame.getInstance();
                    JFrame frame = new JFrame();
                    frame.getContentPane().add(viewer);
                    frame.pack();
                    viewer.initialise(twice);
                    // The combo whose selected item is a tree node holds the calculation type; its
                    // parent node is the category.
                    DefaultMutableTreeNode type = null;
                    for (Component combo : components(viewer, JComboBox.class))
                        if (((JComboBox)combo).getSelectedItem() instanceof DefaultMutableTreeNode)
                            type = (DefaultMutableTreeNode)((JComboBox)combo).getSelectedItem();
                    JTextArea text = (JTextArea)components(viewer, JTextArea.class).get(0);
                    String shown = ((DefaultMutableTreeNode)type.getParent()).getUserObject() + " > " + type.getUserObject()
                        + ": " + text.getText() + ", changed " + viewer.isDirty();
                    text.setText("SALES.AMOUNT * 3");
                    return shown + " then " + viewer.isDirty();
                }
            });
        assertEquals("User Defined Expressions > Expression: SALES.AMOUNT * 2, changed false then true", shown);
        // Applied, then AWM reconnects, so the stored expression is read from a new session.
        apply(viewer);
        // read back in a new session
        ConnectionManager.getInstance().disconnect();
        WorkspaceDO again = new WorkspaceDO(
            ConnectionManager.getInstance().connect(new ConnectionDetails("scott", "tiger", "localhost:1521:orcl")));
        again.setName("SALES_AW");
        again.setOwner("SCOTT");
        UDerivedMeasureDO stored = ((UCubeDO)again.getCubeDOs().get(0)).getDerivedMeasureDOs().get(0);
        assertEquals("SCOTT.SALES.AMOUNT * 3", stored.getDerivedMeasure().getMeasureExpression().toSyntax());
    }

    /**
     * Chooses the calculation type (unless null) in the derived measure page;
     * returns the template's text, its lists' choices in brackets, "=" and the expression.
     */
    private static String calculation(final Container page, final String type) throws Exception
    {
        // When type is given, walks the whole type tree depth first and selects each node whose
        // user object equals type, so the last match wins. Then it joins the visible parts of the
        // template line, the HyperLabel's parent: labels give their trimmed text, and any other
        // part is cast to JComboBox and shown as [item]. The last text area follows "= ".
        return onEventThread(new Callable<String>()
            {
                public String call()
                {
                    if (type != null)
                        for (Component combo : components(page, JComboBox.class))
                            if (((JComboBox)combo).getSelectedItem() instanceof DefaultMutableTreeNode)
                                for (Enumeration e = ((DefaultMutableTreeNode)((DefaultMutableTreeNode)((JComboBox)combo)
                                         .getSelectedItem()).getRoot()).depthFirstEnumeration(); e.hasMoreElements();)
                                {
                                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
                                    if (type.equals(node.getUserObject()))
                                        ((JComboBox)combo).setSelectedItem(node);
                                }
                    StringBuffer text = new StringBuffer();
                    Container flow = components(page, HyperLabel.class).get(0).getParent();
                    for (Component c : flow.getComponents())
                        if (c.isVisible())
                            text.append(c instanceof JLabel ? ((JLabel)c).getText().trim()
                                        : "[" + ((JComboBox)c).getSelectedItem() + "]").append(' ');
                    List<Component> areas = components(page, JTextArea.class);
                    return text.append("= ").append(((JTextArea)areas.get(areas.size() - 1)).getText()).toString();
                }
            });
    }

    /** The names of the cube's sparse dimensions, as its metadata has them now. */
    private List<String> sparseDimensions(String cube)
    {
        // Empty when no cube has that name or it has no sparse dimensions, which is what the
        // polling loop waits on.
        List<String> names = new ArrayList<String>();
        for (Object o : m_workspaceDO.getSchema().getCubes())
            if (cube.equals(((MdmCube)o).getName()))
                for (Object d : ((MdmCube)o).getOrganization().getSparseDimensions())
                    names.add(((MdmDimensionality)d).getDimension().getName());
        return names;
    }

    /** Presses the button (or check box) of the text after this call returns, as a dialog it opens blocks. */
    private static void later(final Container container, final String text)
    {
        // Queues the click on the event thread and returns at once, so the caller can go on to
        // wait for the dialog that the click opens.
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    click(container, text);
                }
            });
    }

    private static void click(Container container, String text)
    {
        // Clicks the first button whose text equals text with its mnemonic marker stripped, and
        // throws if none matches.
        for (Component button : components(container, AbstractButton.class))
            if (MiscUtils.StripMnemonic(text).equals(((AbstractButton)button).getText()))
            {
                ((AbstractButton)button).doClick();
                return;
            }
        throw new AssertionError("No button " + text);
    }

    /** The dialog of the title that shows a component of the type. */
    private static Window waitForWindow(final String title, final Class<?> type) throws Exception
    {
        // Polls up to 300 times, 100 ms apart (about 30 s), checking the windows on the event
        // thread. A dialog is accepted only if it is showing, has the title and contains a
        // component of type, because two dialogs can share a title.
        for (int i = 0; i < 300; i++)
        {
            Window found = onEventThread(new Callable<Window>()
                {
                    public Window call()
                    {
                        for (Window w : Window.getWindows())
                            if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog)w).getTitle())
                                && !components(w, type).isEmpty())
                                return w;
                        return null;
                    }
                });
            if (found != null)
                return found;
            Thread.sleep(100);
        }
        throw new AssertionError("No window " + title);
    }

    private static void apply(PropertyViewer viewer) throws Exception
    {
        // The callback counts down when the apply thread finishes; if 30 s pass first, assertTrue
        // fails.
        final CountDownLatch applied = new CountDownLatch(1);
        viewer.doApplyActionInThread(new Runnable()
            {
                public void run()
                {
                    applied.countDown();
                }
            });
        assertTrue(applied.await(30, TimeUnit.SECONDS));
    }

    /**
     * Returns the first child with an equal label and throws an AssertionError otherwise, so
     * callers also use it as a presence check.
     */
    static BaseNode child(BaseNode node, String label)
    {
        for (Object child : node.getChildren())
            if (label.equals(((BaseNode)child).getLabel()))
                return (BaseNode)child;
        throw new AssertionError("No " + label + " under " + node.getLabel());
    }
}
