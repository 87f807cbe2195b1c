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
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionDialog;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.ResourceUtils;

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

  private static final String CHILD = "objectview.child";

  /**
   * The View menu is there when the user's awm.properties says
   * _awm.show.view.menu=Y at AWM's start, so the frame starts in a JVM of its
   * own (the other window tests' frame is made without it).
   */
  @Test
  public void listsWorkspaceObjects() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    if (System.getProperty(CHILD) == null) {
      final File dir = Files.createTempDirectory("objectview").toFile();
      final File user = new File(dir, "user");
      user.mkdirs();
      Files.write(new File(user, "awm.properties").toPath(), "_awm.show.view.menu=Y\n".getBytes("ISO-8859-1"));
      final Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
          "-cp", System.getProperty("java.class.path"), "-D" + CHILD + "=Y",
          "-Dawm.user.dir=" + user.getPath(), "-Doracle.standin.dir=" + new File(dir, "db").getPath(),
          "org.junit.runner.JUnitCore", ObjectViewWindowTest.class.getName()).redirectErrorStream(true).start();
      final String out = new String(readAll(p.getInputStream()), "UTF-8");
      assertEquals(out, 0, p.waitFor());
      return;
    }
    Class.forName("oracle.jdbc.OracleDriver");
    final Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@" + SERVICE, "scott", "tiger");
    AwUtils.executeDML(conn, "aw create OBJAW");
    AwUtils.executeDML(conn, "define PRODUCT dimension text");
    AwUtils.executeDML(conn, "define SALES variable decimal <PRODUCT>");
    AwUtils.executeDML(conn, "define SHOWSALES program");
    AwUtils.executeDML(conn, "consider SHOWSALES");
    AwUtils.executeDML(conn, "program 'show sales'");
    AwUtils.executeDML(conn, "update");
    AwUtils.executeDML(conn, "commit");
    AwUtils.executeDML(conn, "aw detach OBJAW");
    conn.close();

    ConnectionManager.getInstance().addDatabase(new DatabaseDO(DATABASE, SERVICE));
    SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          AwmFrame.getInstance().setVisible(true);
        }
      });
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          expand(databasesNode(), DATABASE).setExpanded(true);
        }
      });
    logOn();
    waitFor(new Callable<Boolean>() {
        public Boolean call() {
          final BaseNode database = expand(databasesNode(), DATABASE);
          return (database.isExpanded() && database.getChildCount() > 0) ? Boolean.TRUE : null;
        }
      });
    // View > Workspace
    onEventThread(new Callable<Object>() {
        public Object call() {
          final String label = StringUtils.stripMnemonic(ResourceUtils.getString("APP.MENU.VIEW.ITEM.WORKSPACE_NAVIGATOR.NAME"));
          for (final Component item : components(AwmFrame.getInstance(), JMenuItem.class))
            if (label.equals(((JMenuItem)item).getText()))
              ((JMenuItem)item).doClick();
          assertTrue(AwmFrame.getInstance().isObjectView());
          return null;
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
    waitFor(new Callable<Boolean>() {
        public Boolean call() {
          return (workspace.isExpanded() && workspace.getChildCount() > 0) ? Boolean.TRUE : null;
        }
      });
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
          final Navigator navigator = (Navigator)components(AwmFrame.getInstance(), Navigator.class).get(0);
          navigator.setSelectedNode(expand(expand(workspace, "Programs"), "SHOWSALES"));
          return null;
        }
      });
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
          navigator.setSelectedNode(expand(expand(workspace, "Variables"), "SALES"));
          return null;
        }
      });
    waitFor(new Callable<String>() {
        public String call() {
          for (final Component c : components(AwmFrame.getInstance(), javax.swing.text.JTextComponent.class))
            if (c.isShowing() && "DECIMAL <PRODUCT>".equals(((javax.swing.text.JTextComponent)c).getText()))
              return "";
          return null;
        }
      });
  }

  private static byte[] readAll(final java.io.InputStream in) throws java.io.IOException {
    final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    final byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) > 0; )
      out.write(buffer, 0, n);
    return out.toByteArray();
  }

  private static void logOn() throws Exception {
    final ConnectionDialog dialog = waitFor(new Callable<ConnectionDialog>() {
        public ConnectionDialog call() {
          for (final Window w : Window.getWindows())
            if (w instanceof ConnectionDialog && w.isShowing())
              return (ConnectionDialog)w;
          return null;
        }
      });
    onEventThread(new Callable<Object>() {
        public Object call() {
          final List<Component> fields = components(dialog, JTextField.class);
          ((JTextField)fields.get(0)).setText("scott");
          ((JPasswordField)fields.get(1)).setText("tiger");
          for (final Component b : components(dialog, JButton.class))
            if (UIManager.getString("OptionPane.okButtonText").equals(((JButton)b).getText()))
              ((JButton)b).doClick();
          return null;
        }
      });
    waitFor(new Callable<Boolean>() {
        public Boolean call() {
          return dialog.isShowing() ? null : Boolean.TRUE;
        }
      });
  }

  private static BaseNode databasesNode() {
    final Navigator navigator = (Navigator)components(AwmFrame.getInstance(), Navigator.class).get(0);
    return (BaseNode)navigator.getRoot().getChildAt(0);
  }

  /** Expands the node and gives its child of the label (the first child for null). */
  private static BaseNode expand(final BaseNode node, final String label) {
    final List<String> labels = new ArrayList<String>();
    for (final BaseNode child : children(node)) {
      if (label == null || label.equals(child.getLabel()))
        return child;
      labels.add(child.getLabel());
    }
    throw new AssertionError("No " + label + " under " + node.getLabel() + ": " + labels);
  }

  private static List<BaseNode> children(final BaseNode node) {
    if (!node.isExpanded())
      node.setExpandedAndWait(true);
    final List<BaseNode> children = new ArrayList<BaseNode>();
    for (int i = 0; i < node.getChildCount(); i++)
      children.add((BaseNode)node.getChildAt(i));
    return children;
  }

  private static List<Component> components(final Container c, final Class<?> type) {
    final List<Component> found = new ArrayList<Component>();
    for (final Component child : c.getComponents()) {
      if (type.isInstance(child))
        found.add(child);
      if (child instanceof Container)
        found.addAll(components((Container)child, type));
      if (child instanceof JMenu)
        found.addAll(components(((JMenu)child).getPopupMenu(), type));
    }
    return found;
  }

  private static <T> T onEventThread(final Callable<T> task) throws Exception {
    final AtomicReference<T> result = new AtomicReference<T>();
    final AtomicReference<Exception> error = new AtomicReference<Exception>();
    SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          try {
            result.set(task.call());
          }
          catch (Exception e) {
            error.set(e);
          }
        }
      });
    if (error.get() != null)
      throw error.get();
    return result.get();
  }

  private static <T> T waitFor(final Callable<T> condition) throws Exception {
    for (int i = 0; i < 300; i++) {
      final T value = onEventThread(condition);
      if (value != null)
        return value;
      Thread.sleep(100);
    }
    throw new AssertionError("Timed out");
  }
}
