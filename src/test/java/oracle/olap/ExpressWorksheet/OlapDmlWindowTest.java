/*
 * Runs OLAP DML commands in the worksheet window against the Oracle JDBC URL, with data in a
 * per-test temporary folder provided by a JUnit rule. setUp opens the connection, launches a
 * WKSMgr on it on the event thread and keeps its FrontEnd. The tests feed commands through
 * processCommand, then read the output area or the code editor. tearDown disposes the frame,
 * closes the connection and clears the folder property; the rule removes the folder itself.
 */
package oracle.olap.ExpressWorksheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import oracle.ewt.lwAWT.lwText.LWTextArea;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The worksheet's OLAP DML mode (its own command handler, through DBMS_AW.INTERP) against the
 * stand-in database. Needs a display (Xvfb); skipped where there is none.
 */
public class OlapDmlWindowTest
{
    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    private Connection m_connection;
    private WKSMgr m_worksheet;
    private FrontEnd m_frontEnd;

    @Before
    public void setUp() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Set before the connection is opened, pointing at this test's own folder.
        System.setProperty("oracle.standin.dir", m_dir.getRoot().getPath());
        Class.forName("oracle.jdbc.OracleDriver");
        m_connection = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:WKS", "scott", "tiger");
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                m_worksheet = new WKSMgr(null);
                m_worksheet.setConnection(m_connection);
                m_worksheet.setService("scott@WKS");
                m_worksheet.launch();
                // get(0) takes the first FrontEnd in the tree and throws if there is none, which
                // makes setUp fail.
                m_frontEnd = find(m_worksheet, FrontEnd.class).get(0);
            }
        });
    }

    @After
    public void tearDown() throws Exception
    {
        if (m_worksheet != null)
            m_worksheet.getFrame().dispose();
        if (m_connection != null)
            m_connection.close();
        // Cleared so that code running after this test does not see a folder the rule is about to
        // delete.
        System.clearProperty("oracle.standin.dir");
    }

    /** Commands build a workspace and print its data; a wrong command shows the server's message. */
    @Test
    public void olapDmlCommandsRunInTheSession() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // All five commands run in order within one invokeAndWait and on one connection.
                // The workspace is created, the dimension is defined and filled, and it is
                // reported before the unknown command is tried.
                m_frontEnd.processCommand("aw create wsaw", true);
                m_frontEnd.processCommand("define product dimension text", true);
                m_frontEnd.processCommand("maintain product add 'Tents' 'Canoes'", true);
                m_frontEnd.processCommand("report product", true);
                m_frontEnd.processCommand("frobnicate", true);
            }
        });
        // Carriage returns are removed, so the expected report with \n line ends matches on any
        // platform.
        String output = find(m_frontEnd, LWTextArea.class).get(0).getText().replace("\r", "");
        // The report shows the name in upper case, a line of ten dashes, then the members in the
        // order they were added.
        assertTrue(output, output.contains("PRODUCT\n----------\nTents\nCanoes\n"));
        assertTrue(output, output.contains("ORA-34805: (SYNTAX) FROBNICATE is not a valid OLAP DML command."));
    }

    /** Previous Command recalls the commands run, newest first; Next Command walks forward to the newest again. */
    @Test
    public void previousAndNextCommandWalkTheLog() throws Exception
    {
        // Filled on the event thread and read only after invokeAndWait has returned.
        final List<String> recalled = new ArrayList<String>();
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                m_frontEnd.processCommand("show 11", true);
                m_frontEnd.processCommand("show 22", true);
                m_frontEnd.processCommand("show 33", true);
                // Previous Command first gives the newest command, show 33, then show 22; Next
                // Command moves forward again to show 33.
                String[] items = { "Previous Command", "Previous Command", "Next Command" };
                for (int i = 0; i < items.length; i++)
                {
                    for (JMenu menu : find(m_worksheet, JMenu.class))
                    {
                        for (Component item : menu.getMenuComponents())
                        {
                            // Every matching item in every menu is clicked, so two menus holding
                            // the same label would both act in one step.
                            if (item instanceof AbstractButton && items[i].equals(((AbstractButton) item).getText()))
                                ((AbstractButton) item).doClick();
                        }
                    }
                    // The editor's text is recorded after each step, giving one entry per menu
                    // click.
                    recalled.add(find(m_frontEnd, SPLCodeEditor.class).get(0).getText());
                }
            }
        });
        assertEquals(Arrays.asList("show 33", "show 22", "show 33"), recalled);
    }

    /**
     * A JMenu's items are not among its components, so this walk finds the menus themselves, and
     * their items are read with getMenuComponents.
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
}
