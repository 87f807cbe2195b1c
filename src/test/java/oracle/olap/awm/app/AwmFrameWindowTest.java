/*
 * Drives the application window end to end on a real display. The first test makes a workspace and
 * an ACL document over JDBC, registers the database, shows the frame and logs on. It then reads
 * labels from the navigator, the database's popup menu, the schema's workspace table and the error
 * shown when a duplicate workspace is created. All tests share one frame, one session and folders
 * set once per class, so NAME_ASCENDING ordering lets later tests depend on earlier ones. Swing is
 * touched only through onEventThread or waitFor, and any action that opens a dialog is posted with
 * invokeLater so the test thread stays free to answer it.
 */
package oracle.olap.awm.app;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import oracle.olap.awm.connection.AwAttachmentDialog;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.dialog.modelview.ModelerListPanel;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.ResourceUtils;

import static oracle.olap.awm.app.AwmWindows.children;
import static oracle.olap.awm.app.AwmWindows.clickOk;
import static oracle.olap.awm.app.AwmWindows.components;
import static oracle.olap.awm.app.AwmWindows.databasesNode;
import static oracle.olap.awm.app.AwmWindows.expand;
import static oracle.olap.awm.app.AwmWindows.onEventThread;
import static oracle.olap.awm.app.AwmWindows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Starts AWM's main window, logs on to the stand-in database through the
 * connection dialog and finds in the navigator the database, its public ACL
 * document, the user's schema and a workspace made beforehand with OLAP DML,
 * whose version the schema's list of workspaces shows. Creating a second
 * workspace of that name is refused with the server's message. Then it
 * disconnects and logs on again, and opens the help.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AwmFrameWindowTest {
  /**
   * This connect string serves both the direct JDBC connection and the registered database, and
   * logOn checks that the connection dialog shows it.
   */
  private static final String SERVICE = "localhost:1521:orcl";
  /**
   * Label of the registered database node, by which expand finds it under the Databases node.
   */
  private static final String DATABASE = "Stand-in";

  @BeforeClass
  public static void setUpFolders() throws Exception {
    // The whole class is skipped when there is no display, since AwmFrame must become visible.
    assumeFalse(GraphicsEnvironment.isHeadless());
    // The folders are set once for the class because the frame and its session persist across the
    // test methods.
    final File dir = Files.createTempDirectory("awmframe").toFile();
    System.setProperty("awm.user.dir", new File(dir, "user").getPath());
    System.setProperty("oracle.standin.dir", new File(dir, "db").getPath());
  }

  @Test
  public void connectsAndShowsSchemaAndWorkspace() throws Exception {
    // A separate connection outside the application creates the workspace and the ACL document
    // before the navigator first lists anything.
    Class.forName("oracle.jdbc.OracleDriver");
    final Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@" + SERVICE, "scott", "tiger");
    // After update and commit, the workspace is detached so the session starts with it unattached,
    // which the later "(not attached)" label relies on.
    AwUtils.executeDML(conn, "aw create SALESAW");
    AwUtils.executeDML(conn, "update");
    AwUtils.executeDML(conn, "commit");
    AwUtils.executeDML(conn, "aw detach SALESAW");
    // The first test expects this resource under /sys/acls/olap to be listed in the ACL documents
    // folder with the label SALES_POLICY.
    final CallableStatement call = conn.prepareCall("{call dbms_xdb.createResource(?, ?)}");
    call.setString(1, "/sys/acls/olap/SALES_POLICY.xml");
    call.setString(2, "<acl/>");
    call.execute();
    conn.close();

    // The database is registered before the frame appears, and invokeAndWait blocks until the
    // frame is visible.
    ConnectionManager.getInstance().addDatabase(new DatabaseDO(DATABASE, SERVICE));
    SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          AwmFrame.getInstance().setVisible(true);
        }
      });
    logOn();
    final List<String> labels = onEventThread(new Callable<List<String>>() {
        public List<String> call() {
          final BaseNode database = expand(databasesNode(), DATABASE);
          // expand(database, null) takes the database's first child, and SCOTT is looked up under
          // that; if SCOTT is missing, expand throws an AssertionError listing the labels it did
          // find.
          final BaseNode schema = expand(expand(database, null), "SCOTT");
          final List<String> found = new ArrayList<String>();
          found.add(database.getLabel());
          // the 11g model view's ACL documents folder lists the public data security policies
          for (BaseNode document : children(expand(database, ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.ACL_DOCUMENTS"))))
            found.add(document.getLabel());
          found.add(schema.getLabel());
          // Every workspace label under every folder of the schema is collected, so the size check
          // below fails if anything besides SALESAW appears.
          for (BaseNode folder : children(schema))
            for (BaseNode workspace : children(folder))
              found.add(workspace.getLabel());
          return found;
        }
      });
    // Indexes follow the order of the adds above: database, each ACL document, schema, then
    // workspaces. A second ACL document would shift SCOTT to index 3.
    assertEquals(DATABASE, labels.get(0));
    assertEquals("SALES_POLICY", labels.get(1));
    assertEquals("SCOTT", labels.get(2));
    // a workspace's label tells whether the session has it attached
    assertTrue(labels.toString(), labels.size() == 4 && labels.get(3).startsWith("SALESAW "));
    // a node that can be deleted and creates nothing has its Delete item (the database's Remove from Tree)
    final List<String> items = onEventThread(new Callable<List<String>>() {
        public List<String> call() {
          final BaseNode database = expand(databasesNode(), DATABASE);
          // The node is selected before getCombinedPopup(null) is called, and only JMenuItem
          // children are kept, so separators and other components are skipped.
          database.getNavigator().setSelectedNode(database);
          final List<String> found = new ArrayList<String>();
          for (final Component item : database.getCombinedPopup(null).getComponents())
            if (item instanceof JMenuItem)
              found.add(((JMenuItem)item).getText());
          return found;
        }
      });
    assertTrue(items.toString(), items.contains(ResourceUtils.getString("NAVIGATOR.NODE.DATABASE.POPUP_MENU.REMOVE.LABEL")));

    // the schema's list of workspaces (ModelerListPanel) shows the version of each
    final String version = onEventThread(new Callable<String>() {
        public String call() {
          // The schema is selected before the frame is searched. The first ModelerListPanel and
          // its first table are used, and row 0 is SALESAW because it is the only workspace.
          final BaseNode schema = expand(expand(expand(databasesNode(), DATABASE), null), "SCOTT");
          schema.getNavigator().setSelectedNode(schema);
          final ModelerListPanel list = (ModelerListPanel)components(AwmFrame.getInstance(), ModelerListPanel.class).get(0);
          final JTable table = (JTable)components(list, JTable.class).get(0);
          return table.getValueAt(0, 0) + " " + table.getValueAt(0, 1) + " " + table.getColumnName(0) + ", "
            + table.getColumnName(1) + ", " + table.getColumnName(2);
        }
      });
    // The expected text joins row 0's first two cells (name SALESAW, version 11.1) with the three
    // column names.
    assertEquals("SALESAW 11.1 Name, Version, Cube Type", version);

    // a workspace of a name in use: the create dialog shows the server's message once
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          final BaseNode schema = expand(expand(expand(databasesNode(), DATABASE), null), "SCOTT");
          // The action name is "create" followed by WorkspaceDO's class name, e.g.
          // createoracle.olap.awm.dataobject.aw.WorkspaceDO.
          expand(schema, "Analytic Workspaces").doCreateAction("create" + WorkspaceDO.class.getName());
        }
      });
    final CreateDialogHost create = waitFor(new Callable<CreateDialogHost>() {
        public CreateDialogHost call() {
          for (final Window w : Window.getWindows())
            if (w instanceof CreateDialogHost && w.isShowing())
              return (CreateDialogHost)w;
          return null;
        }
      });
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          ((JTextField)components(create, JTextField.class).get(0)).setText("SALESAW");
          for (final Component b : components(create, JButton.class))
            if ("Create".equals(((JButton)b).getText()))
              ((JButton)b).doClick();
        }
      });
    // The error window is recognised by a JOptionPane inside it. Its text comes from the first
    // JTextArea, and the window is disposed at once so a later search cannot find it again.
    final String message = waitFor(new Callable<String>() {
        public String call() {
          for (final Window w : Window.getWindows())
            if (w.isShowing() && !components(w, JOptionPane.class).isEmpty()) {
              final String text = ((JTextArea)components(w, JTextArea.class).get(0)).getText();
              w.dispose();
              return text;
            }
          return null;
        }
      });
    assertEquals("Analytic workspace SCOTT.SALESAW already exists.", message);
    // The create dialog is still open after the error, so it is disposed on the event thread to
    // leave no stray window for later tests.
    onEventThread(new Callable<Object>() {
        public Object call() {
          create.dispose();
          return null;
        }
      });
  }

  /**
   * File > Disconnect on the selected database closes its session and forgets its attachments: logged on
   * again, a workspace attached before is not attached and its expansion asks again how to attach it.
   */
  @Test
  public void disconnectForgetsTheAttachments() throws Exception {
    // With this preference at Y, expanding an unattached workspace goes through the Attach dialog
    // that attachThroughDialog answers; the finally block sets it back to N whether or not the
    // test passes.
    PreferencesManager.getInstance().setPreference("_aw.model.show.attach", "Y");
    try {
      // This relies on the session left by the first test and on SALESAW still being unattached at
      // this point.
      assertEquals("SALESAW (read write)", attachThroughDialog());
      final DatabaseDO database = onEventThread(new Callable<DatabaseDO>() {
          public DatabaseDO call() {
            final BaseNode node = expand(databasesNode(), DATABASE);
            node.getNavigator().setSelectedNode(node);
            // File is taken as the menu bar's first menu, and its item is matched by the text
            // "Disconnect" followed by the database label.
            final JMenu file = ((JMenuBar)components(AwmFrame.getInstance(), JMenuBar.class).get(0)).getMenu(0);
            for (final Component item : file.getMenuComponents())
              if (item instanceof JMenuItem && ("Disconnect " + DATABASE).equals(((JMenuItem)item).getText()))
                ((JMenuItem)item).doClick();
            // The data object is handed back so the asserts can inspect it off the event thread.
            return (DatabaseDO)node.getDataObject();
          }
        });
      // Both the JDBC connection and the raw metadata provider must be null after the disconnect.
      assertNull(database.getConnection());
      assertNull(database.getMetadataProviderRaw());
      logOn();
      // attachThroughDialog first asserts the label "(not attached)", so passing here shows the
      // new session forgot the earlier attachment.
      assertEquals("SALESAW (read write)", attachThroughDialog());
    }
    finally {
      PreferencesManager.getInstance().setPreference("_aw.model.show.attach", "N");
    }
  }

  /** Help > Help Contents, and a page's Help, whose topic has no page of its own, show the contents page. */
  @Test
  public void helpShowsTheContentsPage() throws Exception {
    final List<String> pages = new ArrayList<String>();
    // null stands for Help > Help Contents, the first item of the bar's last menu. "Help" stands
    // for the showing button of that text, clicked with an ACL document selected.
    for (final String button : new String[] { null, "Help" }) {
      onEventThread(new Callable<Object>() {
          public Object call() {
            if (button == null) {
              final JMenuBar bar = (JMenuBar)components(AwmFrame.getInstance(), JMenuBar.class).get(0);
              bar.getMenu(bar.getMenuCount() - 1).getItem(0).doClick();
            }
            else {
              // The first node under the ACL documents folder is the SALES_POLICY document created
              // in the first test.
              final BaseNode document = expand(expand(expand(databasesNode(), DATABASE),
                                                      ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.ACL_DOCUMENTS")), null);
              document.getNavigator().setSelectedNode(document);
              for (final Component b : components(AwmFrame.getInstance(), JButton.class))
                if (button.equals(((JButton)b).getText()) && b.isShowing())
                  ((JButton)b).doClick();
            }
            return null;
          }
        });
      // the page loads on a thread of its own
      pages.add(waitFor(new Callable<String>() {
          public String call() throws Exception {
            for (final Window w : Window.getWindows())
              if (w instanceof JDialog && w.isShowing() && ((JDialog)w).getTitle().startsWith("Help - ")) {
                final Document page = ((JEditorPane)components(w, JEditorPane.class).get(0)).getDocument();
                if (page.getText(0, page.getLength()).contains("The navigator")) {
                  w.dispose();
                  return ((JDialog)w).getTitle();
                }
              }
            return null;
          }
        }));
    }
    // Both windows show the contents text, but the second title carries the ACL document page's
    // own topic.
    assertEquals("[Help - contents, Help - awmmod_cs_prop_acldoc]", pages.toString());
  }

  /** Expands the workspace, not attached, and answers the Attach dialog with its default (read write). */
  private static String attachThroughDialog() throws Exception {
    final BaseNode workspace = onEventThread(new Callable<BaseNode>() {
        public BaseNode call() {
          // The path runs Databases, the database, its first child, SCOTT, then the schema's first
          // folder; the loop returns that folder's first child, or null if the folder is empty.
          for (final BaseNode w : children(expand(expand(expand(expand(databasesNode(), DATABASE), null), "SCOTT"), null)))
            return w;
          return null;
        }
      });
    // Precondition: the workspace must be unattached, otherwise no Attach dialog would appear.
    assertEquals("SALESAW (not attached)", workspace.getLabel());
    // Expansion is posted with invokeLater because it raises the Attach dialog, which waitFor then
    // finds from this thread.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          workspace.setExpanded(true);
        }
      });
    final AwAttachmentDialog dialog = waitFor(new Callable<AwAttachmentDialog>() {
        public AwAttachmentDialog call() {
          for (final Window w : Window.getWindows())
            if (w instanceof AwAttachmentDialog && w.isShowing())
              return (AwAttachmentDialog)w;
          return null;
        }
      });
    // clickOk waits until the dialog closes, and the label is read only once the workspace shows
    // as expanded, e.g. "SALESAW (read write)".
    clickOk(dialog);
    return waitFor(new Callable<String>() {
        public String call() {
          return workspace.isExpanded() ? workspace.getLabel() : null;
        }
      });
  }

  /** Expands the database, which asks for the log on, and logs on as SCOTT. */
  private static void logOn() throws Exception {
    // Expanding a database that has no session brings up the connection dialog, so the expansion
    // is posted to let AwmWindows.logOn answer it from this thread.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          expand(databasesNode(), DATABASE).setExpanded(true);
        }
      });

    // The dialog's connect-string field must read SERVICE, the value the database was registered
    // with.
    assertEquals(SERVICE, AwmWindows.logOn());

    // the navigator loads the database's children on a thread of its own
    waitFor(new Callable<Boolean>() {
        public Boolean call() {
          final BaseNode database = expand(databasesNode(), DATABASE);
          return (database.isExpanded() && database.getChildCount() > 0) ? Boolean.TRUE : null;
        }
      });
  }

}
