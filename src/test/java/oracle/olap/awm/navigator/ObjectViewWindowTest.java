/*
 * Checks that View > Workspace switches the navigator to its object view and that a workspace made
 * with OLAP DML commands is listed there by its raw objects. It also checks that the program's
 * viewer shows the program's text and the variable's viewer shows its definition. As in the model
 * view test, the test relaunches itself in a child JVM, whose awm.properties turns the View menu
 * on, and the parent only checks the child's exit status. The child creates and detaches the
 * workspace over JDBC, shows the frame, logs on, switches the view and attaches the workspace by
 * expanding it. It then selects nodes and polls until the matching viewer text shows.
 */
package oracle.olap.awm.navigator;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.util.AwUtils;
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
 * View > Workspace: a workspace made with OLAP DML shows its dimension,
 * variable and program in the object view's folders, the program's viewer
 * shows its text and the variable's its definition.
 */
public class ObjectViewWindowTest {
  private static final String SERVICE = "localhost:1521:orcl";
  private static final String DATABASE = "Stand-in";

  /**
   * Marks the child JVM; the parent run sees it unset and relaunches the class with it set to Y.
   */
  private static final String CHILD = "objectview.child";

  /**
   * The View menu is there when the user's awm.properties says
   * _awm.show.view.menu=Y at AWM's start, so the frame starts in a JVM of its
   * own (the other window tests' frame is made without it).
   */
  @Test
  public void listsWorkspaceObjects() throws Exception {
    // Skipped without a display, in both JVMs.
    assumeFalse(GraphicsEnvironment.isHeadless());
    if (System.getProperty(CHILD) == null) {
      final File dir = Files.createTempDirectory("objectview").toFile();
      final File user = new File(dir, "user");
      user.mkdirs();
      // The flag has to be in the file before the child JVM starts, because the parent cannot
      // change the child's settings afterwards.
      Files.write(new File(user, "awm.properties").toPath(), "_awm.show.view.menu=Y\n".getBytes("ISO-8859-1"));
      // Same relaunch as the model view test: same java and classpath, marker set, and user and
      // database directories under the new temporary folder.
      final Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
          "-cp", System.getProperty("java.class.path"), "-D" + CHILD + "=Y",
          "-Dawm.user.dir=" + user.getPath(), "-Doracle.standin.dir=" + new File(dir, "db").getPath(),
          "org.junit.runner.JUnitCore", ObjectViewWindowTest.class.getName()).redirectErrorStream(true).start();
      // All output is read before the exit status is awaited; a non-zero status fails the test
      // with that output as the message.
      final String out = new String(readAll(p.getInputStream()), "UTF-8");
      assertEquals(out, 0, p.waitFor());
      return;
    }
    // Registers the thin driver with DriverManager before the connection is opened.
    Class.forName("oracle.jdbc.OracleDriver");
    final Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@" + SERVICE, "scott", "tiger");
    // Creates the workspace and defines a text dimension, a decimal variable dimensioned by it and
    // a program; consider makes SHOWSALES current so that the program command gives it the text
    // "show sales".
    AwUtils.executeDML(conn, "aw create OBJAW");
    AwUtils.executeDML(conn, "define PRODUCT dimension text");
    AwUtils.executeDML(conn, "define SALES variable decimal <PRODUCT>");
    AwUtils.executeDML(conn, "define SHOWSALES program");
    AwUtils.executeDML(conn, "consider SHOWSALES");
    AwUtils.executeDML(conn, "program 'show sales'");
    // update writes the workspace and commit ends the transaction; detaching afterwards lets the
    // frame attach it itself when the node is expanded.
    AwUtils.executeDML(conn, "update");
    AwUtils.executeDML(conn, "commit");
    AwUtils.executeDML(conn, "aw detach OBJAW");
    conn.close();

