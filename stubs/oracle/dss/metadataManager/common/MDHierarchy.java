// Stand-in for Oracle BI Beans' oracle.dss.metadataManager.common.MDHierarchy (not available).
package oracle.dss.metadataManager.common;

public class MDHierarchy
{
    private final String m_id;

    public MDHierarchy(String uniqueID)
    {
        m_id = uniqueID;
    }

    public String getUniqueID()
    {
        return m_id;
    }
}
