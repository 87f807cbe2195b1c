/*
 * Takes one workspace through its jobs in a showing frame: create from the example template, save
 * to a template file, delete, re-create from the saved file, attach, detach and export to EIF. It
 * then checks that a file that is not a template yields an error message. Jobs are started on the
 * event thread with invokeLater, and the file choosers and messages they show are answered from
 * the test thread by choose and closeMessage. Every observation goes through this class's own
 * waitFor, which polls a condition on the event thread. findWorkspaceNode walks the tree by exact
 * labels and matches the workspace by its name plus a space.
 */
package oracle.olap.awm.navigator.node;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.eif.olapi.eifexport.ExportDialog;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

import static oracle.olap.awm.app.AwmWindows.children;
import static oracle.olap.awm.app.AwmWindows.components;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import org.junit.Test;

/**
 * Workspace jobs of the navigator's workspace nodes, as a user runs them:
 * create a workspace from the example template, save it to a template file,
 * delete it, create it again from the saved file, attach and detach it, export
 * it to EIF; a file that is no template gives the program's error message.
 */
public class WorkspaceTemplateWindowTest {
  /**
   * Serves both as the database's display name and as its connect string; findWorkspaceNode finds
   * the database node by this label.
   */
  private static final String SERVICE = "localhost:1521:orcl";

