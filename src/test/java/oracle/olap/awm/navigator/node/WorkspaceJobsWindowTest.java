/*
 * Drives jobs on the example SALES_AW workspace through the navigator of a showing frame. Class
 * setup loads the example tables with H2's RunScript, imports the example workspace from XML by
 * running AWMUtil in a separate JVM, shows the frame, and logs on by filling the connection
 * dialog. Both tests then reuse that logged-on tree: one opens the OLAP Worksheet from the
 * workspace popup and runs commands in it, and the other creates a calculated measure from a
 * cube's folder and reads back its expression. Private helpers walk the tree by label prefix,
 * collect components of a type, click buttons by text and wait for windows.
 */
package oracle.olap.awm.navigator.node;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.olap.ExpressWorksheet.FrontEnd;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionDialog;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.util.AWMUtil;

import static oracle.olap.awm.app.AwmWindows.onEventThread;
import static oracle.olap.awm.app.AwmWindows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import org.h2.tools.RunScript;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs of the example workspace reached from AWM's navigator after logging on:
 * the workspace popup's OLAP Worksheet and a cube's calculated measure folder.
 */
public class WorkspaceJobsWindowTest {
  /**
   * Used for the JDBC URL, for the import command's -conn argument and for the DatabaseDO.
   */
  private static final String SERVICE = "localhost:1521:jobs";
  private static final String DATABASE = "Examples";

  /**
   * Runs once for the class; both tests rely on the database node being logged on and expanded
   * when they start.
   */
  @BeforeClass
  public static void logOn() throws Exception {
    // With no display, every test in the class is skipped.
    assumeFalse(GraphicsEnvironment.isHeadless());
    final File dir = Files.createTempDirectory("awmjobs").toFile();
    // The user and database directories are set as system properties in this JVM, before the
    // connection manager and frame are first used below.
    System.setProperty("awm.user.dir", new File(dir, "user").getPath());
    System.setProperty("oracle.standin.dir", new File(dir, "db").getPath());
    Class.forName("oracle.jdbc.OracleDriver");
    final Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@" + SERVICE, "scott", "tiger");
    // Runs the example table script through the JDBC connection.
    RunScript.execute(conn, new FileReader("examples/sales_aw_tables.sql"));
    conn.close();
    // The import runs in another JVM given the same database directory, so it writes where the
    // frame reads; inheritIO puts its output in the test log, and only exit code 0 lets setup
    // continue.
    final Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-Doracle.standin.dir=" + new File(dir, "db").getPath(), "-cp", System.getProperty("java.class.path"),
        AWMUtil.class.getName(), "-cmd", "import", "-file", "examples/sales_aw.xml",
        "-user", "scott", "-password", "tiger", "-conn", SERVICE).inheritIO().start();
    assertEquals(0, p.waitFor());

