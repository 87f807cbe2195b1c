/*
 * Checks, in a showing frame, that a workspace built with the AW XML object model and committed by
 * a Create action appears in the navigator with its dimension, cube and calculation plan. It also
 * checks that the plan's viewer lists the allocation step and that Edit Step opens that step's
 * viewer. The test runs twice: the parent JVM relaunches JUnit in a child JVM with a marker
 * property set and an empty awm.properties, and it passes only if the child exits with status 0.
 * In the child, the workspace is created over JDBC before the frame is shown and logged on, and
 * each UI step is polled until the tree or windows reach the expected state.
 */
package oracle.olap.awm.navigator;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.AWAction.Create;
import oracle.AWAction.Interaction;
import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.AllocationSolve;
import oracle.AWXML.Cube;
import oracle.AWXML.Dimension;
import oracle.AWXML.OlapMeasure;
import oracle.jdbc.OracleConnection;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.navigator.node.BaseNode;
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
 * The model view of a 10g workspace made through the AW XML library: its
 * dimensions, cube and calculation plan, the plan's viewer with its
 * allocation step, and Edit Step opening the allocation step's viewer.
 */
public class ModelViewWindowTest {
  /**
   * The JDBC thin URL is built from this string, and the same string is given to the DatabaseDO
   * that the navigator logs on to.
   */
  private static final String SERVICE = "localhost:1521:orcl";
  /**
   * Label of the database node; every tree lookup below starts from the node with this name.
   */
  private static final String DATABASE = "Stand-in";

  /**
   * Marks the child JVM; while it is unset the test is running in the parent and must relaunch
   * itself.
   */
  private static final String CHILD = "modelview.child";

  /** The frame starts in a JVM of its own (the other window tests' frame is on another database). */
  @Test
  public void showsCalculationPlanAndAllocationStep() throws Exception {
    // Without a display the test is skipped rather than failed, in the parent and the child alike.
    assumeFalse(GraphicsEnvironment.isHeadless());
    if (System.getProperty(CHILD) == null) {
      final File dir = Files.createTempDirectory("modelview").toFile();
      final File user = new File(dir, "user");
      user.mkdirs();
      // The child is pointed at this fresh user directory through awm.user.dir, so every run
      // starts from the same empty settings file.
      Files.write(new File(user, "awm.properties").toPath(), "".getBytes("ISO-8859-1"));
      // Runs this same class under JUnitCore with the current java and classpath; CHILD=Y makes
      // the child skip this branch, and stderr is merged so a single stream carries all output.
      final Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
          "-cp", System.getProperty("java.class.path"), "-D" + CHILD + "=Y",
          "-Dawm.user.dir=" + user.getPath(), "-Doracle.standin.dir=" + new File(dir, "db").getPath(),
          "org.junit.runner.JUnitCore", ModelViewWindowTest.class.getName()).redirectErrorStream(true).start();
      // The output is read to its end before waitFor so the child cannot stall on a full pipe;
      // JUnitCore exits with 0 only when every test passed, and otherwise the output becomes the
      // failure message.
      final String out = new String(readAll(p.getInputStream()), "UTF-8");
      assertEquals(out, 0, p.waitFor());
      return;
    }
    // Loading the driver class registers it with DriverManager for the jdbc:oracle:thin URL.
    Class.forName("oracle.jdbc.OracleDriver");
    final Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@" + SERVICE, "scott", "tiger");
    // Builds the workspace in memory: PRODUCT, the SALES cube dimensioned by it with a DECIMAL
    // AMOUNT, and SPREAD, which allocates AMOUNT onto itself with the EVEN operator over PRODUCT,
    // placed in the solve group PLAN; the assertions below look for these names.
    final AW aw = new AW();
    aw.setName("TENAW");
    final Dimension product = new Dimension();
    product.setName("PRODUCT");
    aw.addDimension(product);
    final Cube cube = new Cube();
    cube.setName("SALES");
    cube.createCubeDimRef().setDimension(product);
    final OlapMeasure amount = cube.createMeasure("AMOUNT");
    amount.setDataType("DECIMAL");
    aw.addCube(cube);
    final AllocationSolve spread = new AllocationSolve();
    spread.setName("SPREAD");
    spread.setCube(cube);
    spread.setSource(amount);
    spread.setTarget(amount);
    spread.setOperator(product, "EVEN");
    aw.createSolveGroup("PLAN").addSolve(spread);
    // The Create action runs inside an Interaction on the JDBC connection; once execute returns,
    // the workspace is in the database and the connection can be closed before the frame starts.
    final Interaction create = new Interaction();
    final Create action = new Create(create);
    action.setActiveObject(aw);
    create.addAWAction(action);
    create.setConnection(new AWConnection((OracleConnection)conn));
    create.execute();
    conn.close();

