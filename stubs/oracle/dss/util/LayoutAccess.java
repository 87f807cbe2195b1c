// Stand-in for Oracle BI Beans' oracle.dss.util.LayoutAccess (not available): changes which
// measures a query lays out.
package oracle.dss.util;

import oracle.dss.dataSource.common.Query;

public class LayoutAccess
{
    private final Query m_query;

    public LayoutAccess(Query query)
    {
        m_query = query;
    }

    public void setMeasures(String[] measures)
    {
        m_query.initCubeQuery(measures, null);
    }
}
