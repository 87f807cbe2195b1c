/*
 * Drives the running AWM frame through Swing as a user would: it expands navigator nodes, picks
 * popup items, fills in and clicks dialogs, and reads tables and crosstabs, then checks the
 * windows and the database. setUp creates the example tables and the SALES_AW workspace, registers
 * a database entry, shows the frame and answers the logon dialog that expanding the entry opens.
 * The tests run in name order and share that one connected frame, so each "then" test starts from
 * the state the earlier tests leave. Swing state is read and changed inside onEventThread. Clicks
 * that open modal dialogs are queued with invokeLater so the test thread stays free, and it then
 * waits for the dialog through waitFor callables that return null until it shows.
 */
package oracle.olap.awm.wizard.awbuild;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import oracle.dss.crosstab.Crosstab;
import oracle.dss.datautil.gui.dimensionList.DimensionListDialog;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionDialog;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.dataobject.olapi.UMntScriptDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.querydialog.QueryDialog;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.util.CreateAW;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.SyntaxObject;

import static oracle.olap.awm.app.AwmWindows.components;
import static oracle.olap.awm.app.AwmWindows.databasesNode;
import static oracle.olap.awm.app.AwmWindows.onEventThread;
import static oracle.olap.awm.app.AwmWindows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * AWM's Maintain Cube on the example workspace: the build wizard (through
 * UBuildWizardHelper.runBuild) builds its dimensions and cube and shows the
 * build log; the cube's data viewer shows the aggregated values and, after its
 * Query Builder's member selection, only the members chosen; a fact table
 * that is gone since is logged as the engine's error.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UBuildWizardWindowTest {
  /**
   * The JDBC URL in setUp and the navigator entry both use this service. DATABASE is the entry's
   * label in the tree.
   */
  private static final String SERVICE = "localhost:1521:buildwiz";
  private static final String DATABASE = "Build wizard";
  /**
   * Navigator labels from the database entry down to the cube. The child method also accepts a
   * node whose label starts with the given text followed by a space.
   */
  private static final String[] CUBE = { DATABASE, "Schemas", "SCOTT", "Analytic Workspaces", "SALES_AW", "Cubes", "SALES" };

  @BeforeClass
  public static void setUp() throws Exception {
    // Without a display the class is skipped, not failed. tearDown still runs in that case, so it
    // checks headless again.
    assumeFalse(GraphicsEnvironment.isHeadless());
    final File dir = Files.createTempDirectory("buildwiz").toFile();
    // An awm.user.dir that is already set is kept; otherwise a new folder is used.
    if (System.getProperty("awm.user.dir") == null)
      System.setProperty("awm.user.dir", new File(dir, "user").getPath());
    // The property points at a new temporary folder, so the JDBC connection and CreateAW start
    // from an empty database.
    System.setProperty("oracle.standin.dir", new File(dir, "db").getPath());
    Class.forName("oracle.jdbc.OracleDriver");
    final Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@" + SERVICE, "scott", "tiger");
    final Statement st = conn.createStatement();
    // Same handling as the other script readers: lines starting with "--" are dropped, the text is
    // split at semicolons, and blank pieces are skipped.
    for (final String sql : new String(Files.readAllBytes(new File("examples/sales_aw_tables.sql").toPath()),
                                       StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "").split(";"))
      if (sql.trim().length() > 0)
        st.execute(sql);
    conn.close();
    CreateAW.main(new String[] { "-url", "jdbc:oracle:thin:@" + SERVICE, "-user", "scott", "-password", "tiger",
                                 "-SchemaFile", "examples/sales_aw.xml", "-AW_NAME", "SALES_AW" });

    // The entry is added before the frame shows or is read again, so it appears under the
    // databases node.
    ConnectionManager.getInstance().addDatabase(new DatabaseDO(DATABASE, SERVICE));
    onEventThread(new Callable<Object>() {
        public Object call() {
          AwmFrame.getInstance().setVisible(true);
          return null;
        }
      });
    collapseDatabases();   // the frame may be showing already: read the databases again
    final BaseNode database = path(new String[] { DATABASE });
    // Expanding opens the modal logon dialog, so it is queued instead of awaited; the test thread
    // then waits for the dialog.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          database.setExpanded(true);   // asks for the log on
        }
      });
    // A null title matches any showing ConnectionDialog.
    final Window dialog = waitForWindow(ConnectionDialog.class, null);
    onEventThread(new Callable<Object>() {
        public Object call() {
          // This assumes the user name is the first text field and the password the second;
          // casting the second to JPasswordField fails if the order differs.
          final List<Component> fields = components(dialog, JTextField.class);
          ((JTextField)fields.get(0)).setText("scott");
          ((JPasswordField)fields.get(1)).setText("tiger");
          // The OK label comes from UIManager so it matches the look and feel's own button text.
          click(dialog, UIManager.getString("OptionPane.okButtonText"));
          return null;
        }
      });
  }

  @AfterClass
  public static void tearDown() throws Exception {
    if (!GraphicsEnvironment.isHeadless())
      collapseDatabases();
  }

  private static void collapseDatabases() throws Exception {
    final BaseNode databases = waitFor(new Callable<BaseNode>() {
        public BaseNode call() {
          return databasesNode();
        }
      });
    onEventThread(new Callable<Object>() {
        public Object call() {
          if (databases.isExpanded())
            databases.setExpanded(false);
          return null;
        }
      });
  }

  @Test
  public void buildsTheExampleThroughTheWizardAndViewsItsData() throws Exception {
    final JTable log = runMaintainCube("Build Log");
    final List<String> steps = new ArrayList<String>();
    // Each log row becomes "COMMAND OBJECT STATUS". A null object reads "null" through
    // String.valueOf.
    for (int row = 0; row < log.getRowCount(); row++)
      steps.add(value(log, row, "COMMAND").trim() + " " + value(log, row, "BUILD_OBJECT") + " "
                + value(log, row, "STATUS"));
    // The cube's maintenance loads and compiles each dimension before it loads and solves the
    // cube.
    assertEquals("[BUILD null COMPLETED, LOAD TIME COMPLETED, COMPILE TIME COMPLETED, LOAD PRODUCT COMPLETED, "
                 + "COMPILE PRODUCT COMPLETED, LOAD SALES COMPLETED, SOLVE SALES COMPLETED]", steps.toString());
    close(log);

    // View Data: the first page is CAMPING; 2024 is the sum of its months
    popup(CUBE, "View Data");
    final Window viewer = waitForWindow(JDialog.class, "Measure Data Viewer");
    // 2024 is 100 + 160, the sum of its two months; 2025 has no data, so its cells are null.
    assertEquals("[2024=260.0, 2024-01=100.0, 2024-02=160.0, 2025=null, 2025-01=null]", rows(viewer).toString());

    // its Query Builder: Select Members of the time dimension (2024-02) re-runs the crosstab on OK
    later(viewer, null, ResourceUtils.getString("MODELER.MEASURE.DATA.VIEWER.TOOLTIP.QUERY.BUILDER"));
    final Window builder = waitForWindow(JDialog.class, "Query Builder");
    later(builder, "Select Members...", null);
    final Window members = waitForWindow(DimensionListDialog.class, "Select Members");
    onEventThread(new Callable<Object>() {
        public Object call() {
          final JTree tree = (JTree)components(members, JTree.class).get(0);
          // Every node of the member tree is visited; the last one whose label is 2024-02 stays
          // selected.
          final Enumeration<?> nodes = ((DefaultMutableTreeNode)tree.getModel().getRoot()).depthFirstEnumeration();
          while (nodes.hasMoreElements()) {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes.nextElement();
            if ("2024-02".equals(node.toString()))
              tree.setSelectionPath(new TreePath(node.getPath()));
          }
          click(members, "OK");
          return null;
        }
      });
    // The Query Builder's OK is pressed only after the member dialog has closed, so the selection
    // has been handed back first.
    waitFor(new Callable<Boolean>() {
        public Boolean call() {
          return members.isShowing() ? null : Boolean.TRUE;
        }
      });
    onEventThread(new Callable<Object>() {
        public Object call() {
          click(builder, "OK");
          return null;
        }
      });
    assertEquals("[2024-02=160.0]", rows(viewer).toString());
    close(viewer);
  }

  /** The data viewer's crosstab rows: member=value of the first measure. */
  private static List<String> rows(final Window viewer) throws Exception {
    // Column 0 holds the member label, trimmed, and column 1 the first measure's value, for
    // example "2024=260.0"; an empty cell gives "null".
    return onEventThread(new Callable<List<String>>() {
        public List<String> call() {
          final Crosstab crosstab = (Crosstab)components(viewer, Crosstab.class).get(0);
          final List<String> rows = new ArrayList<String>();
          for (int row = 0; row < crosstab.getTable().getRowCount(); row++)
            rows.add(String.valueOf(crosstab.getTable().getValueAt(row, 0)).trim() + "="
                     + crosstab.getTable().getValueAt(row, 1));
          return rows;
        }
      });
  }

  /** Clicks, after this event, the button of the window with this text or tool tip (it opens a modal dialog). */
  private static void later(final Window window, final String text, final String toolTip) throws Exception {
    // When text is not null it wins and the tool tip is ignored; an AssertionError is thrown when
    // no button matches.
    final AbstractButton button = onEventThread(new Callable<AbstractButton>() {
        public AbstractButton call() {
          for (final Component b : components(window, AbstractButton.class))
            if (text != null ? text.equals(((AbstractButton)b).getText())
                : toolTip.equals(((AbstractButton)b).getToolTipText()))
              return (AbstractButton)b;
          throw new AssertionError("No button " + text + " " + toolTip);
        }
      });
    // The click is queued, so the test thread returns even if it opens a modal dialog, and can go
    // on to wait for that dialog.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          button.doClick();
        }
      });
  }

  @Test
  public void thenAMissingFactTableIsLoggedAsTheEnginesError() throws Exception {
    // The connection comes from the cube's node, the session the navigator logged in with.
    final Connection conn = path(CUBE).getConnection();
    final Statement st = conn.createStatement();
    // The table is renamed rather than dropped, so finally can bring it back for the tests that
    // run after this one.
    st.execute("ALTER TABLE SALES_FACT RENAME TO SALES_FACT_GONE");
    try {
      // The failure opens a "Message" window, which is not a QueryDialog, so runMaintain closes it
      // and returns null.
      runMaintainCube("Message");
      final ResultSet rs = st.executeQuery("SELECT COMMAND, BUILD_OBJECT, SUBSTR(OUTPUT, 1, 9) FROM CUBE_BUILD_LOG "
                                           + "WHERE STATUS = 'FAILED' ORDER BY TIME");
      final List<String> failed = new ArrayList<String>();
      while (rs.next())
        failed.add(rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
      // As in the command-line build, the SALES load fails first and then the whole build, both
      // with ORA-00942.
      assertEquals("[LOAD SALES ORA-00942, BUILD null ORA-00942]", failed.toString());
    }
    finally {
      st.execute("ALTER TABLE SALES_FACT_GONE RENAME TO SALES_FACT");
    }
  }

  @Test
  public void thenAMaintenanceScriptBuildsWhatItLists() throws Exception {
    final String[] scripts = { DATABASE, "Schemas", "SCOTT", "Analytic Workspaces", "SALES_AW", "Maintenance Scripts" };
    // The folder node gives a new script object. The PRODUCT dimension and the workspace's first
    // cube are added to it, and create stores it in the database.
    final UMntScriptDO script = (UMntScriptDO)path(scripts).getNewDataObject(null);
    script.setName("MONTHLY");
    for (final Object dimension : script.getWorkspaceDO().getDimensionDOs())
      if (((UModelDO)dimension).getName().equals("PRODUCT"))
        script.addBuildItemDO((UModelDO)dimension);
    script.addBuildItemDO((UModelDO)script.getWorkspaceDO().getCubeDOs().get(0));
    script.create(script.getConnection());

    final String[] monthly = { DATABASE, "Schemas", "SCOTT", "Analytic Workspaces", "SALES_AW", "Maintenance Scripts", "MONTHLY" };
    final JTable log = runMaintain(monthly, "Maintain MONTHLY", "Build Log");
    final List<String> steps = new ArrayList<String>();
    for (int row = 0; row < log.getRowCount(); row++)
      steps.add(value(log, row, "COMMAND").trim() + " " + value(log, row, "BUILD_OBJECT") + " "
                + value(log, row, "STATUS"));
    close(log);
    // TIME is loaded even though only PRODUCT and the cube were added to the script.
    assertEquals("[BUILD null COMPLETED, LOAD PRODUCT COMPLETED, LOAD TIME COMPLETED, LOAD SALES COMPLETED, "
                 + "SOLVE SALES COMPLETED]", steps.toString());
  }

  /** A measure's popup: Maintain Measure builds it, View Data shows it alone; a calculated measure's View Data too. */
  @Test
  public void thenAMeasureIsMaintainedAndViewedFromItsNode() throws Exception {
    final String[] measure = { DATABASE, "Schemas", "SCOTT", "Analytic Workspaces", "SALES_AW", "Cubes", "SALES", "Measures", "AMOUNT" };
    final JTable log = runMaintain(measure, "Maintain Measure AMOUNT", "Build Log");
    // The measure's maintenance ends by solving its cube.
    assertEquals("SOLVE SALES", value(log, log.getRowCount() - 1, "COMMAND").trim() + " "
                 + value(log, log.getRowCount() - 1, "BUILD_OBJECT"));
    close(log);
    popup(measure, "View Data AMOUNT");
    Window viewer = waitForWindow(JDialog.class, "Measure Data Viewer");
    // The measure's viewer shows the same values as the cube's.
    assertEquals("[2024=260.0, 2024-01=100.0, 2024-02=160.0, 2025=null, 2025-01=null]", rows(viewer).toString());
    close(viewer);

    final UCubeDO cubeDO = ((UMeasureDO)path(measure).getDataObject()).getCubeDO();
    final UDerivedMeasureDO twice = new UDerivedMeasureDO(cubeDO.getWorkspaceDO(), cubeDO, null);
    twice.setName("TWICE");
    // Each value of TWICE is AMOUNT + AMOUNT, so 260 becomes 520, 100 becomes 200 and 160 becomes
    // 320, while the empty 2025 cells stay null.
    twice.setCalcExpression((Expression)SyntaxObject.fromSyntax("SALES.AMOUNT + SALES.AMOUNT", cubeDO.getMetadataProvider(), "SCOTT"));
    twice.create(cubeDO.getConnection());
    popup(new String[] { DATABASE, "Schemas", "SCOTT", "Analytic Workspaces", "SALES_AW", "Cubes", "SALES",
                         "Calculated Measures", "TWICE" }, "View Data TWICE");
    viewer = waitForWindow(JDialog.class, "Measure Data Viewer");
    assertEquals("[2024=520.0, 2024-01=200.0, 2024-02=320.0, 2025=null, 2025-01=null]", rows(viewer).toString());
    close(viewer);
  }

  /**
   * The workspace's popup exports it to an EIF file; deleted and made again, File > Import from EIF File
   * (enabled when the read/write workspace is selected) brings back its objects, built data and views.
   */
  @Test
  public void thenTheWorkspaceComesBackFromItsEifFile() throws Exception {
    final String[] folder = { DATABASE, "Schemas", "SCOTT", "Analytic Workspaces" };
    final String[] workspace = { DATABASE, "Schemas", "SCOTT", "Analytic Workspaces", "SALES_AW" };
    // The export opens its dialog first and then a message, and each gets OK.
    popup(workspace, "Export Analytic Workspace SALES_AW To EIF File");
    answer("Export to EIF File", false, "OK");
    answer("Export to EIF File", true, "OK");
    popup(workspace, "Delete Analytic Workspace SALES_AW");
    answer("Confirm Delete", true, "Yes");
    popup(folder, "Create Analytic Workspace...");
    // A null title matches any showing CreateDialogHost.
    final Window create = waitForWindow(CreateDialogHost.class, null);
    onEventThread(new Callable<Object>() {
        public Object call() {
          ((JTextField)components(create, JTextField.class).get(0)).setText("SALES_AW");
          click(create, "Create");
          return null;
        }
      });
    // The workspace node is looked up only after the create dialog has closed.
    waitFor(new Callable<Boolean>() {
        public Boolean call() {
          return create.isShowing() ? null : Boolean.TRUE;
        }
      });
    // selected in its own event, as a click does (not opened): the File menu imports into the read/write workspace
    final BaseNode created = path(workspace);
    onEventThread(new Callable<Object>() {
        public Object call() {
          created.getNavigator().setSelectedNode(created);
          return null;
        }
      });
    final JMenuItem importItem = onEventThread(new Callable<JMenuItem>() {
        public JMenuItem call() {
          // The first menu of the frame's first menu bar is File. Only items whose text ends in "
          // EIF File..." are collected, import first, and both must be enabled.
          final JMenu file = ((JMenuBar)components(AwmFrame.getInstance(), JMenuBar.class).get(0)).getMenu(0);
          final List<JMenuItem> eif = new ArrayList<JMenuItem>();
          final List<String> states = new ArrayList<String>();
          for (final Component item : file.getMenuComponents())
            if (item instanceof JMenuItem && ((JMenuItem)item).getText().endsWith(" EIF File...")) {
              eif.add((JMenuItem)item);
              states.add(((JMenuItem)item).getText() + "=" + item.isEnabled());
            }
          assertEquals("[Import from EIF File...=true, Export to EIF File...=true]", states.toString());
          return eif.get(0);
        }
      });
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          importItem.doClick();
        }
      });
    // No button is named, so the import dialog is returned open and its fields are filled in
    // first.
    final Window dialog = answer("Import from EIF File", false, null);
    onEventThread(new Callable<Object>() {
        public Object call() {
          final List<Component> fields = components(dialog, JTextField.class);
          // The first field shows the target workspace, and the last takes the file name used by
          // the export.
          assertEquals("SCOTT.SALES_AW", ((JTextField)fields.get(0)).getText());
          ((JTextField)fields.get(fields.size() - 1)).setText("sales_aw.eif");
          return null;
        }
      });
    answer("Import from EIF File", false, "OK");
    // OK starts the import, and a message dialog follows.
    answer("Import from EIF File", true, "OK");
    popup(CUBE, "View Data");
    final Window viewer = waitForWindow(JDialog.class, "Measure Data Viewer");
    assertEquals("[2024=260.0, 2024-01=100.0, 2024-02=160.0, 2025=null, 2025-01=null]", rows(viewer).toString());
    close(viewer);
    // the cube's and dimensions' views are made again
    final Statement st = path(CUBE).getConnection().createStatement();
    final ResultSet rs = st.executeQuery("SELECT VIEW_NAME FROM ALL_VIEWS WHERE OWNER = 'SCOTT' ORDER BY 1");
    final List<String> views = new ArrayList<String>();
    while (rs.next())
      views.add(rs.getString(1));
    // The import brings back all five of the cube's and dimensions' views.
    assertEquals("[PRODUCT_STANDARD_VIEW, PRODUCT_VIEW, SALES_VIEW, TIME_CALENDAR_VIEW, TIME_VIEW]", views.toString());
    final ResultSet amount = st.executeQuery("SELECT AMOUNT FROM SALES_VIEW WHERE PRODUCT = 'CAMPING' AND TIME = '2024'");
    assertTrue(amount.next());
    // The view's CAMPING total for 2024 is the 260 built before the export.
    assertEquals(260, amount.getInt(1));
  }

  /** The newest dialog of the title, a message or not; clicks its button (later) if one is named. */
  private static Window answer(final String title, final boolean message, final String button) throws Exception {
    // The loop keeps the last match in Window.getWindows order. message true requires a
    // JOptionPane inside the dialog, and false requires none; null is returned until one shows.
    final Window dialog = waitFor(new Callable<Window>() {
        public Window call() {
          Window last = null;
          for (final Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog)w).getTitle())
                && message != components(w, JOptionPane.class).isEmpty())
              last = w;
          return last;
        }
      });
    // The click is queued through later, so a dialog it opens does not block this thread.
    if (button != null)
      later(dialog, button, null);
    return dialog;
  }

  private static JTable runMaintainCube(final String title) throws Exception {
    return runMaintain(CUBE, "Maintain Cube", title);
  }

  /**
   * The node's Maintain item: Next, Next, Finish (run now in this session);
   * gives the table of the window that follows (the log, or the error message).
   */
  private static JTable runMaintain(final String[] path, final String item, final String title) throws Exception {
    popup(path, item);
    // The wizard's title is "Maintain " followed by the node's last label, for example "Maintain
    // SALES".
    final Window wizard = waitForWindow(JDialog.class, "Maintain " + path[path.length - 1]);
    // Each click runs as its own event, so the next page is built before the next button is looked
    // up.
    for (final String button : new String[] { "Next >", "Next >", "Finish" })
      onEventThread(new Callable<Object>() {
          public Object call() {
            click(wizard, button);
            return null;
          }
        });
    final Window result = waitForWindow(JDialog.class, title);
    // Only a QueryDialog holds the log table. Any other window, such as an error message, is
    // closed and null is returned.
    if (!(result instanceof QueryDialog)) {
      close(result);
      return null;
    }
    return onEventThread(new Callable<JTable>() {
        public JTable call() {
          return (JTable)components(result, JTable.class).get(0);
        }
      });
  }

  private static String value(final JTable table, final int row, final String column) {
    // The column is looked up by its header. getColumnIndex throws IllegalArgumentException when
    // no column has that header.
    return String.valueOf(table.getValueAt(row, table.getColumnModel().getColumnIndex(column)));
  }

  private static void close(final Component c) throws Exception {
    onEventThread(new Callable<Object>() {
        public Object call() {
          (c instanceof Window ? (Window)c : SwingUtilities.getWindowAncestor(c)).dispose();
          return null;
        }
      });
  }

  private static void popup(final String[] path, final String item) throws Exception {
    final BaseNode node = path(path);
    onEventThread(new Callable<Object>() {
        public Object call() {
          // The node is selected first, then its combined popup is built. An item matches by
          // prefix, so "View Data" matches a longer item label.
          node.getNavigator().setSelectedNode(node);
          final JPopupMenu menu = node.getCombinedPopup(null);
          for (final Component c : menu.getComponents())
            if (c instanceof JMenuItem && ((JMenuItem)c).getText().startsWith(item)) {
              SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                    ((JMenuItem)c).doClick();
                  }
                });
              return null;
            }
          // Reached only when no item text starts with the given item.
          throw new AssertionError("No " + item);
        }
      });
  }

  /** Expands the nodes of the path as a user does (the workspace is attached on the way). */
  private static BaseNode path(final String[] labels) throws Exception {
    // The walk starts at the databases node. For each label it waits until the parent, expanded
    // once, has children and one of them matches.
    BaseNode node = waitFor(new Callable<BaseNode>() {
        public BaseNode call() {
          return databasesNode();
        }
      });
    for (final String label : labels) {
      final BaseNode parent = node;
      node = waitFor(new Callable<BaseNode>() {
          public BaseNode call() {
            if (!parent.isExpanded())
              parent.setExpanded(true);
            // null while the parent has no children or none matches, so the wait goes on.
            return parent.getChildCount() > 0 ? child(parent, label) : null;
          }
        });
    }
    return node;
  }

  private static BaseNode child(final BaseNode node, final String label) {
    for (int i = 0; i < node.getChildCount(); i++) {
      final BaseNode child = (BaseNode)node.getChildAt(i);
      // The first child in order that matches wins: either the exact label, or the label followed
      // by a space and more text.
      if (child.getLabel().equals(label) || child.getLabel().startsWith(label + " "))
        return child;
    }
    return null;
  }

  private static void click(final Container c, final String text) {
    for (final Component b : components(c, AbstractButton.class))
      if (text.equals(((AbstractButton)b).getText()) && b.isShowing()) {
        ((AbstractButton)b).doClick();
        return;
      }
    throw new AssertionError("No button " + text);
  }

  private static Window waitForWindow(final Class<?> type, final String title) throws Exception {
    return waitFor(new Callable<Window>() {
        public Window call() {
          for (final Window w : Window.getWindows())
            if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(((JDialog)w).getTitle())))
              return w;
          return null;
        }
      });
  }
}