    // Registers the database so the navigator shows a node named DATABASE.
    ConnectionManager.getInstance().addDatabase(new DatabaseDO(DATABASE, SERVICE));
    SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          AwmFrame.getInstance().setVisible(true);
        }
      });
    // Queued, not waited for, so logOn() on this thread can answer the log-on that the expansion
    // starts.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          expand(databasesNode(), DATABASE).setExpanded(true);
        }
      });
    logOn();
    // Log-on is done once the database node is expanded with children.
    waitFor(new Callable<Boolean>() {
        public Boolean call() {
          final BaseNode database = expand(databasesNode(), DATABASE);
          return (database.isExpanded() && database.getChildCount() > 0) ? Boolean.TRUE : null;
        }
      });
    // View > Workspace
    onEventThread(new Callable<Object>() {
        public Object call() {
          // The menu item is matched by its resource label with the mnemonic removed; every item
          // with that text is clicked.
          final String label = StringUtils.stripMnemonic(ResourceUtils.getString("APP.MENU.VIEW.ITEM.WORKSPACE_NAVIGATOR.NAME"));
          for (final Component item : components(AwmFrame.getInstance(), JMenuItem.class))
            if (label.equals(((JMenuItem)item).getText()))
              ((JMenuItem)item).doClick();
          // The frame must already be in object view when the click returns, before the workspace
          // is looked up.
          assertTrue(AwmFrame.getInstance().isObjectView());
          return null;
        }
      });
    // expanding the workspace attaches it
    final BaseNode workspace = onEventThread(new Callable<BaseNode>() {
        public BaseNode call() {
          // Walks to the workspace and opens it on the event thread; in object view its folders
          // are named after object kinds.
          final BaseNode schema = expand(expand(expand(databasesNode(), DATABASE), null), "SCOTT");
          final BaseNode workspace = expand(expand(schema, null), null);
          workspace.setExpanded(true);
          return workspace;
        }
      });
    // Children appearing under the workspace mean it has been attached.
    waitFor(new Callable<Boolean>() {
        public Boolean call() {
          return (workspace.isExpanded() && workspace.getChildCount() > 0) ? Boolean.TRUE : null;
        }
      });
    // Builds "folder: object" strings in tree order, so the exact-list assertion catches missing,
    // extra or reordered entries.
    final List<String> found = onEventThread(new Callable<List<String>>() {
        public List<String> call() {
          final List<String> found = new ArrayList<String>();
          for (BaseNode objects : children(workspace))
            for (BaseNode object : children(objects))
              found.add(objects.getLabel() + ": " + object.getLabel());
          return found;
        }
      });
    assertEquals("[Dimensions: PRODUCT, Variables: SALES, Programs: SHOWSALES]", found.toString());
    // selecting the program shows its viewer with the program's text
    onEventThread(new Callable<Object>() {
        public Object call() {
          // Selecting the SHOWSALES node brings up the program's viewer.
          final Navigator navigator = (Navigator)components(AwmFrame.getInstance(), Navigator.class).get(0);
          navigator.setSelectedNode(expand(expand(workspace, "Programs"), "SHOWSALES"));
          return null;
        }
      });
    // Polls until some showing text component holds "show sales"; the joined text is returned only
    // as a non-null result.
    waitFor(new Callable<String>() {
        public String call() {
          final StringBuilder all = new StringBuilder();
          for (final Component c : components(AwmFrame.getInstance(), javax.swing.text.JTextComponent.class))
            if (c.isShowing())
              all.append(((javax.swing.text.JTextComponent)c).getText()).append('|');
          return all.indexOf("show sales") >= 0 ? all.toString() : null;
        }
      });
    // the variable's viewer shows its definition, read from the workspace
    onEventThread(new Callable<Object>() {
        public Object call() {
          final Navigator navigator = (Navigator)components(AwmFrame.getInstance(), Navigator.class).get(0);
          // Selecting SALES brings up the variable's viewer.
          navigator.setSelectedNode(expand(expand(workspace, "Variables"), "SALES"));
          return null;
        }
      });
    // The definition given as "decimal <PRODUCT>" must show exactly as "DECIMAL <PRODUCT>" in one
    // showing text component; the empty string is only a non-null marker that ends the wait.
    waitFor(new Callable<String>() {
        public String call() {
          for (final Component c : components(AwmFrame.getInstance(), javax.swing.text.JTextComponent.class))
            if (c.isShowing() && "DECIMAL <PRODUCT>".equals(((javax.swing.text.JTextComponent)c).getText()))
              return "";
          return null;
        }
      });
  }
}
