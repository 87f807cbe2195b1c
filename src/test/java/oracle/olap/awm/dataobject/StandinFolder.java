package oracle.olap.awm.dataobject;

import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

import org.junit.rules.TemporaryFolder;

/**
 * A test's stand-in database and AWM user folder (oracle.standin.dir,
 * awm.user.dir) in a temporary folder; AWM's connection is closed after the
 * test.
 */
public class StandinFolder extends TemporaryFolder
{
    @Override
    protected void before() throws Throwable
    {
        super.before();
        // Set after super.before(), which makes the root that newFolder needs.
        System.setProperty("oracle.standin.dir", newFolder("db").getAbsolutePath());
        System.setProperty("awm.user.dir", newFolder("user").getAbsolutePath());
    }

    @Override
    protected void after()
    {
        // Disconnect runs first, while the folders still exist. super.after() deletes them last.
        ConnectionManager.getInstance().disconnect();
        System.clearProperty("oracle.standin.dir");
        System.clearProperty("awm.user.dir");
        super.after();
    }

    public static WorkspaceDO openWorkspace() throws Exception
    {
        // The service the other tests use.
        return openWorkspace("localhost:1521:orcl");
    }

    /**
     * Logs on to the service as AWM does (user OLAPTRAIN) and names the
     * user's workspace SALES_AW.
     */
    public static WorkspaceDO openWorkspace(String service) throws Exception
    {
        WorkspaceDO workspaceDO = new WorkspaceDO(
            ConnectionManager.getInstance().connect(new ConnectionDetails("olaptrain", "olap", service)));
        workspaceDO.setName("SALES_AW");
        workspaceDO.setOwner("OLAPTRAIN");
        return workspaceDO;
    }
}
