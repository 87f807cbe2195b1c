package oracle.olap.ExpressWorksheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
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
    private File m_dir;
    private Connection m_connection;
    private WKSMgr m_worksheet;
    private FrontEnd m_frontEnd;

    @Before
    public void setUp() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        m_dir = new File(System.getProperty("java.io.tmpdir"), "wks-test-" + System.nanoTime());
        System.setProperty("oracle.standin.dir", m_dir.getPath());
        Class.forName("oracle.jdbc.OracleDriver");
        m_connection = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:WKS", "scott", "tiger");
        Statement statement = m_connection.createStatement();
        statement.executeUpdate("create table products (id number, name varchar2(20))");
        statement.executeUpdate("insert into products values (1, 'Tents')");
        statement.executeUpdate("insert into products values (2, 'Canoes')");
        statement.close();
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                m_worksheet = new WKSMgr(null);
                m_worksheet.setConnection(m_connection);
                m_worksheet.setService("scott@WKS");
                m_worksheet.launch();
                m_frontEnd = find(m_worksheet, FrontEnd.class).get(0);
            }
        });
    }

    @After
    public void tearDown() throws Exception
    {
        if (m_worksheet != null)
            m_worksheet.getFrame().dispose();
        for (Window w : Window.getWindows())
        {
            if (w instanceof SimpleTable)
                w.dispose();
        }
        if (m_connection != null)
            m_connection.close();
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
                menuItem("SQL Mode").doClick();
                m_frontEnd.processCommand("insert into products values (3, 'Kayaks')", true);
                m_frontEnd.processCommand("desc products", true);
                m_frontEnd.processCommand("select name from products order by id", true);
                m_frontEnd.processCommand("select * from no_such_table", true);
            }
        });
        SimpleTable rows = null;
        for (Window w : Window.getWindows())
        {
            if (w instanceof SimpleTable && w.isDisplayable())
                rows = (SimpleTable) w;
        }
        assertNotNull("no window with the rows", rows);
        JTable table = find(rows, JTable.class).get(0);
        assertEquals(3, table.getRowCount());
        assertEquals("Tents", table.getValueAt(0, 0));
        assertEquals("Canoes", table.getValueAt(1, 0));
        assertEquals("Kayaks", table.getValueAt(2, 0));

        String output = find(m_frontEnd, LWTextArea.class).get(0).getText();
        assertTrue(output, output.contains("select * from no_such_table"));
        assertTrue(output, output.toUpperCase().contains("NO_SUCH_TABLE\" NOT FOUND"));
        // DESC finds the table in the dictionary (its columns are in a window of their own)
        assertTrue(output, output.contains("Object products is a TABLE."));
    }

    private AbstractButton menuItem(String text)
    {
        for (JMenu menu : find(m_worksheet, JMenu.class))
        {
            for (Component item : menu.getMenuComponents())
            {
                if (item instanceof AbstractButton && text.equals(((AbstractButton) item).getText()))
                    return (AbstractButton) item;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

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
