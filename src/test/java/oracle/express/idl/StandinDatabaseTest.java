/*
 * Checks that plain SQL runs through the Oracle JDBC URL with data kept in a temporary folder. One
 * connection creates and fills a table, and a second connection, opened after the first is closed,
 * reads the row back. The folder is handed over through a system property that is set before any
 * test and cleared after all of them.
 */
package oracle.express.idl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plain SQL through the stand-in Oracle driver: a user is made on first connect and its data
 * lives on.
 */
public class StandinDatabaseTest
{
    @ClassRule
    public static TemporaryFolder s_dir = new TemporaryFolder();

    private static final String URL = "jdbc:oracle:thin:@localhost:1521:orcl";

    @BeforeClass
    public static void useTemporaryDatabaseFolder() throws Exception
    {
        // JUnit creates the class rule's folder before @BeforeClass methods run, so getRoot is
        // valid here and the property is set once for every test in the class.
        System.setProperty("oracle.standin.dir", s_dir.getRoot().getAbsolutePath());
    }

    @AfterClass
    public static void forgetDatabaseFolder()
    {
        System.clearProperty("oracle.standin.dir");
    }

    @Test
    public void plainSqlRunsAndDataLivesOn() throws Exception
    {
        Connection c = DriverManager.getConnection(URL, "scott", "tiger");
        Statement st = c.createStatement();
        st.execute("CREATE TABLE emp (empno NUMBER(4), ename VARCHAR2(10))");
        st.execute("INSERT INTO emp VALUES (7369, 'SMITH')");
        c.close();

        // This is a fresh connection, and the user name is now in upper case, so the row only
        // comes back if the data outlived the first connection and the two names reach the same
        // user.
        c = DriverManager.getConnection(URL, "SCOTT", "tiger");
        ResultSet rs = c.createStatement().executeQuery("SELECT ename FROM emp WHERE empno = 7369");
        assertTrue(rs.next());
        assertEquals("SMITH", rs.getString(1));
        c.close();
    }
}
