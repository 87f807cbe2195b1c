// Stand-in for Oracle BI Beans' oracle.dss.metadataManager.client.MetadataManager (not available):
// serves the dimensions, hierarchies and measures that the connection's QueryDriver reports.
package oracle.dss.metadataManager.client;

import oracle.dss.appmodule.client.BISession;
import oracle.dss.connection.client.Connection;
import oracle.dss.connection.client.QueryDriver;
import oracle.dss.metadataManager.common.MDDimension;
import oracle.dss.metadataManager.common.MDHierarchy;

public class MetadataManager
{
    private BISession m_session;
    private Connection m_connection;
    private boolean m_attached;

    public void setSession(BISession session)
    {
        m_session = session;
    }

    public BISession getSession()
    {
        return m_session;
    }

    public void setConnection(Connection connection)
    {
        m_connection = connection;
    }

    public Connection[] getConnections()
    {
        return m_connection == null ? new Connection[0] : new Connection[] { m_connection };
    }

    public void attach()
    {
        if (m_connection == null)
            throw new IllegalStateException("MetadataManager: no connection set");
        m_attached = true;
    }

    public void detach()
    {
        m_attached = false;
    }

    public void free()
    {
        m_connection = null;
    }

    /** The data driver of the attached connection. */
    public QueryDriver getDriver() throws Exception
    {
        if (!m_attached)
            throw new IllegalStateException("MetadataManager is not attached");
        return m_connection.getDriver();
    }

    public MDDimension[] getDimensions() throws Exception
    {
        QueryDriver driver = getDriver();
        String[] ids = driver.getDimensions(null);
        MDDimension[] dims = new MDDimension[ids.length];
        for (int i = 0; i < ids.length; i++)
        {
            String[] hierIds = driver.getHierarchies(ids[i]);
            MDHierarchy[] hiers = new MDHierarchy[hierIds.length];
            for (int j = 0; j < hierIds.length; j++)
                hiers[j] = new MDHierarchy(hierIds[j]);
            dims[i] = new MDDimension(ids[i], hiers);
        }
        return dims;
    }
}