    ConnectionManager.getInstance().addDatabase(new DatabaseDO(DATABASE, SERVICE));
    // invokeAndWait, so the frame is visible before the expansion below is queued.
    SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          AwmFrame.getInstance().setVisible(true);
        }
      });
    // invokeLater leaves this thread free for logOn() to deal with the log-on that the expansion
    // brings up.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          expand(databasesNode(), DATABASE).setExpanded(true);
        }
      });
    logOn();
    // Polls until the database node is open and has children; a null result keeps waitFor polling.
    waitFor(new Callable<Boolean>() {
        public Boolean call() {
          final BaseNode database = expand(databasesNode(), DATABASE);
          return (database.isExpanded() && database.getChildCount() > 0) ? Boolean.TRUE : null;
        }
      });
    // expanding the workspace attaches it
    final BaseNode workspace = onEventThread(new Callable<BaseNode>() {
        public BaseNode call() {
          final BaseNode schema = expand(expand(expand(databasesNode(), DATABASE), null), "SCOTT");
          final BaseNode workspace = expand(expand(schema, null), null);
          workspace.setExpanded(true);
          return workspace;
        }
      });
    // Attaching fills the workspace's folders, so children appearing means the attach has
    // finished.
    waitFor(new Callable<Boolean>() {
        public Boolean call() {
          return (workspace.isExpanded() && workspace.getChildCount() > 0) ? Boolean.TRUE : null;
        }
      });
    // Pairs each folder's label with each object under it, in tree order; the assertion compares
    // the exact list, so an extra object or a reordered folder fails it.
    final List<String> found = onEventThread(new Callable<List<String>>() {
        public List<String> call() {
          final List<String> found = new ArrayList<String>();
          for (BaseNode objects : children(workspace))
            for (BaseNode object : children(objects))
              found.add(objects.getLabel() + ": " + object.getLabel());
          return found;
        }
      });
    assertEquals("[Dimensions: PRODUCT, Cubes: SALES, Calculation Plans: PLAN]", found.toString());
    // the plan's viewer lists its step; Edit Step opens the step's viewer
    onEventThread(new Callable<Object>() {
        public Object call() {
          // Selecting the PLAN node in the frame's first Navigator makes the plan's viewer show.
          final Navigator navigator = (Navigator)components(AwmFrame.getInstance(), Navigator.class).get(0);
          navigator.setSelectedNode(expand(expand(workspace, "Calculation Plans"), "PLAN"));
          return null;
        }
      });
    // The plan's viewer is recognised as the showing table with exactly one row, the SPREAD step;
    // if another one-row table were showing, it could be taken instead.
    final JTable steps = waitFor(new Callable<JTable>() {
        public JTable call() {
          for (final Component c : components(AwmFrame.getInstance(), JTable.class))
            if (c.isShowing() && ((JTable)c).getRowCount() == 1)
              return (JTable)c;
          return null;
        }
      });
    // Queued rather than waited for, so whatever Edit Step opens cannot hold up this thread; the
    // resulting window is polled below.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          steps.setRowSelectionInterval(0, 0);
          // The label comes from the same resource the UI uses, with its mnemonic marker stripped;
          // every button carrying that text is clicked.
          final String edit = StringUtils.stripMnemonic(ResourceUtils.getString("MODELER.CALC.EDIT.STEP"));
          for (final Component b : components(AwmFrame.getInstance(), JButton.class))
            if (edit.equals(((JButton)b).getText()))
              ((JButton)b).doClick();
        }
      });
    // The step's viewer is the showing CreateDialogHost whose first visible text field holds
    // exactly SPREAD.
    final String text = waitFor(new Callable<String>() {
        public String call() {
          for (final Window w : Window.getWindows())
            if (w instanceof CreateDialogHost && w.isShowing() && texts(w).startsWith("SPREAD|"))
              return texts(w);
          return null;
        }
      });
    assertTrue(text, text.contains("allocation step"));
  }

  /**
   * Joins the text of the container's showing text components in component order, each followed by
   * '|'; for example, fields SPREAD and an empty one give "SPREAD||", which is why the prefix
   * "SPREAD|" pins the first field.
   */
  private static String texts(final Container c) {
    final StringBuilder all = new StringBuilder();
    for (final Component t : components(c, JTextComponent.class))
      if (t.isShowing())
        all.append(((JTextComponent)t).getText()).append('|');
    return all.toString();
  }
}
