// Makes a 10g (standard form) analytic workspace: runs a SQL script of its source tables (statements ended
// by ";") and then an AW XML interaction file (Create, BuildDatabase ...) through the AW XML library, both
// on one logon. For the 10g sparsity advisor's workspace (README "SparsityAdvisor"):
//   java -cp $CP examples/Create10gAW.java jdbc:oracle:thin:@localhost:1521:olapdb txxshortdriver txx \
//        examples/sparsity_ro_tables.sql examples/sparsity_ro.xml
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.AWXML.AWConnection;
import oracle.jdbc.OracleConnection;

public class Create10gAW
{
    public static void main(String[] args) throws Exception
    {
        Class.forName("oracle.jdbc.OracleDriver");
        Connection conn = DriverManager.getConnection(args[0], args[1], args[2]);
        try
        {
            Statement statement = conn.createStatement();
            String sql = new String(Files.readAllBytes(Paths.get(args[3])), "UTF-8").replaceAll("(?m)^--.*$", "");
            for (String s : sql.split(";"))
                if (s.trim().length() > 0)
                    statement.execute(s.trim());
            statement.close();
            String xml = new String(Files.readAllBytes(Paths.get(args[4])), "UTF-8");
            System.out.println(new AWConnection((OracleConnection) conn).execute(xml));
        }
        finally
        {
            conn.close();
        }
    }
}
