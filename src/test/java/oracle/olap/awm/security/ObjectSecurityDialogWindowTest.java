/*
 * Drives the object security dialog for a cube: it finds the dialog's grantee table by walking its
 * components and ticks SELECT for one user. It then applies the grant and checks it from that
 * user's own session through the data dictionary. Last, it reopens the dialog and checks that the
 * tick is shown again. setUp skips the test when no display is available.
 */
package oracle.olap.awm.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.swing.JTable;

import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.StandinFolder;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * Object privileges on an 11g cube granted through the object security dialog
 * are recorded by the stand-in database (committed at once, as GRANT is DDL:
 * the grantee's own session sees them) and shown when the dialog is opened
 * again. Needs a display (Xvfb); skipped where there is none.
 */
public class ObjectSecurityDialogWindowTest
{
    @Rule
    public StandinFolder m_dir = new StandinFolder();

    @Before
    public void setUp()
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    }

    /**
     * Depth-first search for the first JTable under the container; null when there is none.
     */
    private static JTable table(Container parent)
    {
        for (Component c : parent.getComponents())
        {
            if (c instanceof JTable)
                return (JTable)c;
            if (c instanceof Container && table((Container)c) != null)
                return table((Container)c);
        }
        return null;
    }

    /**
     * Row whose first column equals the grantee name, or -1 when no row has it.
     */
    private static int row(JTable table, String grantee)
    {
        for (int r = 0; r < table.getRowCount(); r++)
        {
            if (grantee.equals(table.getValueAt(r, 0)))
                return r;
        }
        return -1;
    }

    @Test
    public void selectGrantedOnACubeIsShownAgain() throws Exception
    {
        // another user of the database
        ConnectionManager.getInstance().connect(new ConnectionDetails("analyst", "analyst", "localhost:1521:orcl"));
        // After this login as ANALYST, the dialog is later expected to list ANALYST among its
        // grantees.
        ConnectionManager.getInstance().disconnect();

        WorkspaceDO workspaceDO = StandinFolder.openWorkspace();
        Connection conn = workspaceDO.getConnection();
        UDimensionDO dimensionDO = new UDimensionDO(workspaceDO, null);
        dimensionDO.setName("PRODUCT");
        dimensionDO.create(conn);
        UCubeDO cubeDO = new UCubeDO(workspaceDO, null);
        cubeDO.setName("SALES");
        cubeDO.getDimensionDOs().add(new UDimensionPreSummarizationDO(workspaceDO, dimensionDO.getDimension()));
        cubeDO.create(conn);

        // A role the session does not hold, which the dialog is still expected to list.
        conn.createStatement().execute("CREATE ROLE SALES_READERS");

        ObjectSecurityDialog dialog =
            new ObjectSecurityDialog(null, "SALES", conn, cubeDO, workspaceDO, ObjectSecurityDialog.TYPE_CUBE);
        JTable table = table(dialog.getContentPane());
        // the database's roles are offered, not only the session's
        assertTrue(row(table, "SALES_READERS") >= 0);
        int analyst = row(table, "ANALYST");
        assertTrue(analyst >= 0);
        // Column 1 is checked to be SELECT before it is ticked.
        assertEquals("SELECT", table.getColumnName(1));
        table.setValueAt(Boolean.TRUE, analyst, 1);
        // Applies the ticked privilege; the dialog is closed only afterwards.
        dialog.ProcessOKButton();
        dialog.dispose();
        // A separate session as ANALYST, so the grant is read from that user's side.
        Connection analystSession = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl", "analyst", "analyst");
        ResultSet rs = analystSession.createStatement().executeQuery(
            "SELECT TABLE_SCHEMA || '.' || TABLE_NAME, PRIVILEGE FROM ALL_TAB_PRIVS WHERE GRANTEE = 'ANALYST'");
        assertTrue(rs.next());
        // The first row must be SELECT on SALES in the OLAPTRAIN schema.
        assertEquals("OLAPTRAIN.SALES SELECT", rs.getString(1) + " " + rs.getString(2));
        analystSession.close();

        ObjectSecurityDialog again =
            new ObjectSecurityDialog(null, "SALES", conn, cubeDO, workspaceDO, ObjectSecurityDialog.TYPE_CUBE);
        JTable shown = table(again.getContentPane());
        // The reopened dialog shows SELECT ticked and leaves the next column unticked, since only
        // SELECT was granted.
        assertEquals(Boolean.TRUE, shown.getValueAt(row(shown, "ANALYST"), 1));
        assertEquals(Boolean.FALSE, shown.getValueAt(row(shown, "ANALYST"), 2));
        again.dispose();
    }
}
