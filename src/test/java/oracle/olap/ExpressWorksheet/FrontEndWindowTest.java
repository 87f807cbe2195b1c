/*
 * Drives the worksheet window end to end against the Oracle JDBC URL, with data kept in a fresh
 * folder under the system temp directory. setUp creates a products table with two rows. Then, on
 * the event thread, it launches a WKSMgr on that connection and finds its FrontEnd. Each test
 * feeds commands to that FrontEnd through processCommand, or clicks menu items found by label, and
 * then inspects windows and tables. tearDown disposes the worksheet frame and any SimpleTable
 * windows, closes the connection, and deletes the folder's files and then the folder. find and
 * menuItem walk the component tree recursively.
 */
package oracle.olap.ExpressWorksheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.ewt.lwAWT.lwText.LWTextArea;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The worksheet, started as AWM starts it (WKSMgr on AWM's connection), runs the
 * user's commands through its own command handler against the stand-in
 * database. Needs a display (Xvfb); skipped where there is none.
 */
public class FrontEndWindowTest
{
    /**
     * A new folder per test, named with nanoTime so test runs do not share data; tearDown empties
     * and removes it.
     */
    private File m_dir;
    private Connection m_connection;
    private WKSMgr m_worksheet;
    private FrontEnd m_frontEnd;

    @Before
    public void setUp() throws Exception
    {
        // Without a display no window can be created, so the test is skipped through Assume rather
        // than failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        m_dir = new File(System.getProperty("java.io.tmpdir"), "wks-test-" + System.nanoTime());
        System.setProperty("oracle.standin.dir", m_dir.getPath());
        // Loads the driver class before DriverManager is asked for a connection.
        Class.forName("oracle.jdbc.OracleDriver");
        m_connection = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:WKS", "scott", "tiger");
        Statement statement = m_connection.createStatement();
        statement.executeUpdate("create table products (id number, name varchar2(20))");
        statement.executeUpdate("insert into products values (1, 'Tents')");
        statement.executeUpdate("insert into products values (2, 'Canoes')");
        statement.close();
        // Swing components are built on the event dispatch thread, and invokeAndWait blocks until
        // launch returns, so m_frontEnd is set before any test reads it.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                m_worksheet = new WKSMgr(null);
                m_worksheet.setConnection(m_connection);
                m_worksheet.setService("scott@WKS");
                m_worksheet.launch();
                // get(0) throws if the launched window contains no FrontEnd, which makes setUp
                // fail at once.
                m_frontEnd = find(m_worksheet, FrontEnd.class).get(0);
            }
        });
    }

    @After
    public void tearDown() throws Exception
    {
        // Every field may still be null when setUp stopped early, for example when it was skipped
        // with no display, so each cleanup step checks first.
        if (m_worksheet != null)
            m_worksheet.getFrame().dispose();
        // Any SimpleTable window still open anywhere in the VM is disposed, so a later test that
        // scans Window.getWindows does not pick up a leftover one.
        for (Window w : Window.getWindows())
        {
            if (w instanceof SimpleTable)
                w.dispose();
        }
        if (m_connection != null)
            m_connection.close();
        // listFiles returns null when the folder is missing. Only the top level is emptied, and
        // File.delete removes the folder only once it is empty.
        File[] files = m_dir == null ? null : m_dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
            files[i].delete();
        if (m_dir != null)
            m_dir.delete();
    }

    /**
     * SQL mode: an insert changes the table, DESC names the table, a select shows its rows, a wrong
     * statement shows the server's message.
     */
    @Test
    public void sqlModeRunsStatements() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // Switches to SQL mode through the menu; the four statements then run in order
                // within this one invokeAndWait.
                menuItem("SQL Mode").doClick();
                m_frontEnd.processCommand("insert into products values (3, 'Kayaks')", true);
                m_frontEnd.processCommand("desc products", true);
                m_frontEnd.processCommand("select name from products order by id", true);
                m_frontEnd.processCommand("select * from no_such_table", true);
            }
        });
        // After the event-thread work returns, the rows of the select are in a displayable
        // SimpleTable; if several are displayable, the last one in the window list wins.
        SimpleTable rows = null;
        for (Window w : Window.getWindows())
        {
            if (w instanceof SimpleTable && w.isDisplayable())
                rows = (SimpleTable) w;
        }
        assertNotNull("no window with the rows", rows);
        JTable table = find(rows, JTable.class).get(0);
        // Three rows: the two from setUp plus the Kayaks insert, in id order 1, 2, 3.
        assertEquals(3, table.getRowCount());
        assertEquals("Tents", table.getValueAt(0, 0));
        assertEquals("Canoes", table.getValueAt(1, 0));
        assertEquals("Kayaks", table.getValueAt(2, 0));

        String output = find(m_frontEnd, LWTextArea.class).get(0).getText();
        assertTrue(output, output.contains("select * from no_such_table"));
        // The message is compared in upper case, so it matches whatever case the server used for
        // the table name.
        assertTrue(output, output.toUpperCase().contains("NO_SUCH_TABLE\" NOT FOUND"));
        // DESC finds the table in the dictionary (its columns are in a window of their own)
        assertTrue(output, output.contains("Object products is a TABLE."));
    }

    /** SQL mode runs a script file (@file): a statement over two lines, then a drop. */
    @Test
    public void sqlModeRunsAScriptFile() throws Exception
    {
        // The script sits in the test's own folder, so tearDown removes it. It contains no
        // semicolons: its first two lines form one statement and the third line is the drop.
        final File script = new File(m_dir, "script.sql");
        java.nio.file.Files.write(script.toPath(),
            "create table kayaks\nas select * from products\ndrop table products\n".getBytes("UTF-8"));
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                menuItem("SQL Mode").doClick();
                m_frontEnd.processCommand("@" + script.getPath(), true);
            }
        });
        // Checked through the test's own connection: kayaks must hold the two rows copied from
        // products, and the table lookup for PRODUCTS in upper case must find nothing.
        java.sql.ResultSet rs = m_connection.createStatement().executeQuery("select count(*) from kayaks");
        assertTrue(rs.next());
        assertEquals(2, rs.getInt(1));
        assertFalse(m_connection.getMetaData().getTables(null, null, "PRODUCTS", null).next());
    }

    /**
     * Returns the first item, in any JMenu of the frame, whose label equals text exactly. When
     * none matches it throws an AssertionError, so callers need no null check.
     */
    private AbstractButton menuItem(String text)
    {
        for (JMenu menu : find(m_worksheet, JMenu.class))
        {
            // A JMenu keeps its items in its popup menu, not among its components, so they are
            // read with getMenuComponents instead of being searched for with find.
            for (Component item : menu.getMenuComponents())
            {
                if (item instanceof AbstractButton && text.equals(((AbstractButton) item).getText()))
                    return (AbstractButton) item;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /**
     * Depth-first walk where each component comes before its children, so matches are returned in
     * tree order and nested containers are searched too.
     */
    private static <T> List<T> find(Container container, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for (Component c : container.getComponents())
        {
            if (type.isInstance(c))
                found.add(type.cast(c));
            if (c instanceof Container)
                found.addAll(find((Container) c, type));
        }
        return found;
    }

    /** File > Close has its English label; both Help menu items show their page. */
    @Test
    public void closeLabelAndHelpPages() throws Exception
    {
        // menuItem already throws when the label is missing; assertNotNull only states the
        // expectation.
        assertNotNull(menuItem("Close"));
        String[] items = { "Olap DML Language Help", "Olap Worksheet Help" };
        for (int i = 0; i < items.length; i++)
        {
            final AbstractButton item = menuItem(items[i]);
            // invokeLater lets this thread go on polling for the help window even while the click
            // is still being handled on the event thread.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    item.doClick();
                }
            });
            Window help = null;
            // Polls up to 50 times, every 100 ms (about five seconds), for a showing JDialog or a
            // JFrame titled OLAP Worksheet Help; the last match found in a pass is kept.
            for (int wait = 0; help == null && wait < 50; wait++)
            {
                Thread.sleep(100);
                for (Window w : Window.getWindows())
                {
                    if (w.isShowing() && (w instanceof JDialog || "OLAP Worksheet Help".equals(
                        w instanceof JFrame ? ((JFrame) w).getTitle() : null)))
                        help = w;
                }
            }
            assertNotNull(items[i], help);
            // Disposed before the checks so that a failing assertion leaves no window open. A
            // JDialog found here fails the next check, because the page must come in a JFrame.
            help.dispose();
            assertTrue(items[i], help instanceof JFrame);
            String page = find(help, JEditorPane.class).get(0).getText();
            // Item 0 is the language help, whose page must mention LIMIT; item 1 is the worksheet
            // help, whose page must mention SQL Mode.
            assertTrue(page, page.contains(i == 0 ? "LIMIT" : "SQL Mode"));
        }
    }

    /**
     * Opened from AWM (a caller with setWorksheet), closing the window and answering Yes ends the
     * worksheet as EXIT does: the window goes, AWM may open another, AWM's connection stays open.
     */
    @Test
    public void closingTheWindowOpenedFromAwm() throws Exception
    {
        // Passed to the WKSMgr as its caller, then told about the worksheet through setWorksheet;
        // after the close its m_worksheet must be null.
        final Host awm = new Host();
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                WKSMgr worksheet = new WKSMgr(awm);
                worksheet.setConnection(m_connection);
                worksheet.setService("scott@WKS");
                worksheet.launch();
                awm.setWorksheet(worksheet);
            }
        });
        // Read after invokeAndWait has returned, so awm.m_worksheet is already set.
        final Frame frame = awm.m_worksheet.getFrame();
        // The close event is dispatched later, on the event thread, so this thread stays free to
        // find the question dialog and answer it.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
        });
        JDialog question = null;
        // The same five-second poll as for the help window, this time for any showing JDialog.
        for (int wait = 0; question == null && wait < 50; wait++)
        {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
            {
                if (w.isShowing() && w instanceof JDialog)
                    question = (JDialog) w;
            }
        }
        assertNotNull("no question", question);
        final JDialog dialog = question;
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // Clicks every button labelled Yes in the dialog.
                for (AbstractButton b : find(dialog, AbstractButton.class))
                {
                    if ("Yes".equals(b.getText()))
                        b.doClick();
                }
            }
        });
        // the closing goes on once the question is gone
        SwingUtilities.invokeAndWait(new Runnable()
        {
            // Left empty on purpose: invokeAndWait returns only after the events queued before it
            // have run, so the rest of the close is done before the frame is checked.
            public void run()
            {
            }
        });
        // Displayability is read before dispose; the frame is then disposed in any case, so a
        // failing assertion leaves no window open.
        boolean open = frame.isDisplayable();
        frame.dispose();
        assertFalse("the worksheet's window is still open", open);
        assertNull(awm.m_worksheet);
        // The connection was handed in by the caller, and it must still be open after the
        // worksheet has ended.
        assertFalse(m_connection.isClosed());
    }

    /** AWM's main window as the worksheet sees it: told when the worksheet ends. */
    public static class Host extends Frame
    {
        /**
         * Package-private and read directly by the test; after the worksheet ends, the test
         * requires it to be null.
         */
        WKSMgr m_worksheet;

        public void setWorksheet(WKSMgr worksheet)
        {
            m_worksheet = worksheet;
        }
    }
}
