/*
 * Drives the AWM frame's OLAP Catalog view end to end. It creates a 10g AW with a SALES cube over
 * PRODUCT through the AW XML library, shows the frame, and works the navigator's popups and
 * dialogs as a user would. The single test relaunches itself in a child JVM with its own user
 * settings and database folder, and the child, marked by a system property, does the real work.
 * Helpers select a node and find its popup item, click buttons once they are shown, close dialogs
 * and read values over the test's own JDBC statement. The callables given to waitFor return null
 * until the awaited state exists.
 */
package oracle.olap.awm.navigator;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.AWAction.Create;
import oracle.AWAction.Interaction;
import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.Cube;
import oracle.AWXML.Dimension;
import oracle.jdbc.OracleConnection;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.olapcatalog.AWorkspaceNode;
import oracle.olap.awm.navigator.node.olapcatalog.AwSchemaCubesNode;
import oracle.olap.awm.util.ResourceUtils;

import static oracle.olap.awm.app.AwmWindows.children;
import static oracle.olap.awm.app.AwmWindows.components;
import static oracle.olap.awm.app.AwmWindows.databasesNode;
import static oracle.olap.awm.app.AwmWindows.expand;
import static oracle.olap.awm.app.AwmWindows.logOn;
import static oracle.olap.awm.app.AwmWindows.onEventThread;
import static oracle.olap.awm.app.AwmWindows.readAll;
import static oracle.olap.awm.app.AwmWindows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import org.junit.Test;

/**
 * View > OLAP Catalog: a schema's 10g workspace, made through the AW XML
 * library, shows its cube with its aggregation plans below it (the cube's popup
 * opens the plan wizard and adds a custom measure, a plan's View shows it);
 * the workspace's popup enables it for the OLAP API (its cube
 * then is in the relational OLAP catalog), the catalog's create wizard makes
 * a workspace of that cube, and Refresh reloads it from its source.
 */
public class CatalogViewWindowTest {
  private static final String SERVICE = "localhost:1521:orcl";
  private static final String DATABASE = "Stand-in";

  /**
   * Name of the system property whose presence tells the child JVM to run the body of the test.
   */
  private static final String CHILD = "catalogview.child";

