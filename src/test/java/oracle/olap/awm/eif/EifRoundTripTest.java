/*
 * Round-trips an analytic workspace through an EIF file, using OLAP DML run by AwUtils over one
 * JDBC connection. The test makes a database directory and creates an AW holding a dimension, a
 * variable and a program. It exports the AW, imports it into a second AW, and checks the names,
 * the stored number and the program text in the DML output. Finally it expects an import from an
 * unknown directory to fail.
 */
package oracle.olap.awm.eif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.olap.awm.util.AwUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An AW exported to an EIF file in a database directory and imported into a new AW with the OLAP
 * DML that AWM's EIF dialogs run (through dbms_aw.execute) on the stand-in database.
 */
public class EifRoundTripTest
{
    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    private Connection m_connection;

    @Before
    public void connect() throws Exception
    {
        // The property points at a fresh folder of this test's rule and is set before the driver
        // connects; close clears it again.
        System.setProperty("oracle.standin.dir", m_dir.newFolder("db").getAbsolutePath());
        m_connection = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl", "scott", "tiger");
    }

    @After
    public void close() throws Exception
    {
        m_connection.close();
        System.clearProperty("oracle.standin.dir");
    }

    @Test
    public void exportThenImportIntoANewWorkspace() throws Exception
    {
        Statement st = m_connection.createStatement();
        // The directory object maps onto a folder of the rule, and the query checks that it is
        // visible in ALL_DIRECTORIES before use.
        st.execute("CREATE DIRECTORY EIF_DIR AS '" + m_dir.newFolder("eif").getAbsolutePath() + "'");
        ResultSet rs = st.executeQuery("SELECT DIRECTORY_NAME FROM ALL_DIRECTORIES WHERE DIRECTORY_NAME = 'EIF_DIR'");
        assertTrue(rs.next());
        AwUtils.executeDML(m_connection, "aw create scott.eifaw\ndefine region dimension text\n"
                           + "maintain region add 'NORTH' 'SOUTH'\ndefine units variable number <region>\n"
                           + "units(region 'SOUTH') = 2.5\ndefine note program\nprogram 'show \\'a\\tb\\''\nupdate\ncommit");
        // The export names the directory in lower case and the import in upper case, and both must
        // reach the same file.
        AwUtils.executeDML(m_connection, "export all to eif file 'eif_dir/eifaw.eif' api");
        AwUtils.executeDML(m_connection, "aw detach scott.eifaw\naw create scott.copyaw");
        AwUtils.executeDML(m_connection, "import all from eif file 'EIF_DIR/eifaw.eif' data dfns\nupdate\ncommit");
        // The output of the three commands is checked as one string.
        String out = AwUtils.executeDMLGetOutput(m_connection, "listnames\nreport units\nshow obj(program 'note')");
        assertTrue(out, out.contains("REGION") && out.contains("UNITS") && out.contains("NOTE"));
        // Runs of spaces and tabs collapse to one space so the report's column padding does not
        // matter, leaving "SOUTH 2.50" for the stored value 2.5.
        assertTrue(out, out.replaceAll("[ \t]+", " ").contains("SOUTH 2.50"));
        // The program text, given with escaped quotes and a \t, must come back with plain quotes
        // and a real tab character.
        assertTrue(out, out.contains("show 'a\tb'"));
        try
        {
            // The import must throw an SQLException with error code 22285; returning from the
            // catch passes the test, and falling through fails it.
            AwUtils.executeDML(m_connection, "import all from eif file 'NO_SUCH_DIR/eifaw.eif'");
        }
        catch (SQLException e)
        {
            assertEquals(22285, e.getErrorCode());
            return;
        }
        throw new AssertionError("an unknown directory is an error");
    }
}
