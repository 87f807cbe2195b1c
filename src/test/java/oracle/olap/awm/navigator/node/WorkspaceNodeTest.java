/*
 * Checks, without any UI, that a workspace created directly rather than from a model definition
 * gives its navigator node no model-view children. The database, schema and workspace objects for
 * SCOTT are wired up by hand. DMLAW is then created over a live JDBC connection, and the node is
 * built only after its attachment mode has been checked.
 */
package oracle.olap.awm.navigator.node;

import static org.junit.Assert.assertTrue;

import java.sql.DriverManager;

import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.connection.AwAttachmentManager;

import oracle.olap.awm.dataobject.StandinFolder;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The model view of an attached workspace that has no 10g AW definition
 * (made with OLAP DML) has no folders.
 */
public class WorkspaceNodeTest
{
    @ClassRule
    public static StandinFolder s_dir = new StandinFolder();

    @Test
    public void workspaceWithoutModelHasNoModelerChildren() throws Exception
    {
        DatabaseDO db = new DatabaseDO("orcl", "localhost:1521:orcl");
        // The DatabaseDO gets its connection and user name set directly; the schema and workspace
        // objects are tied to it before create runs on that same connection.
        db.setConnection(DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl", "scott", "tiger"));
        db.setUsername("SCOTT");
        SchemaDO schema = new SchemaDO(db, "SCOTT");
        WorkspaceDO wdo = new WorkspaceDO(db);
        wdo.setSchemaDO(schema);
        wdo.setOwner("SCOTT");
        wdo.setName("DMLAW");
        wdo.create(db.getConnection());
        // The attachment mode must differ from -1 after create, before the node is built and its
        // model view children are read.
        assertTrue(AwAttachmentManager.getInstance().getAttachmentMode(wdo, wdo.getQualifiedName()) != -1);
        assertTrue(new WorkspaceNode(wdo, schema, 0).getModelerViewChildren().isEmpty());
    }
}