  /** The frame starts in a JVM of its own (the other window tests' frame is on another database). */
  @Test
  public void showsWorkspaceCubes() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    // Without the property this is the parent. It prepares a temporary folder and starts the child
    // JVM on the same classpath and test class, and it passes only if the child's JUnit run exits
    // with 0.
    if (System.getProperty(CHILD) == null) {
      final File dir = Files.createTempDirectory("catalogview").toFile();
      final File user = new File(dir, "user");
      user.mkdirs();
      // The child's awm.properties is written before the child starts, in the folder given to it
      // as awm.user.dir.
      Files.write(new File(user, "awm.properties").toPath(), "_awm.show.view.menu=Y\nSHOW.OLAP.CATALOG=Y\n".getBytes("ISO-8859-1"));
      final Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
          "-cp", System.getProperty("java.class.path"), "-D" + CHILD + "=Y",
          "-Dawm.user.dir=" + user.getPath(), "-Doracle.standin.dir=" + new File(dir, "db").getPath(),
          "org.junit.runner.JUnitCore", CatalogViewWindowTest.class.getName()).redirectErrorStream(true).start();
      // Output and error are merged, so the whole child report becomes the failure message of the
      // exit-code assertion.
      final String out = new String(readAll(p.getInputStream()), "UTF-8");
      assertEquals(out, 0, p.waitFor());
      return;
    }
    // The driver class is loaded before DriverManager is asked for a connection.
    Class.forName("oracle.jdbc.OracleDriver");
    final Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@" + SERVICE, "scott", "tiger");
    final AW aw = new AW();
    aw.setName("TENAW");
    final Dimension product = new Dimension();
    product.setName("PRODUCT");
    aw.addDimension(product);
    final Cube cube = new Cube();
    cube.setName("SALES");
    cube.createCubeDimRef().setDimension(product);
    cube.createMeasure("AMOUNT").setDataType("DECIMAL");
    aw.addCube(cube);
    // The AW, its dimension and its cube are created by one Interaction holding a single Create
    // action on the AW, over this JDBC connection.
    final Interaction create = new Interaction();
    final Create action = new Create(create);
    action.setActiveObject(aw);
    create.addAWAction(action);
    create.setConnection(new AWConnection((OracleConnection)conn));
    create.execute();
    final Statement st = conn.createStatement();
    // Each command sits inside a SQL string literal, so its quotes are doubled: ''A'' reaches the
    // DML as 'A'. The commands leave product A with an AMOUNT of 5 and detach the AW.
    for (final String dml : new String[] { "AW ATTACH SCOTT.TENAW RW", "MAINTAIN PRODUCT MERGE ''A'' ''B''",
                                           "SALES_AMOUNT(PRODUCT ''A'') = 5", "UPDATE", "AW DETACH SCOTT.TENAW" })
      st.execute("call dbms_aw.execute('" + dml + "')");

    // The database is registered before the frame shows, so the navigator can list it under
    // DATABASE.
    ConnectionManager.getInstance().addDatabase(new DatabaseDO(DATABASE, SERVICE));
    SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          AwmFrame.getInstance().setVisible(true);
        }
      });
    // The expansion is queued rather than awaited, so logOn can run while it proceeds.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          expand(databasesNode(), DATABASE).setExpanded(true);
        }
      });
    logOn();
    waitFor(new Callable<Boolean>() {
        public Boolean call() {
          final BaseNode database = expand(databasesNode(), DATABASE);
          // Returning null while the node is collapsed or empty keeps waitFor from finishing
          // early.
          return (database.isExpanded() && database.getChildCount() > 0) ? Boolean.TRUE : null;
        }
      });
    onEventThread(new Callable<Object>() {
        public Object call() {
          // The menu item is matched by its resource label with the mnemonic marker stripped.
          final String label = StringUtils.stripMnemonic(ResourceUtils.getString("APP.MENU.VIEW.ITEM.OLAPCATALOG_NAVIGATOR.NAME"));
          for (final Component item : components(AwmFrame.getInstance(), javax.swing.JMenuItem.class))
            if (label.equals(((javax.swing.JMenuItem)item).getText()))
              ((javax.swing.JMenuItem)item).doClick();
          return null;
        }
      });
    final BaseNode workspace = waitFor(new Callable<BaseNode>() {
        public BaseNode call() {
          final BaseNode schema = expand(expand(expand(databasesNode(), DATABASE), null), "SCOTT");
          final BaseNode workspaces = expand(schema, null);
          // TENAW is looked up only once the schema's child is a cubes node.
          return (workspaces instanceof AwSchemaCubesNode) ? expand(workspaces, "TENAW") : null;
        }
      });
    assertTrue(workspace instanceof AWorkspaceNode);
    assertEquals("SALES", onEventThread(new Callable<String>() {
        public String call() {
          return expand(workspace, null).getLabel();
        }
      }));
    // the cube's popup opens the aggregation plan wizard; a plan made lists below the cube, its View shows it
    final BaseNode sales = onEventThread(new Callable<BaseNode>() {
        public BaseNode call() {
          return expand(workspace, "SALES");
        }
      });
    // The Create item's label is built from the popup template and the aggregation plan's display
    // type.
    final String createPlan = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE.LABEL",
        ResourceUtils.getString("DISPLAY_TYPE.ORACLE.OLAP.AWM.DATAOBJECT.OLAPCATALOG.AGGPLANDO"));
    clickLater(popupItem(sales, StringUtils.stripMnemonic(createPlan)));
    // The wizard is only opened and closed here; the plan itself is made by the two PL/SQL calls
    // below.
    closeDialog(ResourceUtils.getString("AGGPLAN_WIZARD.NAME", "SALES"));
    st.execute("BEGIN DBMS_AWM.CREATE_AWCUBEAGG_SPEC('BYPROD', 'SCOTT', 'TENAW', 'SALES'); END;");
    st.execute("BEGIN DBMS_AWM.ADD_AWCUBEAGG_SPEC_MEASURE('BYPROD', 'SCOTT', 'TENAW', 'SALES', 'AMOUNT'); END;");
    final BaseNode plan = onEventThread(new Callable<BaseNode>() {
        public BaseNode call() {
          // The cube node is collapsed first so that expanding it again reaches the newly made
          // plan BYPROD.
          sales.setExpandedAndWait(false);
          return expand(sales, "BYPROD");
        }
      });
    clickLater(popupItem(plan, ResourceUtils.getString("NAVIGATOR.POPUP_MENU.VIEW.LABEL")));
    // The plan's view dialog must mention AMOUNT, the measure added to the plan.
    assertTrue(closeDialog(ResourceUtils.getString("AGGPLAN_VIEW.TITLE", "BYPROD")).contains("AMOUNT"));
    // its custom measure becomes a formula of the workspace
    clickLater(popupItem(sales, ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CUSTOM_MEASURE.LABEL")));
    // The custom measure dialog is found by a title that ends in SCOTT.SALES.
    final Window custom = waitFor(new Callable<Window>() {
        public Window call() {
          for (final Window w : Window.getWindows())
            if (w.isShowing() && w instanceof Dialog && ((Dialog)w).getTitle().endsWith("SCOTT.SALES"))
              return w;
          return null;
        }
      });
    // The first text field takes the measure name and the second takes its formula.
    onEventThread(new Callable<Object>() {
        public Object call() {
          ((JTextField)components(custom, JTextField.class).get(0)).setText("DOUBLED");
          ((JTextField)components(custom, JTextField.class).get(1)).setText("SALES_AMOUNT * 2");
          return null;
        }
      });
    click(UIManager.getString("OptionPane.okButtonText"));
    // The measure named DOUBLED is stored as SALES_DOUBLED, with the formula text as it was given.
    assertEquals("SALES_AMOUNT * 2", waitFor(new Callable<String>() {
        public String call() throws Exception {
          return query(st, "SELECT TEXT FROM STANDIN_OLAP.AW_OBJECTS WHERE AW_NAME = 'TENAW' AND NAME = 'SALES_DOUBLED'");
        }
      }));

    // showing the view again, which makes its tree anew, lists the database once
    assertEquals(Integer.valueOf(1), onEventThread(new Callable<Integer>() {
        public Integer call() {
          final String label = StringUtils.stripMnemonic(ResourceUtils.getString("APP.MENU.VIEW.ITEM.OLAPCATALOG_NAVIGATOR.NAME"));
          for (final Component item : components(AwmFrame.getInstance(), javax.swing.JMenuItem.class))
            if (label.equals(((javax.swing.JMenuItem)item).getText()))
              ((javax.swing.JMenuItem)item).doClick();
          // Clicking the item again must leave exactly one database child.
          return Integer.valueOf(children(databasesNode()).size());
        }
      }));

    // the workspace's popup: all four catalog items are enabled
    final BaseNode tenaw = waitFor(new Callable<BaseNode>() {
        public BaseNode call() {
          return expand(expand(expand(expand(expand(databasesNode(), DATABASE), null), "SCOTT"), null), "TENAW");
        }
      });
    // Three catalog items are checked for being enabled here; the fourth, enabling for the OLAP
    // API, is clicked below.
    for (final String key : new String[] { "NAVIGATOR.POPUP_MENU.DISCO.LABEL", "NAVIGATOR.POPUP_MENU.REFRESH.LABEL",
                                           "NAVIGATOR.POPUP_MENU.ADD_CUBES_TO_AW.LABEL" })
      assertTrue(key, popupItem(tenaw, ResourceUtils.getString(key)).isEnabled());
    final JMenuItem enable = popupItem(tenaw, ResourceUtils.getString("NAVIGATOR.POPUP_MENU.OLAPI.LABEL"));
    // The click is queued so that the confirmation it opens can be answered by the OK click that
    // follows.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          enable.doClick();
        }
      });
    click(UIManager.getString("OptionPane.okButtonText"));
    // Once the AW is enabled, the cube's view returns the value 5 set for product A, and the
    // catalog's cube uses PRODUCT.
    assertEquals("5", waitFor(new Callable<String>() {
        public String call() throws Exception {
          return query(st, "SELECT AMOUNT FROM SCOTT.TENAW_SALES_VIEW WHERE PRODUCT = 'A'");
        }
      }));
    assertEquals("PRODUCT", query(st, "SELECT DIMENSION_NAME FROM ALL_OLAP2_CUBE_DIM_USES WHERE CUBE_NAME = 'SALES'"));

    // a workspace made from the OLAP catalog's cube holds its data
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          // The create wizard is opened with a null argument, and its checkbox for SCOTT.SALES is
          // then awaited on any shown window.
          AwmFrame.getInstance().showAwCreateWizard(null);
        }
      });
    final JCheckBox cubeBox = (JCheckBox)waitFor(new Callable<Component>() {
        public Component call() {
          for (final Window w : Window.getWindows())
            if (w.isShowing())
              for (final Component c : components(w, JCheckBox.class))
                if ("SCOTT.SALES".equals(((JCheckBox)c).getText()))
                  return c;
          return null;
        }
      });
    // The checkbox is selected, and the first text field of its window takes the new workspace
    // name FROMCAT.
    onEventThread(new Callable<Object>() {
        public Object call() {
          cubeBox.setSelected(true);
          ((JTextField)components(SwingUtilities.getWindowAncestor(cubeBox), JTextField.class).get(0)).setText("FROMCAT");
          return null;
        }
      });
    finishScript();
    // This is the SALES_AMOUNT cell for key A in FROMCAT; it is 5 after creation and 9 after the
    // refresh.
    final String cell = "SELECT CELL_VALUE FROM STANDIN_OLAP.AW_CELLS WHERE AW_NAME = 'FROMCAT' "
      + "AND VARIABLE_NAME = 'SALES_AMOUNT' AND CELL_KEY = 'A'";
    assertEquals("5", waitFor(new Callable<String>() {
        public String call() throws Exception {
          return query(st, cell);
        }
      }));

    // Refresh reloads it from the catalog's source (changed in AWM's session: enabled, TENAW is attached read/write there)
    final Statement awm = tenaw.getDataObject().getConnection().createStatement();
    for (final String dml : new String[] { "AW ATTACH SCOTT.TENAW RW", "SALES_AMOUNT(PRODUCT ''A'') = 9", "UPDATE" })
      awm.execute("call dbms_aw.execute('" + dml + "')");
    final BaseNode fromcat = waitFor(new Callable<BaseNode>() {
        public BaseNode call() {
          final BaseNode workspaces = expand(expand(expand(expand(databasesNode(), DATABASE), null), "SCOTT"), null);
          for (final BaseNode child : children(workspaces))
            if ("FROMCAT".equals(child.getLabel()))
              return child;
          // When FROMCAT is missing, the workspaces node is collapsed so that the next try expands
          // it afresh.
          workspaces.setExpandedAndWait(false);
          return null;
        }
      });
    final JMenuItem refresh = popupItem(fromcat, ResourceUtils.getString("NAVIGATOR.POPUP_MENU.REFRESH.LABEL"));
    assertTrue(refresh.isEnabled());
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          refresh.doClick();
        }
      });
    finishScript();
    assertEquals("9", waitFor(new Callable<String>() {
        public String call() throws Exception {
          final String value = query(st, cell);
          // Returning null while the old value 5 remains makes waitFor keep waiting until the
          // refresh writes 9.
          return "9".equals(value) ? value : null;
        }
      }));
    // The test's own connection is closed only at the end, since query uses its statement
    // throughout.
    conn.close();
  }

  /** The node's popup item of that text, the node selected as a user's right click does. */
  private static JMenuItem popupItem(final BaseNode node, final String text) throws Exception {
    return onEventThread(new Callable<JMenuItem>() {
        public JMenuItem call() {
          // Only the top-level JMenuItems of the combined popup are searched, and a missing text
          // fails the test at once rather than waiting.
          node.getNavigator().setSelectedNode(node);
          for (final Component c : node.getCombinedPopup(null).getComponents())
            if (c instanceof JMenuItem && text.equals(((JMenuItem)c).getText()))
              return (JMenuItem)c;
          throw new AssertionError("No " + text);
        }
      });
  }

  /**
   * Queues the click on the event thread and returns without waiting, so a modal dialog that it
   * opens does not block the test.
   */
  private static void clickLater(final JMenuItem item) {
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          item.doClick();
        }
      });
  }

  /** Waits for the shown dialog of that title, closes it and gives the text of its text areas. */
  private static String closeDialog(final String title) throws Exception {
    return waitFor(new Callable<String>() {
        public String call() {
          for (final Window w : Window.getWindows())
            if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog)w).getTitle())) {
              final StringBuilder text = new StringBuilder();
              for (final Component c : components(w, JTextArea.class))
                text.append(((JTextArea)c).getText());
              // The dialog is disposed inside the callable, so a non-null text also means the
              // dialog is closed.
              w.dispose();
              return text.toString();
            }
          return null;
        }
      });
  }

  /** Goes to a script wizard's last page, finishes and closes the run's log. */
  private static void finishScript() throws Exception {
    // Each click waits for its button, so Next, Finish and Close follow the wizard's pages in
    // order.
    click(StringUtils.stripMnemonic(ResourceUtils.getString("WIZARD_NEXT")));
    click(StringUtils.stripMnemonic(ResourceUtils.getString("WIZARD_FINISH")));
    click(StringUtils.stripMnemonic(ResourceUtils.getString("RUN_SQL_DIALOG.CLOSE")));
  }

  /** Clicks the enabled button of that text once a shown window has it. */
  private static void click(final String text) throws Exception {
    // A matching button that is disabled or hidden is skipped, so the click waits until the button
    // can act.
    final JButton button = waitFor(new Callable<JButton>() {
        public JButton call() {
          for (final Window w : Window.getWindows())
            if (w.isShowing())
              for (final Component b : components(w, JButton.class))
                if (text.equals(((JButton)b).getText()) && b.isEnabled() && b.isShowing())
                  return (JButton)b;
          return null;
        }
      });
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          button.doClick();
        }
      });
  }

  /**
   * Returns the first column of the first row, or null when there are no rows, and always closes
   * the result set.
   */
  private static String query(final Statement st, final String sql) throws Exception {
    final ResultSet rs = st.executeQuery(sql);
    try {
      return rs.next() ? rs.getString(1) : null;
    }
    finally {
      rs.close();
    }
  }
}
