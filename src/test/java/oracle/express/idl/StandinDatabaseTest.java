package oracle.express.idl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Plain SQL through the stand-in Oracle driver: a user is made on first connect and its data
 * lives on.
 */
public class StandinDatabaseTest
{
    private static final String URL = "jdbc:oracle:thin:@localhost:1521:orcl";

    @BeforeClass
    public static void useTemporaryDatabaseFolder() throws Exception
    {
        File dir = Files.createTempDirectory("standin").toFile();
        dir.deleteOnExit();
        System.setProperty("oracle.standin.dir", dir.getAbsolutePath());
    }

    @Test
    public void plainSqlRunsAndDataLivesOn() throws Exception
    {
        Connection c = DriverManager.getConnection(URL, "scott", "tiger");
        Statement st = c.createStatement();
        st.execute("CREATE TABLE emp (empno NUMBER(4), ename VARCHAR2(10))");
        st.execute("INSERT INTO emp VALUES (7369, 'SMITH')");
        c.close();

        c = DriverManager.getConnection(URL, "SCOTT", "tiger");
        ResultSet rs = c.createStatement().executeQuery("SELECT ename FROM emp WHERE empno = 7369");
        assertTrue(rs.next());
        assertEquals("SMITH", rs.getString(1));
        c.close();
    }
}