  @Test
  public void templateRoundTrip() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    final File dir = Files.createTempDirectory("awmtemplate").toFile();
    // Both directories are set before the connection manager and frame are first used.
    System.setProperty("awm.user.dir", new File(dir, "user").getPath());
    System.setProperty("oracle.standin.dir", new File(dir, "db").getPath());
    ConnectionManager.getInstance().addDatabase(new DatabaseDO(SERVICE, SERVICE));
    SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          AwmFrame.getInstance().setVisible(true);
        }
      });
    // logged on, the database's node opens without asking
    final DatabaseDO database = ConnectionManager.getInstance().connect(new ConnectionDetails("scott", "tiger", SERVICE));
    // the example's source tables
    final Statement stmt = database.getConnection().createStatement();
    // Splits the script on ';' and runs a piece only if text remains once "--" line comments are
    // stripped, so a trailing comment after the last statement is not sent; the piece is executed
    // with its comments left in.
    for (String sql : new String(Files.readAllBytes(new File("examples/sales_aw_tables.sql").toPath()), "UTF-8").split(";"))
      if (sql.replaceAll("--[^\n]*", "").trim().length() > 0)
        stmt.execute(sql);
    stmt.close();

    createFromFile(database, new File("examples/sales_aw.xml"));
    final WorkspaceNode created = workspaceNode("SALES_AW");
    // The example template defines two dimensions.
    assertEquals(2, ((WorkspaceDO)created.getDataObject()).getDimensionDOs().size());

    // save to template
    final File saved = new File(dir, "saved.xml");
    // The save action opens a file chooser, answered with saved; the file is then polled until it
    // has content.
    runAction(created, "action_save_xml");
    choose(saved);
    waitFor(new Callable<Boolean>() {
        public Boolean call() {
          return saved.length() > 0 ? Boolean.TRUE : null;
        }
      });
    final String xml = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
    assertTrue(xml, xml.contains("<AW Name=\"SALES_AW\"") && xml.contains("<Cube Name=\"SALES\""));

    // delete, as the node's delete action does after the confirmation
    final DeleteThread delete = new DeleteThread(created);
    // Running and joining the delete thread means the deletion has finished before the node is
    // polled for disappearance.
    delete.start();
    delete.join();
    waitFor(new Callable<Boolean>() {
        public Boolean call() {
          return findWorkspaceNode("SALES_AW") == null ? Boolean.TRUE : null;
        }
      });

    // Re-creating from the saved file with the same dimension count shows that the template
    // round-trips.
    createFromFile(database, saved);
    final WorkspaceNode again = workspaceNode("SALES_AW");
    assertEquals(2, ((WorkspaceDO)again.getDataObject()).getDimensionDOs().size());

    // opening the node attaches the workspace read write, its Detach action detaches it
    SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          again.setExpanded(true);
        }
      });
    // The full node label carries an attachment suffix read from resources, which shows the
    // workspace is attached read-write.
    waitForLabel("SALES_AW" + ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.READ_WRITE"));
    runAction(workspaceNode("SALES_AW"), "detach");
    waitForLabel("SALES_AW" + ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.NOT_ATTACHED"));

    // Export to EIF: the dialog's OK writes the file in the directory it names
    runAction(workspaceNode("SALES_AW"), "unified_export11g");
    // The export action opens an ExportDialog, which is awaited here.
    final ExportDialog export = waitFor(new Callable<ExportDialog>() {
        public ExportDialog call() {
          for (final Window w : Window.getWindows())
            if (w instanceof ExportDialog && w.isShowing())
              return (ExportDialog)w;
          return null;
        }
      });
    // the done message is modal: press OK later
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          for (final Component b : components(export, JButton.class))
            if (UIManager.getString("OptionPane.okButtonText").equals(((JButton)b).getText()))
              ((JButton)b).doClick();
        }
      });
    // OK leads to an information message, which must be closed before the file check.
    closeMessage(JOptionPane.INFORMATION_MESSAGE);
    // The export file is checked at this fixed path under the database directory.
    assertTrue(new File(dir, "db/orcl_dpdump/sales_aw.eif").length() > 0);

    // a file that is no template
    final File bad = new File(dir, "bad.xml");
    final FileWriter writer = new FileWriter(bad);
    writer.write("no template");
    writer.close();
    // Queued because the job shows a file chooser and then an error message, both answered from
    // this thread.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          WorkspaceNode.createWorkspaceFromFile(database, true);
        }
      });
    choose(bad);
    closeMessage(JOptionPane.ERROR_MESSAGE);
    // Disconnects at the end of the test.
    ConnectionManager.getInstance().disconnect();
  }

  /** Closes the message the program shows, of the type given. */
  private static void closeMessage(final int type) throws Exception {
    // Takes the first showing JDialog that holds a JOptionPane, checks its message type, and
    // closes the dialog by disposing it rather than pressing a button.
    final JOptionPane message = waitFor(new Callable<JOptionPane>() {
        public JOptionPane call() {
          for (final Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && !components(w, JOptionPane.class).isEmpty())
              return (JOptionPane)components(w, JOptionPane.class).get(0);
          return null;
        }
      });
    assertEquals(type, message.getMessageType());
    SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          SwingUtilities.getWindowAncestor(message).dispose();
        }
      });
  }

  /** Runs the node's popup menu item of the action command. */
  private static void runAction(final WorkspaceNode node, final String command) {
    // A detached menu item carries the command as the event's source, and the event is queued so
    // that a dialog the action opens cannot block the caller.
    final JMenuItem item = new JMenuItem();
    item.setActionCommand(command);
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          node.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, command));
        }
      });
  }

  /**
   * Compares the node's whole label, including its attachment suffix, so a label that only starts
   * with the name does not count.
   */
  private static void waitForLabel(final String label) throws Exception {
    waitFor(new Callable<Boolean>() {
        public Boolean call() {
          final WorkspaceNode node = findWorkspaceNode("SALES_AW");
          return (node != null && node.getLabel().equals(label)) ? Boolean.TRUE : null;
        }
      });
  }

  /**
   * Creates a workspace from the file and waits until the program is done: its
   * busy bar lets the event thread find the new node before the program's
   * navigator refresh replaces it.
   */
  private static void createFromFile(final DatabaseDO database, final File file) throws Exception {
    // The latch is released in finally, so a failing create still ends the wait; the file is
    // chosen from this thread meanwhile, and the job must end within 30 seconds.
    final CountDownLatch done = new CountDownLatch(1);
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          try {
            WorkspaceNode.createWorkspaceFromFile(database, true);
          }
          finally {
            done.countDown();
          }
        }
      });
    choose(file);
    assertTrue(done.await(30, TimeUnit.SECONDS));
  }

  /** Picks the file in the file chooser that the program shows. */
  private static void choose(final File file) throws Exception {
    // Uses the first showing window that holds a file chooser.
    final JFileChooser chooser = waitFor(new Callable<JFileChooser>() {
        public JFileChooser call() {
          for (final Window w : Window.getWindows())
            if (w.isShowing() && !components(w, JFileChooser.class).isEmpty())
              return (JFileChooser)components(w, JFileChooser.class).get(0);
          return null;
        }
      });
    SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          // getAbsoluteFile resolves the relative example path against the working directory
          // before the chooser sees it; approveSelection then acts as the approve button.
          chooser.setSelectedFile(file.getAbsoluteFile());
          chooser.approveSelection();
        }
      });
  }

  private static WorkspaceNode workspaceNode(final String name) throws Exception {
    return waitFor(new Callable<WorkspaceNode>() {
        public WorkspaceNode call() {
          return findWorkspaceNode(name);
        }
      });
  }

  /** (On the event thread) the workspace's node in the navigator, under the database, its schemas, SCOTT, its workspaces. */
  private static WorkspaceNode findWorkspaceNode(final String name) {
    // Returns null while no navigator or no root exists, so waitFor keeps polling while the frame
    // is built or refreshed.
    final List<Component> navigators = components(AwmFrame.getInstance(), Navigator.class);
    if (navigators.isEmpty())
      return null;
    final Navigator navigator = (Navigator)navigators.get(0);
    if (navigator.getRoot() == null)
      return null;
    BaseNode node = (BaseNode)navigator.getRoot().getChildAt(0);
    // Goes from the databases node to the SERVICE node, its first child, then SCOTT; the
    // workspaces folder is SCOTT's first child.
    node = child(child(child(node, SERVICE), null), "SCOTT");
    final BaseNode folder = child(node, null);
    folder.setExpandedAndWait(false);
    for (final BaseNode workspace : children(folder))
      if (workspace.getLabel().startsWith(name + " "))
        return (WorkspaceNode)workspace;
    return null;
  }

  /**
   * Matches labels exactly; a null label picks the first child.
   */
  private static BaseNode child(final BaseNode node, final String label) {
    for (final BaseNode child : children(node))
      if (label == null || label.equals(child.getLabel()))
        return child;
    throw new AssertionError("No " + label + " under " + node.getLabel());
  }

  /**
   * Polls the condition on the event thread up to 300 times, 100 ms apart, so about 30 seconds
   * plus the call time; checked exceptions are wrapped so they escape run and surface from
   * invokeAndWait.
   */
  private static <T> T waitFor(final Callable<T> condition) throws Exception {
    for (int i = 0; i < 300; i++) {
      final AtomicReference<T> value = new AtomicReference<T>();
      SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            try {
              value.set(condition.call());
            }
            catch (Exception e) {
              throw new RuntimeException(e);
            }
          }
        });
      if (value.get() != null)
        return value.get();
      Thread.sleep(100);
    }
    // On timeout the message lists each showing window's class, plus the message of any option
    // pane in it, for example "Timed out; windows: [JDialog some text]".
    final StringBuilder shown = new StringBuilder("Timed out; windows:");
    for (final Window w : Window.getWindows())
      if (w.isShowing()) {
        shown.append(" [").append(w.getClass().getSimpleName());
        for (final Component pane : components(w, JOptionPane.class))
          shown.append(" ").append(((JOptionPane)pane).getMessage());
        shown.append("]");
      }
    throw new AssertionError(shown.toString());
  }
}