    ConnectionManager.getInstance().addDatabase(new DatabaseDO(DATABASE, SERVICE));
    // refreshTree rebuilds a tree that another window test in the same run may have left open.
    SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          AwmFrame.getInstance().setVisible(true);
          // the tree may be open already (another window test in this run)
          AwmFrame.getInstance().getNavigator().refreshTree();
        }
      });
    // Queued, so this thread stays free to find and fill the connection dialog that the expansion
    // brings up.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          child(databases(), DATABASE).setExpanded(true);
        }
      });
    final ConnectionDialog dialog = (ConnectionDialog)waitForWindow(ConnectionDialog.class);
    onEventThread(new Callable<Object>() {
        public Object call() {
          // The first text field is taken as the user name and the second as a JPasswordField; the
          // cast fails if the dialog's field order changes. OK is found by the look-and-feel's
          // OptionPane label.
          final List<JTextField> fields = components(dialog, JTextField.class);
          fields.get(0).setText("scott");
          ((JPasswordField)fields.get(1)).setText("tiger");
          click(dialog, UIManager.getString("OptionPane.okButtonText"));
          return null;
        }
      });
    // Setup ends only when the dialog has closed and the database node is expanded with children.
    waitFor(new Callable<Boolean>() {
        public Boolean call() {
          final BaseNode database = child(databases(), DATABASE);
          return (!dialog.isShowing() && database.isExpanded() && database.getChildCount() > 0) ? Boolean.TRUE : null;
        }
      });
  }

  /** The popup attaches the workspace and opens the worksheet on AWM's connection, which runs OLAP DML. */
  @Test
  public void worksheetFromWorkspacePopup() throws Exception {
    // Each label is matched as a prefix, so the workspace is found whatever suffix its label
    // carries.
    final BaseNode workspace = node("Schemas", "SCOTT", "Analytic Workspaces", "SALES_AW");
    // Queued because the popup item opens the worksheet window, which is then awaited from this
    // thread.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          workspace.getNavigator().setSelectedNode(workspace);
          for (final Component item : workspace.getCombinedPopup(null).getComponents())
            if (item instanceof AbstractButton && "OLAP Worksheet".equals(((AbstractButton)item).getText()))
              ((AbstractButton)item).doClick();
        }
      });
    final Window worksheet = waitForWindow(FrontEnd.class);
    final String output = onEventThread(new Callable<String>() {
        public String call() {
          // Commands run through the worksheet's front end on the event thread, and the output is
          // read from its text area with \r removed, so the line checks hold on any line
          // separator.
          final FrontEnd frontEnd = components(worksheet, FrontEnd.class).get(0);
          // listnames lists the dimensions, maintain adds KAYAK to PRODUCT and report shows it;
          // lstnames is not a command, and its error text must appear in the output.
          frontEnd.processCommand("listnames", true);
          frontEnd.processCommand("maintain product add 'KAYAK'", true);
          frontEnd.processCommand("report product", true);
          frontEnd.processCommand("lstnames", true);
          final String text = components(worksheet, LWTextArea.class).get(0).getText().replace("\r", "");
          // The worksheet is closed so that a later test's window search cannot find it.
          worksheet.dispose();
          return text;
        }
      });
    assertTrue(output, output.contains("DIMENSIONs\n--------------------\nPRODUCT\nTIME\n"));
    assertTrue(output, output.contains("PRODUCT\n----------\nKAYAK\n"));
    assertTrue(output, output.contains("ORA-34805: (SYNTAX) LSTNAMES is not a valid OLAP DML command."));
  }

  /** The calculated measure folder's create dialog commits the measure of the first template. */
  @Test
  public void derivedMeasureFromCubeFolder() throws Exception {
    final BaseNode folder = node("Schemas", "SCOTT", "Analytic Workspaces", "SALES_AW", "Cubes", "SALES",
                                 "Calculated Measures");
    // The action command is "create" followed by the data object's class name.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          folder.doCreateAction("create" + UDerivedMeasureDO.class.getName());
        }
      });
    // The create dialog is the showing CreateDialogHost.
    final Window dialog = waitForWindow(CreateDialogHost.class);
    Thread.sleep(1000);
    onEventThread(new Callable<Object>() {
        public Object call() {
          // The first text field is the measure's name; the Create button is matched by this
          // literal text, not by a resource string.
          components(dialog, JTextField.class).get(0).setText("AMOUNT_RATIO");
          click(dialog, "Create");
          return null;
        }
      });
    // The dialog closing is taken as the commit having finished.
    waitFor(new Callable<Boolean>() {
        public Boolean call() {
          return dialog.isShowing() ? null : Boolean.TRUE;
        }
      });
    final String expression = onEventThread(new Callable<String>() {
        public String call() {
          // Collapsing the folder makes child() below expand it again before it looks for
          // AMOUNT_RATIO.
          folder.setExpandedAndWait(false);
          final UDerivedMeasureDO measure = (UDerivedMeasureDO)child(folder, "AMOUNT_RATIO").getDataObject();
          return measure.getDerivedMeasure().getMeasureExpression().toSyntax();
        }
      });
    // The first template's expression divides AMOUNT by itself, fully qualified by schema and
    // cube.
    assertEquals("SCOTT.SALES.AMOUNT / SCOTT.SALES.AMOUNT", expression);
  }

  /**
   * The databases node is the first child of the first Navigator's root.
   */
  private static BaseNode databases() {
    final Navigator navigator = components(AwmFrame.getInstance(), Navigator.class).get(0);
    return (BaseNode)navigator.getRoot().getChildAt(0);
  }

  /**
   * Starts at the DATABASE node and descends one label at a time, on the event thread; a missing
   * label ends in child()'s AssertionError.
   */
  private static BaseNode node(final String... labels) throws Exception {
    return onEventThread(new Callable<BaseNode>() {
        public BaseNode call() {
          BaseNode node = child(databases(), DATABASE);
          for (final String label : labels)
            node = child(node, label);
          return node;
        }
      });
  }

  /** Expands the node and gives its child whose label starts so. */
  private static BaseNode child(final BaseNode node, final String label) {
    // Expands and waits only when the node is collapsed; a prefix match lets "SALES_AW" match a
    // label with a suffix, and the first match in child order wins.
    if (!node.isExpanded())
      node.setExpandedAndWait(true);
    for (int i = 0; i < node.getChildCount(); i++)
      if (((BaseNode)node.getChildAt(i)).getLabel().startsWith(label))
        return (BaseNode)node.getChildAt(i);
    throw new AssertionError("No " + label + " under " + node.getLabel());
  }

  /**
   * Clicks only the first button whose text matches exactly, and fails when none does.
   */
  private static void click(final Container c, final String text) {
    for (final AbstractButton b : components(c, AbstractButton.class))
      if (text.equals(b.getText())) {
        b.doClick();
        return;
      }
    throw new AssertionError("No button " + text);
  }

  /**
   * Depth-first over getComponents; matches nested inside matches are included, the container
   * itself is not, and the order follows component order.
   */
  private static <T> List<T> components(final Container c, final Class<T> type) {
    final List<T> found = new ArrayList<T>();
    for (final Component child : c.getComponents()) {
      if (type.isInstance(child))
        found.add(type.cast(child));
      if (child instanceof Container)
        found.addAll(components((Container)child, type));
    }
    return found;
  }

  /** A showing window of the type, or one holding a component of the type. */
  private static Window waitForWindow(final Class<?> type) throws Exception {
    // Polls until a showing window matches; the first one in Window.getWindows order is returned.
    return waitFor(new Callable<Window>() {
        public Window call() {
          for (final Window w : Window.getWindows())
            if (w.isShowing() && (type.isInstance(w) || !components(w, type).isEmpty()))
              return w;
          return null;
        }
      });
  }
}
