package oracle.olap.awm.util;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * AWMUtil's commands through its main, as a user runs them one after another against the stand-in
 * database (the build loads the cube from the example's tables and sums it up the hierarchies). main ends with System.exit, so each runs in a JVM of its own.
 */
public class AWMUtilTest
{
    @Rule
    public TemporaryFolder m_dir = new TemporaryFolder();

    private static final String[] LOGON = { "-user", "scott", "-password", "tiger", "-conn", "localhost:1521:orcl" };

    @Before
    public void createSourceTables() throws Exception
    {
        System.setProperty("oracle.standin.dir", m_dir.getRoot().getAbsolutePath());
        try
        {
            Connection connection = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl", "scott", "tiger");
            Statement st = connection.createStatement();
            String[] sql = new String(Files.readAllBytes(new File("examples/sales_aw_tables.sql").toPath()),
                                      StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "").split(";");
            for (int i = 0; i < sql.length; i++)
            {
                if (0 != sql[i].trim().length())
                    st.execute(sql[i]);
            }
            connection.close();
        }
        finally
        {
            System.clearProperty("oracle.standin.dir");
        }
    }

    /** Runs AWMUtil's main with the arguments and the logon; returns its exit code and output. */
    private String run(String... args) throws Exception
    {
        List command = new ArrayList(Arrays.asList(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Doracle.standin.dir=" + m_dir.getRoot().getAbsolutePath(),
            "-cp", System.getProperty("java.class.path"), AWMUtil.class.getName() }));
        command.addAll(Arrays.asList(args));
        command.addAll(Arrays.asList(LOGON));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        InputStream in = process.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1)
            out.write(buffer, 0, count);
        return process.waitFor() + ":" + out.toString("UTF-8");
    }

    @Test
    public void importListBuildReportAndExportTheExample() throws Exception
    {
        String out = run("-cmd", "import", "-file", "examples/sales_aw.xml", "-bind1", "AW_NAME=GLOBAL_AW");
        assertTrue(out, out.startsWith("0:") && out.contains("Importing examples/sales_aw.xml\nCommitting"));

        out = run("-cmd", "ld").replace("\r", "");
        assertTrue(out, out.startsWith("0:") && out.contains("SCOTT.PRODUCT\n") && out.contains("SCOTT.TIME\n"));

        assertTrue(run("-cmd", "build", "-object", "scott.sales").startsWith("0:Running Build"));
        out = run("-cmd", "olapdml", "-olapdml", "aw attach global_aw ro;limit time to '2024';limit product to 'CAMPING';"
                  + "rpr sales_amount");
        assertTrue(out, out.startsWith("0:") && out.matches("(?s).*2024 +CAMPING +260\\.00.*"));

        File file = new File(m_dir.getRoot(), "global");
        out = run("-cmd", "export", "-object", "global_aw", "-file", file.getPath());
        assertTrue(out, out.startsWith("0:Created " + file.getPath() + ".xml"));
        String xml = new String(Files.readAllBytes(new File(file.getPath() + ".xml").toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.startsWith("<Metadata Version=\"1.0\"><AW Name=\"GLOBAL_AW\">"));
        assertTrue(xml, xml.contains("<Cube Name=\"SALES\"><Organization><AWCubeOrganization MVOption=\"NONE\" "
                                     + "SparseType=\"COMPRESSED\"><AW Name=\"GLOBAL_AW\"/>"));
    }
}
