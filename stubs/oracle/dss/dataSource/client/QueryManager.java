// Stand-in for Oracle BI Beans' oracle.dss.dataSource.client.QueryManager (not available): makes
// the queries over the metadata manager's connection and closes them with itself.
package oracle.dss.dataSource.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dss.appmodule.client.BISession;
import oracle.dss.dataSource.common.Query;
import oracle.dss.metadataManager.client.MetadataManager;

public class QueryManager
{
    private BISession m_session;
    private MetadataManager m_metadataManager;
    private final Map<String, Object> m_properties = new HashMap<String, Object>();
    private final List<Query> m_queries = new ArrayList<Query>();

    public void setSession(BISession session)
    {
        m_session = session;
    }

    public void setMetadataManager(MetadataManager manager)
    {
        m_metadataManager = manager;
    }

    public void setProperty(String name, Object value)
    {
        m_properties.put(name, value);
    }

    public Object getProperty(String name)
    {
        return m_properties.get(name);
    }

    public Query createQuery() throws Exception
    {
        if (m_metadataManager == null)
            throw new IllegalStateException("QueryManager: no metadata manager set");
        Query query = new Query(m_metadataManager.getDriver());
        m_queries.add(query);
        return query;
    }

    public void close()
    {
        for (Query query : m_queries)
            query.close();
        m_queries.clear();
    }
}
