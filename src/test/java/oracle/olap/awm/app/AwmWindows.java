package oracle.olap.awm.app;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.olap.awm.connection.ConnectionDialog;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.node.BaseNode;

/**
 * What the window tests share to drive AWM's frame: work on the event thread, waiting for a condition, finding
 * components and navigator nodes, logging on as SCOTT.
 */
public final class AwmWindows {
  private AwmWindows() {
  }

  /** Answers the connection dialog that is asked for with SCOTT's user name and password; gives its connect string. */
  public static String logOn() throws Exception {
    // Polled, because the dialog opens through events queued on the event thread.
    final ConnectionDialog dialog = waitFor(new Callable<ConnectionDialog>() {
        public ConnectionDialog call() {
          for (final Window w : Window.getWindows())
            if (w instanceof ConnectionDialog && w.isShowing())
              return (ConnectionDialog)w;
          return null;
        }
      });
    final String service = onEventThread(new Callable<String>() {
        public String call() {
          // Fields come in component-tree order. JPasswordField is a JTextField, so the password
          // is index 1.
          final List<Component> fields = components(dialog, JTextField.class);
          // user name, password, the database's connect string
          ((JTextField)fields.get(0)).setText("scott");
          ((JPasswordField)fields.get(1)).setText("tiger");
          return ((JTextField)fields.get(2)).getText();
        }
      });
    // clickOk returns only once the dialog has closed.
    clickOk(dialog);
    return service;
  }

  /** Clicks the dialog's OK button and waits until it is closed. */
  public static void clickOk(final Window dialog) throws Exception {
    onEventThread(new Callable<Object>() {
        public Object call() {
          for (final Component b : components(dialog, JButton.class))
            if (UIManager.getString("OptionPane.okButtonText").equals(((JButton)b).getText()))
              ((JButton)b).doClick();
          return null;
        }
      });
    // The dialog may close after the click's own event, so closing is polled.
    waitFor(new Callable<Boolean>() {
        public Boolean call() {
          return dialog.isShowing() ? null : Boolean.TRUE;
        }
      });
  }

  /** The navigator's Databases node (null before the frame has a navigator). */
  public static BaseNode databasesNode() {
    final List<Component> navigator = components(AwmFrame.getInstance(), Navigator.class);
    // The Databases node is the root's first child.
    return navigator.isEmpty() ? null : (BaseNode)((Navigator)navigator.get(0)).getRoot().getChildAt(0);
  }

  /** Expands the node and gives its child of the label (the first child for null). */
  public static BaseNode expand(final BaseNode node, final String label) {
    final List<String> labels = new ArrayList<String>();
    for (final BaseNode child : children(node)) {
      if (label == null || label.equals(child.getLabel()))
        return child;
      labels.add(child.getLabel());
    }
    // The error lists the labels that were present, to show what the tree held.
    throw new AssertionError("No " + label + " under " + node.getLabel() + ": " + labels);
  }

  /**
   * Gives the children in tree order. A collapsed node is first expanded with setExpandedAndWait
   * so its children are loaded.
   */
  public static List<BaseNode> children(final BaseNode node) {
    if (!node.isExpanded())
      node.setExpandedAndWait(true);
    final List<BaseNode> children = new ArrayList<BaseNode>();
    for (int i = 0; i < node.getChildCount(); i++)
      children.add((BaseNode)node.getChildAt(i));
    return children;
  }

  /** The components of the type in the container, menus' items included. */
  public static List<Component> components(final Container c, final Class<?> type) {
    final List<Component> found = new ArrayList<Component>();
    for (final Component child : c.getComponents()) {
      if (type.isInstance(child))
        found.add(child);
      if (child instanceof Container)
        found.addAll(components((Container)child, type));
      // A JMenu's items sit in its popup menu rather than among its components, so the popup is
      // searched too.
      if (child instanceof JMenu)
        found.addAll(components(((JMenu)child).getPopupMenu(), type));
    }
    return found;
  }

  /**
   * Runs the task on the event thread and waits. Exceptions are rethrown on the caller's thread.
   * Errors such as AssertionError escape the catch and reach the caller wrapped in
   * InvocationTargetException. Calling this from the event thread makes invokeAndWait throw.
   */
  public static <T> T onEventThread(final Callable<T> task) throws Exception {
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

  /** The condition's first answer other than null, asked on the event thread every 0.1 s for 30 s. */
  public static <T> T waitFor(final Callable<T> condition) throws Exception {
    // 300 tries with 100 ms between them is about 30 s, plus the time each try takes.
    for (int i = 0; i < 300; i++) {
      final T value = onEventThread(condition);
      if (value != null)
        return value;
      Thread.sleep(100);
    }
    throw new AssertionError("Timed out");
  }

  /**
   * Reads until read gives no more bytes. The stream is left open.
   */
  public static byte[] readAll(final java.io.InputStream in) throws java.io.IOException {
    final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    final byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) > 0; )
      out.write(buffer, 0, n);
    return out.toByteArray();
  }
}
