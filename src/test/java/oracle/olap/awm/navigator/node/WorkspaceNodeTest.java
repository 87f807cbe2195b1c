package oracle.olap.awm.navigator.node;

import static org.junit.Assert.assertTrue;

import java.sql.DriverManager;

import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.connection.AwAttachmentManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The model view of an attached workspace that has no 10g AW definition
 * (made with OLAP DML) has no folders.
 */
public class WorkspaceNodeTest
{
    @ClassRule
    public static TemporaryFolder s_dir = new TemporaryFolder();

    @BeforeClass
    public static void useTemporaryDatabaseFolder()
    {
        System.setProperty("oracle.standin.dir", s_dir.getRoot().getAbsolutePath());
    }

    @AfterClass
    public static void forgetDatabaseFolder()
    {
        System.clearProperty("oracle.standin.dir");
    }

    @Test
    public void workspaceWithoutModelHasNoModelerChildren() throws Exception
    {
        DatabaseDO db = new DatabaseDO("orcl", "localhost:1521:orcl");
        db.setConnection(DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl", "scott", "tiger"));
        db.setUsername("SCOTT");
        SchemaDO schema = new SchemaDO(db, "SCOTT");
        WorkspaceDO wdo = new WorkspaceDO(db);
        wdo.setSchemaDO(schema);
        wdo.setOwner("SCOTT");
        wdo.setName("DMLAW");
        wdo.create(db.getConnection());
        assertTrue(AwAttachmentManager.getInstance().getAttachmentMode(wdo, wdo.getQualifiedName()) != -1);
        assertTrue(new WorkspaceNode(wdo, schema, 0).getModelerViewChildren().isEmpty());
    }
}
